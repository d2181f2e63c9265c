/*
 * Runs the app against StandInServer's local HTTP server to check several flows: token handling,
 * reference-list loading, and library refresh with its notifications. It also covers the periodic
 * LibraryUpdateService job and the coach-mark tours. Tests seed the app's private files, such as
 * authorization.txt, following.json and tour_status.json, before a launch or job run. endProcess
 * clears the statics a process would lose, so each start is cold. Edits to the server's rows,
 * which outlive one test, are logged in restore and undone in reverse after each test.
 * Notifications, jobs and process importance go through Robolectric shadows.
 */
package com.evvenia.videogamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenia.videogamemanager.activity.MainActivity;
import com.evvenia.videogamemanager.data.GamesManager;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Genre;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Platform;
import com.evvenia.videogamemanager.service.LibraryUpdateService;
import com.evvenia.videogamemanager.stubs.StandInServer;
import com.evvenia.videogamemanager.util.GuideViewV2;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/** J31–J36: token, reference lists, library refresh and its notifications, the background job, the guided tour. */
public class SystemJobsTest extends LaunchedApp {

    /**
     * Process importances fed to runJob so the job sees the app as backgrounded or in front.
     */
    private static final int CACHED = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    private static final int FOREGROUND = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

    /** Undoes the test's changes to the stand-in's data, which the whole test run shares. */
    private final List<ThrowingRunnable> restore = new ArrayList<>();

    @After
    public void restoreServerData() throws Throwable {
        // Undoes changes in reverse order so that when two entries touch one row, the value
        // captured first is the one left in place.
        for (int i = restore.size() - 1; i >= 0; i--)
            restore.get(i).run();
    }

    // ---------------------------------------------------------------- J35 the token

    @Test
    public void firstStartFetchesTheTokenAndTheNextStartReusesIt() throws Exception {
        toursDone();
        launch();
        JSONObject saved = new JSONObject(read("authorization.txt"));
        assertFalse(saved.getString("token").isEmpty());
        // The saved expiry lies more than 4,000,000 seconds ahead, about 46 days, in epoch
        // seconds.
        assertTrue(saved.getLong("expireDate") > Instant.now().getEpochSecond() + 4_000_000);

        restart();
        assertEquals("Library", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
        // A second start leaves the saved token exactly as it was, so no new one was fetched.
        assertEquals(saved.toString(), new JSONObject(read("authorization.txt")).toString());
    }

    @Test
    public void tokenFetchFailuresShowTheErrorDialogAndBuildNoUi() throws Exception {
        toursDone();
        // Each answer holds an HTTP status, the body sent back and the dialog title expected. Both
        // a 400 with an error body and a 200 without a token must fail.
        String[][] answers = {{"400", "{\"status\":400,\"message\":\"invalid client\"}", "Error obtaining network token"},
                {"200", "{\"token_type\":\"bearer\"}", "Fatal Network Error"}};
        for (String[] answer : answers) {
            // Registers a handler on the token path that replies with this answer's status and
            // body.
            HttpContext refusal = http().createContext("/oauth2/token", ex -> {
                byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
                // The content length is the byte count of the UTF-8 body, not its character count.
                ex.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            try {
                controller = Robolectric.buildActivity(MainActivity.class).setup();
                activity = controller.get();
                waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            } finally {
                // The handler is removed even if the wait fails, so later launches get normal
                // tokens again.
                http().removeContext(refusal);
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(answer[2], shadowOf(dialog).getTitle().toString());
            assertEquals("Quit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            // A null toolbar shows that the UI was never built, and no token file was written.
            assertNull(view(R.id.toolbar));
            assertNull(read("authorization.txt"));
            dialog.dismiss();
            // Clears Robolectric's record of alert dialogs; without it the next round's wait would
            // see this dialog at once.
            ShadowAlertDialog.reset();
            endProcess();
        }
    }

    @Test
    public void savedTokenIsUsedUntilItExpiresAndA401RefreshesIt() throws Exception {
        toursDone();
        // A token whose expiry passed one second ago must be replaced on launch.
        saveToken("old", -1);
        launch();
        String fetched = new JSONObject(read("authorization.txt")).getString("token");
        assertNotEquals("old", fetched);

        // A token the server no longer accepts is still used at start; the first 401 replaces it.
        endProcess();
        // This token still has 1000 seconds left, so the app keeps it at start until the server
        // rejects it.
        saveToken("revoked", 1000);
        launch();
        assertNotNull(view(R.id.toolbar));
        // readQuietly lets the loop poll the file without stopping on a read error.
        waitFor(() -> !readQuietly("authorization.txt").contains("revoked"));
        assertNotEquals(fetched, new JSONObject(read("authorization.txt")).getString("token"));
    }

    // ---------------------------------------------------------------- J36 reference lists

    @Test
    public void referenceListsRefreshFromTheServerAndAreReadBackOnTheNextStart() throws Exception {
        toursDone();
        // Clears the cached lists so this launch loads them afresh and picks up the renamed genre.
        freshReferenceLists();
        // standInRow returns the server's live row, so renaming it changes what the server sends;
        // restore puts the name back.
        JSONObject adventure = standInRow("genres", 31);
        adventure.put("name", "Adventure Renamed");
        restore.add(() -> adventure.put("name", "Adventure"));
        launch();
        for (String tag : new String[]{"platforms", "genres", "themes", "game_modes", "player_perspectives"})
            waitFor(() -> !readQuietly(tag + ".json").isEmpty());
        assertEquals("Adventure Renamed", Genre.fromId(31).getName());
        assertTrue(read("genres.json").contains("Adventure Renamed"));

        // Next start, with no refresh getting through: the saved file is read, not the assets.
        endProcess();
        saveToken("revoked", 1000);
        launch();
        // endProcess cleared the in-memory lists, so the renamed name can only come from the saved
        // genres.json.
        assertEquals("Adventure Renamed", Genre.fromId(31).getName());
    }

    @Test
    public void referenceListsComeFromTheAssetsWithoutAFile() throws Exception {
        toursDone();
        freshReferenceLists();
        saveToken("revoked", 1000);
        launch();
        // With no saved file and no refresh getting through, the names come from the bundled
        // assets, and no genres.json is created.
        assertEquals("Adventure", Genre.fromId(31).getName());
        assertEquals("RPG", Genre.fromId(12).getName());
        assertEquals("PC", Platform.fromId(6).getName());
        assertEquals("Nintendo Switch", Platform.fromId(130).getName());
        assertNull(read("genres.json"));
    }

    // ---------------------------------------------------------------- J31 library refresh, J33 notification tap

    @Test
    public void libraryRefreshOnStartUpdatesTheGameAndNotifies() throws Exception {
        toursDone();
        // The stored game has an old name, only platform 6, and a single release date of category
        // 2. The server's current data differs in name, platforms and dates.
        library(storedGame(1007, 1).put("name", "Tidewatch Working Title").put("platforms", new JSONArray().put(6))
                .put("release_dates", new JSONArray().put(releaseDate(1893456000L, "2030", 6, 2))));

        launch();
        waitFor(() -> notifications().size() == 3);
        String human = standInRow("release_dates", 7019).getString("human");
        // Each notification is flattened to channel, title and text, then sorted, so posting order
        // does not matter.
        assertEquals(List.of(
                "MyGamesManager.GameUpdates | Game Name Update | Tidewatch Working Title is now called Tidewatch",
                "MyGamesManager.GameUpdates | Release Date Announced! | Tidewatch is releasing on " + human + " for PC, PlayStation 5 and Xbox Series X|S",
                "MyGamesManager.GameUpdates | Release Platform Update | Tidewatch is releasing on PlayStation 5 and Xbox Series X|S"),
                notifications().stream().map(n -> n.getChannelId() + " | " + title(n) + " | " + text(n)).sorted().collect(Collectors.toList()));
        // One notification must also exist under the fixed id 201400.
        assertNotNull(shadowOf(nm()).getNotification(201400));
        waitFor(() -> cardNames().equals(List.of("Tidewatch")));

        JSONObject saved = new JSONObject(read("following.json")).getJSONArray("items").getJSONObject(0);
        assertEquals("Tidewatch", saved.getString("name"));
        // The refreshed name and full platform list are written back to following.json.
        assertEquals("[6,167,169]", saved.getJSONArray("platforms").toString());
    }

    @Test
    public void tappingAnUpdateNotificationOpensTheGamesDetails() throws Exception {
        toursDone();
        library(storedGame(1007, 1).put("name", "Tidewatch Working Title"));
        launch();
        waitFor(() -> notifications().size() == 1);
        Notification update = notifications().get(0);
        // Ending the process makes the notification tap start the app cold, as it would after the
        // app was closed.
        endProcess();

        // navigation 2.3.5 builds the tap's PendingIntent without FLAG_IMMUTABLE, which Android
        // refuses from target SDK 31 on; Robolectric does not check it.
        assertTrue(app().getApplicationInfo().targetSdkVersion <= 30);
        update.contentIntent.send();
        // Robolectric records the activity intent that the PendingIntent started; the test
        // launches MainActivity with it by hand.
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        activity = controller.get();
        // The details view appears only after loading, so the wait checks both that it exists and
        // that its title is the game's.
        waitFor(() -> view(R.id.MainInfo) != null
                && "Tidewatch".equals(((TextView) view(R.id.MainInfo).findViewById(R.id.title)).getText().toString()));
        assertEquals("Tidewatch", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void libraryRefreshReportsOnlyRealChanges() throws Exception {
        toursDone();
        // The stored name differs from the server's only by case, and is expected to raise no
        // notification.
        JSONObject caseOnly = storedGame(1009, 3).put("name", "LANTERN ROAD");
        JSONObject newExactDate = storedGame(1012, 1).put("release_dates", new JSONArray().put(releaseDate(1577836800L, "Jan 1, 2020", 6, 0)));
        // This game's stored platforms are removed, so the refresh has to fill them in.
        newExactDate.remove("platforms");
        JSONObject newMonth = storedGame(1013, 2).put("release_dates", new JSONArray().put(releaseDate(1893456000L, "2030", 6, 2)));
        // A game the server does not know, kept to check that refresh leaves it alone.
        JSONObject unknown = new JSONObject().put("id", 999999).put("name", "Gone Game").put("status", 1).put("category", 0).put("rating", new JSONObject());
        library(caseOnly, newExactDate, newMonth, unknown);

        launch();
        waitFor(() -> notifications().size() == 2);
        // Extra idle time after the second notification lets any unwanted third one arrive before
        // the count is trusted.
        idleFor(500);
        assertEquals(List.of(
                "Release Date Update | Hollow Star Tactics is releasing on " + standInRow("release_dates", 7039).getString("human") + " for PC and Mac",
                "Release Date Update | Quiet Harbor Mysteries is releasing on " + standInRow("release_dates", 7041).getString("human") + " for Nintendo Switch and PC"),
                notifications().stream().map(n -> title(n) + " | " + text(n)).sorted().collect(Collectors.toList()));
        // The two release-date updates sit under their own fixed ids.
        assertNotNull(shadowOf(nm()).getNotification(202400));
        assertNotNull(shadowOf(nm()).getNotification(202600));

        JSONArray saved = new JSONObject(read("following.json")).getJSONArray("items");
        // The case-only difference is not written back.
        assertEquals("LANTERN ROAD", saved.getJSONObject(0).getString("name"));
        // The game stored without platforms is saved with the server's list.
        assertEquals("[6,14]", saved.getJSONObject(1).getJSONArray("platforms").toString());
        // The unknown game is still saved at its index.
        assertEquals("Gone Game", saved.getJSONObject(3).getString("name"));
    }

    // ---------------------------------------------------------------- J32 background job

    @Test
    public void scheduledJobRefreshesTheLibraryAndPostsReleaseRemindersOnceADay() throws Exception {
        toursDone();
        // Moves one game's release to today and another's to a week ahead, so both reminder kinds
        // can fire.
        moveRelease(1007, 0);
        moveRelease(1010, 7);
        launch();
        // The launch schedules one periodic job handled by LibraryUpdateService.
        JobInfo job = app().getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(LibraryUpdateService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        // The app is closed and its process ended; meanwhile the stand-in renamed a followed game.
        endProcess();
        library(storedGame(1007, 1).put("name", "Tidewatch Working Title"), storedGame(1010, 2));
        LibraryUpdateService service = runJob(job, CACHED);
        assertTrue(shadowOf(service).getIsJobFinished());
        List<String> posted = notifications().stream().map(n -> title(n) + " | " + text(n)).sorted().collect(Collectors.toList());
        // Sorting puts "Game Name Update" first, since N sorts before R. "Game Release Coming Up!"
        // comes before "Game Released Today!" because a space sorts before "d".
        assertEquals(posted.toString(), 3, posted.size());
        assertEquals("Game Name Update | Tidewatch Working Title is now called Tidewatch", posted.get(0));
        assertTrue(posted.get(1), posted.get(1).startsWith("Game Release Coming Up! | Lantern Road Reforged is releasing on "
                + standInRow("release_dates", 7031).getString("human") + " for "));
        assertTrue(posted.get(2), posted.get(2).startsWith("Game Released Today! | Tidewatch released today for "));
        // The renamed game is saved by the job, not only notified.
        assertTrue(read("following.json").contains("\"name\":\"Tidewatch\""));

        // A second run the same day posts no reminder again.
        nm().cancelAll();
        endProcess();
        runJob(job, CACHED);
        // The second run on the same day posts nothing, because the day is already marked done.
        assertEquals(0, notifications().size());
    }

    @Test
    public void backgroundJobSkipsTheForegroundAndRemindsOnlyShelvedGamesOnTheirDays() throws Exception {
        toursDone();
        moveRelease(1007, 0);
        moveRelease(1005, 6);
        moveRelease(1020, 8);
        library(storedGame(1007, 1));
        launch();
        // The job is fetched by id 1, the id this app's scheduling uses.
        JobInfo job = app().getSystemService(JobScheduler.class).getPendingJob(1);

        // With the app in the foreground the job does nothing.
        LibraryUpdateService service = runJob(job, FOREGROUND);
        // In the foreground the service neither finishes the job nor writes the timestamp file.
        assertFalse(shadowOf(service).getIsJobFinished());
        assertEquals(0, notifications().size());
        assertNull(read("notify_timestamps.json"));

        // An empty library finishes at once.
        endProcess();
        library();
        // An empty library still finishes the job, yet writes no timestamp.
        assertTrue(shadowOf(runJob(job, CACHED)).getIsJobFinished());
        assertNull(read("notify_timestamps.json"));

        // Playing games, releases 6 or 8 days out and undated ones get no reminder; the day is still marked done.
        endProcess();
        library(storedGame(1007, 3), storedGame(1005, 1), storedGame(1020, 2), storedGame(1008, 1));
        runJob(job, CACHED);
        assertEquals(0, notifications().size());
        // The mark is the start of tomorrow in the device's zone, in epoch seconds, so the next
        // reminder run waits for a new day.
        assertEquals(LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(),
                new JSONObject(read("notify_timestamps.json")).getLong("notifyDayTs"));
    }

    @Test
    public void aLibraryOfOver500GamesIsRefreshedInBatchesBeforeTheRemindersGoOut() throws Exception {
        toursDone();
        moveRelease(1007, 0);
        moveRelease(1010, 0);
        launch();
        JobInfo job = app().getSystemService(JobScheduler.class).getPendingJob(1);

        // Tidewatch opens the first batch of 500 and Lantern Road Reforged is alone in the second; both were saved before their dates were known.
        endProcess();
        JSONObject[] games = new JSONObject[501];
        // Its release dates are stored empty, so its release today is known only after its batch
        // is refreshed.
        games[0] = storedGame(1007, 1).put("release_dates", new JSONArray());
        for (int i = 1; i < 500; i++)
            games[i] = new JSONObject().put("id", 90000 + i).put("name", "Game " + i).put("status", 3).put("category", 0).put("rating", new JSONObject());
        games[500] = storedGame(1010, 2).put("release_dates", new JSONArray());
        library(games);
        runJob(job, CACHED);
        // Two "released today" reminders show that both batches were refreshed before reminders
        // were worked out.
        assertEquals(2, notifications().stream().filter(n -> title(n).equals("Game Released Today!")).count());
    }

    // ---------------------------------------------------------------- J34 guided tour

    @Test
    public void eachCoachMarkShowsOnceAndIsRememberedAcrossStarts() throws Exception {
        // No toursDone here, so the tours run from the start.
        launch();
        waitFor(() -> guide() != null);
        assertTrue(texts(guide()).contains("Find Games"));
        // Any touch outside the message moves on from the current coach mark.
        guide().dispatchTouchEvent(down());
        idleFor(100);
        assertTrue(texts(guide()).contains("Shelves"));
        guide().dispatchTouchEvent(down());
        idleFor(100);
        assertNull(guide());
        JSONArray status = new JSONObject(read("tour_status.json")).getJSONArray("items");
        assertTrue(status.getBoolean(0));
        assertTrue(status.getBoolean(7));
        // The two marks seen are stored at positions 0 and 7 of the items array, while position 8
        // stays unseen.
        assertFalse(status.getBoolean(8));

        restart();
        idleFor(500);
        // After a cold restart the remembered marks stay hidden even after half a second of
        // idling.
        assertNull(guide());
    }

    @Test
    public void dialogCoachMarkSitsOnTheDialogAndResetBringsTheToursBack() throws Exception {
        toursDone();
        JSONObject status = new JSONObject(read("tour_status.json"));
        // Only item 4 is marked unseen, so this test's launch shows just that tour.
        status.getJSONArray("items").put(4, false);
        write("tour_status.json", status.toString());
        launch();

        shadowOf(activity).clickMenuItem(R.id.action_list);
        idleFor(300);
        Dialog lists = ShadowDialog.getLatestDialog();
        // The lists dialog carries its own coach mark, and none appears in the activity window.
        assertTrue(texts(dialogGuide(lists)).contains("Create a List"));
        assertNull(guide());
        dialogGuide(lists).dispatchTouchEvent(down());
        idleFor(100);
        assertNull(dialogGuide(lists));
        lists.dismiss();
        shadowOf(activity).clickMenuItem(R.id.action_list);
        idleFor(300);
        // Reopening the dialog shows the mark no more.
        assertNull(dialogGuide(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // Settings > Reset Tour Progress > Reset; closing Settings offers the Library tour again.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idleFor(300);
        Dialog settings = ShadowDialog.getLatestDialog();
        ((View) withText(settings.getWindow().getDecorView(), "Reset Tour Progress").getParent()).performClick();
        idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_remove).performClick();
        // Settings is closed with Cancel, yet the reset still takes effect, as the check below
        // shows.
        settings.findViewById(R.id.filter_cancel).performClick();
        idleFor(300);
        assertTrue(texts(guide()).contains("Find Games"));
        // The reset leaves item 4 unseen again in the saved status.
        assertFalse(new JSONObject(read("tour_status.json")).getJSONArray("items").getBoolean(4));
    }

    // ---------------------------------------------------------------- helpers

    private static Context app() {
        // The application context, whose private files the app reads and writes.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns null when the file does not exist, which tests use to check that it was never
     * written.
     */
    private static String read(String file) throws Exception {
        try (FileInputStream in = app().openFileInput(file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns an empty string for a missing or unreadable file, so it can be polled inside
     * waitFor.
     */
    private static String readQuietly(String file) {
        try {
            String text = read(file);
            return text == null ? "" : text;
        } catch (Exception e) {
            return "";
        }
    }

    private static void saveToken(String token, long secondsLeft) throws Exception {
        // The expiry is now plus secondsLeft in epoch seconds, so a negative value gives a token
        // that has already expired.
        write("authorization.txt", new JSONObject().put("token", token).put("expireDate", Instant.now().getEpochSecond() + secondsLeft).toString());
    }

    /** Closes the app and ends its process: the next start or job begins without the statics it kept. */
    private void endProcess() throws Exception {
        // Closes the app only if one was launched.
        if (controller != null)
            closeApp();
        controller = null;
        newProcess();
        // GamesManager keeps a static context, which is cleared here as a new process would clear
        // it.
        GamesManager.mContext = null;
        freshReferenceLists();
    }

    @Override
    protected void restart() throws Exception {
        // Restarts through endProcess so the next launch starts without the statics kept from the
        // last one.
        endProcess();
        launch();
    }

    private static void freshReferenceLists() throws Exception {
        for (String type : new String[]{"Genre", "Platform", "Theme", "GameMode", "PlayerPerspective"}) {
            // Each reference-list class keeps a static field named base; reflection sets it to
            // null so the next use loads the list again.
            Field base = Class.forName("com.evvenia.videogamemanager.data.helpers.igdbdata." + type).getDeclaredField("base");
            base.setAccessible(true);
            base.set(null, null);
        }
    }

    /** The stand-in's HTTP server, to answer the token request differently for a while. */
    private static HttpServer http() throws Exception {
        // Reads StandInServer's private server field from the shared instance, so tests can add
        // and remove handlers on it.
        Field field = StandInServer.class.getDeclaredField("server");
        field.setAccessible(true);
        return (HttpServer) field.get(server);
    }

    private static JSONObject releaseDate(long date, String human, int platform, int category) throws Exception {
        // Builds a release date with the four keys the stored form uses.
        return new JSONObject().put("date", date).put("human", human).put("platform", platform).put("category", category);
    }

    /** The game as the app saves it in following.json, from the stand-in's current data. */
    private static JSONObject storedGame(int id, int status) throws Exception {
        JSONObject game = standInRow("games", id);
        JSONArray dates = new JSONArray();
        JSONArray ids = game.getJSONArray("release_dates");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject rd = standInRow("release_dates", ids.getInt(i));
            // A server date with no timestamp is stored as Long.MAX_VALUE.
            dates.put(releaseDate(rd.optLong("date", Long.MAX_VALUE), rd.getString("human"), rd.getInt("platform"), rd.getInt("category")));
        }
        return new JSONObject().put("id", id).put("name", game.getString("name")).put("status", status).put("category", game.getInt("category"))
                .put("rating", new JSONObject()).put("platforms", game.optJSONArray("platforms")).put("release_dates", dates);
    }

    private static void library(JSONObject... games) throws Exception {
        // count always matches the number of items given; calling with no games writes an empty
        // library.
        write("following.json", new JSONObject().put("count", games.length).put("items", new JSONArray(List.of(games))).toString());
    }

    /** Moves a game's release dates on the stand-in to that many days from today (00:00 UTC, as the game database gives a day), until the test ends. */
    private void moveRelease(int gameId, int days) throws Exception {
        // For example, days 0 gives today's midnight UTC, and the human form reads like "Jan 1,
        // 2020".
        ZonedDateTime day = LocalDate.now().plusDays(days).atStartOfDay(ZoneOffset.UTC);
        JSONArray ids = standInRow("games", gameId).getJSONArray("release_dates");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject rd = standInRow("release_dates", ids.getInt(i));
            Object date = rd.opt("date"), human = rd.opt("human");
            rd.put("date", day.toEpochSecond()).put("human", day.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)));
            restore.add(() -> {
                rd.remove("date");
                rd.remove("human");
                // The keys are removed before the saved values go back, because putOpt with null
                // adds nothing: a key that was absent stays absent.
                rd.putOpt("date", date).putOpt("human", human);
            });
        }
    }

    /** Starts the scheduled job as JobScheduler does, with the app's process at the given importance. */
    private static LibraryUpdateService runJob(JobInfo job, int importance) {
        // Reports this app's process at the given importance, which the service can inspect
        // through ActivityManager.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), android.os.Process.myPid(), new String[]{app().getPackageName()});
        process.importance = importance;
        shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        LibraryUpdateService service = Robolectric.buildService(LibraryUpdateService.class).create().get();
        // The JobParameters carry the job's id and extras, with every other field null or false.
        if (service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null)))
            waitFor(() -> shadowOf(service).getIsJobFinished());
        return service;
    }

    private static NotificationManager nm() {
        return app().getSystemService(NotificationManager.class);
    }

    private static List<Notification> notifications() {
        return shadowOf(nm()).getAllNotifications();
    }

    private static String title(Notification n) {
        // String.valueOf makes a missing title read as "null" rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private List<String> cardNames() {
        RecyclerView list = (RecyclerView) view(R.id.games_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.game_name)).getText().toString());
        return names;
    }

    private View guide() {
        // The first GuideView in the activity window, or null if no coach mark is up.
        return find(activity.getWindow().getDecorView(), GuideView.class);
    }

    private static View dialogGuide(Dialog dialog) {
        // Coach marks inside a dialog are GuideViewV2 instances in the dialog's own window.
        return find(dialog.getWindow().getDecorView(), GuideViewV2.class);
    }

    private static View find(View root, Class<?> type) {
        // Depth-first, pre-order; returns the first view of the given class, or null.
        if (type.isInstance(root))
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Matches the whole text exactly, case included; the first match depth-first is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Collects every TextView's text in pre-order, nested ones included.
        if (root instanceof TextView)
            out.add(((TextView) root).getText().toString());
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** A tap at the top left, outside any coach mark's message. */
    private static MotionEvent down() {
        // A down event at x 1, y 1, with both times set to zero.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
    }
}
