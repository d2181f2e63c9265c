/*
 * Play-mode flags of a search result and their JSON keys; parseResponse sets a flag only when its
 * key holds 1.
 */
package com.evvenia.videogamemanager.data.hltb;

public enum HLTBFlag {
    COMBINE("comp_lvl_combine"),
    SINGLE_PLAYER("comp_lvl_sp"),
    CO_OP("comp_lvl_co"),
    MULTIPLAYER("comp_lvl_mp");

    private final String jsonTag;

    HLTBFlag(String tag) {
        jsonTag = tag;
    }

    public String getJsonTag() {
        return jsonTag;
    }
}
