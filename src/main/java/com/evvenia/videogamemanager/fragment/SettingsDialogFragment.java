/*
 * Shows a settings dialog that edits a working Config obtained from
 * ConfigManager.getConfig().getCopy() and hands it to ConfigManager.applyConfig only when Save is
 * pressed. refreshView rebuilds the whole settings list from that working config: general options
 * such as default shelf, sort and content categories, and one favorites-filter row per FilterTag.
 * Each row opens a sub-dialog (a ChoiceDialog, a checkbox grid, a search picker, or a category
 * checklist). The sub-dialog writes its result into the working config and then calls refreshView
 * again so the list shows the new values. When the dialog closes, the optional OnDialogOkListener
 * receives the working config.
 */
package com.evvenia.videogamemanager.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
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
import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.adapter.GamesListAdapter;
import com.evvenia.videogamemanager.adapter.PlatformSearchAdapter;
import com.evvenia.videogamemanager.adapter.SearchFilterAdapter;
import com.evvenia.videogamemanager.config.Config;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GameInfo.Category;
import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;
import com.evvenia.videogamemanager.data.helpers.igdbdata.GameMode;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Genre;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Platform;
import com.evvenia.videogamemanager.data.helpers.igdbdata.PlayerPerspective;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Theme;
import com.evvenia.videogamemanager.databinding.DialogSettingsBinding;
import com.evvenia.videogamemanager.filter.DataFilter;
import com.evvenia.videogamemanager.filter.FilterTag;
import com.evvenia.videogamemanager.filter.IDFilter;
import com.evvenia.videogamemanager.filter.ValueFilter;
import com.evvenia.videogamemanager.tour.TourManager;
import com.evvenia.videogamemanager.util.ChoiceDialog;
import com.evvenia.videogamemanager.util.ChoiceDialogOption;
import com.evvenia.videogamemanager.util.ChoiceUtils;
import com.evvenia.videogamemanager.util.OnDialogDismissListener;
import com.evvenia.videogamemanager.util.OnDialogOkListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class SettingsDialogFragment extends DialogFragment {
    public static String TAG = "SettingsDialog";

    /**
     * Optional callback run from onDismiss; stays null when the no-argument constructor is used.
     */
    private OnDialogOkListener onDialogOkListener = null;
    private DialogSettingsBinding binding = null;
    /**
     * Root of the inflated dialog_filters layout; refreshView needs it and does nothing until
     * onCreateDialog assigns it.
     */
    private View mView = null;
    /**
     * Working config that every row and sub-dialog reads and mutates; only Save passes it on to
     * ConfigManager.
     */
    private Config config = null;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; an
     * instance built this way has no dismiss callback.
     */
    public SettingsDialogFragment() {
        this(null);
    }

    public SettingsDialogFragment(OnDialogOkListener onDialogOkListener) {
        this.onDialogOkListener = onDialogOkListener;
        // The copy is taken at construction, so edits made in this dialog are not handed to
        // ConfigManager until Save calls applyConfig with it.
        config = ConfigManager.getConfig().getCopy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is an AlertDialog built around a separately inflated layout, and every
        // control below is found in mView rather than in the binding.
        final Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        mView = LayoutInflater.from(context).inflate(R.layout.dialog_filters, null, false);
        Toolbar toolbar = mView.findViewById(R.id.filter_toolbar);
        toolbar.setTitle("Settings");
        toolbar.inflateMenu(R.menu.menu_filter);
        MenuItem resetFilter = toolbar.getMenu().findItem(R.id.filter_reset);
        resetFilter.setTitle("Set Default");
        // Set Default resets only the working config, then rebuilds the list so every row shows
        // the default values; nothing reaches ConfigManager until Save.
        resetFilter.setOnMenuItemClickListener(menuItem -> {
            config.reset();
            refreshView();
            return true;
        });

        // The list is filled before the view is handed to the builder, so the dialog first appears
        // already populated.
        refreshView();
        builder.setView(mView);

        AlertDialog dialog = builder.create();
        // A tap outside the window does not close the dialog, so an unsaved edit is not lost by a
        // stray touch.
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout's own background visible
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button cancel_btn = mView.findViewById(R.id.filter_cancel);
        Button confirm_btn = mView.findViewById(R.id.filter_confirm);
        confirm_btn.setText("Save");

        // Cancel just dismisses; the working config is dropped without applyConfig, but onDismiss
        // still passes it to the listener.
        cancel_btn.setOnClickListener(view -> dialog.dismiss());
        confirm_btn.setOnClickListener(view -> {
            // The working config is applied before dismiss, so the listener called from onDismiss
            // runs after the new config is in place.
            ConfigManager.applyConfig(config);
            dialog.dismiss();
        });

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // onDismiss runs for both Save and Cancel, so the listener receives the working config
        // either way.
        super.onDismiss(dialog);
        if(onDialogOkListener != null) {
            onDialogOkListener.OnDialogOk(getDialog(), config);
        }
    }

    /**
     * Fill mView with relevant content
     */
    private void refreshView() {
        // Guards calls that arrive before onCreateDialog has inflated the root view.
        if(mView == null) { return; }

        LinearLayout filter_list = mView.findViewById(R.id.filter_list);
        filter_list.setDividerDrawable(requireContext().getDrawable(R.drawable.custom_menu_divider_deepblue));
        // Every call discards all rows and builds them again from config, so expanded sections go
        // back to the visibility their layouts inflate with.
        filter_list.removeAllViews();

        // General settings
        LinearLayout generalSettingsContent = populateSettingsCategory("General Settings", filter_list);

        generalSettingsContent.addView(populateDefaultShelfOption());
        generalSettingsContent.addView(populateChoiceOption("Default Library Sort", "Edit", v -> showSortTypeChoiceDialog()));
        generalSettingsContent.addView(populateChoiceOption("Additional Game Content Settings", "Edit", v -> showCategorySettingsDialog()));
        // The tour reset asks for confirmation in a reused removal-confirm layout;
        // TourManager.resetTourStatus runs only when the relabelled Reset button is pressed, and
        // it acts at once rather than through the working config.
        generalSettingsContent.addView(populateChoiceOptionNoButton("Reset Tour Progress", view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View confirmView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_remove_game_confirm, null, false);
            builder.setView(confirmView);

            AlertDialog dialog = builder.create();

            TextView title = confirmView.findViewById(R.id.title);
            TextView message = confirmView.findViewById(R.id.message);
            final Button remove = confirmView.findViewById(R.id.confirm_remove);
            final Button cancel = confirmView.findViewById(R.id.confirm_cancel);

            title.setText("Reset Tour Progress");
            message.setText("Are you sure you want to reset tour progress? This will show the functionality tutorials again as you encounter them.");

            cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });

            remove.setText("Reset");
            remove.setOnClickListener(v -> {
                TourManager.resetTourStatus();
                dialog.dismiss();
            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.show();
        }));

        // Filter settings
        LinearLayout filterSettingsContent = populateSettingsCategory("Filter Settings", filter_list);

        // The base instance passed with each tag maps stored IDs back to displayable items and
        // supplies the full entry list for the checkbox editor.
        filterSettingsContent.addView(populateValueFilterItem(FilterTag.PLATFORMS, Platform.getBaseInstance()));
        filterSettingsContent.addView(populateValueFilterItem(FilterTag.GENRES, Genre.getBaseInstance()));
        filterSettingsContent.addView(populateValueFilterItem(FilterTag.THEMES, Theme.getBaseInstance()));
        filterSettingsContent.addView(populateValueFilterItem(FilterTag.MODES, GameMode.getBaseInstance()));
        filterSettingsContent.addView(populateValueFilterItem(FilterTag.PERSPECTIVES, PlayerPerspective.getBaseInstance()));
    }

    /* Settings option populators */

    private LinearLayout populateSettingsCategory(String categoryTitle, LinearLayout parentLayout) {
        // Inflates a collapsible section header and returns its inner container, so callers add
        // their option rows there and not to the parent list.
        View view = getLayoutInflater().inflate(R.layout.dialog_settings_settings_category, null, false);

        TextView title = view.findViewById(R.id.title);
        ImageButton expand = view.findViewById(R.id.expand_button);
        LinearLayout content = view.findViewById(R.id.settings_content);

        title.setText(categoryTitle);
        // Clicking the arrow toggles the section content between GONE and VISIBLE and swaps the
        // arrow icon to match.
        expand.setOnClickListener(v -> {
            if(content.getVisibility() == LinearLayout.GONE) {
                content.setVisibility(LinearLayout.VISIBLE);
                expand.setImageResource(android.R.drawable.arrow_up_float);
            } else {
                content.setVisibility(LinearLayout.GONE);
                expand.setImageResource(android.R.drawable.arrow_down_float);
            }
        });

        // With a null parent the section is built but never attached; only the returned content
        // container is usable.
        if(parentLayout != null) {
            parentLayout.addView(view);
        }

        return content;
    }

    /**
     * The same listener is set on the button and on the whole row, so a tap anywhere on the row
     * opens the option.
     */
    private View populateChoiceOption(String label, String text, View.OnClickListener onClickListener) {
        View view = getLayoutInflater().inflate(R.layout.dialog_helper_settings_button_item, null, false);

        TextView title = view.findViewById(R.id.title);
        Button button = view.findViewById(R.id.choice_button);

        title.setText(label);
        button.setText(text);
        button.setOnClickListener(onClickListener);
        view.setOnClickListener(onClickListener);

        return view;
    }

    private View populateChoiceOptionNoButton(String label, View.OnClickListener onClickListener) {
        View view = getLayoutInflater().inflate(R.layout.dialog_helper_settings_button_item, null, false);

        TextView title = view.findViewById(R.id.title);
        Button button = view.findViewById(R.id.choice_button);

        title.setText(label);
        // INVISIBLE rather than GONE keeps the space the button occupies while it can't be seen or
        // clicked; only the row itself responds.
        button.setVisibility(View.INVISIBLE);
        button.setClickable(false);
        view.setOnClickListener(onClickListener);

        return view;
    }

    private View populateDefaultShelfOption() {
        // The button text is the current default shelf's label and its background is that status's
        // colour, so after a change and refreshView the row shows the new shelf.
        GameInfo.Status defaultShelf = config.getDefaultShelf();
        View view = populateChoiceOption("Default Shelf", defaultShelf.getLabel(), v -> showStatusShelfChoiceDialog());
        Button choiceButton = view.findViewById(R.id.choice_button);

        choiceButton.setTextColor(Color.BLACK);
        choiceButton.setBackgroundColor(getResources().getColor(defaultShelf.getBackgroundColorId()));

        return view;
    }

    /* Filter Functionality */

    private View populateValueFilterItemBase(FilterTag filterTag) {
        View view = getLayoutInflater().inflate(R.layout.dialog_helper_value_filter_item, null, false);

        TextView title = view.findViewById(R.id.title);
        String filterTitle = filterTag.getTitle();
        // A tag title T becomes "My T" only for PLATFORMS and "Favorite T" for every other tag.
        title.setText(filterTag == FilterTag.PLATFORMS ? "My " + filterTitle : "Favorite " + filterTitle);
        ImageButton expandButton = view.findViewById(R.id.filter_expand);
        ConstraintLayout content = view.findViewById(R.id.filter_content_area);

        // Collapses or expands the filter's content area, swapping the arrow icon the same way the
        // section headers do.
        expandButton.setOnClickListener((v) -> {
            if(content.getVisibility() == View.GONE) {
                content.setVisibility(View.VISIBLE);
                expandButton.setImageResource(android.R.drawable.arrow_up_float);
            } else {
                content.setVisibility(View.GONE);
                expandButton.setImageResource(android.R.drawable.arrow_down_float);
            }
        });

        return view;
    }

    /**
     * Builds one favorites-filter row: selected items as chips, an auto-apply checkbox, a strength
     * toggle and a clear button, with a row tap opening the matching editor.
     */
    private View populateValueFilterItem(FilterTag filterTag, BaseDataClass baseDataClass) {
        View view = populateValueFilterItemBase(filterTag);

        ValueFilter filter = (ValueFilter) config.getFavoritesFilter(filterTag);
        ImageButton edit = view.findViewById(R.id.filter_edit);
        Button strengthBtn = view.findViewById(R.id.filter_strength);
        FlexboxLayout content = view.findViewById(R.id.filter_content);
        TextView no_filters = view.findViewById(R.id.no_filters_text);
        CheckBox autoApply = view.findViewById(R.id.auto_apply);

        // A missing or unapplied filter shows the "no filters" text and hides the chips and the
        // auto-apply box.
        if(filter == null || !filter.isApplied()) {
            content.setVisibility(View.GONE);
            no_filters.setVisibility(View.VISIBLE);
            autoApply.setVisibility(View.GONE);
        } else {
            BaseDataClass[] selected = filter.getDataList();

            // When the filter holds no data objects, its stored integer IDs are mapped through
            // baseDataClass.getFromId; for example IDs {4, 12} become the two matching entries, in
            // the set's iteration order.
            if(selected == null) {
                selected = Arrays.stream(((IDFilter) filter).getFilterItems().toArray(new Integer[0]))
                        .map(baseDataClass::getFromId).toArray(BaseDataClass[]::new);
            }

            fillFilterContent(content, selected);
            content.setVisibility(View.VISIBLE);
            no_filters.setVisibility(View.GONE);
            autoApply.setVisibility(View.VISIBLE);
        }

        autoApply.setChecked(config.isFavoritesAutoApplied(filterTag));
        // The checkbox writes straight into the working config under filterTag.getTag(), without
        // rebuilding the list.
        autoApply.setOnCheckedChangeListener((buttonView, isChecked) -> {
            config.setFavoriteFilterAutoApply(filterTag.getTag(), isChecked);
        });

        // Strength only matters when more than one item can be selected, so it is hidden for
        // absent, unapplied or single-entry filters.
        if(filter == null || !filter.isApplied() || filter.isSingleEntry()) {
            strengthBtn.setVisibility(View.GONE);
        }
        strengthBtn.setText(filter.getFilterStrength().getLabel());
        strengthBtn.setOnClickListener(v -> {
            // toggleFilterStrength returns the new strength, so one call both flips the filter and
            // updates the label.
            strengthBtn.setText(filter.toggleFilterStrength().getLabel());
        });

        // This button clears the filter rather than opening an editor; refreshView then shows the
        // row in its "no filters" state.
        edit.setOnClickListener(v -> {
            filter.reset();
            refreshView();
        });

        // Search-type tags open the search picker with the tag's search URL; every other tag opens
        // the checkbox grid built from baseDataClass's entries.
        if(filterTag.isSearchType()) {
            view.setOnClickListener(v -> {
                showSearchFilterEditDialog(filterTag, filterTag.getSearchUrl());
            });
        } else {
            view.setOnClickListener(v -> {
                showValueFilterEditDialog(filterTag, baseDataClass);
            });
        }

        return view;
    }

    /**
     * Replaces the chip area's contents with one view per item; removeAllViews first keeps
     * repeated refreshes from stacking duplicate chips.
     */
    private void fillFilterContent(FlexboxLayout flow, BaseDataClass[] baseDataObjects) {
        class ViewCreator {
            View create(BaseDataClass baseDataClass) {
                View itemView;

                // Platform items get the icon-and-text chip; every other kind gets a plain text
                // chip with its whole name underlined.
                if (baseDataClass instanceof Platform) {
                    Platform platform = (Platform) baseDataClass;
                    itemView = createWithIcon(baseDataClass, platform.getIconId());
                } else {
                    View view = getLayoutInflater().inflate(R.layout.helper_filter_content_text, null);

                    TextView text = view.findViewById(R.id.text);
                    SpannableString content = new SpannableString(baseDataClass.getName());
                    // The span covers index 0 up to the name length, so for a name of 6 characters
                    // all 6 are underlined.
                    content.setSpan(new UnderlineSpan(), 0, baseDataClass.getName().length(), 0);

                    text.setText(content);
                    itemView = view;
                }

                return itemView;
            }

            View createWithIcon(BaseDataClass baseDataClass, int iconId) {
                View view = getLayoutInflater().inflate(R.layout.helper_filter_content_icon_text, null);

                CardView iconCard = view.findViewById(R.id.icon_card);
                TextView text = view.findViewById(R.id.text);

                text.setText(baseDataClass.getName());

                // A positive icon ID is used as a drawable resource; zero or less hides the icon
                // card and leaves only the name.
                if(iconId > 0) {
                    ImageView icon = view.findViewById(R.id.icon);
                    icon.setImageResource(iconId);
                } else {
                    iconCard.setVisibility(View.GONE);
                }

                return view;
            }
        }

        ViewCreator viewCreator = new ViewCreator();

        flow.removeAllViews();

        for(BaseDataClass baseData : baseDataObjects) {
            View baseDataView = viewCreator.create(baseData);

            flow.addView(baseDataView);
        }
    }

    // Filter edit dialogs

    private void showValueFilterEditDialog(FilterTag filterTag, BaseDataClass baseDataClass) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_helper_value_filter_edit, null, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        TextView title = view.findViewById(R.id.title);
        title.setText(filterTag.getTitle());

        // The dialog edits a copy of the filter, so Cancel leaves the working config's filter as
        // it was.
        IDFilter editFilter = (IDFilter) config.getFavoritesFilter(filterTag).getCopy();
        LinearLayout itemTable = view.findViewById(R.id.filter_items_table);
        // The returned map, from entry ID to checkbox, is the only link between the grid and the
        // IDs that confirm collects.
        Map<Integer, CheckBox> selectBtnMap = fillFilterEditList(itemTable, baseDataClass.getAllEntries(), editFilter.getFilterItems());
        TextView selectAll = view.findViewById(R.id.filter_select_all);
        TextView selectNone = view.findViewById(R.id.filter_select_none);
        Button strength = view.findViewById(R.id.filter_strength);
        // Select all and select none only change checkbox states; nothing is written until
        // confirm.
        selectAll.setOnClickListener(v -> selectBtnMap.values().forEach(cb -> cb.setChecked(true)));
        selectNone.setOnClickListener(v -> selectBtnMap.values().forEach(cb -> cb.setChecked(false)));
        strength.setText(editFilter.getFilterStrength().getLabel());
        strength.setOnClickListener(v -> {
            strength.setText(editFilter.toggleFilterStrength().getLabel());
        });

        final Button cancel = view.findViewById(R.id.edit_cancel);
        final Button confirm = view.findViewById(R.id.edit_confirm);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // Collects the IDs of checked boxes; for example with entries 3, 7 and 9 and only 7
            // and 9 checked, the new set is {7, 9}.
            Set<Integer> filterItems = selectBtnMap.entrySet().stream().filter(e -> e.getValue().isChecked())
                    .map(Map.Entry::getKey)
                    .collect(Collectors.toSet());
            editFilter.setFilterItems(filterItems);
            // The edited copy replaces the config's filter, and refreshView redraws the row with
            // the new chips.
            config.setFavoritesFilterFilter(editFilter);
            refreshView();
            dialog.dismiss();
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Search picker: search results on one side and chips for the selected items on the other,
     * both driven by a copy of the favorites filter that only confirm writes back.
     */
    private void showSearchFilterEditDialog(FilterTag filterTag, String searchPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_helper_search_filter_edit, null, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        TextView title = view.findViewById(R.id.title);
        title.setText(filterTag.getTitle());

        // Edits happen on a copy; Cancel drops it, together with chip removals and strength
        // changes.
        IDFilter filter = (IDFilter) config.getFavoritesFilter(filterTag).getCopy();

        FlexboxLayout platformList = view.findViewById(R.id.filtered_platforms);
        // Keeps the chip area in step with the filter, keeping each chip in idToView under its
        // data ID so a chip can be found and removed by ID.
        class FlexboxViewHandler {
            private final FlexboxLayout mFlow;
            private final DataFilter mFilter;
            private final Map<Integer, View> idToView;
            FlexboxViewHandler(FlexboxLayout flow, DataFilter filter) {
                mFlow = flow;
                mFilter = filter;
                idToView = new HashMap<>();
            }
            void addView(BaseDataClass data) {
                // Null data is skipped, so an ID that Platform.fromId can't resolve adds no chip.
                if(data == null) { return; }
                View view = getLayoutInflater().inflate(R.layout.dialog_helper_search_filter_content, null, false);
                if(view == null) { return; }
                TextView text = view.findViewById(R.id.text);
                text.setText(data.getName());
                if(data instanceof Platform) {
                    int icon = ((Platform) data).getIconId();
                    if(icon > 0) {
                        ((ImageView) view.findViewById(R.id.icon)).setImageResource(icon);
                    } else {
                        view.findViewById(R.id.icon_card).setVisibility(View.GONE);
                    }
                } else {
                    view.findViewById(R.id.icon_card).setVisibility(View.GONE);
                }
                // The chip is recorded under its data ID before its cancel button is wired, so
                // removeView can find it by that ID.
                idToView.put(data.getId(), view);

                ImageButton cancel = view.findViewById(R.id.item_cancel);
                cancel.setOnClickListener(v -> {
                    removeView(data.getId());
                });
                mFlow.addView(view);
            }
            /**
             * Removes the ID from the filter as well as the chip, so callers need not update the
             * filter separately.
             */
            void removeView(int id) {
                mFilter.removeId(id);
                mFlow.removeView(idToView.get(id));
                idToView.remove(id);
            }
            /**
             * Clears only the chips and the ID map; the filter itself is untouched, so callers
             * reset or replace its contents on their own.
             */
            void reset() {
                mFlow.removeAllViews();
                idToView.clear();
            }
        }

        FlexboxViewHandler flexbox = new FlexboxViewHandler(platformList, filter);

        EditText searchText = view.findViewById(R.id.search_edittext);
        ImageButton clear = view.findViewById(R.id.search_clear);
        RecyclerView filterSearch = view.findViewById(R.id.filter_search_results);
        filterSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        SearchFilterAdapter adapter = null;
        // Platforms use PlatformSearchAdapter, which takes no search URL and gets no loading view;
        // other tags search through searchPath.
        if(filterTag == FilterTag.PLATFORMS) {
            adapter = new PlatformSearchAdapter(getContext(), filter, (listAdapter, data) -> {
                // A tapped result toggles: an ID already in the filter is removed (chip and filter
                // entry together); otherwise the item is added to the filter and gets a chip.
                if (filter.isIdInFilter(data.getId())) {
                    flexbox.removeView(data.getId());
                } else {
                    filter.addDataItem(data);
                    flexbox.addView(data);
                }
            });
        } else {
            adapter = new SearchFilterAdapter(getContext(), searchPath, filter, (listAdapter, data) -> {
                if (filter.isIdInFilter(data.getId())) {
                    flexbox.removeView(data.getId());
                } else {
                    filter.addDataItem(data);
                    // For a single-entry filter the existing chips are cleared before the new chip
                    // is added, so only the latest pick is shown, and the adapter is called with
                    // search(null).
                    if (filter.isSingleEntry()) {
                        flexbox.reset();
                        listAdapter.search(null);
                    }
                    flexbox.addView(data);
                }
            });
            adapter.setLoadingView(view.findViewById(R.id.loadingContent));
        }
        // Lambdas can only capture effectively final locals, and adapter is assigned in two
        // branches, so this final alias is what the listeners below use.
        SearchFilterAdapter finalAdapter = adapter;
        filterSearch.setAdapter(adapter);
        clear.setOnClickListener(v -> {
            // setText("") also fires the TextWatcher, so search runs with the empty string from
            // there as well as from the explicit call.
            searchText.setText("");
            finalAdapter.search("");
            searchText.clearFocus();
        });

        searchText.setHint("Search " + filterTag.getTitle());
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit runs a search with the full current text, not just the changed
                // characters.
                finalAdapter.search(charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                searchText.clearFocus();
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs after focus is cleared.
            return false;
        });

        // Populate selected filter items
        if(filterTag == FilterTag.PLATFORMS) {
            // Platforms are rebuilt from stored IDs through Platform.fromId; other tags use the
            // data objects the filter already holds.
            for(Integer i : filter.getFilterItems()) {
                Platform platform = Platform.fromId(i);
                flexbox.addView(platform);
            }
        } else {
            BaseDataClass[] selected = filter.getDataList();
            for(BaseDataClass baseData : selected) {
                flexbox.addView(baseData);
            }
        }

        Button strengthBtn = view.findViewById(R.id.filter_strength);
        // Single-entry filters hide the strength toggle, since with one item there is nothing to
        // combine.
        if(filter.isSingleEntry()) {
            strengthBtn.setVisibility(View.GONE);
        } else {
            strengthBtn.setText(filter.getFilterStrength().getLabel());
            strengthBtn.setOnClickListener(v -> {
                strengthBtn.setText(filter.toggleFilterStrength().getLabel());
            });
        }

        TextView reset = view.findViewById(R.id.reset_filter);
        // Resets the copy, clears the query and chips, and relabels strength from the reset filter
        // so the button matches its new value.
        reset.setOnClickListener(v -> {
            filter.reset();
            searchText.setText("");
            finalAdapter.search("");
            flexbox.reset();
            strengthBtn.setText(filter.getFilterStrength().getLabel());
        });

        final Button cancel = view.findViewById(R.id.edit_cancel);
        final Button confirm = view.findViewById(R.id.edit_confirm);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            // The edited copy replaces the config's filter, and refreshView redraws the row from
            // it.
            config.setFavoritesFilterFilter(filter);
            refreshView();
            dialog.dismiss();
        });

        // A tap released on the dialog hides the soft keyboard, clears the search results with
        // search(null) and drops focus from the search box; other actions return true so that this
        // view keeps the gesture and receives its ACTION_UP.
        view.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                if(v != searchText && v != clear) {
                    View focus = view.findFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    finalAdapter.search(null);
                    searchText.clearFocus();
                    return false;
                }
            }

            return true;
        });

        // The chip area gets the same release handling, so tapping among the chips also closes the
        // keyboard and the search results.
        platformList.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                View focus = view.findFocus();
                if (focus != null) {
                    InputMethodManager imm = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                finalAdapter.search(null);
                searchText.clearFocus();
                return false;
            }

            return true;
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Lays checkboxes out in rows of three and returns them keyed by entry ID; an empty entry
     * array adds no rows and returns an empty map.
     */
    private Map<Integer, CheckBox> fillFilterEditList(LinearLayout filterList, BaseDataClass[] baseDataClasses, Set<Integer> initialFilter) {
        // Create map to hold checkbox buttons for later
        Map<Integer, CheckBox> btnMap = new HashMap<>();

        class ViewCreator {
            final int[] itemViewIds = new int[] {
                    R.id.item1,
                    R.id.item2,
                    R.id.item3
            };

            LinearLayout createRow() {
                return (LinearLayout) getLayoutInflater().
                        inflate(R.layout.dialog_helper_value_filter_edit_checkmark_row, null, false);
            }

            void create(LinearLayout currentRow, int position, BaseDataClass baseDataClass) {
                if(currentRow == null) { return; }

                // position is always 0 to 2 here, matching the three slots item1, item2 and item3
                // in each row layout.
                int viewId = itemViewIds[position];
                CheckBox item = currentRow.findViewById(viewId);
                if(item != null) {
                    item.setText(baseDataClass.getName());
                    // A box starts checked when its ID is in the filter's current set.
                    item.setChecked(initialFilter.contains(baseDataClass.getId()));
                    // Keyed by ID, so an ID that occurs twice keeps only its last checkbox in the
                    // map.
                    btnMap.put(baseDataClass.getId(), item);
                    item.setVisibility(View.VISIBLE);
                }
            }
        }

        ViewCreator viewCreator = new ViewCreator();
        int position = 0;
        LinearLayout currentRow = null;
        for(BaseDataClass baseDataClass : baseDataClasses) {
            // The modulo wraps the slot index; for 5 entries the positions are 0, 1, 2, 0, 1,
            // giving two rows with the second row's third slot unfilled.
            position = position % 3;
            if(position == 0) {
                currentRow = viewCreator.createRow();
                filterList.addView(currentRow);
            }

            viewCreator.create(currentRow, position, baseDataClass);

            position++;
        }

        return btnMap;
    }

    /* Settings option dialogs */

    private <T> void showChoiceDialog(String title, boolean includeNull, List<ChoiceDialogOption<T>> choices,
                                      T defaultValue, OnDialogOkListener onOptionListener,
                                      OnDialogOkListener onAcceptListener) {
        // The default dismiss listener rebuilds the settings view when dataChanged is false.
        showChoiceDialog(title, includeNull, choices, defaultValue, onOptionListener, onAcceptListener,
                (dismissedDialog, dataChanged) -> {
                    if (!dataChanged) {
                        refreshView();
                    }
                });
    }

    private <T> void showChoiceDialog(String title, boolean includeNull, List<ChoiceDialogOption<T>> choices,
                                      T defaultValue, OnDialogOkListener onOptionListener,
                                      OnDialogOkListener onAcceptListener, OnDialogDismissListener onDialogDismissListener) {
        // Forwards every argument to ChoiceDialog's builder methods; the dialog is bound to the
        // fragment's current context at build time.
        new ChoiceDialog<T>(title, includeNull)
                .addOption(choices)
                .setSelected(defaultValue)
                .setOnOptionListener(onOptionListener)
                .setOnAcceptListener(onAcceptListener)
                .setOnDismissListener(onDialogDismissListener)
                .build(getContext())
                .show();
    }

    private void showStatusShelfChoiceDialog() {
        // includeNull is false, so no empty choice is offered. The shelf is stored through the
        // option listener, on each selection rather than on accept, and the default dismiss
        // listener may then refresh the button's label and colour.
        showChoiceDialog("Default Shelf", false,
                ChoiceUtils.getStatusChoices(),
                config.getDefaultShelf(),
                new OnDialogOkListener() {
                    @Override
                    public <T> void OnDialogOk(Dialog dialog, T value) {
                        config.setDefaultShelf((GameInfo.Status) value);
                    }
                }, null);
    }

    private void showSortTypeChoiceDialog() {
        // includeNull is true, and the sort type is stored only through the accept listener; there
        // is no per-option handler.
        showChoiceDialog("Default Library Sort",
                true,
                ChoiceUtils.getSortTypeChoicesForLibrary(),
                config.getDefaultSortType(),
                null,
                new OnDialogOkListener() {
                    @Override
                    public <T> void OnDialogOk(Dialog dialog, T value) {
                        config.setDefaultSortType((GamesListAdapter.SortType) value);
                    }
                });
    }

    /**
     * Edits the three visibility flags of each added content category in a checklist built on the
     * same dialog_filters layout as the main settings dialog.
     */
    private void showCategorySettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.dialog_filters, null, false);
        LinearLayout filter_list = view.findViewById(R.id.filter_list);
        builder.setView(view);

        AlertDialog dialog = builder.create();

        Toolbar toolbar = view.findViewById(R.id.filter_toolbar);
        toolbar.setTitle("Additional Game Content");
        toolbar.inflateMenu(R.menu.menu_filter);
        MenuItem resetFilter = toolbar.getMenu().findItem(R.id.filter_reset);
        resetFilter.setTitle("Default");

        final Button cancel_btn = view.findViewById(R.id.filter_cancel);
        final Button confirm_btn = view.findViewById(R.id.filter_confirm);
        confirm_btn.setText("Save");

        // Populate filter list
        Map<Category, CheckBox[]> checkboxMap = new HashMap<>();
        // Only categories whose isAddedCategory is true get a row; the rest are absent from
        // checkboxMap and are left as they are on Save.
        for(Category category : Category.values()) {
            if (!category.isAddedCategory()) {
                continue;
            }
            View category_view = layoutInflater.inflate(R.layout.dialog_settings_category_item, null, false);

            TextView title = category_view.findViewById(R.id.title);
            ImageButton expand = category_view.findViewById(R.id.expand_button);
            LinearLayout category_settings = category_view.findViewById(R.id.settings_content);

            CheckBox showSearch = category_view.findViewById(R.id.showSearch);
            CheckBox showInfo = category_view.findViewById(R.id.showInfo);
            CheckBox showIndicator = category_view.findViewById(R.id.showIndicator);

            // The array order search, info, indicator is relied on by index in both the Save and
            // Default handlers below.
            checkboxMap.put(category, new CheckBox[] { showSearch, showInfo, showIndicator });

            title.setText(category.getLabel());
            expand.setOnClickListener(v -> {
                if(category_settings.getVisibility() == LinearLayout.GONE) {
                    category_settings.setVisibility(LinearLayout.VISIBLE);
                    expand.setImageResource(android.R.drawable.arrow_up_float);
                } else {
                    category_settings.setVisibility(LinearLayout.GONE);
                    expand.setImageResource(android.R.drawable.arrow_down_float);
                }
            });

            showSearch.setChecked(config.showCategoryInSearch(category));
            showInfo.setChecked(config.showCategoryInInfo(category));
            showIndicator.setChecked(config.showCategoryIndicator(category));

            filter_list.addView(category_view);
        }

        cancel_btn.setOnClickListener(view1 -> dialog.dismiss());
        // Save writes every listed category's three flags into the working config; they reach
        // ConfigManager only through the main dialog's Save.
        confirm_btn.setOnClickListener(view1 -> {
            for(Map.Entry<Category, CheckBox[]> entry : checkboxMap.entrySet()) {
                Category category = entry.getKey();
                CheckBox[] checkBoxes = entry.getValue();

                boolean showSearch = checkBoxes[0].isChecked();
                boolean showInfo = checkBoxes[1].isChecked();
                boolean showIndicator = checkBoxes[2].isChecked();

                config.setCategoryConfig(category, showSearch, showInfo, showIndicator);
            }
            dialog.dismiss();
        });

        // Default only re-ticks the checkboxes from each category's defaults; nothing is stored
        // unless Save is then pressed.
        resetFilter.setOnMenuItemClickListener(menuItem -> {
            for(Map.Entry<Category, CheckBox[]> entry : checkboxMap.entrySet()) {
                Category category = entry.getKey();
                CheckBox[] checkBoxes = entry.getValue();

                checkBoxes[0].setChecked(category.getDefaultShowOnSearch());
                checkBoxes[1].setChecked(category.getDefaultShowOnGameInfo());
                checkBoxes[2].setChecked(category.getDefaultShowIndicator());
            }
            return true;
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
