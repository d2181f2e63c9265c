/*
 * Lists games whose first release date has already arrived, fetched through APIHandler's
 * latest-releases call. A null query loads the default list, and a search passes the user's text.
 */
package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.helpers.ReleaseDate;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.util.Util;

public class LatestReleasesAdapter extends SearchResultsAdapter {

    public LatestReleasesAdapter(Context context, View root, Fragment fragment) {
        super(context, root, fragment);
        this.setEmptyText("No Results Found");
    }

    @Override
    protected void loadDefaultList() {
        APIHandler.getLatestReleases(null, this);
    }

    @Override
    protected void search(String query) {
        APIHandler.getLatestReleases(query, this);
    }

    @Override
    protected GamesListAdapter.SortType getDefaultSortType() {
        // Sorts by release date by default, and there is no fallback-sort override here.
        return SortType.RELEASE_DATE;
    }

    @Override
    protected boolean isInFilter(GameInfo item) {
        ReleaseDate releaseDate = item.getFirstReleaseDate();
        long today = Util.getUnixTimestampWithDayShift(0);
        // A date equal to today's timestamp passes here and also in the announced filter, so a
        // game released today can appear in both lists.
        if (releaseDate == null || releaseDate.getDate() > today) return false;
        return super.isInFilter(item);
    }

}
