/*
 * Backs a RecyclerView of game cards: it keeps the full list of games and a filtered, sorted copy
 * that is what actually gets displayed. New data arrives as a JSON array through replaceData, or
 * one game at a time through addData. Each change then runs through onDataChanged, which filters,
 * sorts, updates the count label and toggles the empty, list and loading views, in that order.
 * Filters live in a map keyed by tag string and can be preloaded from a "filter" fragment
 * argument. Sorting is chosen through the nested SortType enum, whose comparators are built in
 * getSortComparator. Item clicks navigate to a game-detail destination through the owning
 * fragment.
 */
package com.evvenia.videogamemanager.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.flexbox.FlexboxLayout;
import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesManager;
import com.evvenia.videogamemanager.data.helpers.ReleaseDate;
import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Company;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Genre;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Platform;
import com.evvenia.videogamemanager.filter.Filter;
import com.evvenia.videogamemanager.filter.FilterTag;
import com.evvenia.videogamemanager.filter.IDFilter;
import com.evvenia.videogamemanager.filter.IDNameFilter;
import com.evvenia.videogamemanager.filter.IDNameFilterSingle;
import com.evvenia.videogamemanager.filter.RangeFilter;
import com.evvenia.videogamemanager.filter.ReleaseDateFilter;
import com.evvenia.videogamemanager.filter.ValueFilter;
import com.evvenia.videogamemanager.fragment.GameInfoFragment;
import com.evvenia.videogamemanager.fragment.GamesSearchFragment;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.util.ImageHandler;
import com.evvenia.videogamemanager.util.StatusButton;
import com.evvenia.videogamemanager.util.Util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class GamesListAdapter extends RecyclerView.Adapter<GamesListAdapter.ViewHolder> {

    /**
     * Full, unfiltered result list; only filterData reads it to rebuild mFilteredData, so
     * appending here has no visible effect until onDataChanged runs.
     */
    protected final List<GameInfo> mData;
    /**
     * The rows actually shown; getItemCount, getItem and sorting all work on this list, so adapter
     * positions index into it rather than into mData.
     */
    protected final List<GameInfo> mFilteredData;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private Fragment mFragment;
    protected TextView emptyView;
    /**
     * Optional label showing the number of shown games; null disables the count update.
     */
    protected TextView gamesCountView = null;
    protected RecyclerView recyclerView;
    protected Group loadingGroup;
    /**
     * Filters keyed by their tag string, so adding a second filter with the same tag replaces the
     * first.
     */
    protected Map<String, Filter> mFilters;

    protected SortType mSortType;

    /**
     * Last query passed to onQuery; the constructor starts it as an empty string.
     */
    protected String mQuery;

    /**
     * Kept separately from emptyView so emptyCheck can reapply the current message each time the
     * list becomes empty.
     */
    private String emptyText;

    /**
     * Sort options with their menu label and icon; the flags say whether an option is offered in
     * the library screen, in search results, or both.
     */
    public enum SortType {
        /**
         * NONE has no label or icon and yields no comparator, so the filtered list keeps the order
         * of mData.
         */
        NONE(null, 0),
        /**
         * Offered only in search results; it also yields no comparator, which leaves games in the
         * order they were received.
         */
        RELEVANCE("Relevance", R.drawable.sort_relevance, false, true),
        ALPHABETICAL("Alphabetical (A - Z)", R.drawable.sort_alphabetical_atoz),
        ALPHABETICAL_REVERSE("Alphabetical (Z - A)", R.drawable.sort_alphabetical_ztoa),
        RELEASE_DATE("Release Date (New - Old)", R.drawable.sort_releasedate_newtoold),
        RELEASE_DATE_REVERSE("Release Date (Old - New)", R.drawable.sort_releasedate_oldtonew),
        RATING("Rating (High - Low)", R.drawable.sort_rating_hightolow),
        RATING_REVERSE("Rating (Low - High)", R.drawable.sort_rating_lowtohigh),
        /**
         * The date-added and date-updated options are offered only in the library, since they rely
         * on per-game timestamps.
         */
        DATE_ADDED("Last Added (New - Old)", R.drawable.sort_added_newtoold, true, false),
        DATE_ADDED_REVERSE("Last Added (Old - New)", R.drawable.sort_added_oldtonew, true, false),
        DATE_UPDATED("Last Updated (New - Old)", R.drawable.sort_updated_newtoold, true, false),
        DATE_UPDATED_REVERSE("Last Updated (Old - New)", R.drawable.sort_updated_oldtonew, true, false);

        final String label;
        final int iconId;
        final boolean showInLibrary;
        final boolean showInSearchResults;

        /**
         * Two-argument form makes the option available in both the library and search results.
         */
        SortType(String label, int iconId) {
            this.label = label;
            this.iconId = iconId;
            this.showInLibrary = true;
            this.showInSearchResults = true;
        }

        SortType(String label, int iconId, boolean showInLibrary, boolean showInSearchResults) {
            this.label = label;
            this.iconId = iconId;
            this.showInLibrary = showInLibrary;
            this.showInSearchResults = showInSearchResults;
        }

        public String getLabel() { return this.label; }

        public int getIconId() { return this.iconId; }

        public boolean showInLibrary() {
            return showInLibrary;
        }

        public boolean showInSearchResults() {
            return showInSearchResults;
        }

        /**
         * Maps an ordinal back to its constant, falling back to NONE outside the range; with
         * twelve constants, 1 gives RELEVANCE while -1 or 12 give NONE.
         */
        public static SortType fromValue(int val) {
            SortType[] values = SortType.values();
            return (val >= 0 && val < values.length) ? values[val] : NONE;
        }
    }

    /**
     * Construction order matters: views are bound before setEmptyText writes to emptyView, and the
     * filter map exists before loadPresetFilter fills it. The sort type comes from the overridable
     * getDefaultSortType.
     */
    public GamesListAdapter(Context context, View view, Fragment fragment) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mFragment = fragment;
        this.mData = new ArrayList<>();
        this.mFilteredData = new ArrayList<>();

        // No count view is passed here, so the count label stays inactive until setGamesCountView
        // is called.
        updateViews(view, null);

        setEmptyText("No Results");

        mFilters = new HashMap<>();

        mSortType = getDefaultSortType();

        mQuery = "";

        // Apply preset filter if one exists
        if (loadPresetFilter()) {
            ((GamesSearchFragment) fragment).onQueryTextSubmit("", this);
        }

        // Builds the initially empty filtered list and shows the empty message.
        onDataChanged();
    }

    /**
     * Updates the view immediately when it is already bound, and otherwise only stores the text
     * for emptyCheck.
     */
    protected void setEmptyText(String s) {
        emptyText = s;

        if (emptyView != null)
            emptyView.setText(s);
    }

    /**
     * Rebinds the list, empty and loading views from a (possibly new) root view; the IDs must
     * exist in that layout, or later visibility calls will fail.
     */
    public void updateViews(View view, TextView gamesCountView) {
        this.recyclerView = view.findViewById(R.id.games_list);
        this.emptyView = view.findViewById(R.id.no_results);
        this.loadingGroup = view.findViewById(R.id.loadingGroup);
        setGamesCountView(gamesCountView);
    }

    /**
     * Clears results and leaves the network-error string as the empty message; setLoading(false)
     * then runs onDataChanged, which shows that message in place of the list.
     */
    public void onResponseNetworkError(VolleyError error) {
        setEmptyText(mContext.getString(R.string.network_error));
        getData().clear();
        recyclerView.scrollToPosition(0);
        setLoading(false);
    }

    protected String getEmptyText() {
        return emptyText;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment f) {
        this.mFragment = f;
    }

    public void setGamesCountView(TextView view) {
        gamesCountView = view;
        updateGamesCountView();
    }

    /**
     * Counts shown rows, not all data, with singular wording only for exactly one: 0 gives "0
     * games", 1 gives "1 game", 3 gives "3 games".
     */
    private void updateGamesCountView() {
        if (gamesCountView == null)
            return;

        int count = getItemCount();
        String s = count + (count != 1 ? " games" : " game");
        gamesCountView.setText(s);
    }

    /**
     * Caches the card's child views once per holder so binding avoids repeated lookups, and
     * forwards whole-card clicks to the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView coverImageView;
        TextView nameTextView;
        TextView companyTextView;
        FlexboxLayout platformList;
        FlexboxLayout genreLayout;
        TextView rating;
        TextView releaseDateTextView;
        StatusButton statusButton;
        TextView categoryTagTextView;
        Button listStatusButton;

        ViewHolder(View itemView) {
            super(itemView);
            coverImageView = itemView.findViewById(R.id.game_cover);
            categoryTagTextView = itemView.findViewById(R.id.category_tag);
            nameTextView = itemView.findViewById(R.id.game_name);
            companyTextView = itemView.findViewById(R.id.game_company);
            platformList = itemView.findViewById(R.id.game_platform_list);
            genreLayout = itemView.findViewById(R.id.game_genre_list);
            rating = itemView.findViewById(R.id.rating_number);
            releaseDateTextView = itemView.findViewById(R.id.game_release_date);
            statusButton = itemView.findViewById(R.id.status_button);
            listStatusButton = itemView.findViewById(R.id.list_status_btn);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's current adapter position, which indexes mFilteredData.
            GamesListAdapter.this.onItemClick(getAdapterPosition());
        }
    }

    public Context getContext() {
        return mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.game_card_portrait, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position refers to the filtered, sorted list.
        GameInfo game = getItem(position);
        ImageHandler.LoadImageFromWebWithViewer(holder.coverImageView, game.coverID, ImageHandler.IMAGE_SIZES.COVER_SMALL_90_128, ImageHandler.IMAGE_SIZES.COVER_BIG_264_374);

        // The tag appears only when the game's category counts as added and the config enables it
        // for that category. Otherwise the view is hidden explicitly, so a recycled card cannot
        // keep a previous game's tag.
        if (game.category.isAddedCategory() && ConfigManager.getConfig().showCategoryIndicator(game.category)) {
            // Can use ColorStateList.valueOf(color) to set dynamically from list of colors
            holder.categoryTagTextView.setBackgroundTintList(ColorStateList.valueOf(game.category.getTagBackgroundColor(mContext)));
            holder.categoryTagTextView.setText(game.category.getShortLabel());
            holder.categoryTagTextView.setVisibility(View.VISIBLE);
        } else {
            holder.categoryTagTextView.setVisibility(View.GONE);
        }

        holder.nameTextView.setText(game.name);

        Company company = game.getMainPublisher();
        // Games without a main publisher show "Unknown".
        String companyName = company != null ? company.getName() : "Unknown";
        holder.companyTextView.setText(companyName);

        holder.releaseDateTextView.setText(game.getFirstReleaseDateString());

        // Both helpers clear the layout first, which keeps recycled cards from accumulating old
        // icons or genres.
        addPlatformList(holder.platformList, game);

        addGenreTextViews(holder.genreLayout, game);

        // Set rating number and background
        String ratingStr = getRatingText(game.getRatingOutOf10());
        holder.rating.setText(ratingStr);
        holder.rating.setBackgroundResource(game.rating.getBackgroundResource());

        holder.statusButton.setGame(game);
        // The listener captures this bind's position; a status change then requests a partial
        // rebind of that row with the new status as payload.
        holder.statusButton.setOnStatusChangeListener(getOnStatusChangeListener(position));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
                                 int position, List<Object> payloads) {
        // Without payloads this falls through to a full bind; otherwise only the first payload is
        // inspected, and a Status payload goes to onItemStatusChange instead of rebinding the
        // whole card.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object payload = payloads.get(0);
            if (payload instanceof GameInfo.Status)
                onItemStatusChange(holder, position, (GameInfo.Status) payload);
        }
    }

    /**
     * Negative ratings show "?". Whole values drop the decimal: a rounded 8.0 gives "8", while 7.5
     * stays "7.5".
     */
    private String getRatingText(double ratingNum) {
        if (ratingNum < 0)
            return "?";

        // Drop the decimal part if it's a whole number
        double rounded = Util.round(ratingNum, 1);
        int floor = (int) rounded;
        // A fractional part under 0.05 counts as whole, which also absorbs floating-point noise
        // such as 7.9999.
        if (rounded - floor < 0.05)
            return String.valueOf(floor);

        return String.valueOf(rounded);
    }

    /**
     * Shows "N/A" for a null or empty date string, otherwise the string as given.
     */
    private void setReleaseDateText(TextView textView, String formattedDate) {
        if (formattedDate == null || formattedDate.isEmpty())
            textView.setText("N/A");
        else
            textView.setText(formattedDate);
    }

    /**
     * Adds Platform Icons for each Platform for a Game.
     * @param flexboxLayout the FlexboxLayout to add the icons to
     * @param game the GameInfo to add the Platforms from
     */
    protected void addPlatformList(FlexboxLayout flexboxLayout, GameInfo game) {
        // Local helper that inflates one platform chip, either as an icon or as a "+N" counter.
        class ViewCreator {

            final Context context;

            ViewCreator(Context context) {
                this.context = context;
            }

            View create(int iconID) {
                // Inflated without a parent, so the chip is attached later by addView.
                View v = LayoutInflater.from(context).inflate(R.layout.helper_platform_icon, null, false);

                ImageButton imageButton = v.findViewById(R.id.platform_button);
                imageButton.setImageResource(iconID);

                // The icon is display only
                imageButton.setClickable(false);

                // Remove the default ripple style for the button
                imageButton.setForeground(null);

                return v;
            }

            /**
             * Reuses the icon layout but hides the button and shows the counter text, e.g. "+2".
             */
            View createMisc(int miscCount) {
                View v = LayoutInflater.from(context).inflate(R.layout.helper_platform_icon, null, false);

                ImageButton imageButton = v.findViewById(R.id.platform_button);

                TextView extraPlatformsCount = v.findViewById(R.id.misc_platform_number);
                extraPlatformsCount.setText("+" + miscCount);

                imageButton.setVisibility(View.GONE);
                extraPlatformsCount.setVisibility(View.VISIBLE);

                return v;
            }
        }

        ViewCreator vC = new ViewCreator(mContext);

        // Cleared before the early return, so a game with no platforms leaves the row empty rather
        // than showing stale icons.
        flexboxLayout.removeAllViews();

        int miscCount = 0;
        View v;

        if (game == null || game.platforms == null || game.platforms.length == 0)
            return;

        // Null entries are skipped without being counted; platforms with a negative icon ID are
        // counted instead of drawn. Five platforms, two without icons, give three icons plus "+2".
        for (Platform platform : game.platforms) {
            if (platform == null)
                continue;
            int id = platform.getIconId();
            if (id < 0) {
                miscCount++;
            }
            else {
                v = vC.create(id);
                flexboxLayout.addView(v);
            }
        }

        // Add text View to display the amount of platforms that have no icon
        if (miscCount > 0) {
            v = vC.createMisc(miscCount);
            flexboxLayout.addView(v);
        }
    }

    protected void addGenreTextViews(FlexboxLayout genreLayout, GameInfo game) {
        // Local helper that inflates one genre text chip.
        class ViewCreator {

            final Context context;

            ViewCreator(Context context) {
                this.context = context;
            }

            View create(String text) {
                View v = LayoutInflater.from(context).inflate(R.layout.helper_genre_text, null, false);
                TextView tv = v.findViewById(R.id.genreText);
                tv.setText(text);
                return v;
            }
        }

        ViewCreator vC = new ViewCreator(mContext);

        genreLayout.removeAllViews();

        // A missing or empty genre array shows a single "Unknown" chip. An array holding only
        // nulls passes this check and ends up showing no chips at all.
        if (game == null || game.genres == null || game.genres.length == 0) {
            View v = vC.create("Unknown");
            genreLayout.addView(v);
            return;
        }

        View v;
        for (Genre g : game.genres) {
            if (g == null)
                continue;
            v = vC.create(g.getName());
            genreLayout.addView(v);
        }
    }

    /**
     * Receives partial status updates from the payload bind; in this class it leaves the card as
     * it is.
     */
    private void onItemStatusChange(ViewHolder holder, int position, GameInfo.Status status) {
        // Do nothing here for the base GamesListAdapter
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mFilteredData.size();
    }

    GameInfo getItem(int position) {
        return mFilteredData.get(position);
    }

    /**
     * Copies each game's current status from GamesManager into the full list, shown or not, then
     * redraws. It does not re-filter or re-sort.
     */
    public void syncGameStatusChanges() {
        if (getData() == null || getData().size() <= 0)
            return;

        for (GameInfo g : getData()) {
            g.status = GamesManager.getGameStatus(g.id);
        }

        notifyDataSetChanged();
    }

    public List<GameInfo> getData() {
        return mData;
    }

    public List<GameInfo> getFilteredData() {
        return mFilteredData;
    }

    public void refresh() {
        onDataChanged();
    }

    /**
     * Replaces the full list with parsed results and picks the empty message. A null array means
     * no query or filter. An empty array gets a filter-aware message. A non-empty array keeps the
     * current text, which only shows if every game is dropped.
     */
    public void replaceData(JSONArray jArr) {
        getData().clear();

        if (jArr != null) {

            if (jArr.length() == 0) {
                if (hasAnyFiltersApplied())
                    setEmptyText("No results found with applied filters");
                else
                    setEmptyText("No Results Found");
            }

            for (int i = 0; i < jArr.length(); i++) {
                JSONObject jObj = jArr.optJSONObject(i);
                // Each element may carry a nested "parent_game" object, which is handed to
                // GameInfo along with the element itself.
                GameInfo game = new GameInfo(jObj, jObj.optJSONObject("parent_game"));

                // Games that GameInfo flags as bad results are silently dropped.
                if (!game.isBadResult())
                    addData(game);
            }
        } else {
            setEmptyText("No search query given or filters applied");
        }

        // setLoading(false) runs onDataChanged, which filters and sorts the new data before it is
        // shown.
        recyclerView.scrollToPosition(0);
        setLoading(false);
    }

    /**
     * Called when the search query is submitted;
     * @param query the search query
     */
    public void onQuery(String query) {
        // The query is stored before searching so later code can read what was last asked for.
        mQuery = query;
        search(query);
    }

    /**
     * Performs search on the given query.
     * @param query the search query to search for
     */
    protected void search(String query) {
        // Hands the adapter itself to the API handler together with the query.
        APIHandler.searchGamesByName(query, this);
    }

    /**
     * Appends to the full list only; callers must trigger onDataChanged, for example through
     * refresh or setLoading(false), before the game is shown.
     */
    public void addData(GameInfo game) { // you have to create and pass the GameInfo objects
        getData().add(game);
    }

    /**
     * Shows exactly one of the list or the empty message based on the filtered count, reapplying
     * the stored empty text. Returns true when there are rows.
     */
    protected boolean emptyCheck() {
        // Display empty message
        if (getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setText(getEmptyText());
            emptyView.setVisibility(View.VISIBLE);
            return false;
        }

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Order is required: filtering rebuilds mFilteredData from mData, sorting then reorders that
     * list, and the count and empty checks read its size before the final redraw.
     */
    protected void onDataChanged() {
        filterData();
        sortData();
        updateGamesCountView();
        emptyCheck();
        notifyDataSetChanged();
    }

    /**
     * Turning loading on hides both the list and the empty view. Turning it off hides the spinner
     * and recomputes the display, which reveals one of them.
     */
    public void setLoading(boolean enabled) {
        if (enabled) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.VISIBLE);
        } else {
            loadingGroup.setVisibility(View.GONE);
            onDataChanged();
        }
    }

    /**
     * Subclasses can override this; the constructor uses it to set the initial sort.
     */
    protected SortType getDefaultSortType() {
        return SortType.ALPHABETICAL;
    }

    /**
     * Selecting the current type again does nothing and avoids a redundant refresh.
     */
    public void setSortType(SortType type) {
        if (type != mSortType) {
            mSortType = type;
            onDataChanged();
        }
    }

    public SortType getSortType() {
        return mSortType;
    }

    /**
     * Sorts the filtered list in place; a null comparator (NONE, RELEVANCE) leaves it in the order
     * filterData produced.
     */
    protected void sortData() {
        Comparator<GameInfo> comparator = getSortComparator(getSortType());

        if (comparator == null)
            return;

        getFilteredData().sort(comparator);
    }

    protected Comparator<GameInfo> getSortComparator(SortType type) {
        switch (type) {
            case ALPHABETICAL:
                // Case-insensitive, so "doom" and "Doom" compare equal and keep their relative
                // order under List.sort's stable sort.
                return (g1, g2) -> g1.name.compareToIgnoreCase(g2.name);
            case ALPHABETICAL_REVERSE:
                return (g1, g2) -> g2.name.compareToIgnoreCase(g1.name);
            case RELEASE_DATE:
                return (g1, g2) -> {
                    ReleaseDate r1 = g1.getFirstReleaseDate();
                    ReleaseDate r2 = g2.getFirstReleaseDate();

                    // Games without a release date go last. The null checks are not mirrored in
                    // the reverse case, so undated games end up at the bottom in both directions.
                    if (r1 == null && r2 == null)
                        return 0;

                    if (r1 == null)
                        return 1;

                    if (r2 == null)
                        return -1;

                    // Arguments are swapped so newer dates come first.
                    return r2.compareTo(r1);
                };
            case RELEASE_DATE_REVERSE:
                return (g1, g2) -> {
                    ReleaseDate r1 = g1.getFirstReleaseDate();
                    ReleaseDate r2 = g2.getFirstReleaseDate();

                    if (r1 == null && r2 == null)
                        return 0;

                    if (r1 == null)
                        return 1;

                    if (r2 == null)
                        return -1;

                    return r1.compareTo(r2);
                };
            case RATING:
                // Uses the sign of the difference, because casting a small double difference
                // straight to int would truncate it to 0. With ratings 8.5 and 7.2, g2 - g1 = -1.3
                // gives -1, so the 8.5 game comes first.
                return (g1, g2) -> (int) Math.signum(g2.getRating() - g1.getRating());
            case RATING_REVERSE:
                return (g1, g2) -> (int) Math.signum(g1.getRating() - g2.getRating());
            case DATE_ADDED:
                return (g1, g2) -> {
                    long t1 = g1.addedTs;
                    long t2 = g2.addedTs;

                    // A timestamp of 0 counts as unset and sorts last in both directions.
                    if (t1 == 0 && t2 == 0)
                        return 0;

                    if (t1 == 0)
                        return 1;

                    if (t2 == 0)
                        return -1;

                    // Compares by sign instead of casting the long difference to int, which could
                    // overflow and flip the result. With t1 = 100 and t2 = 200, diff = 100 returns
                    // 1, so the newer g2 comes first.
                    long diff = t2 - t1;
                    if (diff < 0)
                        return -1;

                    return diff > 0 ? 1 : 0;
                };
            case DATE_ADDED_REVERSE:
                return (g1, g2) -> {
                    long t1 = g1.addedTs;
                    long t2 = g2.addedTs;

                    if (t1 == 0 && t2 == 0)
                        return 0;

                    if (t1 == 0)
                        return 1;

                    if (t2 == 0)
                        return -1;

                    // Operand order is flipped relative to DATE_ADDED, which puts older timestamps
                    // first while unset ones stay last.
                    long diff = t1 - t2;
                    if (diff < 0)
                        return -1;

                    return diff > 0 ? 1 : 0;
                };
            case DATE_UPDATED:
                return (g1, g2) -> {
                    // Same scheme as the date-added comparators, applied to the update timestamp.
                    long t1 = g1.updatedTs;
                    long t2 = g2.updatedTs;

                    if (t1 == 0 && t2 == 0)
                        return 0;

                    if (t1 == 0)
                        return 1;

                    if (t2 == 0)
                        return -1;

                    long diff = t2 - t1;
                    if (diff < 0)
                        return -1;

                    return diff > 0 ? 1 : 0;
                };
            case DATE_UPDATED_REVERSE:
                return (g1, g2) -> {
                    long t1 = g1.updatedTs;
                    long t2 = g2.updatedTs;

                    if (t1 == 0 && t2 == 0)
                        return 0;

                    if (t1 == 0)
                        return 1;

                    if (t2 == 0)
                        return -1;

                    long diff = t1 - t2;
                    if (diff < 0)
                        return -1;

                    return diff > 0 ? 1 : 0;
                };
            case NONE:
            default:
                // Any type without a case here, including RELEVANCE, means no sorting.
                return null;
        }
    }

    protected StatusButton.OnStatusChangeListener getOnStatusChangeListener(int position) {
        // notifyItemChanged with the status as payload routes to the three-argument
        // onBindViewHolder rather than a full rebind.
        return status -> notifyItemChanged(position, status);
    }

    /**
     * Builds a cancelable confirmation dialog whose Confirm button runs the caller's listener;
     * Cancel only dismisses it.
     */
    protected void createAlertBox(GameInfo game, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);

        String title = "Unsubscribe";
        builder.setTitle(title);

        String gameName = game.name;
        String message = "Unsubscribe from " + gameName + "?";

        SpannableString spannableString = new SpannableString(message);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);

        // Highlight only the game name
        spannableString.setSpan(colorSpan,
                "Unsubscribe from ".length(),
                ("Unsubscribe from " + gameName).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setMessage(spannableString);

        builder.setPositiveButton("Confirm", listener);

        builder.setNegativeButton(android.R.string.cancel,
                (dialog, which) -> {});

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Clicks are ignored when there is no fragment, since navigation needs its NavController.
     */
    protected void onItemClick(int position) {
        if (mFragment == null)
            return;

        GameInfo game = getItem(position);

        int action = getNavigationActionId();

        // The destination comes from the overridable getNavigationActionId, and the game is passed
        // as arguments built by GameInfoFragment.getBundle.
        NavHostFragment.findNavController(mFragment).navigate(action, GameInfoFragment.getBundle(game));
    }

    protected int getNavigationActionId() {
        return R.id.action_FirstFragment_to_GameInfo;
    }

    public Map<String, Filter> getFilters() { return mFilters; }

    /**
     * Filters that are present but not applied do not count.
     */
    public boolean hasAnyFiltersApplied() {
        return mFilters != null && mFilters.size() > 0 && mFilters.values().stream().anyMatch(Filter::isApplied);
    }

    /**
     * Same check, but ReleaseDateFilter instances are ignored, so a date filter alone returns
     * false.
     */
    public boolean hasAnySearchFiltersApplied() {
        return mFilters != null && mFilters.size() > 0
                && mFilters.values().stream().filter(x -> !(x instanceof ReleaseDateFilter))
                .anyMatch(Filter::isApplied);
    }

    /**
     * Replaces all filters, keyed by their tags. A null array clears the map and returns before
     * onDataChanged, so the shown list is not recomputed until the next refresh.
     */
    public void setFilters(Filter[] filters) {
        mFilters.clear();

        if (filters == null)
            return;

        for (Filter f : filters)
            mFilters.put(f.getTag(), f);

        onDataChanged();
    }

    /**
     * Reads a JSON "filter" fragment argument with "type", "tag" and "data" fields and stores one
     * matching filter. Returns true only when a filter was added. An unknown type, a missing
     * argument or a JSON error all return false.
     */
    private boolean loadPresetFilter() {
        if (mFragment != null && mFragment.getArguments() != null) {
            String filterStr = mFragment.getArguments().getString("filter");

            if (filterStr != null) {
                try {
                    JSONObject filterObj = new JSONObject(filterStr);
                    JSONObject data = filterObj.getJSONObject("data");
                    String type = filterObj.getString("type");
                    String tag = filterObj.getString("tag");

                    // The type string is first mapped to an option number; an unrecognized type
                    // stays -1 and reaches the default branch.
                    int option = -1;
                    switch (type) {
                        case "id_filter":
                            option = 0;
                            break;
                        case "idname_filter":
                            option = 1;
                            break;
                        case "idnamesingle_filter":
                            option = 2;
                            break;
                        case "rating_filter":
                            option = 3;
                            break;
                        case "rd_filter":
                            option = 4;
                            break;
                        default: break;
                    }

                    switch (option) {
                        case 0:
                            IDFilter idFilter = new IDFilter(tag);
                            // "data" must hold an "items" array of integer IDs.
                            JSONArray idItemsArr = data.getJSONArray("items");

                            if (idItemsArr.length() > 0) {
                                for (int i = 0; i < idItemsArr.length(); i++) {
                                    idFilter.addFilterItem(idItemsArr.getInt(i));
                                }
                            }

                            mFilters.put(idFilter.getTag(), idFilter);
                            return true;
                        case 1:
                            IDNameFilter idNameFilter = new IDNameFilter(tag);
                            // Here "items" holds objects, each turned into a BaseDataClass.
                            JSONArray itemsArr = data.getJSONArray("items");

                            if (itemsArr.length() > 0) {
                                for (int i = 0; i < itemsArr.length(); i++) {
                                    JSONObject item = itemsArr.getJSONObject(i);
                                    idNameFilter.addFilterItem(new BaseDataClass(item));
                                }
                            }

                            mFilters.put(idNameFilter.getTag(), idNameFilter);
                            return true;
                        case 2:
                            IDNameFilterSingle idNameFilterSingle = new IDNameFilterSingle(tag);
                            // For the single variant, "data" itself is the one item.
                            BaseDataClass baseDataClass = new BaseDataClass(data);
                            idNameFilterSingle.setFilterItems(baseDataClass);
                            mFilters.put(idNameFilterSingle.getTag(), idNameFilterSingle);
                            return true;
                        case 3:
                            RangeFilter<Double> ratingFilter = new RangeFilter<>(tag);

                            // min and max are optional, but "disable_null" is read with getBoolean
                            // and must be present. For example, {"min":7.0,"disable_null":true}
                            // sets only a lower bound.
                            if (data.has("min"))
                                ratingFilter.setMin(data.getDouble("min"));

                            if (data.has("max"))
                                ratingFilter.setMax(data.getDouble("max"));

                            ratingFilter.setDisableNull(data.getBoolean("disable_null"));

                            mFilters.put(ratingFilter.getTag(), ratingFilter);
                            return true;
                        case 4:
                            // The release-date filter ignores the "tag" field and is stored under
                            // its own tag; it also requires "filter_set".
                            ReleaseDateFilter dateFilter = new ReleaseDateFilter();

                            if (data.has("min"))
                                dateFilter.setMin(data.getLong("min"));

                            if (data.has("max"))
                                dateFilter.setMax(data.getLong("max"));

                            dateFilter.setDisableNull(data.getBoolean("disable_null"));
                            dateFilter.setFilterSet(data.getInt("filter_set"));

                            mFilters.put(dateFilter.getTag(), dateFilter);
                            return true;
                        default: break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Rebuilds the shown list from scratch, keeping mData's order for sortData to act on.
     */
    private void filterData() {
        mFilteredData.clear();
        for (GameInfo g : getData()) {
            if (isInFilter(g))
                mFilteredData.add(g);
        }
    }

    /**
     * A game must pass every filter present for its tag. Filters are checked in turn: the value
     * filters, then rating, then release date. The first failure rejects the game.
     */
    protected boolean isInFilter(GameInfo gameInfo) {
        if (mFilters == null || mFilters.size() == 0)
            return true;

        // Every filter found under one of these tags is cast to ValueFilter<?, ?>, so only
        // value filters may be stored under them. A game whose field is null fails any applied
        // filter for it; otherwise null entries are dropped and only the remaining ids are passed
        // on. The single series is wrapped in a one-element array so it is checked the same way.
        for (Map.Entry<FilterTag, BaseDataClass[]> e : new HashMap<FilterTag, BaseDataClass[]>() {{
            put(FilterTag.PLATFORMS, gameInfo.platforms);
            put(FilterTag.GENRES, gameInfo.genres);
            put(FilterTag.THEMES, gameInfo.themes);
            put(FilterTag.MODES, gameInfo.modes);
            put(FilterTag.PERSPECTIVES, gameInfo.perspectives);
            put(FilterTag.COMPANY, gameInfo.companies);
            put(FilterTag.SERIES, gameInfo.series == null ? null : new BaseDataClass[] {gameInfo.series});
            put(FilterTag.FRANCHISE, gameInfo.franchises);
            put(FilterTag.GAME_ENGINE, gameInfo.gameEngines);
            put(FilterTag.TAGS, gameInfo.keywords);
        }}.entrySet()) {

            ValueFilter<?, ?> f = (ValueFilter<?, ?>) mFilters.get(e.getKey().getTag());

            if (f == null)
                continue;

            if (e.getValue() == null) {
                if (f.isApplied()) {
                    return false;
                }
            } else {
                if (!f.isIdFiltered(Arrays.stream(e.getValue()).filter(Objects::nonNull).map(BaseDataClass::getId).toArray(Integer[]::new)))
                    return false;
            }
        }

        // An applied rating filter rejects games without a valid rating only when disable-null is
        // set; otherwise such games pass. With min 7, a rating of 6.5 is rejected.
        RangeFilter<Double> ratingFilter = (RangeFilter<Double>) mFilters.get(FilterTag.RATING.getTag());
        if (ratingFilter != null && ratingFilter.isApplied()) {
            if (ratingFilter.shouldDisableNull() && !gameInfo.rating.isValid()) {
                return false;
            } else if (gameInfo.rating.isValid()) {
                if (ratingFilter.isMinSet() && gameInfo.getRating() < ratingFilter.getMin())
                    return false;
                else if (ratingFilter.isMaxSet() && gameInfo.getRating() > ratingFilter.getMax())
                    return false;
            }
        }

        ReleaseDateFilter releaseDateFilter = (ReleaseDateFilter) mFilters.get(FilterTag.RELEASE_DATE.getTag());
        ReleaseDate releaseDate = gameInfo.getFirstReleaseDate();
        if (releaseDateFilter != null && releaseDateFilter.isApplied()) {
            // For custom ranges, a missing date or one equal to Long.MAX_VALUE counts as undated.
            // Undated games fail when disable-null is set or when a maximum exists, and pass a
            // min-only range.
            if (releaseDateFilter.getFilterSet() == ReleaseDateFilter.FilterSet.CUSTOM) {
                if (releaseDate == null || releaseDate.getDate() == Long.MAX_VALUE) {
                    if (releaseDateFilter.shouldDisableNull() || releaseDateFilter.isMaxSet())
                        return false;
                } else {
                    long date = releaseDate.getDate();

                    if (releaseDateFilter.isMinSet() && date < releaseDateFilter.getMin())
                        return false;

                    if (releaseDateFilter.isMaxSet() && date > releaseDateFilter.getMax())
                        return false;
                }
            } else {
                // Start of today in the system time zone, in epoch seconds; release dates are
                // compared directly against it.
                long todaysDate = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();

                if (releaseDateFilter.getFilterSet() == ReleaseDateFilter.FilterSet.RELEASED_ONLY) {
                    // Released-only rejects undated games and anything dated after the start of
                    // today. Unreleased-only rejects only dated games before it, so undated games
                    // pass.
                    if (releaseDate == null || releaseDate.getDate() > todaysDate)
                        return false;
                } else if (releaseDateFilter.getFilterSet() == ReleaseDateFilter.FilterSet.UNRELEASED_ONLY) {
                    if (releaseDate != null && releaseDate.getDate() < todaysDate)
                        return false;
                }
            }
        }

        return true;
    }
}
