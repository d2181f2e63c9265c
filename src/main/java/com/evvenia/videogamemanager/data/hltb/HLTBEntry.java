/*
 * One completion-time statistic: seconds and the number of submissions behind it, with rounding to
 * minutes or hours and a color picked by submission count.
 */
package com.evvenia.videogamemanager.data.hltb;

import androidx.annotation.ColorInt;

public class HLTBEntry {

    private final int seconds;
    private final int count;
    private String label;

    public HLTBEntry(int seconds, int count) {
        label = "";
        this.seconds = seconds;
        this.count = count;
    }

    public HLTBEntry(int seconds, int count, String label) {
        this.label = label;
        this.seconds = seconds;
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getMins() {
        return Math.round(seconds / 60f);
    }

    public int getHours() {
        // Rounds to the nearest hour: 5400 s gives 2, while 1799 s gives 0.
        return Math.round(seconds / 3600f);
    }

    public String getHourString() {
        // "-" marks no usable time, and HLTBDisplayEntry.isEmpty checks for that prefix.
        if(getHours() == 0 || count == 0)
            return "-";
        return getHours() + " Hrs";
    }

    public boolean isValid() {
        return seconds > 0 && count > 0;
    }

    @ColorInt
    public int getColor() {
        return getColor(count);
    }

    /**
     * Buckets counts into 0, 1–4, 5–9, 10–14, 15–19, 20–24 and 25 or more; a negative count falls
     * in the 1–4 bucket, and count 12 lands in 10–14.
     */
    @ColorInt
    public static int getColor(int count) {
        if(count == 0)
            return 0xFFA2A2A2;
        else if(count < 5)
            return 0xFFFF3A3A;
        else if(count < 10)
            return 0xFFCC3B51;
        else if(count < 15)
            return 0xFF824985;
        else if(count < 20)
            return 0xFF5650A1;
        else if(count < 25)
            return 0xFF485CAB;
        return 0xFF287FC2;
    }

}
