/*
 * Immutable row of label, time text and color prepared by HowLongToBeat.setup for display.
 */
package com.evvenia.videogamemanager.data.hltb;

import androidx.annotation.ColorInt;

public class HLTBDisplayEntry {

    private final String label;
    private final String time;
    private final int color;

    public HLTBDisplayEntry(String label, String time, int color) {
        this.label = label;
        this.time = time;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public String getTime() {
        return time;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    public boolean isValid() {
        return label != null && !label.isEmpty() && time != null && !time.isEmpty();
    }

    /**
     * Also treats a time beginning with "-" as empty, which covers the "-" placeholder from
     * HLTBEntry.getHourString.
     */
    public boolean isEmpty() {
        return !isValid() || time.startsWith("-");
    }
}
