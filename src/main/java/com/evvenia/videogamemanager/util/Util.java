/*
 * Static helpers used across the app. They convert dp and pixels using the screen density, round
 * to a set number of decimals, copy text to the clipboard and return fixed version values. They
 * also look up resource ids by name and build day-shifted local-midnight epoch seconds. Other
 * helpers join string lists with a final "and" and post notifications. The notification overloads
 * all funnel into the Bundle variant, which adds a tap action only when arguments are given.
 */
package com.evvenia.videogamemanager.util;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDeepLinkBuilder;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.data.GameInfo;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;

public class Util {
    public static float dpToPx(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Multiplies by the density factor, e.g. 16 dp at density 2.0 gives 32.0 px.
        return dpValue * metrics.density;
    }

    public static int dpToPx(Context context, int dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float pxValue = dpValue * metrics.density;
        // Rounds to the nearest whole pixel, so 10 dp at density 1.5 gives 15 and 3 dp at 1.5
        // (4.5) gives 5.
        return Math.round(pxValue);
    }

    public static float pxToDp(Context context, float pxValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return pxValue / metrics.density;
    }

    public static double round(double d, int decimalDigits) {
        // Scales by 10^digits, rounds, then scales back, e.g. round(3.14159, 2): p = 100, 314.159
        // rounds to 314, giving 3.14.
        int p = (int)Math.pow(10, decimalDigits);
        return (double)Math.round(d * p) / p;
    }

    public static float round(float f, int decimalDigits) {
        int p = (int)Math.pow(10, decimalDigits);
        return (float)Math.round(f * p) / p;
    }

    public static void copyToClipboard(Context ctx, String str) {
        ClipboardManager clipboard = (ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only a description shown by the system; the copied payload is str.
        ClipData clip = ClipData.newPlainText("Copied Link", str);
        clipboard.setPrimaryClip(clip);
    }

    public static String getVersionName() {
        return "4.1.1";
    }
    public static String getVersionCodeString() {
        return "19";
    }
    public static int getVersionCode() {
        return 19;
    }

    public static int getResourceId(Context ctx, String resName, String resType) {
        try {
            String pkgName = ctx.getPackageName();
            // getIdentifier returns 0 when no resource matches, while -1 below marks a thrown
            // exception, so callers must treat both as not found.
            return ctx.getResources().getIdentifier(resName, resType, pkgName);
        } catch (Exception err) {
            return -1;
        }
    }

    public static long getUnixTimestampWithDayShift(long daysToMove) {
        // Gives the epoch seconds of local midnight, e.g. -1 is yesterday's start of day and 0 is
        // today's.
        return LocalDate.now(ZoneId.systemDefault()) // current date
                .plusDays(daysToMove)
                .atStartOfDay(ZoneId.systemDefault())
                .toEpochSecond();
    }
    public static ZonedDateTime getUnixZonedDateTimeWithDayShift(long daysToMove) {
        return LocalDate.now(ZoneId.systemDefault()) // current date
                .plusDays(daysToMove)
                .atStartOfDay(ZoneId.systemDefault());
    }

    public static long convertUnixEpochToTimeZone(long unixEpoch) {
        return convertUnixEpochToTimeZone(unixEpoch, ZoneId.systemDefault());
    }
    public static long convertUnixEpochToTimeZone(long unixEpoch, ZoneId zone) {
        // Uses the zone's offset in effect now, not at the given epoch, e.g. a +02:00 offset
        // subtracts 7200 seconds.
        ZoneOffset offset = Instant.now().atZone(zone).getOffset();
        return unixEpoch - offset.getTotalSeconds();
    }

    public static String getStringListWithCommaAnd(List<String> list) {
        String str = String.join(", ", list);
        // Replaces only the last separator, e.g. ["A","B","C"] becomes "A, B and C". A one-item or
        // empty list has no separator and is returned as joined.
        int idxLastComma = str.lastIndexOf(", ");
        if (idxLastComma < 0) return str;
        str = str.substring(0, idxLastComma) + " and " + str.substring(idxLastComma + 2);
        return str;
    }

    public static void sendNotification(Context ctx, int id, String title, String message) {
        // A null Bundle means the notification gets no content intent, so tapping it opens
        // nothing.
        sendNotification(ctx, id, title, message, (Bundle) null);
    }
    public static void sendNotification(Context ctx, int id, GameUpdate gameUpdate) {
        Bundle args = new Bundle();
        // These keys are handed as navigation arguments to the GameInfo destination in the deep
        // link below.
        args.putInt("gameId", gameUpdate.gameInfo.id);
        args.putString("gameName", gameUpdate.gameInfo.name);
        sendNotification(ctx, id, gameUpdate.title, gameUpdate.content, args);
    }
    public static void sendNotification(Context ctx, int id, String title, String message, GameInfo gameInfo) {
        Bundle args = new Bundle();
        args.putInt("gameId", gameInfo.id);
        args.putString("gameName", gameInfo.name);
        sendNotification(ctx, id, title, message, args);
    }
    public static void sendNotification(Context ctx, int id, String title, String message, Bundle args) {
        // Posted on this channel id; on Android 8 and later the channel must already be created or
        // the notification is not shown.
        NotificationCompat.Builder bld = new NotificationCompat.Builder(ctx, "MyGamesManager.GameUpdates")
                .setSmallIcon(R.drawable.status_playing_small)
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.app_icon))
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        if (args != null) {
            PendingIntent pendingIntent = new NavDeepLinkBuilder(ctx)
                    .setGraph(R.navigation.nav_graph)
                    .setDestination(R.id.GameInfo)
                    .setArguments(args)
                    .createPendingIntent();
            bld.setContentIntent(pendingIntent);
        }

        NotificationManagerCompat nm = NotificationManagerCompat.from(ctx);
        // Reusing the same id replaces an existing notification instead of adding another.
        nm.notify(id, bld.build());
    }

    public static boolean isUnixTimestampWithinDates(long unixSystemTimestamp, long unixDateStart, long unixDateEnd) {
        // Half-open range: the start is included and the end is excluded, so back-to-back day
        // ranges never both match.
        return unixSystemTimestamp >= unixDateStart && unixSystemTimestamp < unixDateEnd;
    }
}
