/*
 * Drives the app from launch through game search: free-text search, the three discovery lists
 * reached from the search button's long-press menu, the filter dialog with its per-row editors,
 * and searches started from a game's detail chips and platform icons. Each test checks two things:
 * what the screen shows, read from the view tree, and the query text, taken from Robolectric log
 * entries tagged QUERY_STRING. Helpers wait for the loading group to hide and then idle, so
 * assertions read a settled list. Dialogs are taken as the latest one Robolectric recorded, so
 * each helper that opens one must run right before its dialog is used.
 */
package com.evvenia.videogamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** Search and discovery jobs J10, J11, J12, J18, run from the app's start against the stand-in. */
public class SearchJobsTest extends LaunchedApp {

    /**
     * Captured when the test instance is built, before any test body runs, so restoreZone can put
     * back the original default even after a test moves it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    // ------------------------------------------------------------------ jobs

    @Test
    public void j10_searchByNameListsResultsWithTheirLibraryStatus() throws Exception {
        toursDone();
        launch();
        view(R.id.search_fab).performClick();
        idleFor(200);
        // The title check confirms the search screen has replaced the start screen before any text
        // is typed.
        assertEquals("Search Games", title());

        submit("Tidewatch");
        // Both the order of the cards and the exact logged clause, including its quotes and
        // trailing semicolon, are asserted.
        assertEquals(Arrays.asList("Tidewatch", "Tidewatch II: Undertow"), shown());
        assertTrue(lastQuery().contains("search \"Tidewatch\";"));
        assertEquals("Add to Wishlist", statusOf("Tidewatch"));

        // Following one result; a new search gives it back with its library status.
        ((View) card("Tidewatch").findViewById(R.id.status_button).getParent()).performClick();
        // The short idle lets the status change from the click settle before the next search reads
        // the cards.
        idleFor(100);
        // A lowercase partial term still matches both games. The followed game now reads
        // Wishlisted while the other keeps the default label, so the status is resolved per
        // result.
        submit("tide");
        assertEquals("Wishlisted", statusOf("Tidewatch"));
        assertEquals("Add to Wishlist", statusOf("Tidewatch II: Undertow"));
    }

    @Test
    public void j11_discoveryListsShowTheirTitleWindowAndSearchInside() throws Exception {
        toursDone();
        launch();
        // newly announced: created in the last 14 days, dated from today on or TBD, latest created first
        openFromFab(R.id.fab_option_reveal);
        assertEquals("Newly Announced", title());
        assertEquals(Arrays.asList("Quiet Harbor Mysteries", "Tidewatch II: Undertow", "Lantern Road Reforged", "Skyforge Legends"), shown());
        // Searching inside a discovery list narrows that list instead of starting a general
        // search. The following back() returns to the start screen so the next list can be opened
        // from the long-press menu.
        submit("lantern");
        assertEquals(Arrays.asList("Lantern Road Reforged"), shown());
        back();

        // newly released: the last 14 days, newest first
        openFromFab(R.id.fab_option_release);
        assertEquals("Newly Released", title());
        assertEquals(Arrays.asList("Tidewatch", "Skyforge Chronicles: Complete Edition", "Hollow Star Tactics"), shown());
        submit("tide");
        assertEquals(Arrays.asList("Tidewatch"), shown());
        back();

        // upcoming: the next 14 days, soonest first
        openFromFab(R.id.fab_option_upcoming_release);
        assertEquals("Upcoming Releases", title());
        assertEquals(Arrays.asList("Neon Drift Circuit", "Skyforge Legends", "Lantern Road Reforged"), shown());
        submit("skyforge");
        assertEquals(Arrays.asList("Skyforge Legends"), shown());
    }

    @Test
    public void j12_filterEditorBuildsTheQueryTheSearchSends() throws Exception {
        toursDone();
        launch();
        view(R.id.search_fab).performClick();
        idleFor(200);
        // The filter dialog stays open while each row's editor opens over it. Each editor is
        // fetched with latest() straight after its row is clicked.
        Dialog filters = openFilters();

        // value grid
        row(filters, "Genres").performClick();
        Dialog grid = latest();
        box(grid, "Adventure").setChecked(true);
        grid.findViewById(R.id.edit_confirm).performClick();
        assertEquals(Arrays.asList("Adventure"), summary(row(filters, "Genres")));

        // platform picker (local list)
        row(filters, "Platforms").performClick();
        Dialog picker = latest();
        ((EditText) picker.findViewById(R.id.search_edittext)).setText("PS5");
        // Typing an abbreviation matches the full platform name. The list is filtered locally, so
        // no wait is needed before reading it.
        assertEquals(Arrays.asList("PlayStation 5"), results(picker));
        pick(picker, "PlayStation 5");
        picker.findViewById(R.id.edit_confirm).performClick();
        assertEquals(Arrays.asList("PlayStation 5"), summary(row(filters, "Platforms")));

        // name-search picker (live against the stand-in)
        row(filters, "Companies").performClick();
        Dialog names = latest();
        ((EditText) names.findViewById(R.id.search_edittext)).setText("harbor");
        // Company names arrive from a network request, so the test polls until results appear
        // rather than idling for a fixed time.
        waitFor(() -> results(names).size() > 0);
        assertEquals(Arrays.asList("Harborlight Entertainment"), results(names));
        // a second tap before the list is laid out again is ignored
        RecyclerView found = names.findViewById(R.id.filter_search_results);
        // Two clicks on the same child before the list is laid out again. The summary below must
        // still hold exactly one company, which is how the ignored second tap is checked.
        found.getChildAt(0).performClick();
        found.getChildAt(0).performClick();
        names.findViewById(R.id.edit_confirm).performClick();
        assertEquals(Arrays.asList("Harborlight Entertainment"), summary(row(filters, "Companies")));

        // rating range with the slider
        row(filters, "Rating").performClick();
        Dialog rating = latest();
        // The minimum is set to 8.0 on the slider. The query checked below expects total_rating >=
        // 80, so the rating sent is ten times the slider value, and unrated games (null) still
        // pass.
        slide(rating, R.id.range_min_btn, 8.0f);
        rating.findViewById(R.id.edit_confirm).performClick();
        assertEquals(Arrays.asList("Rated at least 8"), summary(row(filters, "Rating")));

        // release-date editor
        row(filters, "Release Date").performClick();
        Dialog date = latest();
        date.findViewById(R.id.rd_set_released_only).performClick();
        date.findViewById(R.id.edit_confirm).performClick();
        assertEquals(Arrays.asList("Released Games Only"), summary(row(filters, "Release Date")));

        filters.findViewById(R.id.filter_confirm).performClick();
        awaitList();
        // Read once after the list settles, so every clause is checked against the same query.
        String query = lastQuery();
        // The release clause is matched only up to "<" because its bound is a timestamp computed
        // when the test runs.
        for (String clause : new String[]{"genres = (31)", "platforms = (167)", "involved_companies.company = (306)",
                "(total_rating = null | (total_rating >= 80))", "(release_dates.category = 0 & release_dates.date < "})
            assertTrue(clause + " in " + query, query.contains(clause));
        assertEquals(Arrays.asList("Tidewatch"), shown());
    }

    @Test
    public void j18_detailsChipAndPlatformIconOpenSearchFilteredByThem() throws Exception {
        toursDone();
        launch();
        view(R.id.search_fab).performClick();
        idleFor(200);
        submit("Tidewatch");
        openDetails("Tidewatch");

        // a genre chip (id filter)
        chip("Shooter").performClick();
        // A chip click opens search directly, with no text typed, so the test waits on the list
        // instead of calling submit.
        awaitList();
        assertEquals("Search Games", title());
        assertTrue(lastQuery().contains("genres = (5)"));
        assertEquals(Arrays.asList("Tidewatch II: Undertow", "Tidewatch", "Starfall Arena"), shown());
        // back() returns to the details screen. The wait on Metadata before the next chip lookup
        // makes sure that screen is visible again.
        back();

        // a publisher chip (id and name filter)
        waitFor(() -> view(R.id.Metadata) != null && view(R.id.Metadata).getVisibility() == View.VISIBLE);
        chip("Harborlight Entertainment").performClick();
        awaitList();
        assertTrue(lastQuery().contains("involved_companies.company = (306)"));
        assertEquals(Arrays.asList("Tidewatch II: Undertow", "Quiet Harbor Mysteries", "Tidewatch", "Hollow Star Tactics"), shown());
        back();

        // a platform icon
        waitFor(() -> view(R.id.Metadata) != null && view(R.id.Metadata).getVisibility() == View.VISIBLE);
        // The icon is located by the drawable resource it was created from, because it carries no
        // text.
        platformIcon(R.drawable.platform_ps5).performClick();
        awaitList();
        assertTrue(lastQuery().contains("platforms = (167)"));
        // Only membership is checked here, not the full order of results.
        assertTrue(shown().contains("Neon Drift Circuit"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void searchWithoutQueryEscapingAndNetworkError() throws Exception {
        // Covers the empty submit, escaping of special characters, an empty result and a failing
        // reply on a single search screen.
        toursDone();
        launch();
        view(R.id.search_fab).performClick();
        idleFor(200);

        // no query and no filter: the code's message, nothing sent
        int sent = queries().size();
        submit("");
        assertEquals(sent, queries().size());
        // emptyText returns null when the message is hidden, so this equality also checks that the
        // message is visible.
        assertEquals("No search query given or filters applied", emptyText());

        // quotes and backslashes stay inside the quoted search text
        submit("Skyforge \"Legends\\");
        // The typed text is Skyforge "Legends\ . In the expected clause the quote becomes \" and
        // the backslash becomes \\, which keeps both inside the quoted search string.
        assertTrue(lastQuery().contains("search \"Skyforge \\\"Legends\\\\\";"));
        assertEquals(Arrays.asList("Skyforge Legends"), shown());

        // nothing found
        submit("Nonexistent");
        assertEquals("No Results Found", emptyText());

        // the database answers with an error
        server.table("games").put("broken row");
        // The finally block removes the last entry of the table, which is the one appended above,
        // so the table is restored even if submit throws.
        try {
            submit("Skyforge");
        } finally {
            server.table("games").remove(server.table("games").length() - 1);
        }
        // On failure the network error string is shown and no cards are read, either because the
        // list is hidden or because it is empty.
        assertEquals(activity.getString(R.string.network_error), emptyText());
        assertEquals(new ArrayList<String>(), shown());
    }

    @Test
    public void rangeEditorsRejectBadRangesAndCancelKeepsWhatWasApplied() throws Exception {
        // west of UTC, where a day's UTC midnight is the evening before
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        // The zone is changed before launch, so the app runs entirely in it. restoreZone resets it
        // after the test.
        toursDone();
        launch();
        view(R.id.search_fab).performClick();
        idleFor(200);
        Dialog filters = openFilters();

        // release date: "after" later than "before" is refused and the editor stays open
        row(filters, "Release Date").performClick();
        Dialog date = latest();
        // Custom mode enables the separate after and before bounds edited below.
        date.findViewById(R.id.rd_set_custom).performClick();
        LocalDate today = LocalDate.now();
        pickDate(date, R.id.rd_released_after_btn, today.minusDays(30));
        // After is set to today minus 30 and before to today minus 60, so "after" is later than
        // "before", which the editor must refuse.
        pickDate(date, R.id.rd_released_before_btn, today.minusDays(60));
        date.findViewById(R.id.edit_confirm).performClick();
        assertEquals(View.VISIBLE, date.findViewById(R.id.rd_filter_error_message).getVisibility());
        assertTrue(date.isShowing());
        // Moving "before" to today makes the window valid: from today minus 30 up to today.
        pickDate(date, R.id.rd_released_before_btn, today);
        date.findViewById(R.id.edit_confirm).performClick();
        assertFalse(date.isShowing());
        // The expected summary uses the default locale's long date style, the same style the rows
        // are compared in.
        DateTimeFormatter longDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);
        assertEquals(Arrays.asList("Released After " + today.minusDays(30).format(longDate), "Released Before " + today.format(longDate)),
                summary(row(filters, "Release Date")));

        // rating: a maximum below the minimum is refused; clearing the maximum lets it through
        row(filters, "Rating").performClick();
        Dialog rating = latest();
        slide(rating, R.id.range_min_btn, 9.0f);
        // With a minimum of 9 and a maximum of 7.5, the maximum is below the minimum.
        slide(rating, R.id.range_max_btn, 7.5f);
        assertEquals("7.5", ((TextView) rating.findViewById(R.id.range_max_btn)).getText().toString());
        rating.findViewById(R.id.edit_confirm).performClick();
        assertEquals(View.VISIBLE, rating.findViewById(R.id.range_filter_error_message).getVisibility());
        assertTrue(rating.isShowing());
        // Clearing the maximum leaves only the minimum, which the summary shows as "Rated at least
        // 9".
        rating.findViewById(R.id.range_max_cancel).performClick();
        rating.findViewById(R.id.edit_confirm).performClick();
        assertFalse(rating.isShowing());
        assertEquals(Arrays.asList("Rated at least 9"), summary(row(filters, "Rating")));

        // a grid edit that is cancelled leaves its row as it was
        row(filters, "Genres").performClick();
        Dialog grid = latest();
        box(grid, "Adventure").setChecked(true);
        grid.findViewById(R.id.edit_cancel).performClick();
        assertEquals(new ArrayList<String>(), summary(row(filters, "Genres")));
        row(filters, "Genres").performClick();
        // The grid is fetched again because the earlier dialog was closed by its confirm.
        grid = latest();
        box(grid, "Adventure").setChecked(true);
        grid.findViewById(R.id.edit_confirm).performClick();

        filters.findViewById(R.id.filter_confirm).performClick();
        awaitList();
        // The expected window is [after, before) in seconds at UTC midnight, and unknown dates
        // also pass. A day N days after the epoch gives N*86400. Building the bound from Los
        // Angeles local midnight would add seven or eight hours' worth of seconds, so this
        // assertion would catch it.
        String range = "(release_dates.date = null | (release_dates.date >= " + utc(today.minusDays(30))
                + " & release_dates.date < " + utc(today) + "))";
        for (String clause : new String[]{range, "(total_rating = null | (total_rating >= 90))", "genres = (31)"})
            assertTrue(clause, lastQuery().contains(clause));
        assertEquals(Arrays.asList("Skyforge Chronicles: Complete Edition"), shown());

        // Cancel on the filter dialog discards its edits, the strength toggle on a row included.
        filters = openFilters();
        // filter_edit on a row that holds values clears that row, as the per-row clear test also
        // shows. The strength tap below then moves Genres from ANY to ALL.
        row(filters, "Rating").findViewById(R.id.filter_edit).performClick();
        row(filters, "Genres").findViewById(R.id.filter_strength).performClick();
        assertEquals("ALL", ((TextView) row(filters, "Genres").findViewById(R.id.filter_strength)).getText().toString());
        // After Cancel, an empty submit still sends a query because filters are applied. The
        // clauses must match the ones sent before the discarded edits.
        filters.findViewById(R.id.filter_cancel).performClick();
        submit("");
        for (String clause : new String[]{range, "(total_rating = null | (total_rating >= 90))", "genres = (31)"})
            assertTrue(clause + " in " + lastQuery(), lastQuery().contains(clause));

        // a custom window with no bounds that excludes unknown dates asks for a known date
        filters = openFilters();
        row(filters, "Release Date").performClick();
        date = latest();
        // Both bounds are cleared and the allowNull box is checked. The test expects this
        // combination to add "release_dates.date != null" to the query.
        date.findViewById(R.id.rd_released_after_cancel).performClick();
        date.findViewById(R.id.rd_released_before_cancel).performClick();
        ((CheckBox) date.findViewById(R.id.rd_allowNull_btn)).setChecked(true);
        date.findViewById(R.id.edit_confirm).performClick();
        filters.findViewById(R.id.filter_confirm).performClick();
        awaitList();
        assertTrue(lastQuery(), lastQuery().contains("release_dates.date != null"));
    }

    @Test
    public void strengthPerRowClearAndResetShapeTheQuery() throws Exception {
        toursDone();
        launch();
        view(R.id.search_fab).performClick();
        idleFor(200);
        Dialog filters = openFilters();
        row(filters, "Themes").performClick();
        Dialog grid = latest();
        // Two themes are chosen so the query can show how the strength setting joins several ids.
        box(grid, "Action").setChecked(true);
        box(grid, "Science fiction").setChecked(true);
        grid.findViewById(R.id.edit_confirm).performClick();

        // ANY -> ALL -> ONLY on the row
        TextView strength = row(filters, "Themes").findViewById(R.id.filter_strength);
        assertEquals("ANY", strength.getText().toString());
        strength.performClick();
        // The second click completes the cycle ANY → ALL → ONLY.
        strength.performClick();
        assertEquals("ONLY", strength.getText().toString());
        filters.findViewById(R.id.filter_confirm).performClick();
        awaitList();
        // ONLY wraps the ids in braces. One more tap below returns to the parenthesised form, the
        // same form the default ANY rows use elsewhere (for example "genres = (31)").
        assertTrue(lastQuery().contains("themes = {1,18}"));
        assertEquals(Arrays.asList("Tidewatch II: Undertow", "Starfall Arena"), shown());

        filters = openFilters();
        row(filters, "Themes").findViewById(R.id.filter_strength).performClick();
        filters.findViewById(R.id.filter_confirm).performClick();
        awaitList();
        assertTrue(lastQuery().contains("themes = (1,18)"));
        assertTrue(shown().contains("Neon Drift Circuit"));

        // per-row clear
        filters = openFilters();
        row(filters, "Modes").performClick();
        grid = latest();
        // Select all fills the row, and the summary then lists all 6 modes.
        grid.findViewById(R.id.filter_select_all).performClick();
        grid.findViewById(R.id.edit_confirm).performClick();
        assertEquals(6, summary(row(filters, "Modes")).size());
        // filter_edit on a filled row clears it, which the visible no_filters_text confirms.
        row(filters, "Modes").findViewById(R.id.filter_edit).performClick();
        assertEquals(View.VISIBLE, row(filters, "Modes").findViewById(R.id.no_filters_text).getVisibility());

        // reset empties every row; confirming then leaves nothing to search for
        ((Toolbar) filters.findViewById(R.id.filter_toolbar)).getMenu().performIdentifierAction(R.id.filter_reset, 0);
        assertEquals(View.VISIBLE, row(filters, "Themes").findViewById(R.id.no_filters_text).getVisibility());
        int sent = queries().size();
        // With every row empty and no text typed, confirming sends nothing: the query count is
        // unchanged and the empty message is shown.
        filters.findViewById(R.id.filter_confirm).performClick();
        idleFor(200);
        assertEquals(sent, queries().size());
        assertEquals("No search query given or filters applied", emptyText());
    }

    @Test
    public void everyRowEditsItsOwnList() throws Exception {
        toursDone();
        launch();
        view(R.id.search_fab).performClick();
        idleFor(200);
        Dialog filters = openFilters();

        // value grids offer the whole reference list
        String[][] grids = {{"Genres", "Adventure", "23"}, {"Themes", "Open world", "22"}, {"Modes", "Split screen", "6"},
                {"Perspectives", "Virtual Reality", "7"}};
        // Each entry holds a row title, one value that must be offered, and the expected number of
        // visible checkboxes.
        for (String[] g : grids) {
            row(filters, g[0]).performClick();
            Dialog grid = latest();
            assertNotNull(g[0], box(grid, g[1]));
            assertEquals(g[0], Integer.parseInt(g[2]), boxes(grid.findViewById(R.id.filter_items_table)).size());
            // Cancel keeps the row empty and closes the editor, so latest() picks up the next
            // row's editor.
            grid.findViewById(R.id.edit_cancel).performClick();
        }

        // name pickers ask their own endpoint; empty text sends nothing
        String[][] pickers = {{"Companies", "north", "Northgate Ports", "Northwind Publishing"}, {"Series", "tide", "Tidewatch"},
                {"Franchises", "tales", "Paladin Tales"}, {"Game Engines", "frame", "Tideframe"}, {"Tags", "co", "co-op campaign", "turn-based combat"}};
        // Each entry holds a row title, the text to type, and then the expected result names in
        // order.
        for (String[] p : pickers) {
            row(filters, p[0]).performClick();
            Dialog picker = latest();
            EditText text = picker.findViewById(R.id.search_edittext);
            text.setText(p[1]);
            waitFor(() -> results(picker).size() > 0);
            // subList(2, length) drops the title and the typed text, leaving only the expected
            // names.
            assertEquals(p[0], Arrays.asList(p).subList(2, p.length), results(picker));
            // Emptying the field must clear the list without a new request's answer being shown.
            text.setText("");
            idleFor(100);
            assertEquals(new ArrayList<String>(), results(picker));
            // cleared before the answer comes: the late answer shows nothing
            text.setText(p[1]);
            // The field is cleared straight after typing, so the request for p[1] may still be
            // running. The wait until loadingContent is gone makes sure its late reply has been
            // handled before the list is checked for emptiness.
            text.setText("");
            waitFor(() -> picker.findViewById(R.id.loadingContent).getVisibility() == View.GONE);
            assertEquals(new ArrayList<String>(), results(picker));
            picker.findViewById(R.id.edit_cancel).performClick();
        }
    }

    // ------------------------------------------------------------------ helpers

    @After
    public void restoreZone() {
        // Runs after every test, including ones that never changed the zone.
        TimeZone.setDefault(zone);
    }

    private String title() {
        // Reads the toolbar title that the screen under test sets.
        return ((Toolbar) view(R.id.toolbar)).getTitle().toString();
    }

    /**
     * A long click opens the option menu, the chosen option opens its list, and awaitList holds
     * until that list has loaded.
     */
    private void openFromFab(int option) {
        view(R.id.search_fab).performLongClick();
        idleFor(100);
        view(option).performClick();
        idleFor(200);
        awaitList();
    }

    private void back() {
        // Goes through the activity's back dispatcher, the same route a system back press takes,
        // then idles while the previous screen returns.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idleFor(300);
    }

    private void submit(String query) {
        SearchView search = (SearchView) view(R.id.searchView);
        // SearchView keeps its text field internal, so the field is found through the framework id
        // resolved from its full name.
        EditText text = search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        text.setText(query);
        // Fires the search action the keyboard's search key would send, which is what submits the
        // query.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitList();
    }

    private void awaitList() {
        // The null check is needed because the loading group may not exist yet. The extra idle
        // lets the adapter lay out cards after loading hides.
        waitFor(() -> view(R.id.loadingGroup) != null && view(R.id.loadingGroup).getVisibility() == View.GONE);
        idleFor(100);
    }

    private List<String> queries() {
        List<String> out = new ArrayList<>();
        // Every message logged under QUERY_STRING, oldest first. Tests compare counts before and
        // after an action to see whether a query went out.
        ShadowLog.getLogsForTag("QUERY_STRING").forEach(l -> out.add(l.msg));
        return out;
    }

    private String lastQuery() {
        List<String> q = queries();
        // Returns "" when nothing was logged, so a contains() check fails as an assertion instead
        // of throwing.
        return q.isEmpty() ? "" : q.get(q.size() - 1);
    }

    private String emptyText() {
        TextView empty = (TextView) view(R.id.no_results);
        // null when hidden, so a visible message and a hidden one never compare equal.
        return empty.getVisibility() == View.VISIBLE ? empty.getText().toString() : null;
    }

    /** The names on the cards the list shows. */
    private List<String> shown() {
        // Only children currently laid out are read, and a hidden list yields an empty list, as in
        // the error case.
        RecyclerView list = (RecyclerView) view(R.id.games_list);
        List<String> names = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE)
            for (int i = 0; i < list.getChildCount(); i++)
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.game_name)).getText().toString());
        return names;
    }

    private View card(String name) {
        // Matched by the exact text of the card's name field. The error lists what is shown, to
        // help diagnose a failure.
        View card = childWithText((ViewGroup) view(R.id.games_list), R.id.game_name, name);
        if (card == null)
            throw new AssertionError("no card " + name + " in " + shown());
        return card;
    }

    private String statusOf(String name) {
        // Reads the status label inside the named card, the text that changes after the card is
        // followed.
        return ((TextView) card(name).findViewById(R.id.status_label)).getText().toString();
    }

    private void openDetails(String name) {
        // Clicking a card opens its details. The wait on Metadata plus an idle lets chips and
        // icons fill before they are looked up.
        card(name).performClick();
        waitFor(() -> view(R.id.Metadata) != null && view(R.id.Metadata).getVisibility() == View.VISIBLE);
        idleFor(200);
    }

    private View chip(String text) {
        // Searches the whole metadata layout, because chips may sit in nested groups.
        View found = find(view(R.id.metadata_layout), text);
        assertNotNull("chip " + text, found);
        return found;
    }

    /**
     * Depth-first search in child order. It returns the root itself when it is a TextView with
     * exactly this text, otherwise the first match among its descendants, otherwise null.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        return null;
    }

    private View platformIcon(int drawable) {
        // Hidden icons are skipped even when their drawable matches, so only an icon the user can
        // see is clicked.
        ViewGroup icons = (ViewGroup) view(R.id.platforms);
        for (int i = 0; i < icons.getChildCount(); i++) {
            ImageButton icon = icons.getChildAt(i).findViewById(R.id.platform_button);
            if (icon.getVisibility() == View.VISIBLE && shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable)
                return icon;
        }
        throw new AssertionError("no platform icon");
    }

    private static Dialog latest() {
        // The idle lets a dialog posted by the preceding click be shown. getLatestDialog returns
        // the most recently created dialog, which is why callers use this right after the click
        // that opens one.
        idleFor(100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private Dialog openFilters() {
        // Clicks the activity's filter menu item through its shadow, as a tap on the toolbar
        // action would.
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        return latest();
    }

    /** The filter dialog's row with this title. */
    private static View row(Dialog filters, String title) {
        // Matched by the exact text of the row's title field inside the filter list.
        View row = childWithText(filters.findViewById(R.id.filter_list), R.id.title, title);
        if (row == null)
            throw new AssertionError("no row " + title);
        return row;
    }

    /** The chips or summary lines a filter row shows. */
    private static List<String> summary(View row) {
        // When filter_content is hidden the result is empty, which is how the tests recognise an
        // unset row.
        List<String> out = new ArrayList<>();
        ViewGroup content = row.findViewById(R.id.filter_content);
        if (content.getVisibility() == View.VISIBLE)
            for (int i = 0; i < content.getChildCount(); i++)
                out.add(((TextView) content.getChildAt(i).findViewById(R.id.text)).getText().toString());
        return out;
    }

    private static List<CheckBox> boxes(View root) {
        List<CheckBox> out = new ArrayList<>();
        // Visibility is checked only on each checkbox itself, so a hidden box is never counted.
        if (root instanceof CheckBox && root.getVisibility() == View.VISIBLE)
            out.add((CheckBox) root);
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(boxes(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    private static CheckBox box(Dialog grid, String name) {
        // Returns null when no visible box has this exact label, which the assertNotNull in
        // everyRowEditsItsOwnList relies on.
        for (CheckBox b : boxes(grid.findViewById(R.id.filter_items_table)))
            if (b.getText().toString().equals(name))
                return b;
        return null;
    }

    private static List<String> results(Dialog picker) {
        RecyclerView list = picker.findViewById(R.id.filter_search_results);
        // The idle comes before reading so a pending adapter update is laid out first.
        idleFor(50);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        return out;
    }

    private static void pick(Dialog picker, String name) {
        RecyclerView list = picker.findViewById(R.id.filter_search_results);
        // Only laid-out children are searched. A name that has not been drawn yet fails with "no
        // result".
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                idleFor(50);
                return;
            }
        throw new AssertionError("no result " + name);
    }

    private static void pickDate(Dialog editor, int button, LocalDate day) {
        editor.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) latest();
        // DatePickerDialog counts months from zero while LocalDate counts from 1 to 12, hence the
        // minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The positive button confirms the date and closes the picker, handing the date back to
        // the editor.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(50);
    }

    private static long utc(LocalDate day) {
        // Midnight of the given day in UTC, in epoch seconds. For example, the day after the epoch
        // gives 86400, regardless of the default zone.
        return day.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    private static void slide(Dialog editor, int button, float value) {
        // Each bound button opens its own slider dialog. confirm_remove confirms the value set
        // there, which the button then shows as text.
        editor.findViewById(button).performClick();
        Dialog slider = latest();
        ((Slider) slider.findViewById(R.id.slider)).setValue(value);
        slider.findViewById(R.id.confirm_remove).performClick();
        idleFor(50);
    }
}
