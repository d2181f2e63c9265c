package com.evvenia.videogamemanager.service;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GamesManager;
import com.evvenia.videogamemanager.data.helpers.ReleaseDate;
import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Platform;
import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.util.FileHandler;
import com.evvenia.videogamemanager.util.GameUpdate;
import com.evvenia.videogamemanager.util.Util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job that refreshes stored game data from the API and then posts release notifications. It does
 * nothing while the app is in the foreground. The job ends only when a callback calls jobFinished.
 */
public class LibraryUpdateService extends JobService {

    private static final String TAG = "LibraryUpdateService";

    private static final String notificationTimestampFilename = "notify_timestamps.json";


    private JobParameters mParams;
    // Batch requests still waiting for an answer; the job finishes with the last one.
    private int pendingBatches;

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "onStartJob");
        // Check if the app is in the foreground
        if(isAppInForeground()){
            Log.d(TAG,"App is in the foreground. Job execution skipped.");
            // Returning false tells the scheduler no work is pending, so jobFinished must not be
            // called on this path.
            return false;
        }

        // Kept because the network callbacks call jobFinished later, outside this method.
        mParams = params;


        // Perform background tasks here
        init();
        // The update request is asynchronous, so returning true keeps the job alive until a
        // listener calls jobFinished.
        updateGames();
        // Return true if the job needs to continue running beyond the completion of onStartJob
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        // Reschedule the job if needed
        Log.d(TAG, "onStopJob");
        // Returning true asks the scheduler to reschedule the job after it is stopped.
        return true;
    }

    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            String packageName = getPackageName();
            // Only the first entry of the running-process list is examined.
            ActivityManager.RunningAppProcessInfo processInfo = activityManager.getRunningAppProcesses().get(0);
            if (processInfo != null && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.processName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }


    private void init(){
        Context context = getApplicationContext();

        // FileHandler and GamesManager are initialised only once per process, while APIHandler is
        // initialised on every call.
        if(FileHandler.getContext() == null)
            FileHandler.init(context);

        APIHandler.init(context);

        if(GamesManager.getContext() == null)
            GamesManager.init(context);
    }

    private void updateGames(){
        // Get list of IDs
        String[] ids = GamesManager.getData().stream().map(g -> String.valueOf(g.id)).toArray(String[]::new);

        if (ids.length == 0){
            // An empty library finishes at once without a reschedule, so no release notifications
            // are checked either.
            jobFinished(mParams, false);
            return;
        }

        // Max batch size of 500
        // If we have more than 500 items we need to batch updates
        pendingBatches = (ids.length + 499) / 500;
        if (ids.length <= 500){
            APIHandler.updateGameInfo(ids,
                    this::onGameInfoUpdatesListener,
                    this::onGameInfoUpdatesErrorListener);
        } else {

            // Each slice is a separate request with its own callbacks. For 1203 ids the slices are
            // [0,500), [500,1000) and [1000,1203).
            boolean doneExecuting = false;

            int min, max;
            min = 0;

            while(!doneExecuting){

                // Calculate the max, taking care we don't go beyond length
                max = min + 500;
                // With >=, an exact multiple such as 1000 ids ends on the second slice instead of
                // sending an empty third one.
                if (max >= ids.length) {
                    max = ids.length;
                    doneExecuting = true;
                }

                String[] slice = Arrays.copyOfRange(ids, min, max);

                APIHandler.updateGameInfo(slice,
                        this::onGameInfoUpdatesListener,
                        this::onGameInfoUpdatesErrorListener);
                min = max;
            }
        }
    }

    private void onGameInfoUpdatesListener(JSONArray response){
        boolean lastBatch = --pendingBatches == 0;

        // Check if the app is in the foreground
        if(isAppInForeground() || response == null || response.length() <= 0){
            if (lastBatch)
                jobFinished(mParams, false);
            return;
        }
        init();
        int responseLength = response.length();
        GameInfo[] responseGames = new GameInfo[responseLength];
        // Create a GameInfo object for each game and add it to the array
        for (int i = 0; i < responseLength; i++)
        {
            JSONObject gameObj = response.optJSONObject(i);

            if (gameObj == null){
                // Non-object entries leave their slot null, so responseGames may contain nulls.
                continue;
            }

            responseGames[i] = new GameInfo(gameObj,false);
        }

        Map<Integer, List<GameUpdate>> updates = GamesManager.updateGameInfos(responseGames);

        if (updates != null && updates.keySet().size() > 0) {

            Context context = getApplicationContext();
            // Send notification of updates
            for (Map.Entry<Integer, List<GameUpdate>> entry : updates.entrySet()) {
                int id = entry.getKey();
                List<GameUpdate> gameUpdates = entry.getValue();
                // Each update of a game gets its own notification id. Game 42 uses 8400, 8401 and
                // so on, below the ids of its release notifications.
                int baseID = (id * 200);

                int pos = 0;

                for (GameUpdate update : gameUpdates) {
                    Util.sendNotification(context, baseID + pos++, update);
                }

            }
        }
        // New Release Notifications, once every batch is in
        if (!lastBatch)
            return;
        gameReleaseNotifications();

        jobFinished(mParams, false);
    }

    private void onGameInfoUpdatesErrorListener(VolleyError error){
        if (--pendingBatches > 0)
            return;
        // Release notifications
        gameReleaseNotifications();
        jobFinished(mParams, false);
    }

    private void gameReleaseNotifications(){
        init();

        List<GameInfo> games = GamesManager.getGamesWithStatus(
                new GameInfo.Status[]{GameInfo.Status.WISHLIST, GameInfo.Status.BACKLOG});

        // The today window runs from day 0 to day 1, and the upcoming window is the single day
        // from 7 to 8 days out.
        long todayTs = Util.getUnixTimestampWithDayShift(0);

        long tomorrowTs = Util.getUnixTimestampWithDayShift(1);
        long weekTs = Util.getUnixTimestampWithDayShift(7);
        long week1TS = Util.getUnixTimestampWithDayShift(8);

        Log.d("TIME", "Today ts: " + todayTs);
        Log.d("TIME", "Tomorrow ts: " + tomorrowTs);
        Log.d("TIME", "Week ts: " + weekTs);


        String notifyTimestampsPayload = FileHandler.loadJson(notificationTimestampFilename);

        JSONObject notifyTimestampsSave;

        try {
            if (notifyTimestampsPayload != null) {
                notifyTimestampsSave = new JSONObject(notifyTimestampsPayload);
            } else {
                notifyTimestampsSave = new JSONObject();
                // Zero makes the first run always pass the once-per-day check.
                notifyTimestampsSave.put("notifyDayTs", 0L);
            }

            // Only send release notifications once per day
            boolean checkState = todayTs >= notifyTimestampsSave.getLong("notifyDayTs");

            if (!checkState){
                return;
            }
        } catch (JSONException e) {
            // A corrupt timestamp file skips all release notifications and is not rewritten.
            return;
        }

        Context context = getApplicationContext();

        for(GameInfo game : games){

            ReleaseDate[] releaseArray = game.releaseDates;

            if (releaseArray == null){
                continue;
            }

            // Avoid double notifications for platform release dates that match
            // the game's primary release date by tracking the timestamps that
            // notifications were already sent for.
            Set<Long> sentTS = new HashSet<>();

            for(int i = 0; i < releaseArray.length; i++){

                ReleaseDate release = releaseArray[i];

                // Only releases with a full day, month and year date can fall inside the day
                // windows.
                if (release.getCategory() != ReleaseDate.Category.YYYYMMMMDD) {
                    continue;
                }

                // Get the timestamp for the release date and convert it if needed
                long epochDateConverted = Util.convertUnixEpochToTimeZone(release.getDate());

                // sentTS is per game, so platforms sharing one date produce a single notification.
                if (sentTS.contains(epochDateConverted))
                    continue;

                sentTS.add(epochDateConverted);

                // The id is unique per game and release index, above the game's update ids. Game
                // 3 with release index 2 gives 702.
                int baseID = (game.id * 200) + 100 + i;

                // When I change to a different category remember to change this
                String msg;
                String platReleasedFor;

                if (Util.isUnixTimestampWithinDates(epochDateConverted, todayTs, tomorrowTs)){
                    Log.d("TIME", game.name + " released today as t = " + epochDateConverted);
                    // Game was released today
                    msg = game.name + " released today";

                    platReleasedFor = getPlatformSetString(game, release);

                    // Check to make sure the substring was not null
                    if (platReleasedFor != null && !platReleasedFor.isEmpty())
                        msg += " for " + platReleasedFor;

                    msg += "!";
                    Util.sendNotification(context, baseID,"Game Released Today!", msg, game);
                } else if (Util.isUnixTimestampWithinDates(epochDateConverted, weekTs, week1TS)) {
                    // Game is coming out within one week
                    Log.d("TIME", game.name + " is releasing on " + release.getHuman() + " as t = " + epochDateConverted);
                    msg = game.name + " is releasing on " + release.getHuman();

                    platReleasedFor = getPlatformSetString(game, release);

                    if (platReleasedFor != null && !platReleasedFor.isEmpty())
                        msg += " for " + platReleasedFor;

                    msg += "!";

                    Util.sendNotification(context, baseID,"Game Release Coming Up!", msg, game);
                }
            }
        }
        // Save the timestamp that will be used to determine when we last set notifications for.
        try {
            // Stored even when nothing was sent, which blocks further checks until tomorrow.
            notifyTimestampsSave.put("notifyDayTs", tomorrowTs);
            FileHandler.saveJson(notificationTimestampFilename, notifyTimestampsSave);
        } catch (JSONException e) {
            // Do nothing on fail
        }
    }

    /**
     * Returns the names of the platforms listed under this release's human-readable date. Returns
     * null when none are listed, and drops ids that Platform.fromId does not resolve.
     */
    private String getPlatformSetString(GameInfo info, ReleaseDate release){

        Set<Integer> platformSet = info.getReleaseDatePlatforms().getOrDefault(release.getHuman(), null);

        if (platformSet == null || platformSet.size() <= 0){
            return null;
        }

        return Util.getStringListWithCommaAnd(platformSet.stream()
                .map(Platform::fromId)
                .filter(Objects::nonNull)
                .map(BaseDataClass::getName)
                .collect(Collectors.toList()));
    }
}
