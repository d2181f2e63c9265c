/*
 * Shows one list of games in a RecyclerView: either search results or one of three fixed lists
 * (announced, released, upcoming), chosen from the fragment arguments that getBundle builds. The
 * list type is read into adapterType on demand, and createAdapter builds the matching adapter the
 * first time. Later view recreations and configuration changes reuse that adapter and refresh its
 * views and game statuses. Keyboard search, the sort and filter menu items, and onFilterApply all
 * act on that shared adapter. Guided tours are chained through TourManager callbacks once the
 * views are on screen.
 */
package com.evvenia.videogamemanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.activity.MainActivity;
import com.evvenia.videogamemanager.adapter.AnnouncedGamesAdapter;
import com.evvenia.videogamemanager.adapter.GamesListAdapter;
import com.evvenia.videogamemanager.adapter.LatestReleasesAdapter;
import com.evvenia.videogamemanager.adapter.SearchResultsAdapter;
import com.evvenia.videogamemanager.adapter.UpcomingReleasesAdapter;
import com.evvenia.videogamemanager.databinding.MainSearchResultsBinding;
import com.evvenia.videogamemanager.filter.Filter;
import com.evvenia.videogamemanager.tour.TourManager;
import com.evvenia.videogamemanager.util.SortDialog;

public class GamesSearchFragment extends Fragment implements OnFilterApplyListener {

    public enum AdapterType {SEARCH, ANNOUNCEMENTS, RELEASES, UPCOMING }
    private MainSearchResultsBinding binding;
    private Context                  context;
    private GamesListAdapter         adapter     = null;
    private AdapterType              adapterType = null;

    /**
     * Only a "filter" entry is written here; with no "adapterType" entry, getAdapterTypeFromArgs
     * falls back to SEARCH.
     */
    public static Bundle getBundle(Filter searchFilter) {
        Bundle args = new Bundle();
        args.putString("filter", searchFilter.toJson());
        return args;
    }

    /**
     * The type is stored by ordinal, so reordering AdapterType changes how existing arguments
     * decode; for example, RELEASES is stored as 2.
     */
    public static Bundle getBundle(AdapterType listType) {
        Bundle args = new Bundle();
        args.putInt("adapterType", listType.ordinal());
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This context is later handed to the layout manager and to every adapter created in
        // createAdapter.
        context = container.getContext();
        this.binding = MainSearchResultsBinding.inflate(inflater, container, false);
        // The type must be known before getTitle and setupRecyclerView run, since both switch on
        // it.
        setAdapterType();

        MainActivity activity = (MainActivity)getActivity();
        if( activity != null ) activity.setAppBarTitle(getTitle());

        setupRecyclerView();

        return binding.getRoot();
    }

    /**
     * Maps the list type to its app bar title string; SEARCH and any other value fall through to
     * the search label.
     */
    private String getTitle() {
        if( adapterType == null ) setAdapterType();
        switch( adapterType ) {
            case ANNOUNCEMENTS: return this.getString(R.string.newly_announced_label);
            case RELEASES: return this.getString(R.string.newly_released_label);
            case UPCOMING: return this.getString(R.string.upcoming_released_label);
            case SEARCH:
            default: return this.getString(R.string.second_fragment_label);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter already exists at this point, so setupRecyclerView refreshes it instead of
        // creating a new one.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.getRoot().findViewById(R.id.games_list);
        // A layout manager is set only once, so an existing one keeps its scroll state.
        if( recyclerView.getLayoutManager() == null ) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        // The adapter field outlives the binding, so a recreated view reuses the same adapter and
        // points it at the new root.
        if(adapter == null) adapter = createAdapter();
        else {
            /* refresh the existing adapter's views and game statuses */
            adapter.updateViews(binding.getRoot(), null);
            adapter.syncGameStatusChanges();
        }

        // The layout state is saved before attaching and restored afterwards, so setting the
        // adapter does not reset the scroll position.
        Parcelable recyclerViewState = null;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if( layoutManager != null ) recyclerViewState = layoutManager.onSaveInstanceState();

        if( recyclerView.getAdapter() == null ) recyclerView.setAdapter(adapter);
        if( recyclerViewState != null )
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

        // Wait for layout to complete
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure the RecyclerView has a valid height (i.e., layout has finished)
                int width = recyclerView.getWidth();
                int height = recyclerView.getHeight();
                // The listener stays registered until the list has a non-zero size, so the tour
                // code below can run on every layout pass until then.
                if (width > 0 && height > 0) {
                    // Remove the listener once layout is complete
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // Find the view at position 0
                View firstItem = recyclerView.getLayoutManager().findViewByPosition(0);

                // Ensure the view exists
                if (firstItem != null) {
                    View anchorView = firstItem.findViewById(R.id.status_layout);

                    // Ensure the anchor view exists
                    if (anchorView != null) {
                        // The game-status tour is shown first; its callback then shows the
                        // game-info tour anchored on the whole first row.
                        TourManager.showTour(GamesSearchFragment.this.getContext(), TourManager.TOUR_ID.GAME_STATUS, anchorView,
                                (unused)->{
                                    TourManager.showTour(GamesSearchFragment.this.getContext(), TourManager.TOUR_ID.GAME_INFO, firstItem);
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looks up the SearchView's internal text field by resource name so that the keyboard's
        // search action can be caught directly.
        int searchTextId = binding.searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchEditText = binding.searchView.findViewById(searchTextId);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; other actions return false so the default
                // handling still happens.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    return onQueryTextSubmit(v.getText().toString());
                }
                return false;
            }
        });

        // Touching the list or the empty-results view hides the keyboard; returning false lets the
        // touch go on to scrolling and clicks.
        binding.includeView.gamesList.setOnTouchListener((v, event) -> {
            unfocus();
            return false;
        });

        binding.includeView.noResults.setOnTouchListener((v, event) -> {
            unfocus();
            return false;
        });

        if( adapterType == null ) setAdapterType();

        // Only the search list gets this tour, which covers the search box, then the filter item,
        // then the sort item, each shown from the previous tour's callback.
        if( adapterType == AdapterType.SEARCH ) {
            Activity activity = getActivity();
            if(activity != null) {
                TourManager.showTour(getContext(), TourManager.TOUR_ID.SEARCH_SEARCH, binding.searchView, (searchTour) -> {
                    TourManager.showTour(getContext(), TourManager.TOUR_ID.SEARCH_FILTER, activity.findViewById(R.id.action_filter), (filterTour ) -> {
                        TourManager.showTour(getContext(), TourManager.TOUR_ID.SEARCH_SORT, activity.findViewById(R.id.action_sort));
                    });
                });
            }
        }
    }

    public boolean onQueryTextSubmit(String query) {
        // Uses the adapter field, which is null until setupRecyclerView has run.
        return onQueryTextSubmit(query, adapter);
    }

    public boolean onQueryTextSubmit(String query, GamesListAdapter adapter) {
        unfocus();
        if( adapter != null ) {
            adapter.onQuery(query);
        }
        // Returns true even when adapter is null, in which case the query is dropped.
        return true;
    }

    public void showTour( TourManager.TOUR_ID tourID ) {
        // The tour is anchored on the first view with id game_name found in the current hierarchy.
        TourManager.showTour(getContext(), tourID, binding.getRoot().findViewById(R.id.game_name));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Clearing first stops items from any earlier inflation from piling up.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if( id == R.id.action_sort ) {
            // Passes the current adapter, which can be null before the view is created.
            SortDialog.showSortDialog(this.getAdapter());
            return true;
        }
        if( id == R.id.action_filter ) {
            if( this.getAdapter() != null ) {
                // The dialog gets this fragment as its listener, so the chosen filters come back
                // through onFilterApply.
                FilterDialogFragment dialog = new FilterDialogFragment(this, adapter.getFilters());
                dialog.show(getChildFragmentManager(), FilterDialogFragment.TAG);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void unfocus() {
        // The keyboard is hidden using the focused view's window token; focus is then cleared from
        // the whole tree.
        View focusedView = binding.getRoot().findFocus();
        if( focusedView != null ) {
            InputMethodManager manager = (InputMethodManager) focusedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        binding.getRoot().clearFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is released; the adapter field is kept for the next onCreateView.
        binding = null;
    }

    /**
     * Every adapter receives the same three arguments (context, root view, this fragment), so they
     * can reach back into this fragment.
     */
    protected GamesListAdapter createAdapter() {
        if( adapterType == null ) setAdapterType();
        switch( adapterType) {
            case ANNOUNCEMENTS: return new AnnouncedGamesAdapter(context, binding.getRoot(), this);
            case RELEASES: return new LatestReleasesAdapter(context, binding.getRoot(), this);
            case UPCOMING: return new UpcomingReleasesAdapter(context, binding.getRoot(), this);
            case SEARCH:
            default: return new SearchResultsAdapter(context, binding.getRoot(), this);
        }
    }

    private void setAdapterType() { adapterType = getAdapterTypeFromArgs(); }

    private AdapterType getAdapterTypeFromArgs() {
        Bundle bundle = getArguments();
        if( bundle != null ) {
            int adapterTypeIdx = bundle.getInt("adapterType", AdapterType.SEARCH.ordinal());
            // Out-of-range ordinals, for example 7 or -1, fall back to SEARCH instead of throwing.
            if( adapterTypeIdx < 0 || adapterTypeIdx >= AdapterType.values().length ) { return AdapterType.SEARCH; }
            return AdapterType.values()[adapterTypeIdx];
        }
        return AdapterType.SEARCH;
    }

    public GamesListAdapter getAdapter() {
        return adapter;
    }

    protected MainSearchResultsBinding getBinding() {
        return binding;
    }

    @Override
    public void onFilterApply(Filter[] filters) {
        /* associate the filters with the adapter */
        adapter.setFilters(filters);

        /* re-run the query to apply the updated filters */
        String query = binding.searchView.getQuery().toString();
        onQueryTextSubmit(query);
    }
}
