/*
 * Shows a fixed list of SimpleGameInfo entries as cover cards, each with a title and an optional
 * short category tag. Each card is bound by position from mData, and tapping a cover navigates
 * through the fragment's NavController with that entry's bundle. Nothing here changes the list
 * after construction.
 */
package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.helpers.SimpleGameInfo;
import com.evvenia.videogamemanager.fragment.GameInfoFragment;
import com.evvenia.videogamemanager.util.ImageHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdditionalGamesAdapter extends RecyclerView.Adapter<AdditionalGamesAdapter.ViewHolder> {

    private final Context mContext;
    private final NavController navController;
    private final List<SimpleGameInfo> mData;

    public AdditionalGamesAdapter(Context context, Fragment fragment) {
        this.mContext = context;
        // findNavController throws if the fragment has no NavController, so the adapter must be
        // built once the fragment sits in a navigation host.
        this.navController = NavHostFragment.findNavController(fragment);
        this.mData = new ArrayList<>();
    }

    public AdditionalGamesAdapter(Context context, Fragment fragment, SimpleGameInfo[] data) {
        this.mContext = context;
        this.navController = NavHostFragment.findNavController(fragment);
        // Null or empty input gives an empty list. Otherwise Arrays.asList wraps the caller's
        // array, so the list is fixed-size and shares that array.
        this.mData = (data == null || data.length == 0) ? new ArrayList<>() : Arrays.asList(data);
    }

    @Override
    public AdditionalGamesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.game_card_additional, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdditionalGamesAdapter.ViewHolder holder, int position) {
        SimpleGameInfo item = getItem(position);
        ImageHandler.LoadImageFromWeb(holder.cover, item.getCoverID(), ImageHandler.IMAGE_SIZES.COVER_BIG_264_374, 0.6f);
        holder.title.setText(item.name);
        // The tag shows only when the category is an added category and the config enables its
        // indicator. Otherwise GONE also hides a tag left visible by a recycled holder.
        if (item.category.isAddedCategory() && ConfigManager.getConfig().showCategoryIndicator(item.category)) {
            holder.category.setBackgroundTintList(ColorStateList.valueOf(item.category.getTagBackgroundColor(this.mContext)));
            holder.category.setText(item.category.getShortLabel());
            holder.category.setVisibility(View.VISIBLE);
        } else {
            holder.category.setVisibility(View.GONE);
        }
        // The lambda captures this position's item, so the listener is replaced on every bind.
        holder.cover.setOnClickListener(l -> onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    public SimpleGameInfo getItem(int position) {
        return this.mData.get(position);
    }

    private void onItemClick(SimpleGameInfo item) {
        this.navController.navigate(R.id.action_GameInfo_self, GameInfoFragment.getBundle(item));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView category;
        TextView title;

        ViewHolder(View view) {
            super(view);

            this.cover = view.findViewById(R.id.cover);
            this.category = view.findViewById(R.id.category_tag);
            this.title = view.findViewById(R.id.title);
        }
    }
}
