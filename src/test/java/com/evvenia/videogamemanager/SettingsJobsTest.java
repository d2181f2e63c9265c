/*
 * Drives the Settings dialog end to end under Robolectric. Each test starts the app, opens
 * Settings from the toolbar menu, changes a choice, and confirms or cancels. It then checks the
 * effect in the Library list, search cards, game details or a later start. The static helpers find
 * views by their exact visible text, climb to the enclosing row or option, and tap them. After
 * each tap they idle the main looper so dialogs and lists settle before the next lookup. search,
 * card and cardNames need the instance's activity; the rest are static so SettingsRulesTest can
 * import them.
 */
package com.evvenia.videogamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Settings jobs J27–J30b, each run from the app's start through the Library's Settings item. */
public class SettingsJobsTest extends LaunchedApp {

    @Test
    public void defaultShelfIsWherePlainTapAddsAGame() throws Exception {
        toursDone();
        launch();
        Dialog settings = openSettings();
        tap(row(settings, "Default Shelf"));
        // Picking in the shelf dialog updates the row at once, with no confirm of its own; nothing
        // reaches the Library until Settings itself is confirmed.
        pick("Backlog");
        assertEquals("Backlog", text(row(settings, "Default Shelf"), R.id.choice_button));
        tap(settings.findViewById(R.id.filter_confirm));

        search("Tidewatch");
        View card = card("Tidewatch");
        // With Backlog as the default, the card's add label names that shelf, and a plain tap on
        // status_layout files the game there, shown afterwards as Backlogged.
        assertEquals("Add to Backlog", text(card, R.id.status_label));
        tap(card.findViewById(R.id.status_layout));
        // The card is looked up again because the list may rebind its views after the change,
        // leaving the earlier reference stale.
        assertEquals("Backlogged", text(card("Tidewatch"), R.id.status_label));
    }

    @Test
    public void defaultSortIsAppliedToTheLibraryOnClose() throws Exception {
        toursDone();
        launch();
        search("Tidewatch");
        // Plain taps add both games, so the Library has two cards to order.
        tap(card("Tidewatch").findViewById(R.id.status_layout));
        tap(card("Tidewatch II: Undertow").findViewById(R.id.status_layout));
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> cardNames().size() == 2);
        // The starting sort is A–Z, and "Tidewatch" is a prefix of the other title, so it comes
        // first.
        assertEquals("Tidewatch", cardNames().get(0));

        Dialog settings = openSettings();
        tap(row(settings, "Default Library Sort"));
        pick("Alphabetical (Z - A)");
        // Unlike the shelf choice, the sort choice is kept only once its own confirm button is
        // tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.status_confirm_button));
        tap(settings.findViewById(R.id.filter_confirm));

        // Z–A reverses the order, so the longer title now leads, and it does so right after
        // Settings is confirmed, with no new search.
        assertEquals("Tidewatch II: Undertow", cardNames().get(0));
    }

    @Test
    public void contentCategoriesFollowInSearchCardsAndDetails() throws Exception {
        toursDone();
        launch();
        Dialog settings = openSettings();
        tap(row(settings, "Additional Game Content Settings"));
        Dialog categories = ShadowDialog.getLatestDialog();
        tick(categories, "DLC", R.id.showSearch);
        tick(categories, "Remaster", R.id.showIndicator);
        tick(categories, "Pack", R.id.showInfo);
        tap(categories.findViewById(R.id.filter_confirm));
        tap(settings.findViewById(R.id.filter_confirm));

        search("Skyforge");
        // The DLC entry is expected among the results only because DLC's showSearch box was
        // ticked.
        assertNotNull(card("Skyforge Chronicles: Ember Isles"));
        // The Remaster card carries a category tag because its showIndicator box was ticked; text
        // would return null for a hidden tag.
        assertEquals("Remaster", text(card("Skyforge Chronicles Remastered"), R.id.category_tag));

        tap(card("Skyforge Chronicles"));
        // The details page fills in after the tap, so the test waits for the pack's name before
        // looking for the Packs heading that showInfo adds.
        waitFor(() -> find(activity.getWindow().getDecorView(), "Skyforge Chronicles: Frostvale Pack") != null);
        assertNotNull(find(activity.getWindow().getDecorView(), "Packs"));
    }

    @Test
    public void autoAppliedFavouritesPreloadOnSearch() throws Exception {
        toursDone();
        launch();
        Dialog settings = openSettings();
        View genres = row(settings, "Favorite Genres");
        // The auto-apply box stays hidden while Favorite Genres has no entries.
        assertEquals(View.GONE, genres.findViewById(R.id.auto_apply).getVisibility());
        tap(genres);
        Dialog editor = ShadowDialog.getLatestDialog();
        tap(find(editor.getWindow().getDecorView(), "Racing"));
        tap(editor.findViewById(R.id.edit_confirm));
        genres = row(settings, "Favorite Genres");
        assertNotNull(find(genres, "Racing"));
        tap(genres.findViewById(R.id.auto_apply));
        tap(settings.findViewById(R.id.filter_confirm));

        // An empty query with Racing auto-applied is expected to return exactly the two racing
        // games; sorting removes any dependence on their order.
        search("");
        assertEquals(List.of("Neon Drift Circuit", "Thunderbolt Rally 64"), sorted(cardNames()));

        shadowOf(activity).clickMenuItem(R.id.action_filter);
        idleFor(300);
        tap(row(ShadowDialog.getLatestDialog(), "Genres"));
        // Once genre favourites exist, the Genres filter offers its add_favorites button.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.add_favorites).getVisibility());
    }

    @Test
    public void resetTourProgressAsksFirstThenShowsToursAgain() throws Exception {
        toursDone();
        launch();
        Dialog settings = openSettings();
        tap(row(settings, "Reset Tour Progress"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Reset Tour Progress", text(confirm.getWindow().getDecorView(), R.id.title));
        tap(confirm.findViewById(R.id.confirm_remove));
        tap(settings.findViewById(R.id.filter_confirm));

        // After the reset is confirmed and Settings closed, the search tour's title shows in the
        // activity window.
        assertNotNull(find(activity.getWindow().getDecorView(), activity.getString(R.string.tour_title_search)));
    }

    @Test
    public void savedSettingsComeBackOnNextStartAndSetDefaultResetsTheCopy() throws Exception {
        toursDone();
        launch();
        Dialog settings = openSettings();
        tap(row(settings, "Default Shelf"));
        pick("Playing");
        tap(settings.findViewById(R.id.filter_confirm));
        // The activity runs through its full lifecycle before newProcess, so the next launch has
        // to read the saved shelf back.
        controller.pause().stop().destroy();
        newProcess();

        launch();
        settings = openSettings();
        assertEquals("Playing", text(row(settings, "Default Shelf"), R.id.choice_button));
        // Set Default resets only the open copy: the row shows Wishlist, but the Cancel below
        // discards it and the saved Playing stays.
        tap(find(settings.findViewById(R.id.filter_toolbar), "Set Default"));
        assertEquals("Wishlist", text(row(settings, "Default Shelf"), R.id.choice_button));
        tap(settings.findViewById(R.id.filter_cancel));
        assertEquals("Playing", text(row(openSettings(), "Default Shelf"), R.id.choice_button));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens Settings from the Library's menu; it opens as one dialog. */
    Dialog openSettings() {
        return openSettings(activity);
    }

    static Dialog openSettings(Activity activity) {
        // The toolbar menu can be inflated after setup, so the click waits until the settings item
        // exists.
        waitFor(() -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings) != null);
        // Counting shown dialogs before the click lets the check below prove exactly one new
        // dialog opened.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idleFor(300);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The row (the title's parent) titled so in the dialog. */
    static View row(Dialog dialog, String title) {
        // The title is matched by exact text, the first found depth-first, and its direct parent
        // is taken as the whole row.
        View t = find(dialog.getWindow().getDecorView(), title);
        assertNotNull("no row " + title, t);
        return (View) t.getParent();
    }

    /** Taps an option of the choice dialog on top. */
    static void pick(String label) {
        View option = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        // Climbs from the label to its status_card, which is the clickable option; the label must
        // lie inside one.
        while (option.getId() != R.id.status_card)
            option = (View) option.getParent();
        tap(option);
    }

    /** Expands a category of the content dialog and ticks one of its boxes. */
    static void tick(Dialog dialog, String category, int box) {
        View item = row(dialog, category);
        // The boxes are shown only once the category is expanded, and tap refuses views that are
        // not shown.
        tap(item.findViewById(R.id.expand_button));
        tap(item.findViewById(box));
    }

    void search(String query) {
        view(R.id.search_fab).performClick();
        idleFor(300);
        // The SearchView's text field has a platform id, so it is looked up by name rather than
        // through the app's R class.
        int id = activity.getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText field = view(R.id.searchView).findViewById(id);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until loading ends and at least one card is bound, so a query with no results
        // never meets the condition.
        waitFor(() -> view(R.id.loadingGroup).getVisibility() != View.VISIBLE && !cardNames().isEmpty());
    }

    /** The card of that game, scrolled into view as a user would. */
    View card(String name) {
        // A RecyclerView binds only items near the screen, so this scrolls to each position in
        // turn and checks the attached children. It returns null after the last position.
        RecyclerView list = (RecyclerView) view(R.id.games_list);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            idleFor(20);
            View card = childWithText(list, R.id.game_name, name);
            if (card != null)
                return card;
        }
        return null;
    }

    List<String> cardNames() {
        RecyclerView list = (RecyclerView) view(R.id.games_list);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so this lists the cards currently laid out, not the
        // whole adapter; a missing list gives an empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            names.add(text(list.getChildAt(i), R.id.game_name));
        return names;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place by natural order, changing the caller's list.
        list.sort(null);
        return list;
    }

    static void tap(View v) {
        // Fails on a view that is not shown, such as one in a closed dialog, instead of clicking
        // it anyway.
        assertTrue(v.isShown());
        v.performClick();
        idleFor(200);
    }

    static String text(View in, int id) {
        TextView t = in.findViewById(id);
        // Returns null for a missing or non-visible view, so a hidden label can be told from an
        // empty one.
        return t == null || t.getVisibility() != View.VISIBLE ? null : t.getText().toString();
    }

    static View find(View v, String text) {
        // Searches depth-first, pre-order, for a TextView whose whole text equals the argument,
        // case included; the first match wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
