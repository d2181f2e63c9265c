/*
 * Keeps one lazily created base Theme that answers id lookups, and builds individual themes from
 * JSON objects with an alternative-name table; init must run before fromId or getBaseInstance
 * return anything but null.
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Theme extends BaseDataClass {

    private static Theme base;

    /**
     * Alternative names keyed by theme id, handed to the superclass for each theme parsed from
     * JSON.
     */
    private static final Map<Integer, String> THEME_ALT_NAMES = new HashMap<Integer, String>() {{
        put(41, "4X");
    }};

    private Theme() {
        super(Theme::new);
    }

    public Theme(JSONObject object) {
        super(object, THEME_ALT_NAMES);
    }

    public static @Nullable Theme getBaseInstance() {
        return base;
    }

    @Override
    public String getJsonTag() {
        return "themes";
    }

    @Override
    protected boolean shouldSort() {
        return true;
    }

    public static void init() {
        if(base == null)
            base = new Theme();
    }

    public static @Nullable Theme fromId(int id) {
        if(base != null)
            return (Theme) base.getFromId(id);
        return null;
    }
}
