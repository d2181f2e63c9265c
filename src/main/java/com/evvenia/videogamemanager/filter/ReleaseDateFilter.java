/*
 * Filters games by release date through the range-filter machinery, with bounds held as Long epoch
 * seconds. A FilterSet mode picks between no filtering, two fixed presets measured against the
 * start of today, and a custom range that uses the inherited bounds and null flag. isApplied,
 * getFilterString and toJson all branch on this mode. reset clears both the inherited range state
 * and the mode.
 */
package com.evvenia.videogamemanager.filter;

import com.evvenia.videogamemanager.R;

import java.time.LocalDate;
import java.time.ZoneId;

import org.json.JSONObject;

public class ReleaseDateFilter extends RangeFilter<Long> {

    /**
     * Each mode carries an Android view id, exposed through getFilterSetId. toJson saves the mode
     * by ordinal and setFilterSet(int) reads it back, so reordering these constants changes the
     * meaning of saved data.
     */
    public enum FilterSet {
        NONE(R.id.rd_set_none),
        RELEASED_ONLY(R.id.rd_set_released_only),
        UNRELEASED_ONLY(R.id.rd_set_unreleased_only),
        CUSTOM(R.id.rd_set_custom);

        final int id;

        FilterSet(int id) {
            this.id = id;
        }

        public int getId(){
            return this.id;
        }
    }

    FilterSet filterSet = FilterSet.NONE;

    public ReleaseDateFilter() {
        super("release_dates");
    }

    public ReleaseDateFilter(ReleaseDateFilter filter) {
        // Calls the tag constructor rather than the RangeFilter copy constructor and copies the
        // mode, the bounds (only when set) and the null flag itself.
        super(filter.getTag());
        this.filterSet = filter.filterSet;
        if (filter.isMinSet())
            setMin(filter.getMin());
        if (filter.isMaxSet())
            setMax(filter.getMax());
        setDisableNull(filter.shouldDisableNull());
    }

    @Override
    public Filter getCopy() {
        return new ReleaseDateFilter(this);
    }

    @Override
    public boolean isApplied() {
        // NONE is never applied and the two presets always are, whatever the bounds; only CUSTOM
        // falls through to the range test.
        if (filterSet == FilterSet.NONE) return false;
        if (filterSet == FilterSet.RELEASED_ONLY || filterSet == FilterSet.UNRELEASED_ONLY) return true;

        return super.isApplied();
    }

    @Override
    public void reset() {
        // super.reset clears both bounds and restores the default null flag, and then the mode
        // goes back to NONE.
        super.reset();
        filterSet = FilterSet.NONE;
    }

    @Override
    public String toJson() {
        JSONObject j = new JSONObject(), jfilter = new JSONObject();
        try {
            j.put("type", "rd_filter");
            j.put("tag", getTag());
            // Stored as an ordinal; setFilterSet(int) indexes values() with it, so an out-of-range
            // number throws ArrayIndexOutOfBoundsException.
            jfilter.put("filter_set", filterSet.ordinal());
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

        // The presets ignore min, max and the null flag and compare release_dates.date against the
        // epoch second of the start of today.
        if (filterSet == FilterSet.RELEASED_ONLY)
            return "(release_dates.category = 0 & release_dates.date < " + getToday() + ")";
        else if (filterSet == FilterSet.UNRELEASED_ONLY)
            return "(release_dates.date > " + getToday() + " | release_dates.category = 7)";

        // Stays empty unless the mode is CUSTOM; in practice NONE has already returned "" through
        // the isApplied check.
        String range = "";
        if (filterSet == FilterSet.CUSTOM) {
            // With no bounds set, only null exclusion remains, as in RangeFilter.
            if (!isMinSet() && !isMaxSet())
                return "release_dates.date != null";
            if (isMinSet())
                range = "release_dates.date >= " + getMin();
            if (isMinSet() && isMaxSet())
                range += " & ";
            // Unlike RangeFilter, the upper bound is exclusive and the Long values are written in
            // full. Example with min 1000, max 2000 and nulls allowed: "(release_dates.date = null
            // | (release_dates.date >= 1000 & release_dates.date < 2000))".
            if (isMaxSet())
                range += "release_dates.date < " + getMax();
            // When nulls are excluded, the range is returned without enclosing parentheses.
            if (!shouldDisableNull())
                range = "(release_dates.date = null | (" + range + "))";
        }
        return range;
    }

    private long getToday() {
        // Epoch seconds of local midnight today in the device's default zone, so results can
        // change when the date changes or the zone differs.
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    public FilterSet getFilterSet() {
        return filterSet;
    }

    public int getFilterSetId(){
        return filterSet.getId();
    }

    public void setReleasedGamesOnly() {
        filterSet = FilterSet.RELEASED_ONLY;
    }

    public void setUnreleasedGamesOnly() {
        filterSet = FilterSet.UNRELEASED_ONLY;
    }

    public void setCustomFilterSet() {
        filterSet = FilterSet.CUSTOM;
    }

    public void removeFilterSet() {
        filterSet = FilterSet.NONE;
    }

    public void setFilterSet(FilterSet set) {
        filterSet = set;
    }

    public void setFilterSet(int ordinal) {
        // Looks up the mode by position in values(), the inverse of the ordinal written by toJson.
        filterSet = FilterSet.values()[ordinal];
    }
}
