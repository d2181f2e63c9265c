/*
 * Abstract base for filters that match a game's set of values, such as tags or platforms, against
 * a chosen set of filter items. Subclasses own the storage and item handling through the abstract
 * methods. The base keeps a per-filter FilterStrength, and its isInFilter overloads do the
 * matching: ANY, ALL or ONLY. Each strength also carries a label and a bracket pair, and next()
 * cycles through them for a toggle control.
 */
package com.evvenia.videogamemanager.filter;

import java.util.Arrays;
import java.util.Collection;

public abstract class ValueFilter<T, E> extends Filter implements DataFilter {
    public enum FilterStrength {
        /**
         * Each bracket string holds exactly two characters; getBracketStart and getBracketEnd read
         * index 0 and index 1.
         */
        ANY("ANY", "()"), ALL("ALL", "[]"), ONLY("ONLY", "{}");

        final String label;
        final String brackets;

        FilterStrength(String label, String brackets) {
            this.label = label;
            this.brackets = brackets;
        }

        public String getLabel() {
            return label;
        }

        public String getBrackets() {
            return brackets;
        }

        public String getBracketStart() {
            return brackets.charAt(0) + "";
        }

        public String getBracketEnd() {
            return brackets.charAt(1) + "";
        }

        /**
         * Wraps around by ordinal: ANY -> ALL -> ONLY -> ANY.
         */
        public FilterStrength next() {
            return values()[(ordinal() + 1) % values().length];
        }

        /**
         * Arrays.asList gives a fixed-size list view over the array, so the array is matched
         * without copying.
         */
        public <T> boolean isInFilter(Collection<T> filterItems, T[] items) {
            return isInFilter(filterItems, Arrays.asList(items));
        }

        public <T> boolean isInFilter(Collection<T> filterItems, Collection<T> items) {
            return switch (this) {
                case ANY -> isInFilterANY(filterItems, items);
                case ALL -> isInFilterALL(filterItems, items);
                case ONLY -> isInFilterONLY(filterItems, items);
            };
        }

        /**
         * True once any game item is found among the filter items; an empty items collection gives
         * false.
         */
        private <T> boolean isInFilterANY(Collection<T> filterItems, Collection<T> items) {
            for (T item : items) {
                if (filterItems.contains(item))
                    return true;
            }
            return false;
        }

        /**
         * True when every filter item appears in the game's items, so an empty filter set matches
         * anything; duplicates make no difference to containsAll.
         */
        private <T> boolean isInFilterALL(Collection<T> filterItems, Collection<T> items) {
            return items.containsAll(filterItems);
        }

        // Both collections must hold exactly the same items
        private <T> boolean isInFilterONLY(Collection<T> filterItems, Collection<T> items) {
            // Checks containment both ways, so order and duplicates are ignored: [a, a, b] matches
            // [b, a].
            return isInFilterALL(filterItems, items) && isInFilterALL(items, filterItems);
        }
    }

    /**
     * Starts as ANY for every new filter; it is changed only through setFilterStrength or
     * toggleFilterStrength.
     */
    private FilterStrength strength = FilterStrength.ANY;

    protected ValueFilter(String tag) {
        super(tag);
    }

    /**
     * Returns false here; subclasses may override it.
     */
    public boolean isSingleEntry() {
        return false;
    }

    public abstract T getFilterItems();

    public abstract void setFilterItems(T items);

    public abstract void addFilterItem(E item);

    public abstract boolean isInFilter(E item);

    public abstract boolean isInFilter(E[] items);

    public abstract void removeFilterItem(E item);

    public FilterStrength getFilterStrength() {
        return strength;
    }

    /**
     * Moves to the next strength in the cycle and returns the value that is now set.
     */
    public FilterStrength toggleFilterStrength() {
        setFilterStrength(strength.next());
        return getFilterStrength();
    }

    public void setFilterStrength(FilterStrength strength) {
        this.strength = strength;
    }
}
