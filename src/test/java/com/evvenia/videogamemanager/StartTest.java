/*
 * Launches the app with tours done and checks the first screen of a fresh install. That screen is
 * the Library toolbar with its status menu item, the visible empty-library message compared to its
 * exact two-line text, and the search button.
 */
package com.evvenia.videogamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

public class StartTest extends LaunchedApp {

    @Test
    public void freshInstallShowsTheEmptyLibrary() throws Exception {
        toursDone();
        launch();

        assertEquals("Library", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
        assertNotNull(((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_status));
        TextView empty = (TextView) view(R.id.no_results);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("You haven't added any games yet.\nSearch and add games to your list to view them here.", empty.getText().toString());
        assertEquals(View.VISIBLE, view(R.id.search_fab).getVisibility());
    }
}
