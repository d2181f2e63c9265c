package com.evvenia.videogamemanager;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.evvenia.videogamemanager.activity.MainActivity;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesManager;
import com.evvenia.videogamemanager.fragment.GamesFollowedFragment;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.stubs.StandInServer;
import com.evvenia.videogamemanager.tour.TourManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a device does (MainActivity through its launcher intent) against the stand-in
 * servers, one server per test JVM, and lets the main looper run while it waits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class LaunchedApp {

    protected static StandInServer server;
    /** The day the stand-in dated its data from. */
    private static LocalDate serverDay;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void newProcess() throws Exception {
        // The stand-in dates its data from the day it starts, so a run that passes midnight starts it again on its port.
        if (server == null || !LocalDate.now().equals(serverDay)) {
            int port = server == null ? 0 : server.port();
            if (server != null)
                server.stop();
            serverDay = LocalDate.now();
            server = StandInServer.start(port);
            String base = server.baseUrl();
            System.setProperty("videogamemanager.api_url", base + "/v4/");
            System.setProperty("videogamemanager.token_url", base + "/oauth2/token");
            System.setProperty("videogamemanager.image_url", base + "/igdb/image/upload/");
            System.setProperty("videogamemanager.thumbnail_url", base + "/vi/");
            System.setProperty("videogamemanager.hltb_url", base + "/");
            System.setProperty("videogamemanager.player_url", base + "/embed/");
        }
        // A new process starts without the library adapter that the Library screen keeps statically.
        Field adapter = GamesFollowedFragment.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        adapter.set(null, null);
    }

    @After
    public void closeApp() {
        if (controller != null)
            controller.pause().stop().destroy();
    }

    /** Marks every guided tour as seen, as after a first run, so no coach mark covers the screen. */
    protected static void toursDone() throws Exception {
        StringBuilder items = new StringBuilder();
        for (TourManager.TOUR_ID ignored : TourManager.TOUR_ID.values())
            items.append(items.length() == 0 ? "" : ",").append("true");
        write("tour_status.json", "{\"count\":" + TourManager.TOUR_ID.values().length + ",\"items\":[" + items + "]}");
    }

    /** Writes one of the app's files, as a previous run would have left it. */
    protected static void write(String file, String text) throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Starts MainActivity and waits until its UI (built once a token exists) is up. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.toolbar) != null);
        idleFor(300);
        return activity;
    }

    /** Closes the app and starts it again as a new process would, reading the same app files. */
    protected void restart() throws Exception {
        closeApp();
        newProcess();
        launch();
    }

    /** Follows the games with GameInfo built from the stand-in's answer and stored by GamesManager, as the app does. */
    protected static void follow(GameInfo.Status status, int... ids) throws Exception {
        JSONArray[] answer = new JSONArray[1];
        APIHandler.updateGameInfo(Arrays.stream(ids).mapToObj(String::valueOf).toArray(String[]::new), a -> answer[0] = a);
        waitFor(() -> answer[0] != null);
        for (int i = 0; i < answer[0].length(); i++)
            GamesManager.setGameStatus(new GameInfo(answer[0].getJSONObject(i), false), status);
    }

    /** The stand-in's live row with that id. */
    protected static JSONObject standInRow(String table, int id) throws Exception {
        int index = indexOf(server.table(table), id);
        if (index < 0)
            throw new AssertionError(table + " " + id);
        return server.table(table).getJSONObject(index);
    }

    /** Where the row with that id stands in the rows, or -1. */
    protected static int indexOf(JSONArray rows, int id) {
        for (int i = 0; i < rows.length(); i++)
            if (rows.optJSONObject(i).optInt("id") == id) return i;
        return -1;
    }

    /** The child of the container whose text view textId reads text, or null. */
    protected static View childWithText(ViewGroup container, int textId, String text) {
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            TextView view = container.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText()))
                return container.getChildAt(i);
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            idleFor(20);
        }
    }

    /** Lets network answers arrive and runs what they post to the main looper. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(getMainLooper()).idle();
    }

    protected View view(int id) {
        return activity.findViewById(id);
    }
}
