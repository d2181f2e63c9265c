/*
 * Backs a grid or list of bitmap icons for choosing a games-list icon. Every icon is tinted with
 * one shared colour, and the one at selectedIndex gets a translucent highlight. Changing the
 * selection or the colour redraws every row.
 */
package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.evvenia.videogamemanager.R;

import java.util.ArrayList;

public class GamesListIconChoiceAdapter extends ArrayAdapter<Bitmap> {

    /**
     * With an index outside 0..count-1, no icon is highlighted, since no position ever matches it.
     */
    private int selectedIndex;
    private int iconColor;

    public GamesListIconChoiceAdapter(@NonNull Context context, ArrayList<Bitmap> icons) {
        super(context, 0, icons);
        this.selectedIndex = 0;
        this.iconColor = Color.WHITE;
    }

    public GamesListIconChoiceAdapter(@NonNull Context context, ArrayList<Bitmap> icons, int selectedIndex) {
        super(context, 0, icons);
        this.selectedIndex = selectedIndex;
        this.iconColor = Color.WHITE;
    }

    public GamesListIconChoiceAdapter(@NonNull Context context, ArrayList<Bitmap> icons, int selectedIndex, int iconColor) {
        super(context, 0, icons);
        this.selectedIndex = selectedIndex;
        this.iconColor = iconColor;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; otherwise it reuses convertView and
        // resets every bound property below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.helper_gameslist_icon, parent, false);
        }

        Bitmap icon = getItem(position);

        final CardView icon_card = convertView.findViewById(R.id.icon_card);
        final ImageView icon_img = convertView.findViewById(R.id.icon_img);

        if (position == selectedIndex) {
            // 0x44FFFFFF is ARGB white at alpha 0x44, a faint overlay on the selected card.
            icon_card.setBackgroundTintList(ColorStateList.valueOf(0x44FFFFFF));
        } else {
            // Clearing the tint is needed because a recycled view may still carry the highlight
            // from another position.
            icon_card.setBackgroundTintList(null);
        }
        Drawable iconDrawable = new BitmapDrawable(icon);
        icon_img.setImageDrawable(iconDrawable);
        // The tint replaces the bitmap's own colours with iconColor, so icons are drawn as
        // single-colour shapes.
        icon_img.setImageTintList(ColorStateList.valueOf(this.iconColor));

        return convertView;
    }


    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // notifyDataSetChanged redraws all rows, so both the old and the new selection update.
        notifyDataSetChanged();
    }

    public void setIconColor(int color) {
        this.iconColor = color;
        notifyDataSetChanged();
    }
}
