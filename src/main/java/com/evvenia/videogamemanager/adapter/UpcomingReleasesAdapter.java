/*
 * Search results adapter limited to upcoming games. Both the default list and each search request
 * upcoming releases from APIHandler, with this adapter passed as the receiver. The default order
 * is reverse release date. Only games whose first release date is later than the timestamp from
 * Util.getUnixTimestampWithDayShift(0L) pass the filter.
 */
package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.helpers.ReleaseDate;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.util.Util;

public class UpcomingReleasesAdapter extends SearchResultsAdapter {

    public UpcomingReleasesAdapter(Context context, View emptyView, Fragment fragment) {
        super(context, emptyView, fragment);
        setEmptyText("No Results Found");
    }

    @Override
    protected void loadDefaultList() {
        APIHandler.getUpcomingReleases(null, this);
    }

    @Override
    protected void search(String query) {
        APIHandler.getUpcomingReleases(query, this);
    }

    @Override
    protected SortType getDefaultSortType() {
        return SortType.RELEASE_DATE_REVERSE;
    }

    @Override
    protected boolean isInFilter(GameInfo gameInfo) {
        final ReleaseDate releaseDate = gameInfo.getFirstReleaseDate();
        //only keep games whose first release date lies after the current timestamp
        final long today = Util.getUnixTimestampWithDayShift(0L);
        // A game with no first release date is dropped, and a game with a later date must still
        // pass the parent's filter check.
        if (releaseDate == null || releaseDate.getDate() <= today)
            return false;
        else
            return super.isInFilter(gameInfo);
    }
}   //class UpcomingReleasesAdapter
