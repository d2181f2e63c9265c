/*
 * Completion-time categories with a display label and JSON key; the key plus "_count" names the
 * submission count.
 */
package com.evvenia.videogamemanager.data.hltb;

/**
 * Order matters: ordinals index HowLongToBeat's entries, and setup lists rows only for constants
 * up to COMPLETE.
 */
public enum HLTBType {
    MAIN("Main Story", "comp_main"),
    PLUS("Main + Extra", "comp_plus"),
    COMPLETE("Completionist", "comp_100"),
    AVERAGE("Average", "comp_all"),
    CO_OP("Co-Op", "invested_co"),
    MULTIPLAYER("Vs.", "invested_mp");

    private final String label;
    private final String jsonTag;

    HLTBType(String label, String tag) {
        this.label = label;
        jsonTag = tag;
    }

    public String getLabel() {
        return label;
    }

    public String getJsonTag() {
        return jsonTag;
    }
}
