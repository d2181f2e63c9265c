/*
 * Exercises the games-list dialogs from the Library and from a game's details page: creating,
 * editing and deleting lists, choosing an icon and its colours, and picking member games. Tests
 * set up a library with libraryWith and lists with newList through GamesManager. They open the
 * lists dialog from the action_list menu and then drive nested dialogs, taking the latest shown
 * dialog at each step. After confirming, restart and a fresh openLists check that changes survived
 * a new start. Rows are found by list name and game cards by game name, and click taps a row's
 * card and idles so the UI settles.
 */
package com.evvenia.videogamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.colorpicker.ColorPickerView;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesList;
import com.evvenia.videogamemanager.data.GamesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** Jobs J22-J26: creating, editing, deleting games lists, their icons and their games. */
public class GamesListJobsTest extends LaunchedApp {

    // J22
    @Test
    public void createList() throws Exception {
        libraryWith(1007, 1009);
        Dialog lists = openLists();
        // The Create New List row opens the edit dialog with the title Create List.
        click(row(lists, "Create New List"));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Create List", text(edit, R.id.title));

        // Confirming with an empty name shows the error message and keeps the dialog open.
        click(edit.findViewById(R.id.edit_confirm));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.list_edit_error_message).getVisibility());
        assertTrue(edit.isShowing());

        type(edit, R.id.name_edittext, "Co-op nights");
        type(edit, R.id.description_edittext, "with friends");
        click(edit.findViewById(R.id.edit_confirm));
        assertFalse(edit.isShowing());
        View row = row(lists, "Co-op nights");
        assertEquals("with friends", text(row, R.id.list_description));
        // A new list starts with no games, and the row shows the plural form for zero.
        assertEquals("0 games", text(row, R.id.game_count));

        // After a restart the list is still offered, so it was saved.
        restart();
        assertNotNull(row(openLists(), "Co-op nights"));
    }

    // J23
    @Test
    public void editList() throws Exception {
        libraryWith(1007, 1009, 1011);
        // newList adds the list directly through GamesManager, without any dialog.
        newList("Backlog picks", 1007, 1009);
        Dialog lists = openLists();
        click(row(lists, "Backlog picks").findViewById(R.id.edit_button));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Edit List", text(edit, R.id.title));
        assertEquals("Backlog picks", text(edit, R.id.name_edittext));
        // The edit dialog counts as "N games in list" and singular "1 game in list", while the
        // list rows use "N games" and "1 game".
        assertEquals("2 games in list", text(edit, R.id.game_count));
        assertEquals(List.of("Lantern Road", "Tidewatch"), sorted(gameNames(edit)));

        type(edit, R.id.name_edittext, "Weekend");
        type(edit, R.id.description_edittext, "short ones");
        // The card's status button drops the game from the edit dialog at once, taking the count
        // from 2 to 1.
        click(card(edit, "Tidewatch").findViewById(R.id.list_status_btn));
        assertEquals("1 game in list", text(edit, R.id.game_count));
        assertEquals(List.of("Lantern Road"), gameNames(edit));
        click(edit.findViewById(R.id.edit_confirm));

        View row = row(lists, "Weekend");
        assertEquals("short ones", text(row, R.id.list_description));
        assertEquals("1 game", text(row, R.id.game_count));
        // Renaming replaces the old row instead of adding a second one.
        assertNull(row(lists, "Backlog picks"));

        restart();
        assertEquals("1 game", text(row(openLists(), "Weekend"), R.id.game_count));
    }

    // J24
    @Test
    public void deleteList() throws Exception {
        libraryWith(1007, 1009);
        newList("Old", 1007);
        Dialog lists = openLists();
        click(row(lists, "Old").findViewById(R.id.delete_button));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete List", text(confirm, R.id.title));
        assertEquals("Are you sure you want to remove the list Old? The games in the list will still be in your library.",
                text(confirm, R.id.message));
        click(confirm.findViewById(R.id.confirm_remove));
        assertFalse(confirm.isShowing());
        assertNull(row(lists, "Old"));
        // Deleting the list leaves its games in the library, so All Games still counts 2.
        click(row(lists, "All Games"));
        assertEquals("2 games", ((TextView) view(R.id.games_count)).getText().toString());

        restart();
        lists = openLists();
        assertNull(row(lists, "Old"));
        assertEquals("2 games", text(row(lists, "All Games"), R.id.game_count));
    }

    // J25
    @Test
    public void listIcon() throws Exception {
        libraryWith(1007);
        newList("Icons", 1007);
        click(row(openLists(), "Icons").findViewById(R.id.edit_button));
        Dialog edit = ShadowDialog.getLatestDialog();
        click(edit.findViewById(R.id.list_icon_card));
        Dialog icon = ShadowDialog.getLatestDialog();
        GridView grid = icon.findViewById(R.id.icon_grid);
        // The grid offers 25 icons; index 7 is picked and checked again as iconIndex 7 after the
        // restart.
        assertEquals(25, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(7), 7, 7);

        click(icon.findViewById(R.id.bg_color_btn));
        pickColor(true);   // top right of the square: full red
        CardView preview = icon.findViewById(R.id.list_icon_card);
        // 0xFFFF0000 is opaque red, applied to the icon dialog's preview card.
        assertEquals(0xFFFF0000, preview.getCardBackgroundColor().getDefaultColor());
        click(icon.findViewById(R.id.icon_color_btn));
        pickColor(false);  // bottom left: black
        assertEquals(0xFF000000, ((ImageView) icon.findViewById(R.id.list_icon)).getImageTintList().getDefaultColor());
        click(icon.findViewById(R.id.edit_confirm));
        // The edit dialog's preview takes the new colours only after the icon dialog's confirm.
        assertEquals(0xFFFF0000, ((CardView) edit.findViewById(R.id.list_icon_card)).getCardBackgroundColor().getDefaultColor());
        click(edit.findViewById(R.id.edit_confirm));

        restart();
        View row = row(openLists(), "Icons");
        assertEquals(0xFFFF0000, ((CardView) row.findViewById(R.id.list_icon_card)).getCardBackgroundColor().getDefaultColor());
        assertEquals(0xFF000000, ((ImageView) row.findViewById(R.id.list_icon)).getImageTintList().getDefaultColor());
        // get(0) relies on Icons being the only list.
        assertEquals(7, GamesManager.getGamesLists().get(0).getIcon().getIconIndex());
    }

    // J26, then J4 shows the list in the Library
    @Test
    public void pickGamesForList() throws Exception {
        libraryWith(1007, 1009, 1011);
        click(row(openLists(), "Create New List"));
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.name_edittext, "Shortlist");
        // list_games_edit opens a picker listing every game in the library.
        click(edit.findViewById(R.id.list_games_edit));
        Dialog pick = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Lantern Road", "Neon Drift Circuit", "Tidewatch"), sorted(gameNames(pick)));
        TextView add = card(pick, "Tidewatch").findViewById(R.id.list_status_btn);
        // A game not in the list shows Add, and the button flips to Remove when tapped.
        assertEquals("Add", add.getText().toString());
        click(add);
        assertEquals("Remove", add.getText().toString());
        click(card(pick, "Neon Drift Circuit").findViewById(R.id.list_status_btn));
        click(pick.findViewById(R.id.edit_confirm));

        // After the picker's confirm, the edit dialog shows the two picked games.
        assertEquals("2 games in list", text(edit, R.id.game_count));
        assertEquals(List.of("Neon Drift Circuit", "Tidewatch"), sorted(gameNames(edit)));
        click(edit.findViewById(R.id.edit_confirm));

        restart();
        click(row(openLists(), "Shortlist"));
        // After the restart, picking the list filters the Library: filter_info shows its name and
        // the count is 2.
        assertEquals("Shortlist", ((TextView) view(R.id.filter_info)).getText().toString());
        assertEquals("2 games", ((TextView) view(R.id.games_count)).getText().toString());
        // gameNames reads only attached children, which is enough for a list this short.
        assertEquals(List.of("Neon Drift Circuit", "Tidewatch"), sorted(gameNames(activity.findViewById(R.id.games_list))));
    }

    // Rules: the edit, icon, games and delete dialogs change nothing until their own confirm.
    @Test
    public void cancelDiscardsEdits() throws Exception {
        libraryWith(1007, 1009);
        newList("Keep", 1007);
        Dialog lists = openLists();
        click(row(lists, "Keep").findViewById(R.id.edit_button));
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.name_edittext, "Changed");
        click(card(edit, "Tidewatch").findViewById(R.id.list_status_btn));
        // The dialog shows 0, but nothing is saved until the edit dialog's own confirm.
        assertEquals("0 games in list", text(edit, R.id.game_count));

        click(edit.findViewById(R.id.list_icon_card));
        Dialog icon = ShadowDialog.getLatestDialog();
        GridView grid = icon.findViewById(R.id.icon_grid);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        click(icon.findViewById(R.id.bg_color_btn));
        pickColor(true);
        click(icon.findViewById(R.id.edit_cancel));
        // Cancelling the icon dialog leaves the edit preview's default black background.
        assertEquals(0xFF000000, ((CardView) edit.findViewById(R.id.list_icon_card)).getCardBackgroundColor().getDefaultColor());

        click(edit.findViewById(R.id.list_games_edit));
        Dialog pick = ShadowDialog.getLatestDialog();
        click(card(pick, "Lantern Road").findViewById(R.id.list_status_btn));
        click(pick.findViewById(R.id.edit_cancel));
        // The game added in the picker is discarded by its cancel, so the count stays 0.
        assertEquals("0 games in list", text(edit, R.id.game_count));

        click(edit.findViewById(R.id.edit_cancel));
        click(lists.findViewById(R.id.status_cancel_button));
        lists = openLists();
        assertNull(row(lists, "Changed"));
        // Cancelling every dialog leaves the original name and its one game.
        assertEquals("1 game", text(row(lists, "Keep"), R.id.game_count));

        click(row(lists, "Keep").findViewById(R.id.delete_button));
        // confirm_cancel closes the delete prompt and keeps the list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel));
        assertNotNull(row(lists, "Keep"));

        restart();
        assertEquals("1 game", text(row(openLists(), "Keep"), R.id.game_count));
        GamesList kept = GamesManager.getGamesLists().get(0);
        assertTrue(kept.isGameInList(1007));
        // The icon stays at its defaults after the restart: index 0 and a black background.
        assertEquals(0, kept.getIcon().getIconIndex());
        assertEquals(0xFF000000, kept.getIcon().getBackgroundColor());
    }

    // Rules of the Library's single-select dialog: All Games, the highlight, Cancel.
    @Test
    public void libraryPicksOneListOrAllGames() throws Exception {
        libraryWith(1007, 1009, 1011);
        newList("Two", 1007, 1009);
        Dialog lists = openLists();
        View all = row(lists, "All Games");
        // All Games counts the whole library, 3 games. It has no edit or delete button, Create New
        // List shows no count, and this single-select dialog has no confirm button.
        assertEquals("3 games", text(all, R.id.game_count));
        assertEquals(View.GONE, all.findViewById(R.id.edit_button).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.delete_button).getVisibility());
        assertEquals(View.GONE, row(lists, "Create New List").findViewById(R.id.game_count).getVisibility());
        assertEquals(View.GONE, lists.findViewById(R.id.status_confirm_button).getVisibility());
        click(row(lists, "Two"));
        // Tapping a list both picks it and closes the dialog.
        assertFalse(lists.isShowing());
        assertEquals("Two", ((TextView) view(R.id.filter_info)).getText().toString());
        assertEquals("2 games", ((TextView) view(R.id.games_count)).getText().toString());

        lists = openLists();
        // The current selection's card is tinted and the other cards are not.
        assertNotNull(row(lists, "Two").findViewById(R.id.list_card).getBackgroundTintList());
        assertNull(row(lists, "All Games").findViewById(R.id.list_card).getBackgroundTintList());
        click(lists.findViewById(R.id.status_cancel_button));
        assertFalse(lists.isShowing());
        assertEquals("Two", ((TextView) view(R.id.filter_info)).getText().toString());

        click(row(openLists(), "All Games"));
        assertEquals("All Games", ((TextView) view(R.id.filter_info)).getText().toString());
        assertEquals("3 games", ((TextView) view(R.id.games_count)).getText().toString());
    }

    // Rules of the multi-select dialog from Details: lists created or edited to hold the game are selected.
    @Test
    public void detailsSelectsListsHoldingTheGame() throws Exception {
        libraryWith(1007, 1009);
        newList("Favourites", 1009);
        String game = "Tidewatch";
        card(activity.getWindow().getDecorView(), game).performClick();
        // Details are ready once the status layout exists and the loading icon is gone.
        waitFor(() -> view(R.id.status_button_layout) != null && view(R.id.loadingIcon).getVisibility() == View.GONE);
        Dialog lists = openLists();
        // From the details page the dialog has no All Games row, and added_icon marks the lists
        // that hold this game.
        assertNull(row(lists, "All Games"));
        assertEquals(View.GONE, row(lists, "Favourites").findViewById(R.id.added_icon).getVisibility());

        click(row(lists, "Create New List"));
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit, R.id.name_edittext, "Now");
        click(edit.findViewById(R.id.list_games_edit));
        Dialog pick = ShadowDialog.getLatestDialog();
        click(card(pick, game).findViewById(R.id.list_status_btn));
        click(pick.findViewById(R.id.edit_confirm));
        click(edit.findViewById(R.id.edit_confirm));
        // A list created to hold the game shows as selected straight away.
        assertEquals(View.VISIBLE, row(lists, "Now").findViewById(R.id.added_icon).getVisibility());

        click(row(lists, "Favourites").findViewById(R.id.edit_button));
        edit = ShadowDialog.getLatestDialog();
        click(edit.findViewById(R.id.list_games_edit));
        pick = ShadowDialog.getLatestDialog();
        click(card(pick, game).findViewById(R.id.list_status_btn));
        click(pick.findViewById(R.id.edit_confirm));
        click(edit.findViewById(R.id.edit_confirm));
        assertEquals(View.VISIBLE, row(lists, "Favourites").findViewById(R.id.added_icon).getVisibility());
        // The confirm saves the selection. Favourites then holds its original game plus Tidewatch,
        // which gives 2 after the restart.
        click(lists.findViewById(R.id.status_confirm_button));

        restart();
        lists = openLists();
        assertEquals("1 game", text(row(lists, "Now"), R.id.game_count));
        assertEquals("2 games", text(row(lists, "Favourites"), R.id.game_count));
    }

    /** Follows the games as the app does with a stand-in response, then starts the app anew. */
    private void libraryWith(int... ids) throws Exception {
        toursDone();
        launch();
        // Following in one run and then restarting means each test begins with a library loaded at
        // launch.
        follow(GameInfo.Status.BACKLOG, ids);
        restart();
    }

    private Dialog openLists() {
        shadowOf(activity).clickMenuItem(R.id.action_list);
        idleFor(100);
        // The lists dialog is the latest shown dialog after the menu click.
        return ShadowDialog.getLatestDialog();
    }

    private static View row(Dialog lists, String name) {
        return childWithText(lists.findViewById(R.id.status_list), R.id.list_name, name);
    }

    /** Taps a view; for a row of the lists dialog, taps its card. */
    private static void click(View v) {
        // A lists row contains its card, so the tap goes to the card. assertTrue fails when the
        // view has no click listener.
        if (v.getId() != R.id.list_card && v.findViewById(R.id.list_card) != null)
            v = v.findViewById(R.id.list_card);
        assertTrue(v.performClick());
        idleFor(100);
    }

    private static void type(Dialog d, int id, String s) {
        ((TextView) d.findViewById(id)).setText(s);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void newList(String name, Integer... ids) {
        // The list gets a default icon and an empty description.
        GamesManager.updateGamesList(null, new GamesList(new GamesList.GamesListIcon(), name, "", new HashSet<>(List.of(ids))));
    }

    /** Touches the colour square of the open colour picker at a corner and confirms. */
    private static void pickColor(boolean topRight) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ColorPickerView square = picker.findViewById(R.id.color_picker_view);
        // Both corners are inset by the square's drawing offset. The top-right point stays 40 dp
        // left of the right edge, and the bottom-left point stays 30 dp above the bottom edge.
        float offset = square.getDrawingOffset(), density = square.getResources().getDisplayMetrics().density;
        float x = topRight ? square.getWidth() - offset - 40 * density : offset;
        float y = topRight ? offset : square.getHeight() - offset - 30 * density;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point, 10 ms apart, make one tap.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        click(picker.findViewById(R.id.button_confirm));
    }

    private static List<String> gameNames(Dialog d) {
        return gameNames(d.findViewById(R.id.games_list));
    }

    private static List<String> gameNames(View list) {
        // The idle lets the RecyclerView lay out its items before its attached children are read.
        idleFor(100);
        RecyclerView rv = (RecyclerView) list;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(text(rv.getChildAt(i), R.id.game_name));
        return names;
    }

    private static View card(Dialog d, String name) {
        return card(d.getWindow().getDecorView(), name);
    }

    private static View card(View root, String name) {
        View card = childWithText(root.findViewById(R.id.games_list), R.id.game_name, name);
        if (card == null)
            throw new AssertionError("no card " + name);
        return card;
    }

    private static List<String> sorted(List<String> l) {
        // Sorts in place and returns the same list; gameNames builds a new list on each call, so
        // no shared list is reordered.
        Collections.sort(l);
        return l;
    }
}
