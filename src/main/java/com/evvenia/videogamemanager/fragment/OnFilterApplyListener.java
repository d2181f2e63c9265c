/*
 * Callback through which a filter dialog hands back the chosen filters.
 */
package com.evvenia.videogamemanager.fragment;

import com.evvenia.videogamemanager.filter.Filter;

public interface OnFilterApplyListener {
    void onFilterApply( Filter[] filters );
}
