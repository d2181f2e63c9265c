/*
 * Builds a query-filter condition on one numeric field from an optional lower bound, an optional
 * upper bound and a flag that decides whether null values are excluded. The setters record each
 * bound together with a "set" flag, and only the flags decide whether a bound is used. isApplied,
 * getFilterString and toJson all read this same state. The copy constructor copies a bound only
 * when its flag is set, so a copy and its source produce the same filter string and JSON.
 */
package com.evvenia.videogamemanager.filter;

import org.json.JSONObject;

public class RangeFilter<T extends Number> extends Filter {
    /**
     * Static and not final: it is both the starting null flag for new filters and the baseline
     * that isApplied and reset measure against, so changing it shifts both.
     */
    static boolean DEFAULT_DISABLE_NULL = false;

    /**
     * The set flags are kept apart from min and max; removeMin and removeMax only clear a flag, so
     * the old value stays stored but is ignored by getFilterString, toJson and the copy
     * constructor.
     */
    private boolean minSet = false, maxSet = false, disableNull;
    private T min, max;

    public RangeFilter(String tag) {
        super(tag);
        disableNull = DEFAULT_DISABLE_NULL;
    }

    public RangeFilter(RangeFilter<T> filter) {
        super(filter.getTag());
        if (filter.isMinSet())
            setMin(filter.getMin());
        if (filter.isMaxSet())
            setMax(filter.getMax());
        this.disableNull = filter.disableNull;
    }

    @Override
    public Filter getCopy() {
        return new RangeFilter<>(this);
    }

    @Override
    public boolean isApplied() {
        // The filter is active when a bound is set or the null flag differs from the default, and
        // the superclass must also report applied; with no bounds and the default flag it is
        // inactive.
        return !(!minSet && !maxSet && disableNull == DEFAULT_DISABLE_NULL)
                && super.isApplied();
    }

    @Override
    public void reset() {
        removeMin();
        removeMax();
        disableNull = DEFAULT_DISABLE_NULL;
    }

    @Override
    public String toJson() {
        JSONObject j = new JSONObject(), jfilter = new JSONObject();
        try {
            j.put("type", "rating_filter");
            j.put("tag", getTag());
            if (isMinSet())
                jfilter.put("min", getMin());
            if (isMaxSet())
                jfilter.put("max", getMax());
            jfilter.put("disable_null", shouldDisableNull());
            j.put("data", jfilter);

            return j.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getFilterString() {
        if (!isApplied()) return "";

        String tag = getTag(), range = "";
        // With no bounds but nulls excluded, the result is only a null check, e.g. "rating !=
        // null".
        if (!minSet && !maxSet && disableNull) return tag + " != null";
        if (minSet)
            range = tag + " >= " + min.intValue();
        if (minSet && maxSet)
            range += " & ";
        if (maxSet)
            range += tag + " <= " + max.intValue();
        // Example with tag "rating", min 70, max 90 and nulls allowed: "(rating = null | (rating
        // >= 70 & rating <= 90))"; with nulls excluded: "(rating != null & rating >= 70 & rating
        // <= 90)".
        if (disableNull)
            return "(" + tag + " != null & " + range + ")";
        else
            return "(" + tag + " = null | (" + range + "))";
    }

    public T getMin() {
        return min;
    }

    public void setMin(T min) {
        this.min = min;
        this.minSet = true;
    }

    public void removeMin() {
        this.minSet = false;
    }

    public boolean isMinSet() {
        return this.minSet;
    }

    public T getMax() {
        return max;
    }

    public void setMax(T max) {
        this.max = max;
        this.maxSet = true;
    }

    public void removeMax() {
        this.maxSet = false;
    }

    public boolean isMaxSet() {
        return this.maxSet;
    }

    public boolean shouldDisableNull() {
        return disableNull;
    }

    public void setDisableNull(boolean disableNull) {
        this.disableNull = disableNull;
    }
}
