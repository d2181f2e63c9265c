/*
 * Checks the rules behind the Settings jobs: which options each choice dialog lists, and that
 * edits reach Settings only on confirm. It also checks that a cancelled Settings dialog drops
 * them. The UI tests reuse SettingsJobsTest's static view helpers. options, selected and box read
 * the choice and category dialogs. The last test builds Config straight from a JSONObject without
 * launching the app. It checks per-key fallbacks when reading, what toJsonObject writes out, and
 * what reset restores.
 */
package com.evvenia.videogamemanager;

import static com.evvenia.videogamemanager.SettingsJobsTest.find;
import static com.evvenia.videogamemanager.SettingsJobsTest.openSettings;
import static com.evvenia.videogamemanager.SettingsJobsTest.pick;
import static com.evvenia.videogamemanager.SettingsJobsTest.row;
import static com.evvenia.videogamemanager.SettingsJobsTest.tap;
import static com.evvenia.videogamemanager.SettingsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.adapter.GamesListAdapter.SortType;
import com.evvenia.videogamemanager.config.Config;
import com.evvenia.videogamemanager.data.GameInfo.Category;
import com.evvenia.videogamemanager.data.GameInfo.Status;
import com.evvenia.videogamemanager.filter.FilterTag;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The rules and branches the Settings jobs rest on: what the choices offer, what Cancel keeps, what the file holds. */
public class SettingsRulesTest extends LaunchedApp {

    @Test
    public void choicesOfferOnlyTheirKindsAndOnlyConfirmedEditsStay() throws Exception {
        toursDone();
        launch();
        Dialog settings = openSettings(activity);
        tap(row(settings, "Default Shelf"));
        // Default Shelf offers exactly these five shelves, in this order.
        assertEquals(List.of("Wishlist", "Backlog", "Playing", "Completed", "Quit"), options());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.status_cancel_button));

        tap(row(settings, "Default Library Sort"));
        List<String> sorts = options();
        assertFalse(sorts.contains("Relevance"));
        // Relevance and one other sort type are left out of the default-sort list, so it holds two
        // fewer entries than SortType.
        assertEquals(SortType.values().length - 2, sorts.size());
        pick("Rating (High - Low)");
        // Cancel after a pick discards it, so reopening still highlights the starting A–Z.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.status_cancel_button));
        tap(row(settings, "Default Library Sort"));
        assertEquals("Alphabetical (A - Z)", selected());
        pick("Rating (High - Low)");
        // Confirm writes the pick to the open Settings copy, so reopening highlights it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.status_confirm_button));
        tap(row(settings, "Default Library Sort"));
        assertEquals("Rating (High - Low)", selected());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.status_cancel_button));

        // Cancelling Settings drops even the confirmed sort, so the reopened dialog is back at
        // A–Z.
        tap(settings.findViewById(R.id.filter_cancel));
        settings = openSettings(activity);
        tap(row(settings, "Default Library Sort"));
        assertEquals("Alphabetical (A - Z)", selected());
    }

    @Test
    public void favouriteEditorsChangeTheCopyOnlyOnConfirm() throws Exception {
        toursDone();
        launch();
        Dialog settings = openSettings(activity);
        tap(row(settings, "Favorite Modes"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.filter_select_all));
        // Select-all followed by Cancel leaves the row empty.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.edit_cancel));
        assertEquals("No filters set", text(row(settings, "Favorite Modes"), R.id.no_filters_text));

        tap(row(settings, "Favorite Modes"));
        Dialog editor = ShadowDialog.getLatestDialog();
        tap(editor.findViewById(R.id.filter_select_all));
        // Select-none after select-all clears everything, so the single tap below leaves only
        // Co-operative.
        tap(editor.findViewById(R.id.filter_select_none));
        tap(find(editor.getWindow().getDecorView(), "Co-operative"));
        tap(editor.findViewById(R.id.edit_confirm));
        View modes = row(settings, "Favorite Modes");
        assertTrue(find(modes.findViewById(R.id.filter_content), "Co-operative").isShown());
        // A new modes favourite starts with auto-apply unticked, unlike the platforms favourite
        // below.
        assertFalse(((CheckBox) modes.findViewById(R.id.auto_apply)).isChecked());
        // Tapping the row's filter_edit button is expected to leave the row empty again.
        tap(modes.findViewById(R.id.filter_edit));
        assertEquals("No filters set", text(row(settings, "Favorite Modes"), R.id.no_filters_text));

        // A new platforms favourite is auto-applied unless unticked.
        tap(row(settings, "My Platforms"));
        editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.search_edittext)).setText("Switch");
        idleFor(200);
        RecyclerView results = editor.findViewById(R.id.filter_search_results);
        // Setting the text narrows the results within the 200 ms idle; the tappable result row is
        // the parent of the matching text.
        tap((View) find(results, "Nintendo Switch").getParent());
        tap(editor.findViewById(R.id.edit_confirm));
        View platforms = row(settings, "My Platforms");
        assertTrue(find(platforms.findViewById(R.id.filter_content), "Nintendo Switch").isShown());
        assertTrue(((CheckBox) platforms.findViewById(R.id.auto_apply)).isChecked());
    }

    @Test
    public void cancelledDialogsKeepTheSettings() throws Exception {
        toursDone();
        launch();
        Dialog settings = openSettings(activity);
        tap(row(settings, "Additional Game Content Settings"));
        SettingsJobsTest.tick(ShadowDialog.getLatestDialog(), "DLC", R.id.showSearch);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.filter_cancel));
        tap(row(settings, "Additional Game Content Settings"));
        Dialog categories = ShadowDialog.getLatestDialog();
        // The box ticked before Cancel was dropped with the dialog.
        assertFalse(box(categories, "DLC", R.id.showSearch).isChecked());

        // "Default" puts the boxes back to each category's defaults.
        SettingsJobsTest.tick(categories, "Pack", R.id.showInfo);
        SettingsJobsTest.tick(categories, "DLC", R.id.showInfo);
        // DLC's info box starts ticked, so tick turns it off.
        assertFalse(box(categories, "DLC", R.id.showInfo).isChecked());
        tap(find(categories.findViewById(R.id.filter_toolbar), "Default"));
        assertFalse(box(categories, "Pack", R.id.showInfo).isChecked());
        // Default restores each category's own defaults: Pack's info box off and DLC's on.
        assertTrue(box(categories, "DLC", R.id.showInfo).isChecked());
        tap(categories.findViewById(R.id.filter_cancel));

        tap(row(settings, "Reset Tour Progress"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel));
        tap(settings.findViewById(R.id.filter_confirm));
        // Cancelling the reset confirmation keeps the tours done, so confirming Settings brings up
        // no search tour.
        assertNull(find(activity.getWindow().getDecorView(), activity.getString(R.string.tour_title_search)));
    }

    @Test
    public void configFileFallsBackPerKeyAndDropsEmptyFavourites() throws Exception {
        // The JSON mixes several cases: a shelf of -1 and a sort given by ordinal. Its favourite
        // groups come with and without auto_apply, plus an empty group and an unrecognised one.
        // One category holds a single flag.
        Config config = new Config(new JSONObject("{\"default_shelf\":-1,\"default_sort\":" + SortType.RATING.ordinal() + ","
                + "\"favorites\":{\"platforms\":{\"items\":[6]},\"genres\":{\"items\":[10],\"auto_apply\":false},"
                + "\"themes\":{\"items\":[]},\"unknown\":{\"items\":[1]}},"
                + "\"game_categories\":{\"DLC_ADDON\":{\"showSearch\":true}}}"));
        // The shelf of -1 falls back to Wishlist while the sort in the same object is still read,
        // so the fallback works key by key.
        assertEquals(Status.WISHLIST, config.getDefaultShelf());
        assertEquals(SortType.RATING, config.getDefaultSortType());
        // Platforms has no auto_apply key and still reads as auto-applied, while genres states
        // false.
        assertTrue(config.isFavoritesAutoApplied(FilterTag.PLATFORMS));
        assertTrue(config.hasFavorites(FilterTag.GENRES));
        assertFalse(config.isFavoritesAutoApplied(FilterTag.GENRES));
        // An empty items array counts as having no favourites.
        assertFalse(config.hasFavorites(FilterTag.THEMES));
        // Only platforms is both non-empty and auto-applied, which gives one filter.
        assertEquals(1, config.getAutoAppliedFilters().length);
        assertTrue(config.showCategoryInSearch(Category.DLC_ADDON));
        // DLC_ADDON's missing showInfo falls back to true, while PACK, absent altogether, stays
        // out of search.
        assertTrue(config.showCategoryInInfo(Category.DLC_ADDON));
        assertFalse(config.showCategoryInSearch(Category.PACK));

        // Modes has no items, so turning its auto-apply on must not make it appear in the saved
        // file.
        config.setFavoriteFilterAutoApply(FilterTag.MODES.getTag(), true);
        JSONObject saved = config.toJsonObject();
        // Only the non-empty known groups are written: the empty themes, the unknown group and the
        // item-less modes are gone.
        assertEquals(List.of("genres", "platforms"), keys(saved.getJSONObject("favorites")));
        // The saved categories cover all but two Category values.
        assertEquals(Category.values().length - 2, saved.getJSONObject("game_categories").length());
        // Reading the saved object back keeps the sort and the DLC search flag.
        Config reread = new Config(saved);
        assertEquals(SortType.RATING, reread.getDefaultSortType());
        assertTrue(reread.showCategoryInSearch(Category.DLC_ADDON));

        // reset puts the shelf, sort, favourites and category flags checked here back to their
        // defaults.
        reread.reset();
        assertEquals(Status.WISHLIST, reread.getDefaultShelf());
        assertEquals(SortType.ALPHABETICAL, reread.getDefaultSortType());
        assertFalse(reread.hasFavorites(FilterTag.PLATFORMS));
        assertFalse(reread.showCategoryInSearch(Category.DLC_ADDON));
    }

    /** The option labels of the choice dialog on top. */
    private static List<String> options() {
        // Reads the labels in child order; a hidden label gives null.
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.status_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            labels.add(text(list.getChildAt(i), R.id.status_label));
        return labels;
    }

    /** The highlighted option of the choice dialog on top. */
    private static String selected() {
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.status_list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.status_card).getBackgroundTintList() != null)
                return text(list.getChildAt(i), R.id.status_label);
        return null;
    }

    private static CheckBox box(Dialog categories, String category, int id) {
        // Finds the box whether or not its category is expanded, since only its checked state is
        // read.
        return row(categories, category).findViewById(id);
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        // Copies and sorts the keys so comparisons do not depend on JSONObject's iteration order.
        object.keys().forEachRemaining(keys::add);
        keys.sort(null);
        return keys;
    }
}
