/*
 * Lists announced games whose first release date has not yet passed. The default list fetches
 * latest announcements with a null query, and searches pass the user's query. This adapter is
 * given to APIHandler as the receiver of the results, and each item goes through this filter
 * before the superclass filter.
 */
package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.helpers.ReleaseDate;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.util.Util;

public class AnnouncedGamesAdapter extends SearchResultsAdapter {

    public AnnouncedGamesAdapter(Context context, View root, Fragment fragment) {
        super(context, root, fragment);
        this.setEmptyText("No Results Found");
    }

    @Override
    protected void loadDefaultList() {
        APIHandler.getLatestAnnouncements(null, this);
    }

    @Override
    protected void search(String query) {
        APIHandler.getLatestAnnouncements(query, this);
    }

    @Override
    protected GamesListAdapter.SortType getDefaultSortType() {
        // The default sort is relevance, and the fallback is no sorting.
        return SortType.RELEVANCE;
    }

    @Override
    protected GamesListAdapter.SortType getFallbackSortType() {
        return SortType.NONE;
    }

    @Override
    protected boolean isInFilter(GameInfo item) {
        ReleaseDate releaseDate = item.getFirstReleaseDate();
        long today = Util.getUnixTimestampWithDayShift(0);
        // Games without a first release date are dropped. A date equal to today's timestamp is
        // kept: with today at 1000, a date of 1000 passes and 999 is dropped.
        if (releaseDate == null || releaseDate.getDate() < today) return false;
        return super.isInFilter(item);
    }

}
