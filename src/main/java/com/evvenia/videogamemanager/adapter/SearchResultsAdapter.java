/*
 * Adapter for game search results, built on GamesListAdapter. When it is created with no filters
 * applied, it adds the configured auto-applied filters and loads the default list. Each added game
 * gets its status from GamesManager. Relevance sorting ranks games against the current query and
 * falls back to another order when there is no query.
 */
package com.evvenia.videogamemanager.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesManager;
import com.evvenia.videogamemanager.filter.Filter;
import com.evvenia.videogamemanager.util.QueryRelevanceGameInfoComparator;

import java.util.Comparator;

public class SearchResultsAdapter extends GamesListAdapter {
    public SearchResultsAdapter(Context context, View emptyView, Fragment fragment) {
        super(context, emptyView, fragment);
        setEmptyText("No Results Found");

        //if no filters are applied yet, load the auto applied filters and the default list
        if (!hasAnyFiltersApplied())
            loadDefault();

        if (this.emptyView != null)
            this.emptyView.setText("Search Games");
    }

    @Override
    public void addData(GameInfo data) {
        data.status = GamesManager.getGameStatus(data.id);
        mData.add(data);
    }

    @Override
    protected SortType getDefaultSortType() {
        return SortType.RELEVANCE;
    }

    @Override
    protected Comparator<GameInfo> getSortComparator(SortType sortType) {
        // Relevance needs a query. Without one, the default sort type is used, unless that is
        // RELEVANCE too, which would loop back here, so the fallback type is used instead. A
        // subclass whose default is RELEASE_DATE_REVERSE therefore gets that order for an empty
        // query.
        if (sortType == SortType.RELEVANCE) {
            if (mQuery != null && !mQuery.isEmpty()) {
                return new QueryRelevanceGameInfoComparator(mQuery);
            }
            else if (getDefaultSortType() != SortType.RELEVANCE)
                return super.getSortComparator(getDefaultSortType());
            else
                return super.getSortComparator(getFallbackSortType());
        }

        return super.getSortComparator(sortType);
    }

    /**
     * Used only when there is no query and the default sort type is RELEVANCE; subclasses can
     * override it.
     */
    protected SortType getFallbackSortType() {
        return SortType.RELEASE_DATE;
    }

    protected void loadDefault() {
        loadFavoriteFilters();
        loadDefaultList();
    }

    protected void loadFavoriteFilters() {
        final Filter[] autoAppliedFilters = ConfigManager.getConfig().getAutoAppliedFilters();
        if (autoAppliedFilters != null && autoAppliedFilters.length > 0) {
            for (final Filter filter : autoAppliedFilters) {
                // A filter already applied under the same tag is kept; only tags that are missing
                // are added from the config.
                if (!mFilters.containsKey(filter.getTag())) {
                    mFilters.put(filter.getTag(), filter);
                }
            }
            onDataChanged();
        }
    }

    protected void loadDefaultList() {
        replaceData(null);
    }

    @Override
    protected int getNavigationActionId() {
        return R.id.action_SecondFragment_to_GameInfo;
    }
}   //class SearchResultsAdapter
