/*
 * Lists the filterable fields, each pairing the field tag used in filter strings with a display
 * title. fromTag maps a stored tag back to its constant. getNewInstance picks the Filter subclass
 * that suits each field, so a saved or chosen tag can be turned into a fresh empty filter.
 */
package com.evvenia.videogamemanager.filter;

public enum FilterTag {
    PLATFORMS("platforms", "Platforms"), GENRES("genres", "Genres"), MODES("game_modes", "Modes"), PERSPECTIVES("player_perspectives", "Perspectives"), THEMES("themes", "Themes"),
    RELEASE_DATE("release_dates", "Release Date"),
    RATING("total_rating", "Rating"), COMPANY("involved_companies.company", "Companies"), SERIES("collection", "Series"), FRANCHISE("franchises", "Franchises"),
    GAME_ENGINE("game_engines", "Game Engines"), TAGS("keywords", "Tags");

    private final String tag;
    private final String title;

    FilterTag(String tag, String title){
        this.tag = tag;
        this.title = title;
    }

    /**
     * Does a linear scan over all constants, comparing the tag field rather than the constant
     * name. An unknown tag, including null, yields null, so callers must check the result.
     */
    public static FilterTag fromTag(String tag){
        for (FilterTag filterTag : FilterTag.values()){
            if (filterTag.tag.equals(tag)){
                return filterTag;
            }
        }
        return null;
    }

    public String getTag(){
        return tag;
    }

    public String getTitle(){
        return title;
    }

    /**
     * Gives a separate search path only for the five tags that filter by named items; every other
     * tag returns null. SERIES maps to collections even though its tag is collection.
     */
    public String getSearchUrl(){
        switch (this){
            case SERIES:
                return"collections";
            case COMPANY:
                return "companies";
            case FRANCHISE:
                return "franchises";
            case TAGS:
                return "keywords";
            case GAME_ENGINE:
                return "game_engines";
            default:
                return null;
        }
    }

    /**
     * True for the five tags that get an IDNameFilter, plus PLATFORMS; every other tag is false.
     */
    public boolean isSearchType(){
        switch (this) {
            case COMPANY:
            case SERIES:
            case FRANCHISE:
            case TAGS:
            case GAME_ENGINE:
            case PLATFORMS:
                return true;
            default:
                return false;
        }
    }

    /**
     * Five tags get an IDNameFilter, five get an IDFilter, RELEASE_DATE gets its own filter and
     * RATING gets a RangeFilter. Every current constant has a case, so the null default is reached
     * only if a constant is added without one.
     */
    public Filter getNewInstance(){
        switch (this){
            case COMPANY:
            case SERIES:
            case FRANCHISE:
            case TAGS:
            case GAME_ENGINE:
                return new IDNameFilter(tag);
            case PLATFORMS:
            case GENRES:
            case MODES:
            case PERSPECTIVES:
            case THEMES:
                return new IDFilter(tag);
            case RELEASE_DATE:
                return new ReleaseDateFilter();
            case RATING:
                return new RangeFilter<>(tag);
            default:
                return null;
        }
    }
}
