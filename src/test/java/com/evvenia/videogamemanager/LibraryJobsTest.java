package com.evvenia.videogamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesList;
import com.evvenia.videogamemanager.data.GamesManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The Library screen's jobs J1-J9, each run from the app's start as a user does it. */
public class LibraryJobsTest extends LaunchedApp {

    @Test
    public void j1_libraryShowsFollowedGamesAsCards() throws Exception {
        libraryWith(GameInfo.Status.WISHLIST, 1001, 1003, 1007);

        assertEquals(Arrays.asList("Skyforge Chronicles", "Skyforge Chronicles: Shattered Sky", "Tidewatch"), names());
        // Only the expansion card shows a category tag; the base game's tag is GONE, not empty, as
        // the next lines check.
        assertEquals("Expansion", text(card("Skyforge Chronicles: Shattered Sky"), R.id.category_tag));
        View card = card("Skyforge Chronicles");
        assertEquals(View.GONE, card.findViewById(R.id.category_tag).getVisibility());
        assertEquals("Northwind Publishing", text(card, R.id.game_company));
        assertEquals(standInRow("release_dates", 7001).getString("human"), text(card, R.id.game_release_date));
        assertEquals(4, ((ViewGroup) card.findViewById(R.id.game_platform_list)).getChildCount());
        ViewGroup genres = card.findViewById(R.id.game_genre_list);
        assertEquals("RPG", text(genres.getChildAt(0), R.id.genreText));
        assertEquals("Adventure", text(genres.getChildAt(1), R.id.genreText));
        assertEquals("8.6", text(card, R.id.rating_number));
        assertEquals("Wishlisted", text(card, R.id.status_label));
        // A non-null drawable shows only that some image was set on the cover, not which one.
        assertNotNull(((android.widget.ImageView) card.findViewById(R.id.game_cover)).getDrawable());
        assertEquals("3 games", text(R.id.games_count));
        assertEquals("All Games", text(R.id.filter_info));
    }

    @Test
    public void j2_quickNameFilterNarrowsTheLibraryWhileTyping() throws Exception {
        // Games 1001, 1007 and 1008, of which only 1007 and 1008 have names containing the query.
        libraryWith(GameInfo.Status.WISHLIST, 1001, 1007, 1008);

        shadowOf(activity).clickMenuItem(R.id.action_search);
        SearchView searchView = (SearchView) view(R.id.searchView);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        // The query is in capitals while the names are not, so the expected two matches need a
        // case-insensitive match; false means nothing is submitted and the list must narrow while
        // typing.
        searchView.setQuery("TIDE", false);
        idleFor(100);

        assertEquals(Arrays.asList("Tidewatch", "Tidewatch II: Undertow"), names());
        assertEquals("2 games", text(R.id.games_count));

        // The same menu item toggles the search view, so a second click hides it again.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(View.GONE, searchView.getVisibility());
    }

    @Test
    public void j3_shelfMenuShowsOnlyThatShelf() throws Exception {
        libraryWith(GameInfo.Status.WISHLIST, 1001);
        // Each shelf gets one game: Skyforge Chronicles on Wishlist, Tidewatch on Playing and,
        // below, Lantern Road on Completed; the restart makes all three come from storage.
        follow(GameInfo.Status.PLAYING, 1007);
        follow(GameInfo.Status.COMPLETED, 1009);
        restart();

        shadowOf(activity).clickMenuItem(R.id.action_status_playing);
        idleFor(100);
        assertEquals(Arrays.asList("Tidewatch"), names());
        assertEquals("Playing", text(R.id.filter_info));

        // The advanced shelf dialog opens with the current shelf (Playing) already ticked, so
        // ticking Completed gives two shelves, shown in filter_info joined by a comma.
        shadowOf(activity).clickMenuItem(R.id.action_status_advanced);
        Dialog shelves = ShadowDialog.getLatestDialog();
        assertEquals("Game Shelves", text(shelves, R.id.title));
        option(shelves, "Completed").performClick();
        shelves.findViewById(R.id.status_confirm_button).performClick();
        idleFor(100);

        assertEquals(Arrays.asList("Lantern Road", "Tidewatch"), names());
        assertEquals("Playing, Completed", text(R.id.filter_info));
    }

    @Test
    public void j4_gamesListMenuShowsOneList() throws Exception {
        libraryWith(GameInfo.Status.WISHLIST, 1001, 1007, 1009);
        // Makes a list of two of the three followed games before the restart, so the Library
        // screen reads it back at the next start.
        GamesManager.updateGamesList(null, new GamesList(new GamesList.GamesListIcon(), "Co-op nights", "", Set.of(1007, 1009)));
        restart();

        shadowOf(activity).clickMenuItem(R.id.action_list);
        idleFor(100);
        Dialog lists = ShadowDialog.getLatestDialog();
        assertEquals("Your Lists", text(lists, R.id.title));
        // The list is picked by clicking the row's list_card, not the row itself.
        listRow(lists, "Co-op nights").findViewById(R.id.list_card).performClick();
        idleFor(100);

        assertEquals(Arrays.asList("Lantern Road", "Tidewatch"), names());
        assertEquals("Co-op nights", text(R.id.filter_info));
        assertEquals("2 games", text(R.id.games_count));

        // Turning the device with the lists open rebuilds the screen: the dialog closes, the list stays picked.
        shadowOf(activity).clickMenuItem(R.id.action_list);
        // The list dialog is opened again only so that turnDevice runs while it is showing.
        idleFor(100);
        turnDevice();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Co-op nights", text(R.id.filter_info));
    }

    @Test
    public void j5_filterDialogNarrowsTheLibraryLocally() throws Exception {
        // Of these three games only Tidewatch carries the Shooter genre, so ticking Shooter should
        // leave one card.
        libraryWith(GameInfo.Status.WISHLIST, 1001, 1007, 1009);

        shadowOf(activity).clickMenuItem(R.id.action_filter);
        idleFor(100);
        Dialog filters = ShadowDialog.getLatestDialog();
        assertTrue(filters.isShowing());
        // Exactly one dialog shown so far means the filter menu item opened one dialog and did not
        // stack another.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ViewGroup rows = filters.findViewById(R.id.filter_list);
        // Rows are taken by position: the second row of filter_list is expected to be Genres.
        assertEquals("Genres", text(rows.getChildAt(1), R.id.title));
        rows.getChildAt(1).performClick();
        Dialog genres = ShadowDialog.getLatestDialog();
        checkBox(genres, "Shooter").setChecked(true);
        // Both confirms are needed: the genre dialog's confirm hands the ticked genre to the
        // filter dialog, and only the filter dialog's confirm applies it to the library.
        genres.findViewById(R.id.edit_confirm).performClick();
        filters.findViewById(R.id.filter_confirm).performClick();
        idleFor(100);

        assertEquals(Arrays.asList("Tidewatch"), names());
        assertEquals("1 game", text(R.id.games_count));

        // Turning the device with the dialog open rebuilds the screen: the dialog closes, the filter stays.
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // Reopened only so that the rebuild happens with the filter dialog showing.
        idleFor(100);
        turnDevice();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("Tidewatch"), names());
    }

    @Test
    public void j6_sortDialogReordersTheLibrary() throws Exception {
        libraryWith(GameInfo.Status.WISHLIST, 1001, 1007, 1009);
        // The default order is by name, not by id: 1009 (Lantern Road) comes before 1001 (Skyforge
        // Chronicles).
        assertEquals(Arrays.asList("Lantern Road", "Skyforge Chronicles", "Tidewatch"), names());

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        Dialog sort = ShadowDialog.getLatestDialog();
        assertEquals("Sort By", text(sort, R.id.title));
        // Picking an option both closes the dialog and reorders, with no confirm button; newest
        // first puts Tidewatch first and Lantern Road last.
        option(sort, "Release Date (New - Old)").performClick();
        idleFor(100);

        assertFalse(sort.isShowing());
        assertEquals(Arrays.asList("Tidewatch", "Skyforge Chronicles", "Lantern Road"), names());
    }

    @Test
    public void j7_searchButtonOpensSearchAndLongPressOffersFourWays() throws Exception {
        // No games are followed here; tours are marked done so no coach mark covers the search
        // button.
        toursDone();
        launch();

        view(R.id.search_fab).performClick();
        idleFor(200);
        // SecondFragment is the search destination; navigateUp returns to the library so the long
        // press can be tried from there.
        assertEquals(R.id.SecondFragment, nav().getCurrentDestination().getId());
        assertEquals("Search Games", title());
        nav().navigateUp();
        idleFor(200);

        View options = view(R.id.fab_options);
        assertEquals(View.GONE, options.getVisibility());
        // A long press opens the options panel with an animation instead of navigating; the loop
        // below checks that each of the four options is visible.
        view(R.id.search_fab).performLongClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        assertNotNull(options.getAnimation());
        for (int id : new int[]{R.id.fab_option_search, R.id.fab_option_reveal, R.id.fab_option_release, R.id.fab_option_upcoming_release})
            assertEquals(View.VISIBLE, view(id).getVisibility());
        // A plain click while the panel is open only closes it, so the destination stays
        // FirstFragment.
        view(R.id.search_fab).performClick();
        assertEquals(View.GONE, options.getVisibility());
        assertEquals(R.id.FirstFragment, nav().getCurrentDestination().getId());

        view(R.id.search_fab).performLongClick();
        // The upcoming-releases option opens the same search destination under a different title.
        view(R.id.fab_option_upcoming_release).performClick();
        idleFor(200);
        assertEquals(R.id.SecondFragment, nav().getCurrentDestination().getId());
        assertEquals("Upcoming Releases", title());
    }

    @Test
    public void j8_tappingACardOpensTheGamesDetails() throws Exception {
        libraryWith(GameInfo.Status.WISHLIST, 1001, 1007);

        // Tapping the card itself, not its status area, opens the details destination titled with
        // the game's name.
        card("Tidewatch").performClick();
        idleFor(200);

        assertEquals(R.id.GameInfo, nav().getCurrentDestination().getId());
        assertEquals("Tidewatch", title());
        // Waits up to ten seconds, because the details screen's status label is expected to read
        // Wishlisted only once its status view exists.
        waitFor(() -> view(R.id.status_button_layout) != null && "Wishlisted".equals(text(view(R.id.status_button_layout), R.id.status_label)));
    }

    @Test
    public void j9_followFromSearchChangeShelfOnDetailsKeptOnNextStart() throws Exception {
        toursDone();
        launch();
        view(R.id.search_fab).performClick();
        idleFor(200);
        // The text field inside the platform SearchView has no app id, so it is found by the
        // framework's resource name to type into it directly.
        EditText query = view(R.id.searchView).findViewById(activity.getResources().getIdentifier("android:id/search_src_text", null, null));
        query.setText("Tidewatch");
        // Sending the IME search action submits the query as the keyboard's search key would; the
        // wait then runs until the result cards include Tidewatch.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names().contains("Tidewatch"));

        View status = card("Tidewatch").findViewById(R.id.status_layout);
        // An unfollowed game's card offers Add to Wishlist, and a single tap on its status area
        // follows it onto the wishlist at once.
        assertEquals("Add to Wishlist", text(status, R.id.status_label));
        status.performClick();
        assertEquals("Wishlisted", text(status, R.id.status_label));

        card("Tidewatch").performClick();
        waitFor(() -> view(R.id.status_button_layout) != null && "Wishlisted".equals(text(view(R.id.status_button_layout), R.id.status_label)));
        ((View) view(R.id.status_button_layout).findViewById(R.id.status_button).getParent()).performClick();
        // The click above goes to the parent of status_button, which opens the shelf chooser where
        // Playing is picked.
        option(ShadowDialog.getLatestDialog(), "Playing").performClick();
        assertEquals("Playing", text(view(R.id.status_button_layout), R.id.status_label));
        nav().navigateUp();
        // Two steps up lead from details back through search to the library, which must already
        // show the new shelf.
        nav().navigateUp();
        idleFor(200);
        assertEquals("Playing", text(card("Tidewatch"), R.id.status_label));

        // After a restart only the game followed from search is in the library, still on Playing,
        // so the change was stored.
        restart();
        assertEquals(Arrays.asList("Tidewatch"), names());
        assertEquals("Playing", text(card("Tidewatch"), R.id.status_label));
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void gameWithPlatformAndGenreIdsTheAppDoesNotKnowIsKept() throws Exception {
        JSONObject tidewatch = standInRow("games", 1007);
        JSONArray platforms = tidewatch.getJSONArray("platforms"), genres = tidewatch.getJSONArray("genres");
        // Copies are made through toString so the original arrays stay untouched and can be put
        // back.
        tidewatch.put("platforms", new JSONArray(platforms.toString()).put(9999)).put("genres", new JSONArray(genres.toString()).put(9998));
        try {
            // The finally block puts the original arrays back even if libraryWith fails, because
            // the same server serves every later test in this JVM.
            libraryWith(GameInfo.Status.BACKLOG, 1007);
        } finally {
            tidewatch.put("platforms", platforms).put("genres", genres);
        }
        assertEquals(Arrays.asList("Tidewatch"), names());
        // Two genre chips means the unknown genre id adds no chip, while the game itself stays in
        // the library.
        assertEquals(2, ((ViewGroup) card("Tidewatch").findViewById(R.id.game_genre_list)).getChildCount());
    }

    @Test
    public void shelvesAndListsCombineAndCancelOrAnEmptyChoiceShowAll() throws Exception {
        // Three shelves of one game each plus a list holding Tidewatch and Lantern Road, all read
        // back after the restart.
        libraryWith(GameInfo.Status.WISHLIST, 1001);
        follow(GameInfo.Status.PLAYING, 1007);
        follow(GameInfo.Status.COMPLETED, 1009);
        GamesManager.updateGamesList(null, new GamesList(new GamesList.GamesListIcon(), "Co-op nights", "", Set.of(1007, 1009)));
        restart();

        // NONE is never a shelf; a ticked shelf is dropped by Cancel.
        shadowOf(activity).clickMenuItem(R.id.action_status_advanced);
        // Five options are expected, since the existing comment rules out NONE as a shelf.
        Dialog shelves = ShadowDialog.getLatestDialog();
        assertEquals(5, ((ViewGroup) shelves.findViewById(R.id.status_list)).getChildCount());
        option(shelves, "Quit").performClick();
        // Quit is ticked and then cancelled, so neither the label nor the three cards change.
        shelves.findViewById(R.id.status_cancel_button).performClick();
        assertEquals("All Games", text(R.id.filter_info));
        assertEquals(3, names().size());

        shadowOf(activity).clickMenuItem(R.id.action_list);
        idleFor(100);
        // Picking the list and then a single shelf combines them: Tidewatch is the only game both
        // in Co-op nights and on Playing, and the label joins list and shelf with a bar.
        listRow(ShadowDialog.getLatestDialog(), "Co-op nights").findViewById(R.id.list_card).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_status_playing);
        idleFor(100);
        assertEquals(Arrays.asList("Tidewatch"), names());
        assertEquals("Co-op nights | Playing", text(R.id.filter_info));

        // The current shelf comes ticked; unticking it and confirming means no shelf filter.
        shadowOf(activity).clickMenuItem(R.id.action_status_advanced);
        // The ticked state of an option shows as a visible added_icon beside the clickable card.
        shelves = ShadowDialog.getLatestDialog();
        View playing = option(shelves, "Playing");
        assertEquals(View.VISIBLE, ((View) playing.getParent()).findViewById(R.id.added_icon).getVisibility());
        playing.performClick();
        shelves.findViewById(R.id.status_confirm_button).performClick();
        // With no shelf left the list filter alone remains, so both list members show again.
        idleFor(100);
        assertEquals("Co-op nights", text(R.id.filter_info));
        assertEquals(Arrays.asList("Lantern Road", "Tidewatch"), names());

        shadowOf(activity).clickMenuItem(R.id.action_list);
        idleFor(100);
        Dialog lists = ShadowDialog.getLatestDialog();
        // The lists dialog also offers an All Games row whose count covers the whole library;
        // picking it clears the list filter.
        assertEquals("3 games", text(listRow(lists, "All Games"), R.id.game_count));
        listRow(lists, "All Games").findViewById(R.id.list_card).performClick();
        idleFor(100);
        assertEquals("All Games", text(R.id.filter_info));
        assertEquals(3, names().size());
    }

    @Test
    public void releaseWindowsRatingBoundsCancelAndResetInTheFilterDialog() throws Exception {
        // Five games: three with past dates, one with a future date and one with no date, per the
        // released and unreleased results below.
        libraryWith(GameInfo.Status.WISHLIST, 1001, 1007, 1008, 1011, 1012);

        // Released only drops the future date and the undated game; unreleased keeps exactly those.
        applyReleaseWindow(R.id.rd_set_released_only);
        assertEquals(Arrays.asList("Hollow Star Tactics", "Skyforge Chronicles", "Tidewatch"), names());
        // Applying unreleased replaces the released window rather than adding to it; combined, the
        // two would leave no cards.
        applyReleaseWindow(R.id.rd_set_unreleased_only);
        assertEquals(Arrays.asList("Neon Drift Circuit", "Tidewatch II: Undertow"), names());

        // Reset in the dialog's toolbar clears everything; a minimum of 8.3 keeps 8.3 and unrated games.
        Dialog filters = openFilters();
        ((Toolbar) filters.findViewById(R.id.filter_toolbar)).getMenu().performIdentifierAction(R.id.filter_reset, 0);
        // The reset has cleared the unreleased window, so all five games are in play again before
        // the minimum rating is set.
        rowTitled(filters, "Rating").performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        // The minimum button opens a slider dialog of its own, whose confirm_remove button accepts
        // the value.
        rating.findViewById(R.id.range_min_btn).performClick();
        Dialog slider = ShadowDialog.getLatestDialog();
        ((com.google.android.material.slider.Slider) slider.findViewById(R.id.slider)).setValue(8.3f);
        slider.findViewById(R.id.confirm_remove).performClick();
        assertEquals("8.3", text(rating, R.id.range_min_btn));
        rating.findViewById(R.id.edit_confirm).performClick();
        // After the rating dialog is confirmed, the Rating row's summary reads the new minimum.
        assertEquals("Rated at least 8.3", text(rowTitled(filters, "Rating"), R.id.text));
        filters.findViewById(R.id.filter_confirm).performClick();
        idleFor(100);
        // From the five games only Hollow Star Tactics drops, so it is the one rated below 8.3.
        assertEquals(Arrays.asList("Neon Drift Circuit", "Skyforge Chronicles", "Tidewatch", "Tidewatch II: Undertow"), names());

        // Excluding unrated games drops them; a cancelled edit leaves the library as it was.
        filters = openFilters();
        // The minimum of 8.3 is still set from the last confirm, so only the unrated games can
        // drop here.
        rowTitled(filters, "Rating").performClick();
        rating = ShadowDialog.getLatestDialog();
        ((CheckBox) rating.findViewById(R.id.range_allowNull_btn)).setChecked(true);
        rating.findViewById(R.id.edit_confirm).performClick();
        filters.findViewById(R.id.filter_confirm).performClick();
        idleFor(100);
        // Neon Drift Circuit and Tidewatch II drop, so both are unrated, and the two games left
        // are rated at least 8.3.
        assertEquals(Arrays.asList("Skyforge Chronicles", "Tidewatch"), names());

        filters = openFilters();
        ((Toolbar) filters.findViewById(R.id.filter_toolbar)).getMenu().performIdentifierAction(R.id.filter_reset, 0);
        // Cancel throws away the reset made in the toolbar, so the last applied filters still
        // hold.
        filters.findViewById(R.id.filter_cancel).performClick();
        idleFor(100);
        assertEquals(Arrays.asList("Skyforge Chronicles", "Tidewatch"), names());
    }

    @Test
    public void sortsOrderByDateBothWaysPutUnratedLastAndOfferNoRelevance() throws Exception {
        // Four games with different dates, one of them unrated.
        libraryWith(GameInfo.Status.WISHLIST, 1001, 1009, 1011, 1012);

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        Dialog sort = ShadowDialog.getLatestDialog();
        ViewGroup options = sort.findViewById(R.id.status_list);
        // Ten sort options are expected, and the loop checks that none reads Relevance.
        assertEquals(10, options.getChildCount());
        for (int i = 0; i < options.getChildCount(); i++)
            assertFalse("Relevance".equals(text(options.getChildAt(i), R.id.status_label)));
        option(sort, "Release Date (Old - New)").performClick();
        idleFor(100);
        // Oldest first gives Lantern Road first and Neon Drift Circuit last.
        assertEquals(Arrays.asList("Lantern Road", "Skyforge Chronicles", "Hollow Star Tactics", "Neon Drift Circuit"), names());

        sortBy("Release Date (New - Old)");
        assertEquals(Arrays.asList("Neon Drift Circuit", "Hollow Star Tactics", "Skyforge Chronicles", "Lantern Road"), names());
        sortBy("Rating (High - Low)");
        // High to low keeps the unrated Neon Drift Circuit last, and its card shows a question
        // mark in place of a number.
        assertEquals(Arrays.asList("Lantern Road", "Skyforge Chronicles", "Hollow Star Tactics", "Neon Drift Circuit"), names());
        assertEquals("?", text(card("Neon Drift Circuit"), R.id.rating_number));
    }

    @Test
    public void removingAGameAsksFirstAndTellsHowManyListsLostIt() throws Exception {
        // Tidewatch is in both lists A and B and Lantern Road only in B, which the removal toast
        // and the counts after the restart rely on.
        libraryWith(GameInfo.Status.WISHLIST, 1007, 1009);
        GamesManager.updateGamesList(null, new GamesList(new GamesList.GamesListIcon(), "A", "", Set.of(1007)));
        GamesManager.updateGamesList(null, new GamesList(new GamesList.GamesListIcon(), "B", "", Set.of(1007, 1009)));
        restart();

        // Picking the current shelf changes nothing but closes the chooser; another shelf shows at once.
        View status = card("Tidewatch").findViewById(R.id.status_layout);
        // A single tap on the status area opens a chooser titled with the game's name.
        status.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("Tidewatch", text(chooser, R.id.title));
        // The current shelf is picked: the chooser closes and the label stays the same.
        option(chooser, "Wishlist").performClick();
        assertFalse(chooser.isShowing());
        assertEquals("Wishlisted", text(status, R.id.status_label));
        status.performClick();
        option(ShadowDialog.getLatestDialog(), "Backlog").performClick();
        idleFor(100);
        // The card is looked up again after idling instead of reusing the status view from before
        // the change.
        assertEquals("Backlogged", text(card("Tidewatch").findViewById(R.id.status_layout), R.id.status_label));

        // A long press opens the chooser that offers removal; its confirm dialog asks before
        // anything is removed.
        card("Tidewatch").findViewById(R.id.status_layout).performLongClick();
        chooser = ShadowDialog.getLatestDialog();
        option(chooser, "Remove From Library").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to remove Tidewatch from your library and lists?", text(confirm, R.id.message));
        // Cancelling the confirm keeps both games, and the chooser stays usable for a second try.
        confirm.findViewById(R.id.confirm_cancel).performClick();
        assertEquals(2, names().size());

        option(chooser, "Remove From Library").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_remove).performClick();
        idleFor(100);
        // Tidewatch was in A and B, so the toast counts two lists; the chooser is also closed by
        // the removal.
        assertEquals("Game removed from library and 2 lists", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isShowing());
        assertEquals(Arrays.asList("Lantern Road"), names());
        assertEquals("1 game", text(R.id.games_count));

        restart();
        assertEquals(Arrays.asList("Lantern Road"), names());
        shadowOf(activity).clickMenuItem(R.id.action_list);
        idleFor(100);
        Dialog lists = ShadowDialog.getLatestDialog();
        // After the restart A is empty and B keeps only Lantern Road, so the removal from the
        // lists was stored.
        assertEquals("0 games", text(listRow(lists, "A"), R.id.game_count));
        assertEquals("1 game", text(listRow(lists, "B"), R.id.game_count));
    }

    @Test
    public void nameFilterIsKeptWhenComingBackAndAnEmptyQueryShowsAll() throws Exception {
        libraryWith(GameInfo.Status.WISHLIST, 1001, 1007);
        shadowOf(activity).clickMenuItem(R.id.action_search);
        ((SearchView) view(R.id.searchView)).setQuery("tide", false);
        // The lower-case query narrows the two games to Tidewatch before leaving the screen.
        idleFor(100);

        card("Tidewatch").performClick();
        idleFor(200);
        nav().navigateUp();
        idleFor(200);
        SearchView searchView = (SearchView) view(R.id.searchView);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        // Coming back from details, the search view is still open with the same query and the same
        // narrowed list.
        assertEquals("tide", searchView.getQuery().toString());
        assertEquals(Arrays.asList("Tidewatch"), names());

        searchView.setQuery("", false);
        idleFor(100);
        // Clearing the query shows every followed game again, not an empty list.
        assertEquals(Arrays.asList("Skyforge Chronicles", "Tidewatch"), names());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app, follows the games the app's own way and starts it again, as a user finds them next time. */
    private void libraryWith(GameInfo.Status status, int... ids) throws Exception {
        // Tours are marked done before the first launch so no coach mark covers the screen during
        // follow and the checks.
        toursDone();
        launch();
        follow(status, ids);
        restart();
    }

    /** Turns the device: the activity and its fragments are built again from their saved state. */
    private void turnDevice() {
        // recreate destroys and rebuilds the activity, so the field is read again to reach the new
        // instance.
        controller.recreate();
        activity = controller.get();
        idleFor(300);
    }

    private NavController nav() {
        // The navigation controller belongs to the main content's nav host, which holds
        // FirstFragment, SecondFragment and GameInfo.
        return Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
    }

    private String title() {
        return ((Toolbar) view(R.id.toolbar)).getTitle().toString();
    }

    private List<String> names() {
        // Reads only the cards that are laid out, so a library longer than the screen set by the
        // Config qualifier would report just its visible cards.
        RecyclerView list = (RecyclerView) view(R.id.games_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++)
            names.add(text(list.getChildAt(i), R.id.game_name));
        // Empty when the list view is missing or not visible, which an assertion shows as an empty
        // list of names.
        return names;
    }

    private View card(String name) {
        // Matches the whole name exactly, so one name that begins another, as Tidewatch and
        // Tidewatch II do, is never taken for it.
        View card = childWithText((ViewGroup) view(R.id.games_list), R.id.game_name, name);
        if (card == null)
            throw new AssertionError("no card " + name + " in " + names());
        // The error message lists the visible names so a failing lookup shows what was there
        // instead.
        return card;
    }

    /** The status_card of the option with this label in a chooser built on dialog_item_list. */
    private static View option(Dialog dialog, String label) {
        // Each option row holds a status_label for matching and a status_card, which is the part
        // that takes clicks.
        ViewGroup options = dialog.findViewById(R.id.status_list);
        for (int i = 0; i < options.getChildCount(); i++)
            if (label.equals(text(options.getChildAt(i), R.id.status_label)))
                return options.getChildAt(i).findViewById(R.id.status_card);
        // Reached only when no row's label equals the given text exactly.
        throw new AssertionError("no option " + label);
    }

    private Dialog openFilters() {
        // Opens the filter dialog from the menu and returns the latest dialog, which is that
        // dialog once the looper has run.
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        idleFor(100);
        return ShadowDialog.getLatestDialog();
    }

    private void applyReleaseWindow(int choice) {
        Dialog filters = openFilters();
        // Release Date is found by its title rather than by position.
        rowTitled(filters, "Release Date").performClick();
        Dialog window = ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) window.findViewById(R.id.rd_set_group)).check(choice);
        // As with genres, the window must be confirmed in its own dialog and then in the filter
        // dialog before the library changes.
        window.findViewById(R.id.edit_confirm).performClick();
        filters.findViewById(R.id.filter_confirm).performClick();
        idleFor(100);
    }

    private void sortBy(String label) {
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        // The sort dialog closes and reorders on a pick, so no confirm follows.
        option(ShadowDialog.getLatestDialog(), label).performClick();
        idleFor(100);
    }

    private static View rowTitled(Dialog filters, String title) {
        // Rows are matched by exact title text among the filter list's children.
        View row = childWithText(filters.findViewById(R.id.filter_list), R.id.title, title);
        if (row == null)
            throw new AssertionError("no filter row " + title);
        return row;
    }

    private static View listRow(Dialog dialog, String name) {
        // List rows are matched by list_name; the All Games row is found the same way.
        View row = childWithText(dialog.findViewById(R.id.status_list), R.id.list_name, name);
        if (row == null)
            throw new AssertionError("no list " + name);
        return row;
    }

    private static CheckBox checkBox(Dialog dialog, String label) {
        // The table's rows each hold up to three checkboxes, item1 to item3, scanned row by row.
        ViewGroup table = dialog.findViewById(R.id.filter_items_table);
        for (int i = 0; i < table.getChildCount(); i++)
            for (int id : new int[]{R.id.item1, R.id.item2, R.id.item3}) {
                CheckBox box = table.getChildAt(i).findViewById(id);
                if (label.contentEquals(box.getText()))
                    return box;
            }
        // Reached only when no box in any row carries the label exactly.
        throw new AssertionError("no box " + label);
    }

    private String text(int id) {
        // Each text overload casts the found view to TextView, so a wrong id fails with a cast or
        // null error instead of returning text.
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
