/*
 * Records which one-time guide overlays (tours) have been shown and shows each at most once.
 * Completion flags live in a static map keyed by the TOUR_ID enum and are written to a JSON file
 * as a count plus a boolean array in enum declaration order; init reloads them. The public
 * showTour overloads look up the title and content string resources for a tour and pass them down
 * to a private overload. That overload skips tours that are already completed, otherwise marks the
 * tour done, saves, and shows the overlay. Dialog callers get GuideViewV2 and Context callers get
 * GuideView.
 */
package com.evvenia.videogamemanager.tour;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evvenia.videogamemanager.util.FileHandler;
import com.evvenia.videogamemanager.util.GuideViewV2;
import com.evvenia.videogamemanager.util.Util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class TourManager {
    private static final String tour_status_filename = "tour_status.json";

    public enum TOUR_ID {
        SEARCH,
        GAME_STATUS,
        GAME_INFO,
        GAME_MORE_OPTIONS,
        LIST_CREATE,
        LIST_ICON,
        LIST_ADD,
        GAME_SHELF,
        SEARCH_SEARCH,
        SEARCH_SORT,
        SEARCH_FILTER,
        ;

        final String resourceName;

        TOUR_ID(){
            // The enum name lowercased becomes the resource suffix, so GAME_STATUS looks up the
            // string resources tour_title_game_status and tour_content_game_status.
            resourceName = this.name().toLowerCase(Locale.ROOT);
        }

        TOUR_ID(String resourceName){
            this.resourceName = resourceName.toLowerCase(Locale.ROOT);
        }

        public String getResourceName() {
            return resourceName;
        }
    }



    /**
     * A tour absent from this map counts as not completed.
     */
    private final static Map<TOUR_ID, Boolean> mTourCompletionStatus = new HashMap<>();

    public static void init(){
        loadTourStatus();
    }

    private static void loadTourStatus(){
        mTourCompletionStatus.clear();
        String tourStatusPayload = FileHandler.loadJson(tour_status_filename);

        if (tourStatusPayload == null){
            resetTourStatus();
            return;
        }

        try {
            JSONObject tourStatusJson = new JSONObject(tourStatusPayload);
            int count = tourStatusJson.getInt("count");

            // A saved count of 0 leaves the map empty, so every tour reads as not completed, and
            // nothing is written back.
            if (count == 0){
                return;
            }

            JSONArray tourStatusArray = tourStatusJson.getJSONArray("items");
            TOUR_ID[] tourMap = TOUR_ID.values();
            boolean status;

            // Flags are matched to tours by position only, so reordering or inserting enum
            // constants attaches saved flags to different tours. Saved entries past the last
            // constant are skipped. A count larger than the items array makes getBoolean throw,
            // which lands in the reset below.
            for (int i = 0; i < count; i++){
                status = tourStatusArray.getBoolean(i);

                if (i >= tourMap.length){
                    continue;
                }

                mTourCompletionStatus.put(tourMap[i], status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, such as a missing key, clears every flag to false and overwrites
            // the file.
            resetTourStatus();
        }
    }

    private static void saveTourStatus(){
        JSONObject toSave = new JSONObject();
        JSONArray statuses = new JSONArray();

        try {
            // The count is always the current number of constants, and the items follow ordinal
            // order so loadTourStatus can map them back by index.
            toSave.put("count", TOUR_ID.values().length);

            TOUR_ID[] values = TOUR_ID.values();

            for (TOUR_ID tour : values){
                statuses.put(isTourCompleted(tour));
            }
            toSave.put("items", statuses);

            FileHandler.saveJson(tour_status_filename, toSave);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetTourStatus(){
        mTourCompletionStatus.clear();

        TOUR_ID[] values = TOUR_ID.values();

        for (TOUR_ID tour : values){
            mTourCompletionStatus.put(tour, false);
        }

        saveTourStatus();
    }

    public static boolean isTourCompleted(TOUR_ID id){
        Boolean status = mTourCompletionStatus.getOrDefault(id, false);

        if (status == null){
            return false;
        }

        return status;
    }

    /**
     * Each completion rewrites the whole file right away.
     */
    private static void completeTour(TOUR_ID id){
        mTourCompletionStatus.put(id, true);
        saveTourStatus();
    }

    private static int getTitleResourceID(Context context, TOUR_ID id){
        String name = "tour_title_" + id.getResourceName();
        int resourceID = 0;

        // Any exception from the lookup keeps the id at 0, which makes showTour return false for
        // this tour.
        try{
            resourceID = Util.getResourceId(context, name, "string");
        } catch (Exception e) {
            // Missing resource: fall back to 0
        }

        return resourceID;
    }

    private static int getContentResourceID(Context context, TOUR_ID id){
        String name = "tour_content_" + id.getResourceName();
        int resourceID = 0;

        try{
            resourceID = Util.getResourceId(context, name, "string");
        } catch (Exception e) {
            // Missing resource: fall back to 0
        }

        return resourceID;
    }

    public static boolean showTour(Dialog dialog, TOUR_ID id, View target) {
        return showTour(dialog, id, target, null);
    }

    public static boolean showTour(Dialog dialog, TOUR_ID id, View target, GuideListener listener) {
        return showTour(dialog,
                id,
                target,
                getTitleResourceID(dialog.getContext(), id),
                getContentResourceID(dialog.getContext(), id),
                listener);
    }

    public static boolean showTour(Dialog dialog, TOUR_ID id, View target, int titleResource, int contentResource, GuideListener listener){
        // A non-positive resource id means a string is missing. The method returns false without
        // marking the tour completed, so a later call with valid resources can still show it.
        if (titleResource <= 0 || contentResource <= 0){
            return false;
        }

        return showTour(dialog, id, target,
                dialog.getContext().getString(titleResource),
                dialog.getContext().getString(contentResource),
                listener);
    }


    private static boolean showTour(Dialog dialog, TOUR_ID id, View target, String title, String content, GuideListener listener){
        if(isTourCompleted(id)){
            return false;
        }

        // The tour is marked completed and saved before the view is built. Any later call for this
        // id returns false, however this overlay is dismissed.
        completeTour(id);

        new GuideViewV2.Builder(dialog)
                .setTitle(title)
                .setContentText(content)
                .setTargetView(target)
                .setDismissType(DismissType.outside)
                .setGuideListener(listener)
                .build().show();

        return true;
    }

    public static boolean showTour(Context context, TOUR_ID id, View target) {
        return showTour(context,
                id,
                target,
                getTitleResourceID(context, id),
                getContentResourceID(context, id),
                null);
    }

    public static boolean showTour(Context context, TOUR_ID id, View target, GuideListener listener) {
        return showTour(context,
                id,
                target,
                getTitleResourceID(context, id),
                getContentResourceID(context, id),
                listener);
    }

    private static boolean showTour(Context context, TOUR_ID id, View target, int titleResource, int contentResource, GuideListener listener){
        // Same resource check as the Dialog path, reading the strings from the given Context.
        if (titleResource <= 0 || contentResource <= 0){
            return false;
        }

        return showTour(context, id, target,
                context.getString(titleResource),
                context.getString(contentResource),
                listener);
    }


    private static boolean showTour(Context context, TOUR_ID id, View target, String title, String content, GuideListener listener){
        if(isTourCompleted(id)){
            return false;
        }

        // Completed and saved before showing, as in the Dialog path.
        completeTour(id);

        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(content)
                .setTargetView(target)
                .setDismissType(DismissType.anywhere)
                .setGuideListener(listener)
                .build().show();

        return true;
    }
}
