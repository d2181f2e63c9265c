/*
 * Shows a dialog listing the sort options of a games list adapter and applies the one the user
 * taps. Options come from GamesListAdapter.SortType, minus NONE and any type flagged as hidden for
 * a library or search-results adapter. The current type is highlighted, and tapping a card calls
 * adapter.setSortType and then closes the dialog.
 */
package com.evvenia.videogamemanager.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.adapter.FollowedGamesAdapter;
import com.evvenia.videogamemanager.adapter.GamesListAdapter;
import com.evvenia.videogamemanager.adapter.SearchResultsAdapter;

public class SortDialog {
    @SuppressLint("SetTextI18n")
    public static void showSortDialog(GamesListAdapter adapter) {
        // A null adapter shows nothing, since the adapter supplies both the context and the
        // current sort type.
        if (adapter == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
        LayoutInflater inflater = LayoutInflater.from(adapter.getContext());
        View view = inflater.inflate(R.layout.dialog_item_list, null, false);

        LinearLayout scrollLayout = view.findViewById(R.id.status_list);
        builder.setView(view);
        // The dialog is created before the options so each card's lambda can dismiss it. Cards
        // added afterwards still appear, because the root view is already set on the builder.
        final AlertDialog dialog = builder.create();

        // get views
        TextView title = view.findViewById(R.id.title);
        Button cancelButton = view.findViewById(R.id.status_cancel_button);

        // set title
        title.setText("Sort By");

        // set cancel button listener
        cancelButton.setOnClickListener((v) -> dialog.dismiss());

        for (GamesListAdapter.SortType sortType : GamesListAdapter.SortType.values()) {
            if (sortType == GamesListAdapter.SortType.NONE)
                continue;

            // Library and search adapters each hide the types their flags exclude; any other
            // adapter gets every type except NONE.
            if (!sortType.showInLibrary() && adapter instanceof FollowedGamesAdapter)
                continue;

            if (!sortType.showInSearchResults() && adapter instanceof SearchResultsAdapter)
                continue;

            // get option item views
            view = inflater.inflate(R.layout.helper_status_pick_option, null, false);
            CardView cardView = view.findViewById(R.id.status_card);
            ImageView iconView = view.findViewById(R.id.status_icon);
            TextView label = view.findViewById(R.id.status_label);
            TextView description = view.findViewById(R.id.status_description);

            // set option views data
            iconView.setImageResource(sortType.getIconId());
            label.setText(sortType.getLabel());
            label.setGravity(Gravity.CENTER_VERTICAL);
            // Only RELEVANCE keeps its description line; every other option hides it.
            if (sortType == GamesListAdapter.SortType.RELEVANCE)
                description.setText("(Only applied on search query)");
            else
                description.setVisibility(View.GONE);

            // set visuals if it's selected sortType
            if (sortType == adapter.getSortType())
                cardView.setBackgroundTintList(ColorStateList.valueOf(0x44FFFFFF));

            // set card click event
            cardView.setOnClickListener((v) -> {
                // Tapping the highlighted option still calls setSortType before closing.
                adapter.setSortType(sortType);
                dialog.dismiss();
            });

            // add option to dialog
            scrollLayout.addView(view);
        }

        // show dialog
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown after the window background is made transparent, so only the layout's own
        // background appears.
        dialog.show();
    }
}
