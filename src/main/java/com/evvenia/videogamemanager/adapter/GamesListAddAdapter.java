package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesList;
import com.evvenia.videogamemanager.data.GamesManager;

import java.util.List;

/**
 * Lists every followed game with an add/remove button for one games list. In onlyListGamesMode
 * only games already in that list are shown.
 */
public class GamesListAddAdapter extends GamesListAdapter {

    private final GamesList gamesList;
    private final boolean onlyListGamesMode;  // this mode will only show games that are in the list

    private OnListChangeListener onListChangeListener;

    // this adapter will show followed games without tags and with a 'add to list' button

    public GamesListAddAdapter(Context context, @Nullable View root, GamesList gamesList, boolean onlyListGamesMode) {
        super(context, root, null);
        this.gamesList = gamesList;
        this.onlyListGamesMode = onlyListGamesMode;
        if (onlyListGamesMode) this.setEmptyText("No Games In List");

        this.loadFollowedGames();
    }

    private void loadFollowedGames() {
        // Clearing first keeps a reload from duplicating games. The list is rebuilt from
        // GamesManager each time.
        this.mData.clear();
        for (GameInfo game : GamesManager.getData()) {
            this.addData(game);
        }
        this.onDataChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull GamesListAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The card click is removed, so a row reacts only through the list button.
        holder.itemView.setOnClickListener(null);

        // disable some elements
        holder.genreLayout.setVisibility(View.GONE);
        ((View)holder.statusButton.getParent()).setVisibility(View.GONE);

        // set the list status button
        holder.listStatusButton.setVisibility(View.VISIBLE);
        // The position is captured at bind time, and the toggle acts on the item at that position.
        holder.listStatusButton.setOnClickListener(l -> toggleGameInList(position));
        setListStatusButton(holder.listStatusButton, position);
    }

    @Override
    public void onBindViewHolder(@NonNull GamesListAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            // A Boolean payload comes from toggleGameInList and updates only the button. Other
            // non-empty payloads are dropped without any rebind.
            if (payloads.get(0) instanceof Boolean) {
                Boolean isInList = (Boolean) payloads.get(0);
                setListStatusButton(holder.listStatusButton, isInList);
            }
        } else {
            // An empty payload list means a full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void addGenreTextViews(FlexboxLayout layout, GameInfo game) {
        // do nothing
    }

    public void setOnListChangeListener(OnListChangeListener listener) {
        this.onListChangeListener = listener;
    }


    // Helper functions

    private void setListStatusButton(Button btn, int index) {
        setListStatusButton(btn, gamesList.isGameInList(getItem(index)));
    }

    private void setListStatusButton(Button btn, boolean status) {
        if (status) {
            btn.setText(R.string.game_list_remove);
            // Green with the remove label means the game is in the list. White with the add label
            // means it is not.
            btn.setBackgroundColor(getContext().getColor(R.color.green));
            ((MaterialButton)btn).setIconResource(R.drawable.status_completed_small);
        } else {
            btn.setText(R.string.game_list_add);
            btn.setBackgroundColor(getContext().getColor(R.color.white));
            ((MaterialButton)btn).setIconResource(R.drawable.status_add);
        }
    }




    private void toggleGameInList(int index) {
        final GameInfo game = getItem(index);
        boolean currentStatus = gamesList.isGameInList(game);
        if (currentStatus) {
            // Removal is by id, so it also applies to GameInfo objects other than this one with
            // the same id.
            gamesList.removeGame(game.id);
            // if we only show games in list, we call onDataChanged() to trigger removing the game
            if (onlyListGamesMode) onDataChanged();
            // otherwise we notify the recyclerview to update this single item to free up some compute time
            else notifyItemChanged(index, false);
        } else {
            gamesList.addGame(game.id);
            // when we don't remove from in-list mode, we simply update the single element
            notifyItemChanged(index, true);
        }
        // if interested objects want us to emit an event to them, we invoke the callback
        if (this.onListChangeListener != null) this.onListChangeListener.onListChange(this, gamesList);
    }

    public GamesList getGamesList() {
        return this.gamesList;
    }

    @Override
    protected boolean isInFilter(GameInfo item) {
        if (!this.onlyListGamesMode) return true;  // we are not filtering anything if the onlyListGamesMode is false
        // The parent filters are not consulted here. Only list membership decides visibility.
        return this.gamesList.isGameInList(item);
    }


    public interface OnListChangeListener {
        void onListChange(GamesListAddAdapter adapter, GamesList changedGamesList);
    }
}
