/*
 * Drives the game details screen through Robolectric, reaching it the way a user does: the search
 * FAB, a submitted query, then a tap on a result card. Each test starts from openDetails or its
 * own launch sequence. It then reads views by id or by section heading and checks texts, counts,
 * started intents, toasts, dialogs and the clipboard. Sections are found by walking the view tree
 * for a heading TextView and taking its parent. texts gathers the visible TextViews with the given
 * ids in layout order. Tests that edit a server table restore it in a finally block, so the data
 * is put back even if a step fails.
 */
package com.evvenia.videogamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evvenia.videogamemanager.activity.VideoActivity;
import com.evvenia.videogamemanager.data.GamesList;
import com.evvenia.videogamemanager.data.GamesManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/** Details jobs J13–J17, J19–J21, reached as a user does: Library → search FAB → Search → a result card. */
public class GameDetailsJobsTest extends LaunchedApp {

    // ------------------------------------------------------------------ jobs

    @Test
    public void j13_viewGameDetails() throws Exception {
        // openDetails marks the tours done, launches and searches, so every check below reads the
        // details page of this one game.
        openDetails("Skyforge Chronicles");

        assertEquals("Skyforge Chronicles", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
        assertEquals("Skyforge Chronicles", text(view(R.id.MainInfo), R.id.title));
        assertEquals("Northwind Publishing", text(view(R.id.MainInfo), R.id.publisher));
        assertEquals("8.6", text(view(R.id.MainInfo), R.id.rating_number));
        // Four platform icons in the main info block; the release date rows below split the same
        // four as 3 and 1.
        assertEquals(4, ((ViewGroup) view(R.id.MainInfo).findViewById(R.id.platforms)).getChildCount());
        assertTrue(text(section("Summary"), R.id.text_content).startsWith("An open-world role-playing game"));
        assertTrue(text(section("Story"), R.id.text_content).startsWith("The forges that keep the islands aloft"));
        // Same-day releases share a row: PC, PS4 and Xbox One on one date, the Switch later.
        ViewGroup dates = (ViewGroup) view(R.id.release_dates_layout);
        assertEquals(2, dates.getChildCount());
        assertEquals(3, ((ViewGroup) dates.getChildAt(0).findViewById(R.id.platforms)).getChildCount());
        assertEquals(1, ((ViewGroup) dates.getChildAt(1).findViewById(R.id.platforms)).getChildCount());
        // texts joins labels with single spaces in layout order, so this checks both which store
        // links appear and their order.
        assertEquals("Steam Playstation XBox", texts(view(R.id.store_links_table), R.id.link_text));
        assertEquals("Official Wikipedia Twitter Discord Subreddit", texts(view(R.id.social_links_table), R.id.link_text));
        // The count comes from the adapter, not from attached children, so off-screen items count
        // too. The 5 items are two videos and then three screenshots, which j20 and j21 rely on.
        assertEquals(5, strip("Media").getAdapter().getItemCount());
        assertEquals("Launch Trailer", text(strip("Media").getChildAt(0), R.id.title));
        // Each section's chips are TextViews with id textView, joined by texts in display order.
        assertEquals("Ironleaf Studio", texts(section("Developers"), R.id.textView));
        assertEquals("crafting dragons open world", texts(section("Tags"), R.id.textView));
        assertEquals("Skyforge Chronicles: Ember Isles", texts(strip("DLCs"), R.id.title));
        assertEquals("Skyforge Chronicles: Shattered Sky", texts(strip("Expansions"), R.id.title));
        assertEquals("Skyforge Chronicles: Complete Edition", texts(strip("Bundles"), R.id.title));
        assertEquals("Skyforge Legends", texts(strip("Standalone Expansions"), R.id.title));
        assertEquals(3, strip("Recommendations").getAdapter().getItemCount());
    }

    @Test
    public void j14_addToListsAndRemove() throws Exception {
        toursDone();
        // The lists file is written before launch, so the two empty lists exist when the app
        // starts.
        write("games_lists.json", "{\"count\":2,\"items\":[{\"name\":\"Favourites\",\"gameIds\":[]},{\"name\":\"Replay\",\"gameIds\":[]}]}");
        launch();
        searchAndOpen("Skyforge Chronicles");

        // Before the game is followed, the list action only shows this toast and opens no dialog.
        shadowOf(activity).clickMenuItem(R.id.action_list);
        assertEquals("Game must be in library to add to list", ShadowToast.getTextOfLatestToast());

        ((View) view(R.id.status_button).getParent()).performClick(); // follow it (default shelf)
        // Idling lets the follow take effect before the list action is tried again.
        idleFor(200);
        shadowOf(activity).clickMenuItem(R.id.action_list);
        idleFor(300);
        // In this dialog tapping a card toggles it, and the confirm button saves the selection.
        listCard("Favourites").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.status_confirm_button).performClick();
        idleFor(200);

        // The "more" button's dropdown, entry 0 "Add to Lists": the game is shown in Favourites.
        view(R.id.more_button).performClick();
        idleFor(200);
        ListView dropdown = moreDropdown();
        dropdown.performItemClick(dropdown.getChildAt(0), 0, 0);
        idleFor(300);
        assertEquals(View.VISIBLE, listCard("Favourites").findViewById(R.id.added_icon).getVisibility());
        // Tapping Favourites again unselects it and tapping Replay selects it, so the confirm
        // should move the game from one list to the other.
        listCard("Favourites").performClick();
        listCard("Replay").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.status_confirm_button).performClick();
        idleFor(200);

        // The activity is torn down and launched again, so the checks read list state after a
        // fresh start rather than the open dialog.
        controller.pause().stop().destroy();
        launch();
        assertFalse(list("Favourites").isGameInList(1001));
        assertTrue(list("Replay").isGameInList(1001));
    }

    @Test
    public void j15_copyALink() throws Exception {
        openDetails("Skyforge Chronicles");

        shadowOf(activity).clickMenuItem(R.id.action_share);
        idleFor(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Choose Link to Copy", text(dialog.findViewById(R.id.root_card), R.id.title));
        ViewGroup links = dialog.findViewById(R.id.status_list);
        // Eight rows: the three store links from j13 followed by its five social links.
        assertEquals(8, links.getChildCount()); // stores first, then the rest
        assertEquals("Steam", text(links.getChildAt(0), R.id.link_text));
        // Tapping a row copies its URL to the clipboard and closes the dialog, both checked next.
        links.getChildAt(0).performClick();
        idleFor(100);

        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied URL is read from the first item of the primary clip.
        assertEquals("https://store.steam.example/app/1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreButtonSharesAgainAfterAVisitToARelatedGame() throws Exception {
        openDetails("Skyforge Chronicles");
        // The dropdown's entry 1 is Share, which opens the same link chooser as the toolbar
        // action.
        shareFromMoreButton();
        assertEquals("Choose Link to Copy", text(ShadowDialog.getLatestDialog().findViewById(R.id.root_card), R.id.title));

        // Back from a DLC, the spinner comes back with "Share" selected; picking it again still shares.
        strip("DLCs").getChildAt(0).findViewById(R.id.cover).performClick();
        waitForDetails("Skyforge Chronicles: Ember Isles");
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitForDetails("Skyforge Chronicles");
        // Open dialogs are dismissed and then counted, so the next assertion detects exactly one
        // new dialog.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        int shown = ShadowDialog.getShownDialogs().size();
        shareFromMoreButton();
        // One more shown dialog means picking Share again worked even though the spinner already
        // had Share selected.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j16_openALink() throws Exception {
        openDetails("Skyforge Chronicles");

        // find walks the links table depth first to the TextView labelled Official.
        find(view(R.id.social_links_table), v -> v instanceof TextView && "Official".contentEquals(((TextView) v).getText())).performClick();

        // getNextStartedActivity returns the intent the activity asked to start; Robolectric does
        // not launch it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://skyforge.example", intent.getDataString());
    }

    @Test
    public void j17_goToARelatedGameAndBack() throws Exception {
        openDetails("Skyforge Chronicles");
        ScrollView scroll = (ScrollView) view(R.id.ScrollView);
        // The scroll can be clamped by the content height, so the actual position is read back
        // instead of assuming 900.
        scroll.scrollTo(0, 900);
        idleFor(100);
        int y = scroll.getScrollY();
        assertTrue(y > 0);

        strip("DLCs").getChildAt(0).findViewById(R.id.cover).performClick();
        waitForDetails("Skyforge Chronicles: Ember Isles");
        assertEquals("Skyforge Chronicles: Ember Isles", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
        // The DLC's summary ends with a generated sentence naming the DLC and its parent game.
        assertTrue(text(section("Summary"), R.id.text_content).endsWith("\"Skyforge Chronicles: Ember Isles\" is a DLC for Skyforge Chronicles"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        waitForDetails("Skyforge Chronicles");
        // The extra idle lets the restored scroll position settle before it is compared with y.
        idleFor(300);
        assertEquals("Skyforge Chronicles", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
        assertEquals(y, ((ScrollView) view(R.id.ScrollView)).getScrollY());
    }

    @Test
    public void j19_playTimes() throws Exception {
        openDetails("Skyforge Chronicles");
        // The play-time box becomes visible after the main details, so the test waits for it.
        waitFor(() -> view(R.id.HowLongToBeat).getVisibility() == View.VISIBLE);

        // The main value and the word Average are on separate lines in one TextView.
        assertEquals("60 Hrs\nAverage", text(view(R.id.HowLongToBeat), R.id.hltb_main));
        assertEquals("Main Story 45 Hrs Main + Extra 70 Hrs Completionist 110 Hrs",
                texts(view(R.id.hltb_list), R.id.hltb_item_1_label, R.id.hltb_item_1_time, R.id.hltb_item_2_label,
                        R.id.hltb_item_2_time, R.id.hltb_item_3_label, R.id.hltb_item_3_time));

        view(R.id.HowLongToBeat).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link is built from the test server's base URL, so the tap opens a page on that
        // server.
        assertEquals(server.baseUrl() + "/game?id=55001", intent.getDataString());
    }

    @Test
    public void j20_playAVideo() throws Exception {
        openDetails("Skyforge Chronicles");

        // Child 1 of Media is the second video, since the videos come before the screenshots.
        strip("Media").getChildAt(1).findViewById(R.id.image).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The video screen is built by hand from the captured intent, because Robolectric does not
        // start it.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        WebView player = video.get().findViewById(R.id.yt_web_view);
        // The player WebView loads an embed URL on the test server with autoplay on.
        assertEquals(server.baseUrl() + "/embed/yt1001bVid?autoplay=1", shadowOf(player).getLastLoadedUrl());
        video.pause().stop().destroy();
    }

    @Test
    public void j21_fullScreenImages() throws Exception {
        toursDone();
        launch();
        search("Skyforge Chronicles");
        // The cover of a search result opens a one-image viewer, while a tap elsewhere on the card
        // (below) opens the details.
        card("Skyforge Chronicles").findViewById(R.id.game_cover).performClick();
        assertViewer(1, 0);
        ShadowDialog.getLatestDialog().dismiss();

        card("Skyforge Chronicles").performClick();
        waitForDetails("Skyforge Chronicles");
        RecyclerView media = strip("Media");
        media.scrollToPosition(3); // two videos, then screenshots: the second screenshot
        idleFor(300);
        // The view holder only exists once the item is laid out, hence the scroll and idle.
        // Positions 0 and 1 are videos and 2 to 4 are screenshots, so position 3 opens a viewer of
        // 3 images at index 1.
        media.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.image).performClick();
        assertViewer(3, 1);
        ShadowDialog.getLatestDialog().dismiss();

        // The cover on the details page opens a one-image viewer.
        view(R.id.cover).performClick();
        assertViewer(1, 0);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void failedDetailsRequestShowsTheErrorTextAndMenusWait() throws Exception {
        toursDone();
        launch();
        search("Hollow Star Tactics");
        // Removing game 1012 from the server table makes its details request fail. The finally
        // block puts the row back even if the wait times out.
        JSONArray games = server.table("games");
        int index = indexOf(games, 1012);
        JSONObject row = (JSONObject) games.remove(index);
        try {
            card("Hollow Star Tactics").performClick();
            waitFor(() -> view(R.id.network_err_msg) != null && view(R.id.network_err_msg).getVisibility() == View.VISIBLE);
        } finally {
            games.put(row);
        }
        // After the failure the error text shows, the spinner is gone and the content is
        // INVISIBLE, but the toolbar keeps the name taken from the card.
        assertEquals("Network error. Please check your connection and try again.", ((TextView) view(R.id.network_err_msg)).getText().toString());
        assertEquals(View.GONE, view(R.id.loadingIcon).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.MainContent).getVisibility());
        assertEquals("Hollow Star Tactics", ((Toolbar) view(R.id.toolbar)).getTitle().toString());

        // Without data the list and share actions do nothing.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        shadowOf(activity).clickMenuItem(R.id.action_list);
        // No toast and no dialog confirm that neither action reacted.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void relatedSectionsFollowTheSettings() throws Exception {
        // The config is written before openDetails launches the app. It hides DLC_ADDON and shows
        // REMASTER and PACK.
        write("config.json", "{\"game_categories\":{\"DLC_ADDON\":{\"showInfo\":false},"
                + "\"REMASTER\":{\"showInfo\":true},\"PACK\":{\"showInfo\":true}}}");
        openDetails("Skyforge Chronicles");
        // The wait covers the Packs section, which is not there yet when the title first matches.
        waitFor(() -> section("Packs") != null);

        // The DLCs section is missing because its category is hidden; Expansions has no config
        // entry and still shows.
        assertNull(section("DLCs"));
        assertEquals("Skyforge Chronicles: Shattered Sky", texts(strip("Expansions"), R.id.title));
        assertEquals("Skyforge Chronicles Remastered", texts(strip("Remasters"), R.id.title));
        assertEquals("Skyforge Chronicles: Frostvale Pack", texts(strip("Packs"), R.id.title));
    }

    @Test
    public void bundlePageListsItsGamesAndHasNoLinksToShare() throws Exception {
        openDetails("Skyforge Chronicles");
        strip("Bundles").getChildAt(0).findViewById(R.id.cover).performClick();
        waitForDetails("Skyforge Chronicles: Complete Edition");
        waitFor(() -> section("Bundled Games") != null);

        // The bundle page shows "?" as its rating.
        assertEquals("?", text(view(R.id.MainInfo), R.id.rating_number));
        assertTrue(text(section("Summary"), R.id.text_content)
                .endsWith("\"Skyforge Chronicles: Complete Edition\" is a Bundle containing multiple games."));
        assertEquals("Skyforge Chronicles Skyforge Chronicles: Ember Isles Skyforge Chronicles: Shattered Sky",
                texts(strip("Bundled Games"), R.id.title));
        // With Links and Media gone, sharing gives a toast instead of the link dialog.
        assertEquals(View.GONE, view(R.id.Links).getVisibility());
        assertEquals(View.GONE, view(R.id.Media).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals("No links to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentLinkAndRecommendationsOpenTheirPages() throws Exception {
        openDetails("Skyforge Chronicles");
        strip("DLCs").getChildAt(0).findViewById(R.id.cover).performClick();
        waitForDetails("Skyforge Chronicles: Ember Isles");
        // A DLC without companies of its own shows its parent's publisher.
        assertEquals("Northwind Publishing", text(view(R.id.MainInfo), R.id.publisher));
        assertEquals("7.9", text(view(R.id.MainInfo), R.id.rating_number));

        TextView summary = section("Summary").findViewById(R.id.text_content);
        Spanned spanned = (Spanned) summary.getText();
        // The summary carries exactly one ClickableSpan, and it covers the parent's name. Calling
        // onClick directly navigates as a tap on it would.
        ClickableSpan[] parentLink = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, parentLink.length);
        assertEquals("Skyforge Chronicles", spanned.subSequence(spanned.getSpanStart(parentLink[0]), spanned.getSpanEnd(parentLink[0])).toString());
        parentLink[0].onClick(summary);
        waitForDetails("Skyforge Chronicles");

        // The first recommendation card opens Lantern Road with its own rating.
        strip("Recommendations").getChildAt(0).findViewById(R.id.cover).performClick();
        waitForDetails("Lantern Road");
        assertEquals("Lantern Road", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
        assertEquals("9.1", text(view(R.id.MainInfo), R.id.rating_number));
    }

    @Test
    public void playTimeBoxVariants() throws Exception {
        // Combined single-player times give one range row; co-op gets its own row.
        openDetails("Tidewatch");
        waitFor(() -> view(R.id.HowLongToBeat).getVisibility() == View.VISIBLE);
        assertEquals("Single Player 12 - 25 Hrs Co-Op 14 Hrs", texts(view(R.id.hltb_list), R.id.hltb_item_1_label,
                R.id.hltb_item_1_time, R.id.hltb_item_2_label, R.id.hltb_item_2_time));
        // Only two rows are filled, so the third row is hidden.
        assertEquals(View.GONE, view(R.id.hltb_item_3).getVisibility());

        // Versus only; the rating 6.98 shows as a whole "7".
        backToSearch();
        searchAndOpen("Starfall Arena");
        waitFor(() -> view(R.id.HowLongToBeat).getVisibility() == View.VISIBLE);
        assertEquals("7", text(view(R.id.MainInfo), R.id.rating_number));
        assertEquals("100 Hrs\nAverage", text(view(R.id.HowLongToBeat), R.id.hltb_main));
        assertEquals("Vs. 100 Hrs", texts(view(R.id.hltb_list), R.id.hltb_item_1_label, R.id.hltb_item_1_time));

        // No play-time entry: the box stays hidden.
        backToSearch();
        searchAndOpen("Neon Drift Circuit");
        // A fixed idle is used instead of waitFor because the box never becomes visible to wait
        // for.
        idleFor(1500);
        assertEquals(View.GONE, view(R.id.HowLongToBeat).getVisibility());
    }

    @Test
    public void linkWithoutSchemeGetsHttpAndNoBrowserGivesAToast() throws Exception {
        // Only the first websites row is changed, and only while the page loads. The page keeps
        // the scheme-less URL after the finally block restores the row.
        JSONObject official = server.table("websites").getJSONObject(0);
        official.put("url", "skyforge.example");
        try {
            openDetails("Skyforge Chronicles");
        } finally {
            official.put("url", "https://skyforge.example");
        }
        View link = find(view(R.id.social_links_table), v -> v instanceof TextView && "Official".contentEquals(((TextView) v).getText()));
        link.performClick();
        assertEquals("http://skyforge.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities(true), Robolectric makes startActivity throw when no activity
        // resolves the intent, and the app then shows this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        link.performClick();
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    private void openDetails(String name) throws Exception {
        toursDone();
        launch();
        searchAndOpen(name);
    }

    /** From the Library or Search: submits the name in Search and taps the result card with that name. */
    private void searchAndOpen(String name) {
        search(name);
        card(name).performClick();
        waitForDetails(name);
    }

    private void search(String name) {
        // The FAB exists only on the Library, so from Search the click is skipped.
        if (view(R.id.search_fab) != null)
            view(R.id.search_fab).performClick();
        // Search is ready once the FAB is gone and a SearchView is present.
        waitFor(() -> view(R.id.search_fab) == null && view(R.id.searchView) != null);
        SearchView search = (SearchView) view(R.id.searchView);
        // The SearchView's inner EditText has the framework id search_src_text, looked up by name
        // at run time.
        EditText field = search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        field.setText(name);
        // The IME search action submits the query as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> card(name) != null);
    }

    private void backToSearch() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Leaving the details page is done once MainContent is gone and the SearchView is back.
        waitFor(() -> view(R.id.searchView) != null && view(R.id.MainContent) == null);
    }

    private void waitForDetails(String name) {
        // Matching the title keeps the previous game's page from passing while a related game is
        // still loading.
        waitFor(() -> view(R.id.MainContent) != null && view(R.id.MainContent).getVisibility() == View.VISIBLE
                && name.equals(text(view(R.id.MainInfo), R.id.title)));
        idleFor(500);
    }

    private View card(String name) {
        return childWithText((ViewGroup) view(R.id.games_list), R.id.game_name, name);
    }

    /** The helper_game_info_content block whose heading is the given text, or null. */
    private View section(String heading) {
        // Any view with id heading is cast to TextView. contentEquals compares the characters of
        // the CharSequence, so styled text still matches.
        View h = find(view(R.id.MainContent), v -> v.getId() == R.id.heading && heading.contentEquals(((TextView) v).getText()));
        return h == null ? null : (View) h.getParent();
    }

    private RecyclerView strip(String heading) {
        // Use only for headings known to exist: when the section is missing, section returns null
        // and this throws NullPointerException.
        return section(heading).findViewById(R.id.list_content);
    }

    private View listCard(String name) {
        // The rows of the latest dialog's status_list are the list cards.
        ViewGroup lists = ShadowDialog.getLatestDialog().findViewById(R.id.status_list);
        return find(lists, v -> v.getId() == R.id.list_card && name.equals(text(v, R.id.list_name)));
    }

    /** Picks "Share" in the "more" button's dropdown. */
    private void shareFromMoreButton() throws Exception {
        view(R.id.more_button).performClick();
        idleFor(200);
        ListView dropdown = moreDropdown();
        // The position and id arguments are both 1, the Share entry.
        dropdown.performItemClick(dropdown.getChildAt(1), 1, 1);
        idleFor(300);
    }

    private ListView moreDropdown() throws Exception {
        // mPopup is a private field of AppCompatSpinner. Reflection reaches its ListPopupWindow to
        // get the dropdown ListView. Callers open the dropdown and idle first.
        Field popup = androidx.appcompat.widget.AppCompatSpinner.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        return ((ListPopupWindow) popup.get(view(R.id.more_button_options))).getListView();
    }

    private static GamesList list(String name) {
        // Reads the current lists from GamesManager and returns null when no list has that name.
        return GamesManager.getGamesLists().stream().filter(l -> l.getName().equals(name)).findFirst().orElse(null);
    }

    private void assertViewer(int images, int current) {
        // The idle lets the viewer dialog show. The ViewPager2 may sit anywhere in its decor view,
        // so find searches the whole tree.
        idleFor(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager2 pager = (ViewPager2) find(dialog.getWindow().getDecorView(), v -> v instanceof ViewPager2);
        assertNotNull(pager);
        assertEquals(images, pager.getAdapter().getItemCount());
        assertEquals(current, pager.getCurrentItem());
    }

    private static View find(View root, Predicate<View> test) {
        // Pre-order depth-first search that includes root itself and returns the first match; a
        // null root yields null.
        if (root == null) return null;
        if (test.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        return null;
    }

    private static String text(View root, int id) {
        // A null root or a missing id gives null instead of throwing, so waitFor conditions can
        // call this before the views exist.
        TextView t = root == null ? null : root.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /** The visible texts of every view with one of the ids under root, in layout order, joined by spaces. */
    private static String texts(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        collect(root, ids, out);
        // Each text is appended with a leading space, so trim drops the first one: "Steam" and
        // "Playstation" become " Steam Playstation" and then "Steam Playstation".
        return out.toString().trim();
    }

    private static void collect(View v, int[] ids, StringBuilder out) {
        // An INVISIBLE or GONE view skips its whole subtree, so hidden rows such as hltb_item_3
        // add nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        for (int id : ids)
            if (v.getId() == id && v instanceof TextView) out.append(' ').append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), ids, out);
    }
}
