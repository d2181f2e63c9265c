/*
 * Lets the user edit a set of game filters inside a dialog and hands the result to a listener on
 * confirm. The constructor copies the caller's filters into a map keyed by tag string.
 * onCreateDialog inflates the main view, and refreshView rebuilds one row per filter tag from that
 * map. Tapping a row opens an edit dialog that works on its own copy of that row's filter; on
 * confirm it puts the copy back into the map and calls refreshView again. The main confirm button
 * passes every filter in the map to the listener, while cancel drops all edits.
 */
package com.evvenia.videogamemanager.fragment;

import static com.evvenia.videogamemanager.filter.FilterTag.COMPANY;
import static com.evvenia.videogamemanager.filter.FilterTag.FRANCHISE;
import static com.evvenia.videogamemanager.filter.FilterTag.GAME_ENGINE;
import static com.evvenia.videogamemanager.filter.FilterTag.GENRES;
import static com.evvenia.videogamemanager.filter.FilterTag.MODES;
import static com.evvenia.videogamemanager.filter.FilterTag.PERSPECTIVES;
import static com.evvenia.videogamemanager.filter.FilterTag.PLATFORMS;
import static com.evvenia.videogamemanager.filter.FilterTag.RATING;
import static com.evvenia.videogamemanager.filter.FilterTag.RELEASE_DATE;
import static com.evvenia.videogamemanager.filter.FilterTag.SERIES;
import static com.evvenia.videogamemanager.filter.FilterTag.TAGS;
import static com.evvenia.videogamemanager.filter.FilterTag.THEMES;
import static com.evvenia.videogamemanager.util.Util.round;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.slider.Slider;
import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.adapter.PlatformSearchAdapter;
import com.evvenia.videogamemanager.adapter.SearchFilterAdapter;
import com.evvenia.videogamemanager.config.Config;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;
import com.evvenia.videogamemanager.data.helpers.igdbdata.GameMode;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Genre;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Platform;
import com.evvenia.videogamemanager.data.helpers.igdbdata.PlayerPerspective;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Theme;
import com.evvenia.videogamemanager.databinding.DialogFiltersBinding;
import com.evvenia.videogamemanager.filter.DataFilter;
import com.evvenia.videogamemanager.filter.Filter;
import com.evvenia.videogamemanager.filter.FilterTag;
import com.evvenia.videogamemanager.filter.IDFilter;
import com.evvenia.videogamemanager.filter.RangeFilter;
import com.evvenia.videogamemanager.filter.ReleaseDateFilter;
import com.evvenia.videogamemanager.filter.ValueFilter;
import com.evvenia.videogamemanager.util.OnDialogOkListener;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterDialogFragment extends DialogFragment {
    public static String TAG = "FiltersDialog";

    /**
     * Working filters keyed by FilterTag.getTag(). Every row reads from it, every edit dialog,
     * clear button and the reset item write to it, and the main confirm sends its values out.
     */
    private final Map<String, Filter> filters;
    /**
     * Receives the filters when the main confirm button is pressed; it is null for a dialog made
     * by the no-argument constructor, which onCreate then dismisses.
     */
    private final OnFilterApplyListener onFilterApplyListener;

    /**
     * Root of the main dialog's content, set in onCreateDialog; refreshView does nothing while it
     * is null and finds its row list inside it.
     */
    private View mView;
    /**
     * Set in onCreateView; its toolbar is a separate view from the one inside mView.
     */
    private DialogFiltersBinding binding;


    public FilterDialogFragment(OnFilterApplyListener onFilterApplyListener, Map<String, Filter> filters) {
        this.onFilterApplyListener = onFilterApplyListener;
        // The map and each filter in it are copied, so no edit here (the strength toggle on a row
        // included) reaches the caller until confirm hands back the values. A null map starts as
        // empty.
        this.filters = new HashMap<>();
        if (filters != null) filters.forEach((tag, filter) -> this.filters.put(tag, filter.getCopy()));
    }

    /**
     * The system recreates a shown dialog this way after a rotation or a restore. Nothing hands
     * such a dialog a listener or filters, so it closes in onCreate.
     */
    public FilterDialogFragment() {
        this(null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onFilterApplyListener == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the dialog_filters layout through view binding and sets its toolbar's title and
        // menu; the rows and buttons are wired on the view inflated in onCreateDialog, not on this
        // one.
        binding = DialogFiltersBinding.inflate(inflater, container, false);
        binding.filterToolbar.setTitle("Filters");
        binding.filterToolbar.inflateMenu(R.menu.menu_filter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This reset item belongs to the binding's toolbar and only writes a log line; the reset
        // that empties the filters is set on mView's toolbar in onCreateDialog.
        final MenuItem resetItem = binding.filterToolbar.getMenu().findItem(R.id.filter_reset);
        resetItem.setOnMenuItemClickListener(item -> {
            Log.d("FILTER_MENU", "Reset");
            return true;
        });

    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflator = LayoutInflater.from(context);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        mView = inflator.inflate(R.layout.dialog_filters, null, false);
        Toolbar toolbar = mView.findViewById(R.id.filter_toolbar);
        toolbar.inflateMenu(R.menu.menu_filter);
        final MenuItem resetItem = toolbar.getMenu().findItem(R.id.filter_reset);
        // Reset empties the whole map, so every row rebuilds from fresh default instances; the
        // caller's filters stay untouched until confirm.
        resetItem.setOnMenuItemClickListener(item -> {
            filters.clear();
            refreshView();
            return true;
        });
        // Rows are built before the view goes into the dialog, so the dialog opens already filled.
        refreshView();
        builder.setView(mView);
        AlertDialog dialog = builder.create();
        // A stray tap outside the dialog does not close it, so pending edits are not dropped that
        // way.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button cancelButton = mView.findViewById(R.id.filter_cancel);
        Button confirmButton = mView.findViewById(R.id.filter_confirm);

        // Cancel calls nothing on the listener; since the map holds copies, the caller's filters
        // stay as they were.
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        confirmButton.setOnClickListener(v -> {
            // Sends every filter in the map, including ones a row's clear button replaced with
            // fresh instances; the array order follows the HashMap, not the row order.
            onFilterApplyListener.onFilterApply(filters.values().toArray(new Filter[0]));
            dialog.dismiss();
        });

        return dialog;
    }

    private void refreshView() {
        // Edit dialogs call this after a confirm; before onCreateDialog has run there is no view
        // to fill.
        if(mView == null) {
            return;
        }
        final LinearLayout filterList = mView.findViewById(R.id.filter_list);

        // Rows are rebuilt from scratch rather than updated, so each row reflects the map's
        // current content.
        filterList.removeAllViews();

        // Row order is fixed here. Tags that pass a base instance can have stored ids turned back
        // into items through it; those that pass null must display from the filter's own data
        // list.
        filterList.addView(populateValueFilterItem(PLATFORMS, Platform.getBaseInstance()));
        filterList.addView(populateValueFilterItem(GENRES, Genre.getBaseInstance()));
        filterList.addView(populateValueFilterItem(THEMES, Theme.getBaseInstance()));
        filterList.addView(populateValueFilterItem(MODES, GameMode.getBaseInstance()));
        filterList.addView(populateValueFilterItem(PERSPECTIVES, PlayerPerspective.getBaseInstance()));
        filterList.addView(populateReleaseDateFilterItem());
        filterList.addView(populateRatingFilterItem(RATING));
        filterList.addView(populateValueFilterItem(COMPANY, null));
        filterList.addView(populateValueFilterItem(SERIES, null));
        filterList.addView(populateValueFilterItem(FRANCHISE, null));
        filterList.addView(populateValueFilterItem(GAME_ENGINE, null));
        filterList.addView(populateValueFilterItem(TAGS, null));

    }

    /**
     *
     * @param filterTag
     * @return view item with <code>R.id.title</code> containing text of <code>filterTag.getTitle()</code>
     */
    private View populateValueFilterItemBase(FilterTag filterTag) {
        final View view = getLayoutInflater().inflate(R.layout.dialog_helper_value_filter_item, null, false);
        final TextView title = view.findViewById(R.id.title);
        title.setText(filterTag.getTitle());
        final ImageButton filterExpand = view.findViewById(R.id.filter_expand);
        final ConstraintLayout filterContentArea = view.findViewById(R.id.filter_content_area);

        // Expand toggles the content area between GONE and VISIBLE and swaps the arrow to match;
        // the starting state comes from the layout.
        filterExpand.setOnClickListener(v -> {
            if(filterContentArea.getVisibility() == View.GONE) {
                filterContentArea.setVisibility(View.VISIBLE);
                filterExpand.setImageResource(android.R.drawable.arrow_up_float);
            }
            else {
                filterContentArea.setVisibility(View.GONE);
                filterExpand.setImageResource(android.R.drawable.arrow_down_float);
            }
        });
        return view;
    }
    /**
     *
     * @param filterTag
     * @param baseDataClass pass default/base instance, null if no defaults
     * @return view item to be shown for entries in listview
     */
    private View populateValueFilterItem(FilterTag filterTag, BaseDataClass baseDataClass) {
        final View view = populateValueFilterItemBase(filterTag);
        // The fallback from getNewInstance is not stored in the map, so a row with no saved filter
        // shows an empty one. The cast assumes this tag's filters are ValueFilters.
        final ValueFilter filter = (ValueFilter)filters.getOrDefault(filterTag.getTag(), filterTag.getNewInstance());
        final ImageButton filterEdit = view.findViewById(R.id.filter_edit);
        final Button filterStrength = view.findViewById(R.id.filter_strength);

        final FlexboxLayout filterContent = view.findViewById(R.id.filter_content);
        final TextView noFiltersText = view.findViewById(R.id.no_filters_text);

        if(filter == null || !filter.isApplied()) {
            filterContent.setVisibility(View.GONE);
            noFiltersText.setVisibility(View.VISIBLE);
        }
        else {
            // A filter holding full data items shows them directly. A null data list means the
            // filter holds only ids, which are cast to IDFilter and resolved through the passed
            // base instance, so that branch needs a non-null baseDataClass.
            BaseDataClass[] data = filter.getDataList();
            fillFilterContent(filterContent, data == null ?
                    ((IDFilter)filter).getFilterItems().stream().map(baseDataClass::getFromId).toArray(BaseDataClass[]::new)
                    : data);
            filterContent.setVisibility(View.VISIBLE);
            noFiltersText.setVisibility(View.GONE);
        }

        // The strength button is hidden for a filter that is not applied or takes a single entry.
        if (filter == null || !filter.isApplied() || filter.isSingleEntry()) {
            filterStrength.setVisibility(View.GONE);
        }

        filterStrength.setText(filter.getFilterStrength().getLabel());
        // Toggling mutates this row's filter in place, with no edit dialog; for a filter read from
        // the map, the new strength goes out on confirm.
        filterStrength.setOnClickListener(v -> filterStrength.setText(filter.toggleFilterStrength().getLabel()));

        filterEdit.setOnClickListener(v -> {
            // This button clears the row by putting a fresh instance in the map, then rebuilds
            // every row.
            filters.put(filterTag.getTag(), filterTag.getNewInstance());
            refreshView();
        });

        // Search-type tags get a text search editor using the tag's search URL; the rest get a
        // checkbox grid built from the base instance.
        if(filterTag.isSearchType()) {
            view.setOnClickListener(v -> showSearchFilterEditDialog(filterTag, filterTag.getSearchUrl()));
        }
        else {
            view.setOnClickListener(v -> showValueFilterEditDialog(filterTag, baseDataClass));
        }
        return view;
    }

    private View populateReleaseDateFilterItem() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_helper_range_filter_item, null, false);
        // The default ReleaseDateFilter is not stored, so an untouched row shows the no-filter
        // text.
        final ReleaseDateFilter filter = (ReleaseDateFilter)filters.getOrDefault(RELEASE_DATE.getTag(), new ReleaseDateFilter());
        TextView title = view.findViewById(R.id.title);
        title.setText(RELEASE_DATE.getTitle());

        final ImageButton filterExpand = view.findViewById(R.id.filter_expand);
        final ImageButton filterEdit = view.findViewById(R.id.filter_edit);
        final Button filterStrength = view.findViewById(R.id.filter_strength);

        final ConstraintLayout filterContentArea = view.findViewById(R.id.filter_content_area);
        final LinearLayout filterContent = filterContentArea.findViewById(R.id.filter_content);
        final TextView noFiltersText = filterContentArea.findViewById(R.id.no_filters_text);
        if(filter == null || !filter.isApplied()) {
            filterContent.setVisibility(View.GONE);
            noFiltersText.setVisibility(View.VISIBLE);
        }
        else {
            View contentTextView;
            TextView contentText;
            // The filter set picks the lines shown: a fixed text for released only or unreleased
            // only, or up to three lines for a custom range.
            if(filter.getFilterSet() == ReleaseDateFilter.FilterSet.RELEASED_ONLY) {
                contentTextView = getLayoutInflater().inflate(R.layout.helper_filter_content_text, null, false);
                contentText = contentTextView.findViewById(R.id.text);
                contentText.setText("Released Games Only");
                filterContent.addView(contentTextView);

            }
            else if(filter.getFilterSet() == ReleaseDateFilter.FilterSet.UNRELEASED_ONLY) {
                contentTextView = getLayoutInflater().inflate(R.layout.helper_filter_content_text, null, false);
                contentText = contentTextView.findViewById(R.id.text);
                contentText.setText("Unreleased Games Only");
                filterContent.addView(contentTextView);
            }
            else if(filter.getFilterSet() == ReleaseDateFilter.FilterSet.CUSTOM) {
                if(filter.isMinSet()) {
                    contentTextView = getLayoutInflater().inflate(R.layout.helper_filter_content_text, null, false);
                    contentText = contentTextView.findViewById(R.id.text);
                    // Min is epoch seconds at UTC midnight and is shown as a long localized date
                    // in UTC, so the picked day comes back.
                    contentText.setText("Released After " + Instant.ofEpochSecond(filter.getMin()).atZone(ZoneId.of("UTC")).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)));
                    filterContent.addView(contentTextView);
                }
                if(filter.isMaxSet()) {
                    contentTextView = getLayoutInflater().inflate(R.layout.helper_filter_content_text, null, false);
                    contentText = contentTextView.findViewById(R.id.text);
                    contentText.setText("Released Before " + Instant.ofEpochSecond(filter.getMax()).atZone(ZoneId.of("UTC")).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)));
                    filterContent.addView(contentTextView);
                }
                if(filter.shouldDisableNull()) {
                    contentTextView = getLayoutInflater().inflate(R.layout.helper_filter_content_text, null, false);
                    contentText = contentTextView.findViewById(R.id.text);
                    contentText.setText(R.string.rd_allow_unknown);
                    filterContent.addView(contentTextView);
                }
            }
            filterContent.setVisibility(View.VISIBLE);
            noFiltersText.setVisibility(View.GONE);
        }

        filterExpand.setOnClickListener(v -> {
            if(filterContentArea.getVisibility() == View.GONE) {
                filterContentArea.setVisibility(View.VISIBLE);
                filterExpand.setImageResource(android.R.drawable.arrow_up_float);
            }
            else {
                filterContentArea.setVisibility(View.GONE);
                filterExpand.setImageResource(android.R.drawable.arrow_down_float);
            }
        });

        // Release date rows never show the strength button.
        filterStrength.setVisibility(View.GONE);

        filterEdit.setOnClickListener(v -> {
            // Clearing stores a fresh ReleaseDateFilter under the release date tag and rebuilds
            // the rows.
            filters.put(RELEASE_DATE.getTag(), new ReleaseDateFilter());
            refreshView();
        });

        view.setOnClickListener(v -> showReleaseDateFilterEditDialog());

        return view;
    }

    private View populateRatingFilterItem(FilterTag filterTag) {
        final View view = getLayoutInflater().inflate(R.layout.dialog_helper_range_filter_item, null, false);
        // A missing rating filter falls back to a new RangeFilter for the tag, unstored. The type
        // is raw, so getMin and getMax are cast to double for display.
        final RangeFilter filter = (RangeFilter)filters.getOrDefault(filterTag.getTag(), new RangeFilter<>(filterTag.getTag()));

        final TextView title = view.findViewById(R.id.title);
        title.setText(filterTag.getTitle());

        final ImageButton filterExpand = view.findViewById(R.id.filter_expand);
        final ImageButton filterEdit = view.findViewById(R.id.filter_edit);
        final Button filterStrength = view.findViewById(R.id.filter_strength);

        final ConstraintLayout filterContentArea = view.findViewById(R.id.filter_content_area);
        final LinearLayout filterContent = filterContentArea.findViewById(R.id.filter_content);
        final TextView noFiltersText = filterContentArea.findViewById(R.id.no_filters_text);

        if(filter == null || !filter.isApplied()) {
            filterContent.setVisibility(View.GONE);
            noFiltersText.setVisibility(View.VISIBLE);
        }
        else {
            View contentTextView;
            TextView contentText;
            if(filter.isMinSet()) {
                contentTextView = getLayoutInflater().inflate(R.layout.helper_filter_content_text, null, false);
                contentText = contentTextView.findViewById(R.id.text);
                // getRatingText divides by ten, so the shown scale is a tenth of the stored one: a
                // stored 75 becomes 7.5 before rounding.
                contentText.setText("Rated at least " + getRatingText((double)filter.getMin()));
                filterContent.addView(contentTextView);
            }
            if (filter.isMaxSet()) {
                contentTextView = getLayoutInflater().inflate(R.layout.helper_filter_content_text, null, false);
                contentText = contentTextView.findViewById(R.id.text);
                contentText.setText("Rated at most " + getRatingText((double)filter.getMax()));
                filterContent.addView(contentTextView);
            }
            if(filter.shouldDisableNull()) {
                contentTextView = getLayoutInflater().inflate(R.layout.helper_filter_content_text, null, false);
                contentText = contentTextView.findViewById(R.id.text);
                contentText.setText(R.string.rating_allow_unknown);
                filterContent.addView(contentTextView);
            }
            filterContent.setVisibility(View.VISIBLE);
            noFiltersText.setVisibility(View.GONE);
        }

        filterExpand.setOnClickListener(v -> {
            if(filterContentArea.getVisibility() == View.GONE) {
                filterContentArea.setVisibility(View.VISIBLE);
                filterExpand.setImageResource(android.R.drawable.arrow_up_float);
            }
            else {
                filterContentArea.setVisibility(View.GONE);
                filterExpand.setImageResource(android.R.drawable.arrow_down_float);
            }
        });

        filterStrength.setVisibility(View.GONE);

        // Clearing uses the tag's getNewInstance, while the fallback above builds a RangeFilter
        // directly.
        filterEdit.setOnClickListener(v -> {
            filters.put(filterTag.getTag(), filterTag.getNewInstance());
            refreshView();
        });

        view.setOnClickListener(v -> showRatingFilterEditDialog(filterTag));

        return view;
    }

    /**
     * Turns a stored rating into display text: it divides by ten, passes the result to round with
     * 1, and prints a whole number without a fraction. A rounded 8.0 is 0 away from its integer
     * part and gives "8"; a rounded 8.5 is 0.5 away and gives "8.5".
     */
    private String getRatingText(double rating) {
        rating = round(rating / 10.0, 1);
        int intValue = (int) rating;
        // The 0.05 margin treats a rounded value within floating error of its integer part as
        // whole.
        if(rating - intValue < 0.05)
            return String.valueOf(intValue);
        return String.valueOf(rating);
    }
    /**
     * Fills <code>filterContent</code> with layout items generated for each
     * data item, contained in <code>data</code>
     * @param filterContent
     * @param data
     */
    private void fillFilterContent(FlexboxLayout filterContent, BaseDataClass[] data) {
        // Clears the flexbox first, so a repeat call replaces the items rather than appending; an
        // empty array leaves it empty.
        ViewCreator viewCreator = new ViewCreator();
        filterContent.removeAllViews();
        for(BaseDataClass bdc : data) {
            filterContent.addView(viewCreator.create(bdc));
        }
    }

    /**
     * Builds one display item per data item: platforms get the icon-and-text layout, everything
     * else an underlined name.
     */
    private class ViewCreator {

        View create(BaseDataClass baseDataClass) {
            if(baseDataClass instanceof  Platform) {
                return createWithIcon(baseDataClass, ((Platform)baseDataClass).getIconId());
            }
            final View view =
                    getLayoutInflater().inflate(R.layout.helper_filter_content_text, null, false);
            final TextView text = view.findViewById(R.id.text);
            SpannableString nameText = new SpannableString(baseDataClass.getName());
            // The underline span runs from index 0 to the name's length, covering the whole name.
            nameText.setSpan(new UnderlineSpan(), 0, baseDataClass.getName().length(), 0);
            text.setText(nameText);
            return view;
        }

        View createWithIcon(BaseDataClass baseDataClass, int iconId) {
            final View view =
                    getLayoutInflater().inflate(R.layout.helper_filter_content_icon_text, null, false);
            final CardView iconCard = view.findViewById(R.id.icon_card);
            final TextView text = view.findViewById(R.id.text);
            text.setText(baseDataClass.getName());
            // An icon id of zero or below means no icon, so the icon's card is hidden rather than
            // left empty.
            if(iconId > 0) {
                final ImageView icon = view.findViewById(R.id.icon);
                icon.setImageResource(iconId);
            }
            else {
                iconCard.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Opens a checkbox editor for a tag with a fixed list of entries. It edits a copy of the
     * stored filter, or a new instance, so cancel leaves the map unchanged; only confirm stores
     * the copy and rebuilds the rows.
     */
    private void showValueFilterEditDialog(FilterTag filterTag, BaseDataClass baseDataClass) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_helper_value_filter_edit, null, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        final TextView title = view.findViewById(R.id.title);
        title.setText(filterTag.getTitle());

        // store up-to-date filter in var
        IDFilter filter = filters.containsKey(filterTag.getTag()) ? (IDFilter)filters.get(filterTag.getTag()).getCopy() : (IDFilter)filterTag.getNewInstance();

        // All entries come from the base instance, so this dialog needs a non-null baseDataClass.
        // Each checkbox starts checked when its id is already in the filter.
        final BaseDataClass[] data = baseDataClass.getAllEntries();
        final LinearLayout table = view.findViewById(R.id.filter_items_table);
        Map<Integer, CheckBox> boxMap = fillFilterEditList(table, data, filter.getFilterItems());

        final TextView addAll = view.findViewById(R.id.filter_select_all);
        final TextView addNone = view.findViewById(R.id.filter_select_none);
        final TextView addFavorites = view.findViewById(R.id.add_favorites);
        // Select all and select none only flip checkboxes; the filter is not touched until confirm
        // reads the boxes.
        addAll.setOnClickListener(v -> boxMap.values().forEach(cb -> cb.setChecked(true)));
        addNone.setOnClickListener(v -> boxMap.values().forEach(cb -> cb.setChecked(false)));
        final Button filterStrength = view.findViewById(R.id.filter_strength);
        final Config config = ConfigManager.getConfig();
        if(config.hasFavorites(filterTag)) {
            addFavorites.setOnClickListener(v -> {
                // Favorites are read when the button is pressed, and each favorite id checks the
                // box mapped to it in boxMap.
                IDFilter favorites = (IDFilter)config.getFavoritesFilter(filterTag);
                for (int id : favorites.getFilterItems()) {
                    boxMap.get(id).setChecked(true);
                }
            });
            addFavorites.setVisibility(View.VISIBLE);
        }
        else {
            addFavorites.setVisibility(View.GONE);
        }
        filterStrength.setText(filter.getFilterStrength().getLabel());
        // The strength toggle acts on the copy, so it is also discarded on cancel.
        filterStrength.setOnClickListener(v -> filterStrength.setText(filter.toggleFilterStrength().getLabel()));

        final Button confirmCancel = view.findViewById(R.id.edit_cancel);
        final Button confirmSet = view.findViewById(R.id.edit_confirm);

        confirmCancel.setOnClickListener(v -> dialog.dismiss());
        confirmSet.setOnClickListener(v -> {
            // The filter's items are replaced by the set of checked ids, so unchecking a box
            // removes its id; with no box checked an empty set is stored.
            filter.setFilterItems(
                    boxMap.entrySet().stream().filter(entry -> entry.getValue().isChecked())
                            .map(Map.Entry::getKey).collect(Collectors.toSet())
            );
            // Stored under the filter's own tag, replacing the row's previous filter.
            filters.put(filter.getTag(), filter);
            refreshView();
            dialog.dismiss();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Opens a search editor: typing queries the adapter, tapping a result toggles it in a working
     * copy of the filter, and chosen items appear as removable chips in a flexbox. As in the
     * checkbox editor, the copy reaches the map only on confirm.
     */
    private void showSearchFilterEditDialog(FilterTag filterTag, String searchUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_helper_search_filter_edit, null, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        final TextView title = view.findViewById(R.id.title);
        title.setText(filterTag.getTitle());

        // A copy, or a new instance when the tag has nothing stored, so edits stay local until
        // confirm.
        ValueFilter filter = filters.containsKey(filterTag.getTag()) ? (ValueFilter)filters.get(filterTag.getTag()).getCopy() : (ValueFilter)filterTag.getNewInstance();

        final FlexboxLayout filteredDisplay = view.findViewById(R.id.filtered_platforms);

        // Keeps the chips in the flexbox in step with the filter, tracking each chip by item id so
        // one can be removed without searching the layout.
        class FlexboxViewHandler {
            private final FlexboxLayout mFlow;
            private final DataFilter mFilter;
            private final Map<Integer, View> idToView;

            FlexboxViewHandler(FlexboxLayout flow, DataFilter filter) {
                mFlow = flow;
                mFilter = filter;
                idToView = new HashMap<>();
            }
            void addView(BaseDataClass bdc) {
                // A null item adds no chip.
                if (bdc == null)return;
                View filterView = getLayoutInflater().inflate(R.layout.dialog_helper_search_filter_content, null, false);
                if(filterView == null) return;
                final TextView text = filterView.findViewById(R.id.text);
                text.setText(bdc.getName());
                if(bdc instanceof Platform) {
                    final int iconId = ((Platform)bdc).getIconId();
                    if(iconId > 0) {
                        final ImageView icon = filterView.findViewById(R.id.icon);
                        icon.setImageResource(iconId);
                    }
                    else {
                        final CardView iconCard = filterView.findViewById(R.id.icon_card);
                        iconCard.setVisibility(View.GONE);
                    }
                }
                else {
                    final CardView iconCard = filterView.findViewById(R.id.icon_card);
                    iconCard.setVisibility(View.GONE);
                }

                // save each view so it can be easily removed
                idToView.put(bdc.getId(), filterView);

                final ImageButton cancel = filterView.findViewById(R.id.item_cancel);
                // A chip's cancel button removes the id from the filter as well as the chip.
                cancel.setOnClickListener(v -> removeView(bdc.getId()));
                mFlow.addView(filterView);
            }

            void removeView(int id) {
                // Removal updates the filter first, then drops the chip and its map entry.
                mFilter.removeId(id);
                mFlow.removeView(idToView.get(id));
                idToView.remove(id);
            }
            void reset() {
                // Reset clears only the chips and the id map; the callers deal with the filter's
                // content separately.
                mFlow.removeAllViews();
                idToView.clear();
            }
        }

        FlexboxViewHandler flexboxViewHandler = new FlexboxViewHandler(filteredDisplay, filter);

        final EditText searchEditText = view.findViewById(R.id.search_edittext);
        final ImageButton searchClear = view.findViewById(R.id.search_clear);
        final RecyclerView searchResults = view.findViewById(R.id.filter_search_results);
        searchResults.setLayoutManager(new LinearLayoutManager(getContext()));
        SearchFilterAdapter adapter;

        // Platforms use their own adapter with no search URL and no loading view; every other tag
        // searches through its search URL.
        if(filterTag == FilterTag.PLATFORMS) {
            adapter = new PlatformSearchAdapter(getContext(), filter, (SearchFilterAdapter listAdapter, BaseDataClass bdc) -> {
                // clicking on a search result item
                // if the item is already in the selected list, remove it. Otherwise, add it
                if(filter.isIdInFilter(bdc.getId())) {
                    // removeView also takes the id out of the filter, so tapping a selected result
                    // a second time undoes the first tap.
                    flexboxViewHandler.removeView(bdc.getId());
                }
                else {
                    filter.addDataItem(bdc);
                    flexboxViewHandler.addView(bdc);
                }
            });
        }
        else {
            adapter = new SearchFilterAdapter(getContext(), searchUrl, filter, (SearchFilterAdapter listAdapter, BaseDataClass bdc) -> {
                // clicking on a search result item
                // if the item is already in the selected list, remove it. Otherwise, add it
                if(filter.isIdInFilter(bdc.getId())) {
                    flexboxViewHandler.removeView(bdc.getId());
                }
                else {
                    filter.addDataItem(bdc);
                    // if the filter is a singular entry filter, clear search results
                    if(filter.isSingleEntry()) {
                        // The old chips are cleared after the new item went into the filter, and
                        // then the new chip is added, so one chip remains; search(null) is passed
                        // to the adapter to drop the result list.
                        flexboxViewHandler.reset();
                        listAdapter.search(null);
                    }
                    flexboxViewHandler.addView(bdc);
                }
            });
            adapter.setLoadingView(view.findViewById(R.id.loadingContent));
        }
        searchResults.setAdapter(adapter);
        
        // Setting empty text already fires onTextChanged, which searches with an empty string; the
        // explicit search call follows it.
        searchClear.setOnClickListener(v -> {
            searchEditText.setText("");
            adapter.search("");
            searchEditText.clearFocus();
        });
        searchEditText.setHint("Search " + filterTag.getTitle());
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change starts a search with the field's full current text.
                adapter.search(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // On Done the field loses focus; returning false lets the editor's default handling of the
        // action run as well.
        searchEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if(i == EditorInfo.IME_ACTION_DONE) {
                searchEditText.clearFocus();
            }
            return false;
        });

        // Existing selections become chips: platform ids are turned into Platform items by id,
        // other tags use the data items held by the filter. A null item adds no chip.
        if(filterTag == FilterTag.PLATFORMS) {
            IDFilter platformFilter = (IDFilter)filter;
            for(int id : platformFilter.getFilterItems()) {
                flexboxViewHandler.addView(Platform.fromId(id));
            }
        }
        else {
            BaseDataClass[] filterDataItems = filter.getDataList();
            for (BaseDataClass baseDataClass : filterDataItems) {
                flexboxViewHandler.addView(baseDataClass);
            }
        }
        final Button filterStrength = view.findViewById(R.id.filter_strength);
        // Single-entry filters get no strength button; others show and toggle the copy's strength.
        if(filter.isSingleEntry()) {
            filterStrength.setVisibility(View.GONE);
        }
        else {
            filterStrength.setText(filter.getFilterStrength().getLabel());
            filterStrength.setOnClickListener(v -> filterStrength.setText(filter.toggleFilterStrength().getLabel()));
        }

        final Button resetFilter = view.findViewById(R.id.reset_filter);
        resetFilter.setOnClickListener(v -> {
            // Reset clears the copy, the search text, the results and all chips, then reads the
            // strength label again from the reset filter.
            filter.reset();
            searchEditText.setText("");
            adapter.search("");
            flexboxViewHandler.reset();
            filterStrength.setText(filter.getFilterStrength().getLabel());
        });
        // Platforms can be filled in from the user's favorites list
        if(filterTag == FilterTag.PLATFORMS) {
            final Button addFavorites = view.findViewById(R.id.add_favorites);
            final Config config = ConfigManager.getConfig();
            if(config.hasFavorites(filterTag)) {
                addFavorites.setOnClickListener(v -> {
                    IDFilter favorites = (IDFilter)config.getFavoritesFilter(filterTag);
                    for (int id : favorites.getFilterItems()) {

                        // Favorites already in the filter are skipped, so no duplicate chip or
                        // data item is added.
                        if(!filter.isIdInFilter(id)) {
                            BaseDataClass bdc = Platform.fromId(id);
                            filter.addDataItem(bdc);
                            flexboxViewHandler.addView(bdc);
                        }
                    }

                });
                addFavorites.setVisibility(View.VISIBLE);
            }
            else {
                addFavorites.setVisibility(View.GONE);
            }
        }
        final Button confirmCancel = view.findViewById(R.id.edit_cancel);
        final Button confirmSet = view.findViewById(R.id.edit_confirm);

        confirmCancel.setOnClickListener(v -> dialog.dismiss());
        confirmSet.setOnClickListener(v -> {
            // Stored under the filter's own tag, replacing the row's previous filter.
            filters.put(filter.getTag(), filter);
            refreshView();
            dialog.dismiss();
        });
        // if any view that is not the search edit text or search button is clicked, hide the keyboard and results
        view.setOnTouchListener((v, event) -> {
            // When the finger lifts, the keyboard of the focused view is hidden, results are
            // cleared with search(null), and the search field loses focus. Other actions return
            // true, which consumes ACTION_DOWN so the gesture's ACTION_UP reaches this listener.
            if(event.getAction() == MotionEvent.ACTION_UP && v != searchEditText && v != searchClear) {
                // Focus is looked up in this dialog's view. A null result just skips hiding the
                // keyboard.
                View focus = view.findFocus();
                if(focus != null) {
                    InputMethodManager imm = (InputMethodManager)focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                adapter.search(null);
                searchEditText.clearFocus();
                return false;
            }
            return true;
        });
        // Taps on the chip area dismiss the keyboard and results the same way as taps on the root
        // view.
        filteredDisplay.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                View focus = view.findFocus();
                if(focus != null) {
                    InputMethodManager imm = (InputMethodManager)focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                adapter.search(null);
                searchEditText.clearFocus();
                return false;
            }
            return true;
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
    /**
     * Opens the release date editor on a copy made by the copy constructor; confirm checks the
     * custom range and then stores the copy.
     */
    private void showReleaseDateFilterEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_helper_release_date_filter_edit, null, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        // requireNonNull fails at once if the map holds null under this tag; the copy keeps edits
        // out of the map until confirm.
        ReleaseDateFilter filter = new ReleaseDateFilter(Objects.requireNonNull((ReleaseDateFilter)filters.getOrDefault(RELEASE_DATE.getTag(), new ReleaseDateFilter())));

        TextView errorMessage = view.findViewById(R.id.rd_filter_error_message);

        RadioGroup rdSetGroup = view.findViewById(R.id.rd_set_group);
        ConstraintLayout rdSettings = view.findViewById(R.id.rd_filter_settings_group);
        // Picking custom shows the date settings; any other choice hides them and sets the
        // matching mode on the copy. Every change hides an earlier range error.
        rdSetGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if(id == R.id.rd_set_custom) {
                filter.setCustomFilterSet();
                rdSettings.setVisibility(View.VISIBLE);
            }
            else {
                rdSettings.setVisibility(View.GONE);
                if(id == R.id.rd_set_none) {
                    filter.removeFilterSet();
                }
                else if(id == R.id.rd_set_released_only) {
                    filter.setReleasedGamesOnly();
                }
                else if(id == R.id.rd_set_unreleased_only) {
                    filter.setUnreleasedGamesOnly();
                }
            }
            errorMessage.setVisibility(View.GONE);
        });
        // The listener is set before check, so when check changes the selection the listener
        // brings the settings group's visibility in line with the filter's current set.
        rdSetGroup.check(filter.getFilterSetId());

        Button releasedAfter = view.findViewById(R.id.rd_released_after_btn);
        Button releasedBefore = view.findViewById(R.id.rd_released_before_btn);
        CheckBox allowNull = view.findViewById(R.id.rd_allowNull_btn);

        // Dates show in UTC, matching how the picker stores them, or ANY when unset.
        releasedAfter.setText(filter.isMinSet() ? Instant.ofEpochSecond(filter.getMin()).atZone(ZoneId.of("UTC"))
                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)) : "ANY");

        releasedBefore.setText(filter.isMaxSet() ? Instant.ofEpochSecond(filter.getMax()).atZone(ZoneId.of("UTC"))
                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)) : "ANY");

        allowNull.setChecked(filter.shouldDisableNull());

        releasedAfter.setOnClickListener(v -> {
            // The picker opens on the stored day read back in UTC, or on today when no minimum is
            // set. DatePickerDialog counts months from 0, hence the minus one here and the plus
            // one in the callback.
            LocalDate localDate = filter.isMinSet() ? Instant.ofEpochSecond(filter.getMin()).atZone(ZoneId.of("UTC")).toLocalDate() : LocalDate.now();
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (datePicker, year, month, day) -> {
                // enter new values into the filter
                LocalDate pickedDate = LocalDate.of(year, (month + 1), day);
                // The picked date is stored as epoch seconds at UTC midnight, for example 15 March
                // 2020 becomes 1584230400, and is read back in UTC too.
                filter.setMin(pickedDate.atStartOfDay(ZoneId.of("UTC")).toEpochSecond());
                // The button text comes from the picked LocalDate directly; the stored seconds are
                // not read again.
                releasedAfter.setText(pickedDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)));
            }, localDate.getYear(), localDate.getMonthValue() - 1, localDate.getDayOfMonth());
            datePickerDialog.show();
        });
        releasedBefore.setOnClickListener(v -> {
            // Works like the minimum: the stored day or today to start, and UTC midnight on save.
            LocalDate localDate = filter.isMaxSet() ? Instant.ofEpochSecond(filter.getMax()).atZone(ZoneId.of("UTC")).toLocalDate() : LocalDate.now();
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (datePicker, year, month, day) -> {
                // enter new values into the filter
                LocalDate pickedDate = LocalDate.of(year, (month + 1), day);
                filter.setMax(pickedDate.atStartOfDay(ZoneId.of("UTC")).toEpochSecond());
                releasedBefore.setText(pickedDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)));
            }, localDate.getYear(), localDate.getMonthValue() - 1, localDate.getDayOfMonth());
            datePickerDialog.show();
        });

        ImageButton releasedAfterCancel = view.findViewById(R.id.rd_released_after_cancel);
        ImageButton releasedBeforeCancel = view.findViewById(R.id.rd_released_before_cancel);
        releasedAfterCancel.setOnClickListener(v -> {
            // Removing a bound changes only the copy; the row updates after confirm.
            filter.removeMin();
            releasedAfter.setText("ANY");
        });
        releasedBeforeCancel.setOnClickListener(v -> {
            filter.removeMax();
            releasedBefore.setText("ANY");
        });

        Button cancel = view.findViewById(R.id.edit_cancel);
        Button confirm = view.findViewById(R.id.edit_confirm);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // Only a custom range with both ends set can fail. A maximum before the minimum, such
            // as after 1 March 2021 and before 1 January 2021, shows the error and keeps the
            // dialog open; equal dates pass.
            if(filter.getFilterSet() == ReleaseDateFilter.FilterSet.CUSTOM && filter.isMaxSet() && filter.isMinSet() && filter.getMax() < filter.getMin()) {
                errorMessage.setVisibility(View.VISIBLE);
            }
            else {
                // The checkbox is read only here, so toggling it has no effect if the dialog is
                // cancelled.
                filter.setDisableNull(allowNull.isChecked());
                filters.put(filter.getTag(), filter);
                refreshView();
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Opens the rating editor on a copy of the stored RangeFilter, or a new one for the tag.
     * Minimum and maximum are picked in a slider dialog on the displayed scale and stored ten
     * times larger.
     */
    private void showRatingFilterEditDialog(FilterTag filterTag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_helper_range_filter_edit, null, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        RangeFilter filter = new RangeFilter<>(Objects.requireNonNull((RangeFilter)filters.getOrDefault(filterTag.getTag(), new RangeFilter<>(filterTag.getTag()))));

        TextView reset = view.findViewById(R.id.reset_filter);

        Button minBtn = view.findViewById(R.id.range_min_btn);
        Button maxBtn = view.findViewById(R.id.range_max_btn);
        CheckBox allowNull = view.findViewById(R.id.range_allowNull_btn);

        minBtn.setText(filter.isMinSet() ? getRatingText((double)filter.getMin()) : "ANY");

        maxBtn.setText(filter.isMaxSet() ? getRatingText((double)filter.getMax()) : "ANY");

        allowNull.setChecked(filter.shouldDisableNull());

        minBtn.setOnClickListener(v -> {
            // The slider opens on the stored bound divided by ten, or on 8.0 when that bound is
            // unset.
            showRangeEditSliderDialog("Rating Minimum", (filter.isMinSet() ? round(((double)filter.getMin()) / 10.0, 1) : 8.0),
                    new OnDialogOkListener() {
                        @Override
                        public <T> void OnDialogOk(Dialog d, T o) {
                            // enter new values into the filter
                            double value = round((double)o, 1);
                            // The slider value is multiplied by ten before storing: a rounded 7.5
                            // is stored as 75.0 and shown back through getRatingText.
                            filter.setMin(value * 10.0);
                            minBtn.setText(getRatingText((double)filter.getMin()));
                        }
                    });

        });
        maxBtn.setOnClickListener(v -> {
            showRangeEditSliderDialog("Rating Maximum", (filter.isMaxSet() ? round(((double)filter.getMax()) / 10.0, 1) : 8.0),
                    new OnDialogOkListener() {
                        @Override
                        public <T> void OnDialogOk(Dialog d, T o) {
                            // enter new values into the filter
                            double value = round((double)o, 1);
                            filter.setMax(value * 10.0);
                            maxBtn.setText(getRatingText((double)filter.getMax()));
                        }
                    });
        });
        ImageButton minCancel = view.findViewById(R.id.range_min_cancel);
        ImageButton maxCancel = view.findViewById(R.id.range_max_cancel);
        minCancel.setOnClickListener(v -> {
            filter.removeMin();
            minBtn.setText("ANY");
        });
        maxCancel.setOnClickListener(v -> {
            filter.removeMax();
            maxBtn.setText("ANY");
        });
        // Reset clears the copy and then brings both buttons and the checkbox in line with it;
        // nothing is stored until confirm.
        reset.setOnClickListener(v -> {
            filter.reset();
            minBtn.setText("ANY");
            maxBtn.setText("ANY");
            allowNull.setChecked(filter.shouldDisableNull());
        });

        TextView errorMessage = view.findViewById(R.id.range_filter_error_message);

        Button cancel = view.findViewById(R.id.edit_cancel);
        Button confirm = view.findViewById(R.id.edit_confirm);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // The check runs only when both bounds are set: a maximum below the minimum shows the
            // error and leaves the dialog open, and equal values pass.
            if(filter.isMinSet() && filter.isMaxSet() && (double)filter.getMax() < (double)filter.getMin()) {
                errorMessage.setVisibility(View.VISIBLE);
            }
            else {
                // As in the release date editor, the checkbox is read only on confirm.
                filter.setDisableNull(allowNull.isChecked());
                filters.put(filter.getTag(), filter);
                refreshView();
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Lays out one checkbox per entry, three to a row, and returns the boxes keyed by entry id so
     * the caller can read or set them. A box starts checked when its id is in selectedOptions.
     */
    private Map<Integer, CheckBox> fillFilterEditList(LinearLayout table, BaseDataClass[] data, Set<Integer> selectedOptions) {
        Map<Integer, CheckBox> idToBox = new HashMap<>();
        class ViewCreator {
            /**
             * Each inflated row holds three checkbox slots, filled left to right by index 0, 1 and
             * 2.
             */
            final int[] itemViewIds = { R.id.item1, R.id.item2, R.id.item3 };

            void create(LinearLayout row, int item, BaseDataClass baseDataClass) {
                if(row == null) {
                    return;
                }
                CheckBox cb = row.findViewById(itemViewIds[item]);
                // Filled slots are made visible; slots left over in a last, partial row keep the
                // visibility set in the layout.
                if(cb != null) {
                    cb.setText(baseDataClass.getName());
                    cb.setChecked(selectedOptions.contains(baseDataClass.getId()));
                    // A duplicate id in data would leave the earlier box out of the map.
                    idToBox.put(baseDataClass.getId(), cb);
                    cb.setVisibility(View.VISIBLE);
                }

            }

            LinearLayout createRow() {
                return (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_helper_value_filter_edit_checkmark_row, null, false);
            }
        }
        ViewCreator viewCreator = new ViewCreator();
        LinearLayout row = null;
        for(int i = 0; i < data.length; i++) {
            // A new row starts at every index divisible by three: for seven entries, rows begin at
            // 0, 3 and 6, and the last row fills one slot. An empty array adds no rows and returns
            // an empty map.
            int modIndex = i % 3;
            if(modIndex == 0) {
                row = viewCreator.createRow();
                table.addView(row);
            }
            viewCreator.create(row, modIndex, data[i]);
        }
        return idToBox;
    }

    /**
     * Shows a slider for one value and passes the slider's value, as a double, to the listener on
     * confirm; cancel calls nothing.
     */
    private void showRangeEditSliderDialog(String title, double currentValue, OnDialogOkListener onDialogOkListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        LayoutInflater layoutInflater = getLayoutInflater();
        final View view = layoutInflater.inflate(R.layout.dialog_helper_range_filter_value_dialog, null, false);
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);

        final TextView sliderValue = view.findViewById(R.id.slider_value);

        final Slider slider = view.findViewById(R.id.slider);

        // The slider gets the rounded value while the label shows currentValue as passed; the
        // Material slider rejects a value outside its configured range or off its step.
        slider.setValue(round((float)currentValue, 1));
        sliderValue.setText(String.valueOf(currentValue));

        slider.addOnChangeListener((slider1, value, fromUser) -> {
            // The label follows every change, whether it comes from the user or from code.
            sliderValue.setText(String.valueOf(value));
        });

        Button cancel = view.findViewById(R.id.confirm_cancel);
        Button confirm = view.findViewById(R.id.confirm_remove);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // The listener runs before dismiss, so it can still use the dialog it is given.
            onDialogOkListener.OnDialogOk(dialog, (double) slider.getValue());
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

}
