package com.evvenia.videogamemanager.filter;

/**
 * Base of all filters. The tag is fixed at construction, and copies reuse it.
 */
public abstract class Filter {

    private final String tag;

    protected Filter(String tag){
        this.tag = tag;
    }

    /**
     * Returns the tag of this filter
     * @return the filter's tag
     */
    public String getTag() {
        return tag;
    }

    public abstract Filter getCopy();

    /**
     * Generates the filter component to a string.
     * @return a string of this filter or an empty string if it's not applied
     */
    public abstract String getFilterString();

    /**
     * Resets all the values for this filter, basically returning it to it's "none chosen" state
     */
    public abstract void reset();

    /**
     * Used to save this filter to a string
     * @return the string version of the filter
     */
    public abstract String toJson();

    /**
     * Returns if this filter has been setup or not
     * @return true if this filter has been setup and is in use
     */
    public boolean isApplied() {
        // Defaults to applied. Subclasses return false here when they hold nothing, which makes
        // their checks pass everything.
        return true;
    }
}
