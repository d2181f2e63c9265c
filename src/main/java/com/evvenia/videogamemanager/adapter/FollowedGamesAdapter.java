package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesList;
import com.evvenia.videogamemanager.data.GamesManager;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.util.GameUpdate;
import com.evvenia.videogamemanager.util.StatusButton;
import com.evvenia.videogamemanager.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the games held by GamesManager, narrowed by the status shelf, an optional games list and
 * the search text. Creating it also starts a background refresh of the stored game infos.
 */
public class FollowedGamesAdapter extends GamesListAdapter {

    List<GameInfo.Status> statusShelf;
    GamesList gamesList;
    TextView filterInfoView;
    SearchView searchView;


    public FollowedGamesAdapter(Context context, View root, Fragment fragment) {
        super(context, root, fragment);
        this.statusShelf = new ArrayList<>();
        this.gamesList = null;
        this.filterInfoView = null;
        this.searchView = null;
        // Shown when the filtered list is empty.
        this.setEmptyText("You haven't added any games yet.\nSearch and add games to your list to view them here.");

        // update game infos in the background
        this.updateGames();
    }


    @Override
    public void refresh() {
        // we just notify the vh's to update themselves since we use globalized data
        onDataChanged();
    }

    @Override
    public List<GameInfo> getData() {
        return GamesManager.getData();
    }


    @Override
    protected SortType getDefaultSortType() {
        return ConfigManager.getConfig().getDefaultSortType();
    }

    protected StatusButton.OnStatusChangeListener getOnStatusChangeListener(int position) {
        // we apply our globalized data policy that when we change a status,
        // we notify all objects that are interested in it.
        // we do this by notifying the adapter to update this item, or remove or add new items when the status change has an impact on the adapter's filters.

        return newStatus -> {
            // if the new status is None, we might have to kick the list for example when we are dealing with filter by status
            if (newStatus == GameInfo.Status.NONE) {
                onDataChanged();
            } else {
                // The status payload lets the view holder rebind partially instead of fully.
                notifyItemChanged(position, newStatus);
            }
        };
    }




    // ****** Methods for data filtering ****** //

    public GamesList getGamesList() {
       return this.gamesList;
    }

    public void setGamesList(GamesList gamesList) {
        // The label is updated before the refilter, so both reflect the new list.
        this.gamesList = gamesList;
        updateFilterInfoView();
        this.onDataChanged();
    }


    public void setFilterInfoView(TextView view) {
        this.filterInfoView = view;
        updateFilterInfoView();
    }

    public void updateFilterInfoView() {
        if (this.filterInfoView == null) return;

        // A list named X plus statuses A and B gives "X | A, B". A shelf alone gives "A, B".
        // Nothing selected gives "All Games".
        String text = "";
        if (this.gamesList != null) text += gamesList.getName();
        if (this.statusShelf != null && this.statusShelf.size() > 0) {
            if (!text.isEmpty()) text += " | ";
            text += this.statusShelf.stream().map(GameInfo.Status::getLabel).collect(Collectors.joining(", "));
        }

        if (text.isEmpty()) text = "All Games";
        filterInfoView.setText(text);
    }


    public void setSearchView(SearchView view) {
        // Setting the view does not refilter. Filtering by its text happens on the next onQuery or
        // data change.
        this.searchView = view;
    }

    @Override
    public void onQuery(String query) {
        // simply refetch everything and make sure the adapter filters applicable results
        this.onDataChanged();
    }




    // ****** Methods for data updating ****** //

    // split updates into batches of at most this many ids
    protected static final int MAX_QUERY_ID_COUNT_FOR_UPDATE = 500;
    /**
     * Ids are sent in batches of up to 500, and each batch calls onGameInfoUpdatesListener
     * separately. For example, 1200 ids make three requests: 0-500, 500-1000 and 1000-1200.
     * Exactly 500 ids, or none, make a single request.
     */
    private void updateGames() {
        // get all game ids from games list
        String[] gameIds = getData().stream().map(game -> String.valueOf(game.id)).toArray(String[]::new);

        // if the ids are in bounds, just perform api request
        if (gameIds.length <= MAX_QUERY_ID_COUNT_FOR_UPDATE) {
            APIHandler.updateGameInfo(gameIds, this::onGameInfoUpdatesListener);
            return;
        }

        // otherwise split ids for updating in batches
        int startIndex = 0;
        int endIndex = 0;
        boolean finalUpdate = false;
        while (!finalUpdate) {
            // Math.min trims the last batch so copyOfRange never runs past the array.
            endIndex = Math.min(startIndex + MAX_QUERY_ID_COUNT_FOR_UPDATE, gameIds.length);
            if (endIndex >= gameIds.length) finalUpdate = true;

            APIHandler.updateGameInfo(Arrays.copyOfRange(gameIds, startIndex, endIndex), this::onGameInfoUpdatesListener);
            startIndex = endIndex;
        }
    }


    public void onGameInfoUpdatesListener(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            // we do nothing, not complaining if there is nothing updated
            return;
        }

        // initialize the games list
        GameInfo[] games = new GameInfo[jsonArray.length()];
        // Entries that are not JSON objects leave null slots in the array passed to GamesManager.
        for (int i = 0; i < games.length; i++) {
            JSONObject jsonData = jsonArray.optJSONObject(i);
            if (jsonData == null) continue;
            games[i] = new GameInfo(jsonData, /*loadUnimportantValues*/ false);
        }

        // orchestrate the updates in a method in the GamesManager
        Map<Integer, List<GameUpdate>> updatesMap = GamesManager.updateGameInfos(games);

        // send notifications to the user
        if (updatesMap != null && updatesMap.keySet().size() > 0) {
            Context context = getContext();

            for (Map.Entry<Integer, List<GameUpdate>> entry : updatesMap.entrySet()) {
                int id = entry.getKey();
                List<GameUpdate> updates = entry.getValue();
                // Notification id is game id * 200 plus the update index, e.g. game 42 gives 8400,
                // 8401, below the game's release notifications. Ids stay distinct only while a
                // game has at most 100 updates.
                int notificationIdBase = id*200;
                for (int index = 0; index < updates.size(); index++) {
                    Util.sendNotification(context, notificationIdBase+index, updates.get(index));
                }
            }
        }

        // update the displayed list
        this.onDataChanged();
    }

    public List<GameInfo.Status> getStatusShelfCopy() {
        // A copy is returned, so callers can't change the active filter without going through
        // setStatusShelf.
        return new ArrayList<>(this.statusShelf);
    }

    public void setStatusShelf(GameInfo.Status status) {
        this.statusShelf.clear();
        // A single status replaces the whole shelf rather than adding to it.
        this.statusShelf.add(status);
        updateFilterInfoView();
        this.onDataChanged();
    }

    public void setStatusShelf(List<GameInfo.Status> statusList) {
        this.statusShelf.clear();
        this.statusShelf.addAll(statusList);
        updateFilterInfoView();
        this.onDataChanged();
    }

    /**
     * An empty shelf means no status filtering.
     */
    public void clearStatusShelf() {
        this.statusShelf.clear();
        updateFilterInfoView();
        this.onDataChanged();
    }


    // filter the data before it gets turned into view holders

    protected boolean isInFilter(GameInfo item) {
        // status shelf
        if (this.statusShelf != null && this.statusShelf.size() > 0) if (!this.statusShelf.contains(item.status)) return false;
        // games list
        if (this.gamesList != null && !this.gamesList.isGameInList(item)) return false;
        // search view
        if (this.searchView != null && this.searchView.getQuery().length() > 0) {
            // The match is a case-insensitive substring match on the game name.
            String query = this.searchView.getQuery().toString().toLowerCase();
            if (!item.name.toLowerCase().contains(query)) return false;
        }
        // The parent filters run last, only for items that passed all three checks here.
        return super.isInFilter(item);
    }

    @Override
    protected int getNavigationActionId() {
        return R.id.action_FirstFragment_to_GameInfo;
    }




    // data comes from GamesManager, so replacing it is a no-op here
    @Override
    public void replaceData(JSONArray jsonArray) {}

}
