/*
 * Shows the user's followed-games list and the controls around it. The list is driven by one
 * FollowedGamesAdapter kept in a static field, so it outlives any single view. setupRecyclerView
 * creates that adapter once, then re-binds it to the current views whenever the view is created,
 * resumed or reconfigured. The search button and its expandable options lead to the search screen
 * with different list modes. Menu items open sort, filter, settings, list and shelf dialogs, or
 * set the status shelf directly, and filter results come back through onFilterApply.
 */
package com.evvenia.videogamemanager.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.adapter.FollowedGamesAdapter;
import com.evvenia.videogamemanager.adapter.GamesListAdapter;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.databinding.MainFollowedGamesBinding;
import com.evvenia.videogamemanager.filter.Filter;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.tour.TourManager;
import com.evvenia.videogamemanager.util.OnDialogOkListener;
import com.evvenia.videogamemanager.util.SortDialog;

import java.util.List;
import java.util.Objects;

public class GamesFollowedFragment extends Fragment implements OnFilterApplyListener {

    /**
     * Static, so every instance and every view recreation shares the same adapter.
     * setupRecyclerView re-points it at the current fragment and views.
     */
    private static FollowedGamesAdapter adapter;
    /**
     * Set in onCreateView and cleared in onDestroyView; the code that reads it assumes the view
     * exists at that moment.
     */
    private MainFollowedGamesBinding binding;
    /**
     * Taken from the container in onCreateView, so it relies on a non-null container; it is used
     * for the layout manager, the first adapter and the tours.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        context = container.getContext();
        binding = MainFollowedGamesBinding.inflate(inflater, container, false);
        // Runs before onViewCreated, so the static adapter exists when onViewCreated hands it the
        // filter-info and search views.
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first tap navigates with no arguments; showFabOptions and hideFabOptions later
        // replace this listener.
        binding.searchFab.setOnClickListener(view1 ->
                NavHostFragment.findNavController(GamesFollowedFragment.this)
                        .navigate(R.id.action_FirstFragment_to_SecondFragment)
        );

        // A long press opens or closes the option buttons and consumes the event, so no tap fires
        // afterwards.
        binding.searchFab.setOnLongClickListener(view1 -> {
            toggleFabOptions();
            return true;
        });

        binding.fabOptionSearch.setOnClickListener(view1 -> navigateToSearch());

        binding.fabOptionReveal.setOnClickListener(view1 -> navigateToAnnouncements());

        binding.fabOptionRelease.setOnClickListener(view1 -> navigateToReleases());

        binding.fabOptionUpcomingRelease.setOnClickListener(view1 -> navigateToUpcomingReleases());

        // Submitting only hides the keyboard; every text change calls the adapter's onQuery and
        // reports the change as handled.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return GamesFollowedFragment.this.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.onQuery(null);
                return true;
            }
        });
        // Hides the search view on close; returning false still lets SearchView run its own close
        // handling.
        binding.searchView.setOnCloseListener(() -> {
            binding.searchView.setVisibility(View.GONE);
            return false;
        });
        // The adapter keeps these views so it can update the filter summary and read the search
        // field itself.
        adapter.setFilterInfoView(binding.filterInfo);
        adapter.setSearchView(binding.searchView);
        // Touching the list or the empty-results view drops focus and hides the keyboard.
        // Returning false lets the touch still reach scrolling.
        binding.includeView.gamesList.setOnTouchListener((view1, motionEvent) -> {
            unfocus();
            return false;
        });
        binding.includeView.noResults.setOnTouchListener((view1, motionEvent) -> {
            unfocus();
            return false;
        });

        // Chains two tours: once the search tour ends, the shelf tour is shown on the activity's
        // status action view if that view exists. requireNonNull throws if the fragment is
        // detached by then.
        TourManager.showTour(context, TourManager.TOUR_ID.SEARCH, binding.searchFab, searchTour -> {
            View status = Objects.requireNonNull(getActivity()).findViewById(R.id.action_status);
            if (status != null)
                TourManager.showTour(getContext(), TourManager.TOUR_ID.GAME_SHELF, status);
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeated on resume so the shared adapter is re-bound, refreshed and synced with status
        // changes made on other screens.
        setupRecyclerView();

        // Shows the search view again when query text is still present, then unfocuses it so the
        // keyboard does not pop up.
        if (binding.searchView.getQuery().length() > 0) {
            binding.searchView.setVisibility(View.VISIBLE);
            binding.searchView.setIconified(false);
            unfocus();
        }
    }

    /**
     * Used by the search view listener; it only hides the keyboard and reports the submit as
     * handled.
     */
    private boolean onQueryTextSubmit(String query) {
        unfocus();
        return true;
    }

    /**
     * Public overload that also sends the query to APIHandler.searchGamesByName with the adapter
     * passed in.
     */
    public boolean onQueryTextSubmit(String query, GamesListAdapter adapter) {
        unfocus();
        APIHandler.searchGamesByName(query, adapter);
        return true;
    }

    private void unfocus() {
        // The keyboard is hidden through the focused view's window token; with nothing focused,
        // only clearFocus runs.
        View view = binding.getRoot().findFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        binding.getRoot().clearFocus();
    }

    private void toggleFabOptions() {
        // The visibility of the options container is the only open or closed state.
        if (binding.fabOptions.getVisibility() == View.GONE)
            showFabOptions();
        else
            hideFabOptions();
    }

    private void showFabOptions() {
        binding.fabOptions.setVisibility(View.VISIBLE);
        binding.fabOptions.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.show_fab_options));
        binding.searchFab.setImageResource(R.drawable.close_icon);
        binding.searchFab.setForeground(requireContext().getDrawable(R.drawable.arrow_down_24));
        binding.searchFab.setForegroundGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // While the options are open, a tap on the main button closes them instead of navigating.
        binding.searchFab.setOnClickListener(view -> toggleFabOptions());
    }

    private void hideFabOptions() {
        binding.fabOptions.setVisibility(View.GONE);
        binding.fabOptions.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.hide_fab_options));
        binding.searchFab.setImageResource(R.drawable.search_icon);
        binding.searchFab.setForeground(requireContext().getDrawable(R.drawable.arrow_up_24));
        binding.searchFab.setForegroundGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // After closing, a tap navigates with the SEARCH bundle, not with the no-argument
        // navigation set in onViewCreated.
        binding.searchFab.setOnClickListener(view -> navigateToSearch());
    }

    private void navigateToSearch() {
        // Every navigation helper uses the same action and differs only in the adapter type placed
        // in the bundle by GamesSearchFragment.getBundle.
        NavHostFragment.findNavController(GamesFollowedFragment.this)
                .navigate(R.id.action_FirstFragment_to_SecondFragment,
                        GamesSearchFragment.getBundle(GamesSearchFragment.AdapterType.SEARCH));
    }

    private void navigateToAnnouncements() {
        NavHostFragment.findNavController(GamesFollowedFragment.this)
                .navigate(R.id.action_FirstFragment_to_SecondFragment,
                        GamesSearchFragment.getBundle(GamesSearchFragment.AdapterType.ANNOUNCEMENTS));
    }

    private void navigateToReleases() {
        NavHostFragment.findNavController(GamesFollowedFragment.this)
                .navigate(R.id.action_FirstFragment_to_SecondFragment,
                        GamesSearchFragment.getBundle(GamesSearchFragment.AdapterType.RELEASES));
    }

    private void navigateToUpcomingReleases() {
        NavHostFragment.findNavController(GamesFollowedFragment.this)
                .navigate(R.id.action_FirstFragment_to_SecondFragment,
                        GamesSearchFragment.getBundle(GamesSearchFragment.AdapterType.UPCOMING));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-binds the list after a configuration change; an existing layout manager and adapter
        // are kept.
        setupRecyclerView();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first keeps menu items from the activity or an earlier inflate from piling up
        // with the library menu.
        menu.clear();
        inflater.inflate(R.menu.menu_library, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // Toggles the search view. This branch does not return, so control continues through
            // the later checks to super.onOptionsItemSelected.
            if (binding.searchView.getVisibility() == View.GONE) {
                binding.searchView.setVisibility(View.VISIBLE);
                binding.searchView.setIconified(false);
                binding.searchView.requestFocusFromTouch();
            } else {
                unfocus();
                binding.searchView.setVisibility(View.GONE);
            }
        }

        if (id == R.id.action_sort) {
            // Passes the shared static adapter to the sort dialog.
            SortDialog.showSortDialog(getAdapter());
            return true;
        }

        if (id == R.id.action_filter) {
            // The dialog gets the adapter's current filters and this fragment as listener; chosen
            // filters return through onFilterApply.
            if (getAdapter() != null)
                new FilterDialogFragment(this, getAdapter().getFilters()).show(getChildFragmentManager(), FilterDialogFragment.TAG);
            return true;
        }

        if (id == R.id.action_settings) {
            SettingsDialogFragment dialog = new SettingsDialogFragment(new OnDialogOkListener() {
                @Override
                public <T> void OnDialogOk(Dialog dialog, T input) {
                    // After settings are confirmed, the default sort type from the config is
                    // applied and the same tour chain as in onViewCreated runs again.
                    if (adapter != null)
                        adapter.setSortType(ConfigManager.getConfig().getDefaultSortType());
                    TourManager.showTour(context, TourManager.TOUR_ID.SEARCH, binding.searchFab, searchTour -> {
                        View status = Objects.requireNonNull(getActivity()).findViewById(R.id.action_status);
                        if (status != null)
                            TourManager.showTour(getContext(), TourManager.TOUR_ID.GAME_SHELF,
                                    status);
                    });
                }
            });
            dialog.show(this.getChildFragmentManager(), SettingsDialogFragment.TAG);
            return true;
        }

        if (id == R.id.action_list) {
            // Choosing a list replaces the adapter's games list; cancelling only refreshes the
            // filter summary.
            GamesListDialogFragment dialog = new GamesListDialogFragment((gamesList, selectedItems) -> adapter.setGamesList(gamesList), false)
                    .setList(adapter.getGamesList())
                    .setCancelListener(() -> adapter.updateFilterInfoView());
            dialog.show(this.getChildFragmentManager(), GamesListDialogFragment.TAG);
            return true;
        }

        if (id == R.id.action_status_all) {
            // "All" clears the shelf, and each status item below restricts the shelf to that one
            // status.
            adapter.clearStatusShelf();
            return true;
        }
        if (id == R.id.action_status_wishlist) {
            adapter.setStatusShelf(GameInfo.Status.WISHLIST);
            return true;
        }
        if (id == R.id.action_status_backlog) {
            adapter.setStatusShelf(GameInfo.Status.BACKLOG);
            return true;
        }
        if (id == R.id.action_status_playing) {
            adapter.setStatusShelf(GameInfo.Status.PLAYING);
            return true;
        }
        if (id == R.id.action_status_completed) {
            adapter.setStatusShelf(GameInfo.Status.COMPLETED);
            return true;
        }
        if (id == R.id.action_status_quit) {
            adapter.setStatusShelf(GameInfo.Status.QUIT);
            return true;
        }
        if (id == R.id.action_status_advanced) {
            showStatusShelfChoiceDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.getRoot().findViewById(R.id.games_list);
        if (recyclerView.getLayoutManager() == null)
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The first call builds the adapter with the root view and this fragment. Later calls
        // re-bind it to the current fragment and views, refresh it and apply status changes made
        // elsewhere.
        if (adapter == null) {
            adapter = new FollowedGamesAdapter(context, binding.getRoot(), this);
            adapter.setGamesCountView(binding.gamesCount);
        } else {
            adapter.setFragment(this);
            adapter.updateViews(binding.getRoot(), binding.gamesCount);
            adapter.refresh();
            adapter.syncGameStatusChanges();
        }

        // The layout state is saved before the adapter may be attached and restored afterwards, so
        // the scroll position survives re-binding.
        Parcelable listState = null;
        if (recyclerView.getLayoutManager() != null)
            listState = recyclerView.getLayoutManager().onSaveInstanceState();

        // The adapter is attached only once per RecyclerView instance.
        if (recyclerView.getAdapter() == null)
            recyclerView.setAdapter(adapter);

        if (listState != null)
            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding; the static adapter keeps its own references until the next
        // setupRecyclerView.
        binding = null;
    }

    @Override
    public void onFilterApply(Filter[] filters) {
        // Hands the confirmed filters from the filter dialog to the shared adapter.
        adapter.setFilters(filters);
    }

    /**
     * Gives other classes the shared adapter; it is null until the first setupRecyclerView.
     */
    public static GamesListAdapter getAdapter() {
        return adapter;
    }

    private void showStatusShelfChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_item_list, null, false);
        LinearLayout statusList = view.findViewById(R.id.status_list);
        builder.setView(view);
        final Dialog dialog = builder.create();
        TextView title = view.findViewById(R.id.title);
        Button cancel = view.findViewById(R.id.status_cancel_button);
        Button confirm = view.findViewById(R.id.status_confirm_button);

        confirm.setVisibility(View.VISIBLE);
        title.setText("Game Shelves");

        // Works on a copy of the shelf statuses, so the toggles below change the adapter only on
        // confirm, and cancel discards them.
        List<GameInfo.Status> shelfStatuses = adapter.getStatusShelfCopy();

        // Builds one selectable card for each status except NONE.
        for (GameInfo.Status status : GameInfo.Status.values()) {
            if (status == GameInfo.Status.NONE) continue;

            View option = inflater.inflate(R.layout.helper_status_pick_option, null, false);
            CardView card = option.findViewById(R.id.status_card);
            ImageView icon = option.findViewById(R.id.status_icon);
            TextView label = option.findViewById(R.id.status_label);
            TextView desc = option.findViewById(R.id.status_description);
            ImageView selectIcon = option.findViewById(R.id.added_icon);

            icon.setImageResource(status.getLargeIconId());
            label.setText(status.getLabel());
            desc.setText(status.getDescription());

            // A selected status shows a translucent white tint and the added icon; unselected
            // cards have no tint and hide the icon.
            if (adapter != null && shelfStatuses.contains(status)) {
                card.setBackgroundTintList(ColorStateList.valueOf(0x44FFFFFF));
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                card.setBackgroundTintList(null);
                selectIcon.setVisibility(View.GONE);
            }

            // Each tap flips the status in the local list and updates the card to match.
            card.setOnClickListener(v -> {
                if (shelfStatuses.contains(status)) {
                    shelfStatuses.remove(status);
                    card.setBackgroundTintList(null);
                    selectIcon.setVisibility(View.GONE);
                } else {
                    shelfStatuses.add(status);
                    card.setBackgroundTintList(ColorStateList.valueOf(0x44FFFFFF));
                    selectIcon.setVisibility(View.VISIBLE);
                }
            });


            statusList.addView(option);
        }

        cancel.setOnClickListener(view1 -> dialog.dismiss());
        confirm.setOnClickListener(view1 -> {
            // Applies the whole edited selection at once, then closes the dialog.
            adapter.setStatusShelf(shelfStatuses);
            dialog.dismiss();
        });

        // A transparent window background lets the dialog layout's own shape and background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
