/*
 * Searches a fixed in-memory list of platforms and makes no network request. The list is built
 * once from the entries of the base Platform instance. Each search keeps the entries whose isMatch
 * accepts the query, sorts them by relevance to the query and refreshes the view. The parent
 * adapter draws the rows, using each platform's own icon.
 */
package com.evvenia.videogamemanager.adapter;

import android.content.Context;

import com.evvenia.videogamemanager.data.helpers.igdbdata.Platform;
import com.evvenia.videogamemanager.filter.DataFilter;
import com.evvenia.videogamemanager.util.QueryRelevanceDataComparator;

import java.util.Arrays;

public class PlatformSearchAdapter extends SearchFilterAdapter {
    private final static Platform[] allPlatforms = Arrays.stream(Platform.getBaseInstance().getAllEntries())
            .map(bdc -> (Platform) bdc)
            .toArray(Platform[]::new);

    public PlatformSearchAdapter(Context context, DataFilter filter, OnItemClickListener itemClickListener) {
        // A null request URL works here because fillSearchResults is overridden, so the parent's
        // network path that reads the URL never runs.
        super(context, null, filter, itemClickListener);
    }

    @Override
    protected int getIconId(int position) {
        final Platform item = (Platform) getItem(position);
        return item != null ? item.getIconId() : super.getIconId(position);
    }

    @Override
    protected void fillSearchResults(String query) {
        for (final Platform platform : allPlatforms) {
            if (platform.isMatch(query)) {
                searchResults.add(platform);
            }
        }
        searchResults.sort(new QueryRelevanceDataComparator(query));
        notifyDataSetChanged();
    }
}
