/*
 * Holds the user's preferences: the default shelf, the default sort, a favorite filter per filter
 * tag with an auto-apply flag, and three display flags per game category. setFromJsonObject reads
 * a JSON object and falls back to defaults for any key that is absent, and toJsonObject writes the
 * same keys back. setFromConfig and the copy constructors copy every entry into new maps, so
 * editing a copy does not change the maps of its source. The category lookups return the
 * category's own defaults when no entry is stored for it.
 */
package com.evvenia.videogamemanager.config;

import com.evvenia.videogamemanager.adapter.GamesListAdapter;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.filter.Filter;
import com.evvenia.videogamemanager.filter.FilterTag;
import com.evvenia.videogamemanager.filter.IDFilter;
import com.evvenia.videogamemanager.filter.ValueFilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    // General behaviour
    private GameInfo.Status defaultShelf;
    private GamesListAdapter.SortType defaultSortType;

    // Favorites
    private Map<String, FavoriteFilter> favoriteFilters;
    /**
     * Pairs a filter with a flag saying whether it is applied automatically, and is stored under
     * the filter's tag string.
     */
    private static class FavoriteFilter {
        private Filter filter;
        private boolean autoApply;
        FavoriteFilter(Filter filter, boolean autoApply) {
            this.filter = filter;
            this.autoApply = autoApply;
        }
        /**
         * Gets the filter through getCopy rather than sharing the reference, and keeps a null
         * filter as null.
         */
        FavoriteFilter(FavoriteFilter filter) {
            if (filter.filter == null) {
                this.filter = null;
            } else {
                this.filter = filter.filter.getCopy();
            }
            this.autoApply = filter.autoApply;
        }
        private FavoriteFilter getCopy() {
            return new FavoriteFilter(this);
        }
    }

    // Game detail display
    private Map<Integer, GameCategoryConfig> categoryConfigs;
    /**
     * The three display flags for one category, stored in categoryConfigs under the category's
     * integer value.
     */
    private static class GameCategoryConfig {
        private boolean showOnSearch;
        private boolean showOnGameInfo;
        private boolean showIndicator;
        GameCategoryConfig(boolean showOnSearch, boolean showOnGameInfo, boolean showIndicator) {
            this.showOnSearch = showOnSearch;
            this.showOnGameInfo = showOnGameInfo;
            this.showIndicator = showIndicator;
        }
        GameCategoryConfig(GameCategoryConfig categoryConfig) {
            this (categoryConfig.showOnSearch, categoryConfig.showOnGameInfo, categoryConfig.showIndicator);
        }
        private GameCategoryConfig getCopy() { return new GameCategoryConfig(this); }
    }


    /**
     * Starts with the wishlist shelf, alphabetical sort and empty maps, so every category lookup
     * returns the category defaults until something is stored.
     */
    public Config() {
        this.defaultShelf = GameInfo.Status.WISHLIST;
        this.defaultSortType = GamesListAdapter.SortType.ALPHABETICAL;
        this.favoriteFilters = new HashMap<>();
        this.categoryConfigs = new HashMap<>();
    }

    /**
     * Does not call this(), because setFromConfig assigns every field, including fresh maps.
     */
    public Config(Config other) {
        setFromConfig(other);
    }

    /**
     * this() runs first so the maps exist before setFromJsonObject clears and fills them, and so a
     * null object leaves plain defaults.
     */
    public Config(JSONObject jsonObject) {
        this();
        setFromJsonObject(jsonObject);
    }

    public void setFromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt with -1 sends an absent or non-numeric key to the else branch; for example
        // {"default_shelf": 2} gives Status.fromValue(2), while {} gives WISHLIST.
        int defaultShelfVal = jsonObject.optInt("default_shelf", -1);
        if (defaultShelfVal >= 0) {
            this.defaultShelf = GameInfo.Status.fromValue(defaultShelfVal);
        } else {
            this.defaultShelf = GameInfo.Status.WISHLIST;
        }
        int defaultSortVal = jsonObject.optInt("default_sort", -1);
        if (defaultSortVal >= 0) {
            this.defaultSortType = GamesListAdapter.SortType.fromValue(defaultSortVal);
        } else {
            this.defaultSortType = GamesListAdapter.SortType.ALPHABETICAL;
        }

        JSONObject favoritesJson = jsonObject.optJSONObject("favorites");
        if (favoritesJson != null) {
            // The map is cleared only when a "favorites" object is present, so input without one
            // keeps the current favorites.
            favoriteFilters.clear();
            for (Iterator<String> it = favoritesJson.keys(); it.hasNext();) {
                String filterTagName = it.next();
                try {
                    JSONObject thisFilterJson = favoritesJson.optJSONObject(filterTagName);
                    if (thisFilterJson != null) {
                        // Keys that match no FilterTag are skipped, and the cast requires each
                        // tag's new instance to be an IDFilter.
                        FilterTag tag = FilterTag.fromTag(filterTagName);
                        if (tag != null) {
                            IDFilter filter = (IDFilter) tag.getNewInstance();
                            JSONArray itemsArray = thisFilterJson.optJSONArray("items");
                            if (itemsArray != null) {
                                if (itemsArray.length() > 0) {
                                    for (int t=0; t < itemsArray.length(); t++) {
                                        filter.addFilterItem(itemsArray.getInt(t));
                                    }
                                }
                            }
                            // Strength defaults to 0, the first FilterStrength constant, and the
                            // stored number is used directly as an index into values().
                            int strengthInt = thisFilterJson.optInt("strength", 0);
                            filter.setFilterStrength(ValueFilter.FilterStrength.values()[strengthInt]);
                            // When auto_apply is absent, only the platforms favorite defaults to
                            // auto-applied, the same rule setFavoritesFilterFilter uses.
                            boolean autoApply = thisFilterJson.optBoolean("auto_apply", tag == FilterTag.PLATFORMS);

                            // Stored under tag.getTag() rather than the raw JSON key.
                            this.favoriteFilters.put(tag.getTag(), new FavoriteFilter(filter, autoApply));
                        }
                    }
                } catch (JSONException exception) {
                    // A JSONException drops only the current entry; entries already put and later
                    // keys are still processed.
                    exception.printStackTrace();
                }
            }
        }

        JSONObject categoriesJson = jsonObject.optJSONObject("game_categories");
        // Always cleared and rebuilt with one entry per added category; base categories get no
        // entry and fall back to defaults in the lookup methods.
        categoryConfigs.clear();
        for (GameInfo.Category category : GameInfo.Category.values()) {
            if (!category.isAddedCategory()) {
                continue;
            }
            boolean showOnSearch = category.getDefaultShowOnSearch();
            boolean showOnGameInfo = category.getDefaultShowOnGameInfo();
            boolean showIndicator = category.getDefaultShowIndicator();

            // Each flag starts at the category default and is replaced only by a key present in
            // that category's object, which is found by enum name; for example {"showSearch":
            // false} sets only showOnSearch and keeps the other two at their defaults.
            if (categoriesJson != null) {
                JSONObject thisCategoryJson = categoriesJson.optJSONObject(category.name());
                if (thisCategoryJson != null) {
                    showOnSearch = thisCategoryJson.optBoolean("showSearch", showOnSearch);
                    showOnGameInfo = thisCategoryJson.optBoolean("showInfo", showOnGameInfo);
                    showIndicator = thisCategoryJson.optBoolean("showIndicator", showIndicator);
                }
            }
            this.categoryConfigs.put(category.getValue(), new GameCategoryConfig(showOnSearch, showOnGameInfo, showIndicator));
        }
    }

    /**
     * Assigns new maps instead of clearing the existing ones, so this object never shares a map
     * with other; each entry is copied through getCopy.
     */
    public void setFromConfig(Config other) {
        this.defaultShelf = other.defaultShelf;
        this.defaultSortType = other.defaultSortType;
        this.favoriteFilters = new HashMap<>();
        this.categoryConfigs = new HashMap<>();
        for (String filterName : other.favoriteFilters.keySet()) {
            FavoriteFilter copy = other.favoriteFilters.get(filterName).getCopy();
            this.favoriteFilters.put(filterName, copy);
        }
        for (Integer categoryVal : other.categoryConfigs.keySet()) {
            GameCategoryConfig copy = other.categoryConfigs.get(categoryVal).getCopy();
            this.categoryConfigs.put(categoryVal, copy);
        }
    }

    /**
     * Returns null when toJsonObject failed.
     */
    public String toJson() {
        JSONObject jsonObject = toJsonObject();
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.toString();
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();

        try {
            // Shelf and sort are written as enum ordinals.
            json.put("default_shelf", this.defaultShelf.ordinal());
            json.put("default_sort", this.defaultSortType.ordinal());

            JSONObject favoritesJson = new JSONObject();
            for (Map.Entry<String, FavoriteFilter> filterSet : favoriteFilters.entrySet()) {
                String filterTag = filterSet.getKey();
                JSONObject thisFilterJson = new JSONObject();

                // The cast requires every stored favorite to hold an IDFilter.
                IDFilter thisFilter = (IDFilter) filterSet.getValue().filter;
                Set<Integer> items = thisFilter.getFilterItems();
                // Favorites with no items are left out, so after a reload that tag has no entry at
                // all.
                if (items.isEmpty()) {
                    continue; // skip empty filters
                }
                JSONArray itemsArray = new JSONArray();
                for (Integer thisItem : items) {
                    itemsArray.put((int) thisItem);
                }
                thisFilterJson.put("items", itemsArray);
                thisFilterJson.put("strength", thisFilter.getFilterStrength().ordinal());
                thisFilterJson.put("auto_apply", filterSet.getValue().autoApply);

                favoritesJson.put(filterTag, thisFilterJson);
            }
            json.put("favorites", favoritesJson);

            JSONObject categoriesJson = new JSONObject();
            for (Map.Entry<Integer, GameCategoryConfig> categorySet : categoryConfigs.entrySet()) {
                GameInfo.Category category = GameInfo.Category.fromValue(categorySet.getKey());
                // Only added categories are written, the same set that setFromJsonObject reads.
                if (!category.isAddedCategory()) continue; //skip base ones
                JSONObject thisCategoryJson = new JSONObject();

                GameCategoryConfig categoryConfig = categorySet.getValue();
                thisCategoryJson.put("showSearch", categoryConfig.showOnSearch);
                thisCategoryJson.put("showInfo", categoryConfig.showOnGameInfo);
                thisCategoryJson.put("showIndicator", categoryConfig.showIndicator);

                categoriesJson.put(category.name(), thisCategoryJson);
            }
            json.put("game_categories", categoriesJson);

        } catch (Exception exception) {
            exception.printStackTrace();
            // Any failure returns null instead of a partial object, and ConfigManager.saveConfig
            // then skips writing.
            return null;
        }

        return json;
    }

    public Config getCopy() {
        return new Config(this);
    }

    public void reset() {
        this.defaultShelf = GameInfo.Status.WISHLIST;
        this.defaultSortType = GamesListAdapter.SortType.ALPHABETICAL;
        // Both maps are emptied, so afterwards every category reports its defaults again.
        this.favoriteFilters.clear();
        this.categoryConfigs.clear();
    }

    public GameInfo.Status getDefaultShelf() {
        return this.defaultShelf;
    }

    public GamesListAdapter.SortType getDefaultSortType() {
        return this.defaultSortType;
    }

    public String getDefaultAddString() {
        // The text is built from the shelf's label, for example "Add to " followed by the label of
        // WISHLIST.
        return "Add to "+this.defaultShelf.getLabel();
    }

    public void setDefaultShelf(GameInfo.Status status) {
        this.defaultShelf = status;
    }

    public void setDefaultSortType(GamesListAdapter.SortType sortType) {
        this.defaultSortType = sortType;
    }


    public boolean hasFavorites(FilterTag tag) {
        // True only when an entry exists and its filter reports isApplied; requireNonNull throws
        // if null was stored under the key.
        return favoriteFilters.containsKey(tag.getTag()) && Objects.requireNonNull(favoriteFilters.get(tag.getTag())).filter.isApplied();
    }

    public boolean isFavoritesAutoApplied(FilterTag tag) {
        // Requires hasFavorites first, so an entry whose filter is not applied is never reported
        // as auto-applied.
        return hasFavorites(tag) && Objects.requireNonNull(favoriteFilters.get(tag.getTag())).autoApply;
    }

    /**
     * Collects every filter whose entry is auto-applied, non-null and applied, in HashMap
     * iteration order.
     */
    public Filter[] getAutoAppliedFilters() {
        return favoriteFilters.values().stream()
                .filter((f) -> (f.autoApply && f.filter != null && f.filter.isApplied()))
                .map((f) -> (f.filter))
                .toArray(Filter[]::new);
    }

    /**
     * For a tag without an entry this returns a fresh instance that is not stored; changes to it
     * are kept only after it is passed to setFavoritesFilterFilter.
     */
    public Filter getFavoritesFilter(FilterTag tag) {
        if (favoriteFilters.containsKey(tag.getTag())) {
            return Objects.requireNonNull(favoriteFilters.get(tag.getTag())).filter;
        } else {
            return tag.getNewInstance();
        }
    }

    /**
     * Replacing a filter keeps the entry's existing autoApply; a new entry gets autoApply true
     * only for the platforms tag.
     */
    public void setFavoritesFilterFilter(Filter filter) {
        if (filter == null) return;
        if (favoriteFilters.containsKey(filter.getTag())) {
            Objects.requireNonNull(favoriteFilters.get(filter.getTag())).filter = filter;
        } else {
            boolean autoApply = filter.getTag().equals(FilterTag.PLATFORMS.getTag());
            favoriteFilters.put(filter.getTag(), new FavoriteFilter(filter, autoApply));
        }
    }

    /**
     * A missing entry is created with a fresh filter from FilterTag.fromTag, so the string must
     * match a known tag.
     */
    public void setFavoriteFilterAutoApply(String filterTag, boolean value) {
        if (favoriteFilters.containsKey(filterTag)) {
            Objects.requireNonNull(favoriteFilters.get(filterTag)).autoApply = value;
        } else {
            favoriteFilters.put(filterTag, new FavoriteFilter(FilterTag.fromTag(filterTag).getNewInstance(), value));
        }
    }


    /**
     * The default object is built on every call, even when an entry exists, and is never stored.
     */
    public GameCategoryConfig getCategoryConfig(GameInfo.Category category) {
        return categoryConfigs.getOrDefault(category.getValue(),
                new GameCategoryConfig(category.getDefaultShowOnSearch(),
                        category.getDefaultShowOnGameInfo(),
                        category.getDefaultShowIndicator()));
    }

    public void setCategoryConfig(GameInfo.Category category, boolean showOnSearch, boolean showOnGameInfo, boolean showIndicator) {
        this.categoryConfigs.put(category.getValue(), new GameCategoryConfig(showOnSearch, showOnGameInfo, showIndicator));
    }

    /**
     * Returns the stored flag when an entry exists, otherwise the category default; the two
     * methods below follow the same rule.
     */
    public boolean showCategoryInSearch(GameInfo.Category category) {
        boolean defaultValue = category.getDefaultShowOnSearch();
        GameCategoryConfig configOrNull = categoryConfigs.getOrDefault(category.getValue(), null);
        return configOrNull != null ? configOrNull.showOnSearch : defaultValue;
    }

    public boolean showCategoryInInfo(GameInfo.Category category) {
        boolean defaultValue = category.getDefaultShowOnGameInfo();
        GameCategoryConfig configOrNull = categoryConfigs.getOrDefault(category.getValue(), null);
        return configOrNull != null ? configOrNull.showOnGameInfo : defaultValue;
    }

    public boolean showCategoryIndicator(GameInfo.Category category) {
        boolean defaultValue = category.getDefaultShowIndicator();
        GameCategoryConfig configOrNull = categoryConfigs.getOrDefault(category.getValue(), null);
        return configOrNull != null ? configOrNull.showIndicator : defaultValue;
    }

}
