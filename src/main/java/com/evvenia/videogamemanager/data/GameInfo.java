/*
 * Models one video game record and converts it to and from two JSON shapes: the flat form that
 * toJson writes and setupFromFile reads back, and the nested API response form read by
 * setupFromResponse. The Status enum holds the user's library state along with its label, icon and
 * color resources. The Category enum maps integer category codes to labels and display defaults.
 * When a response omits a field, the response parser fills it from the parent game, and it keeps
 * only North American and worldwide release dates. updateInfo merges a freshly fetched copy into a
 * stored one and returns GameUpdate notices. Whenever releaseDates is replaced,
 * populateReleaseDatePlatforms must run after sorting so the date-to-platform map matches the new
 * array.
 */
package com.evvenia.videogamemanager.data;

import android.content.Context;
import android.graphics.Color;

import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.data.helpers.Rating;
import com.evvenia.videogamemanager.data.helpers.ReleaseDate;
import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Company;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Franchise;
import com.evvenia.videogamemanager.data.helpers.igdbdata.GameEngine;
import com.evvenia.videogamemanager.data.helpers.igdbdata.GameMode;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Genre;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Keyword;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Platform;
import com.evvenia.videogamemanager.data.helpers.igdbdata.PlayerPerspective;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Series;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Theme;
import com.evvenia.videogamemanager.util.GameUpdate;
import com.evvenia.videogamemanager.util.Util;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameInfo {
    /**
     * The user's library state for a game. toJson stores the ordinal and fromValue reads it back
     * by index, so reordering these constants changes what saved files mean.
     */
    public enum Status {
        /**
         * NONE is the not-in-library state. Its label is an action prompt rather than a state
         * name, and its large icon is the resource id 0, which Android never assigns to a real
         * resource.
         */
        NONE(
            "Add to Wishlist",
            "This game is not in my library",
            R.drawable.status_add,
            0,
            R.color.green
        ),
        WISHLIST(
            "Wishlist",
            "I want this game",
            R.drawable.status_wishlist_small,
            R.drawable.status_wishlist,
            R.color.status_wishlist
        ),
        BACKLOG(
            "Backlog",
            "I am planning to play this game later",
            R.drawable.status_backlog_small,
            R.drawable.status_backlog,
            R.color.purple_200
        ),
        PLAYING(
            "Playing",
            "I am playing this game now",
            R.drawable.status_playing_small,
            R.drawable.status_playing,
            R.color.teal_200
        ),
        COMPLETED(
            "Completed",
            "I completed this game",
            R.drawable.status_completed_small,
            R.drawable.status_completed,
            R.color.status_completed
        ),
        QUIT(
            "Quit",
            "I won't return to this game",
            R.drawable.status_quit_small,
            R.drawable.status_quit,
            R.color.red
        );

        /**
         * The three int fields are Android resource ids, not resolved drawables or color values;
         * callers must resolve them through a Context.
         */
        private final String label;
        private final String description;
        private final int iconId;
        private final int largeIconId;
        private final int backgroundColorId;

        Status(String label, String description, int iconId, int largeIconId, int backgroundColorId) {
            this.label = label;
            this.description = description;
            this.iconId = iconId;
            this.largeIconId = largeIconId;
            this.backgroundColorId = backgroundColorId;
        }
        public String getLabel() { return this.label; }
        /**
         * Gives a past-tense form for display: WISHLIST gives "Wishlisted" and BACKLOG gives
         * "Backlogged". Every other state reuses its label, so NONE yields "Add to Wishlist".
         */
        public String getStatusLabel() {
            if (this == WISHLIST) {
                return "Wishlisted";
            }
            if (this == BACKLOG) {
                return "Backlogged";
            }
            return this.getLabel();
        }
        public String getDescription() { return this.description; }
        public int getIconId() { return this.iconId; }
        public int getLargeIconId() { return this.largeIconId; }
        public int getBackgroundColorId() { return this.backgroundColorId; }

        /**
         * Reverses the ordinal that toJson writes. With six constants, valid values are 0 to 5; a
         * value such as -1 or 6 falls back to NONE instead of throwing.
         */
        public static Status fromValue(int value) {
            Status[] statuses = Status.values();
            if (value < 0 || value >= statuses.length) {
                return Status.NONE;
            }
            return statuses[value];
        }
    }
    /**
     * value is the integer code stored in the JSON "category" field and is independent of the
     * ordinal. NONE (-1) is the result when the code is missing or unknown. jsonTag is null for
     * every constant built with the two-argument constructor.
     */
    public enum Category {
        NONE(-1, null),
        MAIN_GAME(0, "Main Game"),
        DLC_ADDON(1, "DLC", "dlcs"),
        EXPANSION(2, "Expansion", "expansions"),
        BUNDLE(3, "Bundle", "bundles"),
        STANDALONE_EXPANSION(4, "Standalone Expansion", "standalone_expansions"),
        MOD(5, "Mod"),
        EPISODE(6, "Episode"),
        SEASON(7, "Season"),
        REMAKE(8, "Remake", "remakes"),
        REMASTER(9, "Remaster", "remasters"),
        EXPANDED_GAME(10, "Expanded Version", "expanded_games"),
        PORT(11, "Port", "ports"),
        FORK(12, "Fork", "forks"),
        PACK(13, "Pack"),
        UPDATE(14, "Update");

        private final int value;
        private final String label;
        private final String jsonTag;

        Category(int value, String label) {
            this.value = value;
            this.label = label;
            this.jsonTag = null;
        }

        Category(int value, String label, String jsonTag) {
            this.value = value;
            this.label = label;
            this.jsonTag = jsonTag;
        }

        public int getValue() { return this.value; }
        /**
         * Only NONE has a null label, so it returns its constant name "NONE"; every other constant
         * returns its text label.
         */
        public String getLabel() { return this.label != null ? this.label : this.name(); }
        public String getJsonTag() { return this.jsonTag; }
        /**
         * The switch has no default on purpose: any constant other than the two long-named ones
         * falls through to the shared getLabel return.
         */
        public String getShortLabel() {
            switch (this) {
                case STANDALONE_EXPANSION: return "S. Exp";
                case EXPANDED_GAME: return "Expanded";
            }
            return this.getLabel();
        }
        /**
         * True for every real category except MAIN_GAME, for example DLC_ADDON or REMASTER. Unlike
         * GameInfo.isNotMainGame, NONE counts as false here.
         */
        public boolean isAddedCategory() {
            return this != NONE && this != MAIN_GAME;
        }
        /**
         * Default visibility in search results. The set differs from getDefaultShowOnGameInfo:
         * REMAKE and REMASTER appear in search but not on the game info list, while DLC_ADDON and
         * EXPANSION do the reverse.
         */
        public boolean getDefaultShowOnSearch() {
            switch (this) {
                case MAIN_GAME:
                case BUNDLE:
                case STANDALONE_EXPANSION:
                case EXPANDED_GAME:
                case REMAKE:
                case REMASTER:
                    return true;
                default:
                    return false;
            }
        }
        public boolean getDefaultShowOnGameInfo() {
            switch (this) {
                case MAIN_GAME:
                case BUNDLE:
                case STANDALONE_EXPANSION:
                case EXPANDED_GAME:
                case EXPANSION:
                case DLC_ADDON:
                    return true;
                default:
                    return false;
            }
        }
        /**
         * Categories flagged by default for an indicator. MAIN_GAME and the remake-style
         * categories get no indicator.
         */
        public boolean getDefaultShowIndicator() {
            switch (this) {
                case BUNDLE:
                case DLC_ADDON:
                case EXPANSION:
                case MOD:
                case EPISODE:
                case SEASON:
                    return true;
            }
            return false;
        }

        /**
         * Returns a joining phrase with spaces on both sides, so a label and another game's name
         * can be concatenated directly: DLC_ADDON gives "DLC for X" and REMASTER gives "Remaster
         * of X". NONE, MAIN_GAME and BUNDLE get an empty string.
         */
        public String getConjunction() {
            switch (this) {
                case STANDALONE_EXPANSION:
                case EXPANDED_GAME:
                    return " of ";
                case DLC_ADDON:
                case EXPANSION:
                case EPISODE:
                case PACK:
                case UPDATE:
                    return " for ";
                case REMAKE:
                case REMASTER:
                case MOD:
                case SEASON:
                case PORT:
                case FORK:
                    return " of ";
            }
            return "";
        }

        /**
         * Finds a color resource by a name built from the constant name, for example
         * "game_category_color_DLC_ADDON". Adding a category therefore needs a matching color
         * resource.
         */
        public int getTagBackgroundColorResId(Context context) {
            return Util.getResourceId(context, "game_category_color_" + this.name(), "color");
        }

        /**
         * A non-positive id is treated as a missing resource, and the color falls back to black.
         */
        public int getTagBackgroundColor(Context context) {
            int resId = getTagBackgroundColorResId(context);
            return resId > 0 ? context.getColor(resId) : Color.BLACK;
        }

        /**
         * Linear search on the stored code, not the ordinal. An unknown code such as 99 returns
         * NONE.
         */
        public static Category fromValue(int value) {
            for (Category cat : Category.values()) {
                if (cat.value == value)
                    return cat;
            }
            return NONE;
        }
        /**
         * Returns false for every category.
         */
        public boolean showBanner() {
            return false;
        }
    }

    /**
     * Maps each human-readable release date string to the ids of the platforms releasing on it.
     * LinkedHashMap keeps keys in the order of the sorted releaseDates array. The map stays null
     * until populateReleaseDatePlatforms runs with non-null releaseDates.
     */
    private Map<String, Set<Integer>> releaseDatePlatforms = null;

    public int id;
    public String name;

    public Category category;
    public Status status;

    /**
     * When the response omits a field, setupFromResponse copies the field from here. It is set
     * only by the constructors, and updateInfo never changes it.
     */
    public GameInfo parent = null;
    /**
     * Both timestamps are epoch seconds, taken from the system clock by updateAddedTs and
     * updateUpdatedTs. They read as 0 from a saved file that lacks them.
     */
    public long addedTs;
    public long updatedTs;

    /**
     * These arrays are null when the source had no such field. The file parser also turns an empty
     * genres or platforms list into null, while the other arrays stay empty.
     */
    public Genre[] genres;
    public Theme[] themes;
    public GameMode[] modes;
    public PlayerPerspective[] perspectives;
    public Keyword[] keywords;
    public Series series;
    public Franchise[] franchises;
    public GameEngine[] gameEngines;
    public Company[] companies;
    public Platform[] platforms;
    public String coverID;
    public Rating rating;
    public ReleaseDate[] releaseDates;

    /**
     * Leaves every field at its default, including status, category and rating. Subclasses must
     * set these before calling toJson or the rating getters, because those methods dereference
     * them.
     */
    protected GameInfo() {}

    /**
     * A null json returns at once and leaves an empty object. fromFile selects the flat saved
     * format or the nested response format.
     */
    public GameInfo(JSONObject json, boolean fromFile) {
        if (json == null)
            return;

        this.parent = null;
        if (fromFile)
            setupFromFile(json);
        else
            setupFromResponse(json);
    }

    /**
     * parent is assigned before parsing because setupFromResponse reads the parent's arrays as
     * fallbacks.
     */
    public GameInfo(JSONObject json, GameInfo parent) {
        this.parent = parent;
        setupFromResponse(json);
    }

    /**
     * The parent is parsed with the response parser and no parent of its own, so inheritance stops
     * after one level.
     */
    public GameInfo(JSONObject json, JSONObject parent) {
        if (parent != null) {
            this.parent = new GameInfo(parent, false);
        }else {
            this.parent = null;
        }

        setupFromResponse(json);
    }

    /**
     * Traces: NONE to WISHLIST sets both addedTs and updatedTs. WISHLIST to PLAYING touches only
     * updatedTs. PLAYING to NONE changes no timestamp. Setting the same status returns before
     * anything changes.
     */
    public void setStatusWithTsUpdates(Status status) {
        if (this.status == status)
            return;

        if (this.status == Status.NONE) {
            updateAddedTs();
        }else if (status != Status.NONE) {
            updateUpdatedTs();
        }

        this.status = status;
    }

    /**
     * Copies each field from the incoming copy only when that field is non-null and non-empty, so
     * a sparse response cannot wipe stored data. Only name, platform and release date changes add
     * GameUpdate entries. id, status, parent and the timestamps are never touched. this.name must
     * be non-null because equalsIgnoreCase is called on it.
     */
    public List<GameUpdate> updateInfo(GameInfo gameInfo) {
        List<GameUpdate> updateList = new ArrayList<>();

        if (gameInfo.name != null && !gameInfo.name.isEmpty()) {
            // The comparison ignores case, so a change only in capitalization neither notifies nor
            // replaces the stored name.
            if (!this.name.equalsIgnoreCase(gameInfo.name)) {
                updateList.add(new GameUpdate(this,
                        "Game Name Update",
                        this.name + " is now called " + gameInfo.name));
                this.name = gameInfo.name;
            }
        }

        // Check for category update
        if (gameInfo.category != null) {
            this.category = gameInfo.category;
        }

        // Check for company update
        if (gameInfo.companies != null && gameInfo.companies.length > 0)
            this.companies = gameInfo.companies;

        // Check for platform update
        if (gameInfo.platforms != null && gameInfo.platforms.length > 0) {
            // Only added ids are reported; a removed platform is silent. If this.platforms is
            // still null, getNewIDs returns an empty list, so the first platforms ever stored
            // raise no notice.
            List<Integer> newPlatforms = getNewIDs(this.platforms, gameInfo.platforms);
            if (newPlatforms.size() > 0) {
                // Code to notify user of new platform
                String platformList = Util.getStringListWithCommaAnd(
                        newPlatforms.stream().map(Platform::fromId)
                                .filter(Objects::nonNull).map(Platform::getName).collect(Collectors.toList()));
                updateList.add(new GameUpdate(this,
                        "Release Platform Update",
                        this.name + " is releasing on " + platformList));
            }

            this.platforms = gameInfo.platforms;
        }

        // Check for genre update
        if (gameInfo.genres != null && gameInfo.genres.length > 0) {
            List<Integer> newGenres = getNewIDs(this.genres, gameInfo.genres);
            if (newGenres.size() > 0) {
                String genreList = Util.getStringListWithCommaAnd(
                        newGenres.stream().map(Genre::fromId)
                                .filter(Objects::nonNull).map(Genre::getName).collect(Collectors.toList()));
            }

            // The whole array is replaced, so genres missing from the new copy disappear, and no
            // GameUpdate is added for genres.
            this.genres = gameInfo.genres;
        }

        // Check for theme update
        if (gameInfo.themes != null && gameInfo.themes.length > 0) {
            List<Integer> newThemes = getNewIDs(this.themes, gameInfo.themes);
            if (newThemes.size() > 0) {
                String themeList = Util.getStringListWithCommaAnd(
                        newThemes.stream().map(Theme::fromId)
                                .filter(Objects::nonNull).map(Theme::getName).collect(Collectors.toList()));
            }

            this.themes = gameInfo.themes;
        }

        // Check for modes update
        if (gameInfo.modes != null && gameInfo.modes.length > 0) {
            List<Integer> newModes = getNewIDs(this.modes, gameInfo.modes);
            if (newModes.size() > 0) {
                String modeList = Util.getStringListWithCommaAnd(
                        newModes.stream().map(GameMode::fromId)
                                .filter(Objects::nonNull).map(GameMode::getName).collect(Collectors.toList()));
            }

            this.modes = gameInfo.modes;
        }

        // Check for player perspective update
        if (gameInfo.perspectives != null && gameInfo.perspectives.length > 0) {
            List<Integer> newPerspectives = getNewIDs(this.perspectives, gameInfo.perspectives);
            if (newPerspectives.size() > 0) {
                String perspectiveList = Util.getStringListWithCommaAnd(
                        newPerspectives.stream().map(PlayerPerspective::fromId)
                                .filter(Objects::nonNull).map(PlayerPerspective::getName).collect(Collectors.toList()));
            }

            this.perspectives = gameInfo.perspectives;
        }

        // Check for keyword updates
        if (gameInfo.keywords != null && gameInfo.keywords.length > 0)
            this.keywords = gameInfo.keywords;

        // Check for rating update
        if (gameInfo.rating != null && gameInfo.rating.isValid())
            this.rating = gameInfo.rating;

        // Check for release dates updates
        if (gameInfo.releaseDates != null && gameInfo.releaseDates.length > 0) {
            // Both first dates are index 0 of their sorted arrays. They must be read before
            // this.releaseDates is overwritten below.
            ReleaseDate oldReleaseDate = this.getFirstReleaseDate();
            ReleaseDate newReleaseDate = gameInfo.getFirstReleaseDate();

            String updateTitle = null;

            if (newReleaseDate != null && newReleaseDate.getHuman() != null) {
                // Decision table. If the old first date has an exact day, a notice is raised only
                // when the human text changes. Otherwise, a new exact day gives "Release Date
                // Announced!", and any text change, or no old date at all, gives "Release Date
                // Update". A new date without human text raises nothing.
                if (oldReleaseDate != null && oldReleaseDate.getCategory() == ReleaseDate.Category.YYYYMMMMDD) { // Showing exact date
                    if (!newReleaseDate.getHuman().equalsIgnoreCase(oldReleaseDate.getHuman())) {
                        updateTitle = "Release Date Update";
                    }
                } else { // No exact date shown yet
                    if (newReleaseDate.getCategory() == ReleaseDate.Category.YYYYMMMMDD) {
                        updateTitle = "Release Date Announced!";
                    } else if (oldReleaseDate == null || !newReleaseDate.getHuman().equalsIgnoreCase(oldReleaseDate.getHuman())) {
                        updateTitle = "Release Date Update";
                    }
                }
            }

            // The platform map is rebuilt here, before the lookup below, because it is keyed by
            // the new human strings. With the old map, the lookup would find stale or no
            // platforms.
            this.releaseDates = gameInfo.releaseDates;
            populateReleaseDatePlatforms();

            if (updateTitle != null) {
                String releaseDate = newReleaseDate.getHuman();
                String extra = "";
                // The map is non-null here because populateReleaseDatePlatforms just ran on a
                // non-empty array. When no entry matches, extra stays empty and the message names
                // no platforms.
                Set<Integer> platformIDs = this.releaseDatePlatforms.getOrDefault(newReleaseDate.getHuman(), null);
                if (platformIDs != null) {
                    List<Integer> platformIDList = new ArrayList<>(platformIDs);
                    extra += " for " + Util.getStringListWithCommaAnd(
                            platformIDList.stream().map(Platform::fromId)
                                    .filter(Objects::nonNull).map(Platform::getName).collect(Collectors.toList()));
                }

                updateList.add(new GameUpdate(this,
                        updateTitle,
                        this.name + " is releasing on " + releaseDate + extra));
            }
        }

        // Check for cover updates
        if (gameInfo.coverID != null && !gameInfo.coverID.isEmpty()) {
            this.coverID = gameInfo.coverID;
        }

        // Check for series update
        if (gameInfo.series != null)
            this.series = gameInfo.series;

        // Check for franchises update
        if (gameInfo.franchises != null && gameInfo.franchises.length > 0)
            this.franchises = gameInfo.franchises;

        // Check for game engines update
        if (gameInfo.gameEngines != null && gameInfo.gameEngines.length > 0)
            this.gameEngines = gameInfo.gameEngines;

        return updateList;
    }

    /**
     * Returns the ids in newArray that no entry of oldArray has, skipping null entries on both
     * sides. For example, old ids [6, 48] and new ids [48, 167] give [167]. If either array is
     * null, the result is an empty list.
     */
    private List<Integer> getNewIDs(BaseDataClass[] oldArray, BaseDataClass[] newArray) {
        List<Integer> newIDs = new ArrayList<>();

        if (oldArray == null || newArray == null)
            return newIDs;

        for (BaseDataClass data : newArray) {
            if (data == null)
                continue;

            if (Arrays.stream(oldArray).noneMatch(t -> Objects.nonNull(t) && t.getId() == data.getId()))
                newIDs.add(data.getId());
        }

        return newIDs;
    }

    /**
     * Reads the flat shape that toJson writes. id and name are required. Any exception aborts the
     * rest of the parse, and it is only printed, so fields after the failing one keep their
     * defaults.
     */
    private void setupFromFile(JSONObject json) {
        try {
            this.id = json.getInt("id");
            this.name = json.getString("name");
            // A missing category reads as -1 and so becomes NONE. A missing status reads as 0,
            // which is also NONE.
            this.category = Category.fromValue(json.optInt("category", -1));

            this.status = Status.fromValue(json.optInt("status", 0));

            this.addedTs = json.optLong("addedTs", 0);
            this.updatedTs = json.optLong("updatedTs", 0);

            // Get companies info
            if (json.optJSONArray("companies") == null) {
                this.companies = null;
            }else {
                JSONArray companiesJson = json.optJSONArray("companies");
                // Each saved company must carry all four keys; a missing one throws and ends the
                // parse.
                this.companies = new Company[companiesJson.length()];
                for (int i = 0; i < this.companies.length; ++i) {
                    JSONObject companyJson = companiesJson.getJSONObject(i);
                    this.companies[i] = new Company(
                            companyJson.getInt("id"),
                            companyJson.getString("name"),
                            companyJson.getBoolean("developer"),
                            companyJson.getBoolean("publisher"));
                }
            }

            // Get genre info
            if (json.optJSONArray("genres") == null || json.optJSONArray("genres").length() == 0) {
                this.genres = null;
            }else {
                JSONArray genresInfo = json.optJSONArray("genres");
                this.genres = new Genre[genresInfo.length()];
                for (int i = 0; i < genresInfo.length(); ++i) {
                    this.genres[i] = Genre.fromId(genresInfo.getInt(i));
                }
            }

            // Get theme info
            if (json.optJSONArray("themes") == null) {
                this.themes = null;
            }else {
                JSONArray themes = json.optJSONArray("themes");
                this.themes = new Theme[themes.length()];
                for (int i = 0; i < this.themes.length; ++i) {
                    this.themes[i] = Theme.fromId(themes.getInt(i));
                }
            }

            // Get game modes info
            if (json.optJSONArray("game_modes") == null) {
                this.modes = null;
            }else {
                JSONArray gameModes = json.optJSONArray("game_modes");
                this.modes = new GameMode[gameModes.length()];
                for (int i = 0; i < this.modes.length; ++i) {
                    this.modes[i] = GameMode.fromId(gameModes.getInt(i));
                }
            }

            // Get player perspectives info
            if (json.optJSONArray("player_perspectives") == null) {
                this.perspectives = null;
            }else {
                JSONArray perspectives = json.optJSONArray("player_perspectives");
                this.perspectives = new PlayerPerspective[perspectives.length()];
                for (int i = 0; i < this.perspectives.length; ++i) {
                    this.perspectives[i] = PlayerPerspective.fromId(perspectives.getInt(i));
                }
            }

            // Get keywords info
            if (json.optJSONArray("keywords") == null) {
                this.keywords = null;
            }else {
                JSONArray keywords = json.optJSONArray("keywords");
                this.keywords = new Keyword[keywords.length()];
                for (int i = 0; i < this.keywords.length; ++i) {
                    this.keywords[i] = new Keyword(keywords.getInt(i));
                }
            }


            // The series is stored as a bare id, and 0 or absent means no series.
            int collectionID = json.optInt("collection", 0);
            if (collectionID > 0)
                this.series = new Series(collectionID);
            else
                this.series = null;


            // Get franchises info
            if (json.optJSONArray("franchises") == null) {
                this.franchises = null;
            }else {
                JSONArray franchises = json.optJSONArray("franchises");
                this.franchises = new Franchise[franchises.length()];
                for (int i = 0; i < this.franchises.length; ++i) {
                    this.franchises[i] = new Franchise(franchises.getInt(i));
                }
            }

            // Get game engines info
            if (json.optJSONArray("game_engines") == null) {
                this.gameEngines = null;
            }else {
                JSONArray gameEngines = json.optJSONArray("game_engines");
                this.gameEngines = new GameEngine[gameEngines.length()];
                for (int i = 0; i < this.gameEngines.length; ++i) {
                    this.gameEngines[i] = new GameEngine(gameEngines.getInt(i));
                }
            }

            // Get cover id info
            this.coverID = json.optString("cover");

            // Get rating info
            JSONObject tempRating = json.optJSONObject("rating");
            if (tempRating == null)
                tempRating = new JSONObject();
            this.rating = new Rating(tempRating.optDouble("rating", -1), tempRating.optInt("count", -1));

            // Get Platform info
            if (json.optJSONArray("platforms") == null || json.optJSONArray("platforms").length() == 0) {
                this.platforms = null;
            }else {
                JSONArray platforms = json.optJSONArray("platforms");
                this.platforms = new Platform[platforms.length()];
                for (int i = 0; i < platforms.length(); ++i) {
                    this.platforms[i] = Platform.fromId(platforms.getInt(i));
                }
            }

            // Get release dates info
            if (json.optJSONArray("release_dates") == null || json.optJSONArray("release_dates").length() == 0) {
                this.releaseDates = null;
            } else {
                JSONArray releaseDates = json.optJSONArray("release_dates");
                this.releaseDates = new ReleaseDate[releaseDates.length()];
                for (int i = 0; i < this.releaseDates.length; ++i) {
                    this.releaseDates[i] = new ReleaseDate(releaseDates.optJSONObject(i));
                }
                // The array is sorted before the map is built, so index 0 is the first date in
                // ReleaseDate order and the map's key order follows that sort.
                Arrays.sort(this.releaseDates);

                populateReleaseDatePlatforms();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the nested API shape. status does not come from the response; it is looked up by id
     * from GamesManager. Missing fields take the parent's array itself, a shared reference rather
     * than a copy. Rating and release dates are never inherited.
     */
    private void setupFromResponse(JSONObject json) {
        try {
            this.id = json.getInt("id");
            this.name = json.getString("name");
            this.category = Category.fromValue(json.optInt("category", -1));
            this.status = GamesManager.getGameStatus(this.id);

            // Get companies info
            if (json.optJSONArray("involved_companies") == null) {
                if (this.parent == null)
                    this.companies = null;
                else
                    this.companies = this.parent.companies;
            }else {
                // Entries that are not objects or fail isValid are dropped. If none remain, the
                // result is the same as a missing field: the parent's companies, or null.
                JSONArray involvedCompanies = json.optJSONArray("involved_companies");
                List<Company> companyList = new ArrayList<>();
                for (int i = 0; i < involvedCompanies.length(); ++i) {
                    JSONObject temp = involvedCompanies.optJSONObject(i);
                    if (temp != null) {
                        Company tempCompany = new Company(temp);
                        if (tempCompany.isValid())
                            companyList.add(tempCompany);
                    }
                }
                if (companyList.size() > 0) {
                    this.companies = companyList.toArray(new Company[0]);
                } else {
                    if (this.parent == null)
                        this.companies = null;
                    else
                        this.companies = parent.companies;
                }
            }

            // Get platform info
            if (json.optJSONArray("platforms") == null) {
                if (this.parent == null)
                    this.platforms = null;
                else
                    this.platforms = this.parent.platforms;
            }else {
                JSONArray platforms = json.optJSONArray("platforms");

                this.platforms = new Platform[platforms.length()];
                for (int i = 0; i < this.platforms.length; ++i) {
                    this.platforms[i] = Platform.fromId(platforms.getInt(i));
                }
            }

            // Get genre info
            if (json.optJSONArray("genres") == null) {
                this.genres = this.parent == null ? null : this.parent.genres;
            }else {
                JSONArray genresInfo = json.optJSONArray("genres");
                this.genres = new Genre[genresInfo.length()];
                for (int i = 0; i < this.genres.length; ++i) {
                    this.genres[i] = Genre.fromId(genresInfo.getInt(i));
                }
            }

            // Get theme info
            if (json.optJSONArray("themes") == null) {
                this.themes = this.parent == null ? null : this.parent.themes;
            }else {
                JSONArray themes = json.optJSONArray("themes");
                this.themes = new Theme[themes.length()];
                for (int i = 0; i < this.themes.length; ++i) {
                    this.themes[i] = Theme.fromId(themes.getInt(i));
                }
            }

            // Get game modes info
            if (json.optJSONArray("game_modes") == null) {
                this.modes = this.parent == null ? null : this.parent.modes;
            }else {
                JSONArray gameModes = json.optJSONArray("game_modes");
                this.modes = new GameMode[gameModes.length()];
                for (int i = 0; i < this.modes.length; ++i) {
                    this.modes[i] = GameMode.fromId(gameModes.getInt(i));
                }
            }

            // Get player perspectives info
            if (json.optJSONArray("player_perspectives") == null) {
                this.perspectives = this.parent == null ? null : this.parent.perspectives;
            }else {
                JSONArray perspectives = json.optJSONArray("player_perspectives");
                this.perspectives = new PlayerPerspective[perspectives.length()];
                for (int i = 0; i < this.perspectives.length; ++i) {
                    this.perspectives[i] = PlayerPerspective.fromId(perspectives.getInt(i));
                }
            }

            // Get keywords info
            if (json.optJSONArray("keywords") == null) {
                this.keywords = this.parent == null ? null : this.parent.keywords;
            }else {
                JSONArray keywordsArray = json.optJSONArray("keywords");
                this.keywords = new Keyword[keywordsArray.length()];

                // Each keyword is parsed from an object here, unlike the saved format, which
                // stores bare ids.
                for (int i = 0; i < this.keywords.length; ++i) {
                    this.keywords[i] = new Keyword(keywordsArray.getJSONObject(i));
                }
            }
            // This sort also runs on an array inherited from the parent, so it reorders the
            // parent's shared array in place.
            if (this.keywords != null)
                Arrays.sort(this.keywords);


            // Get series info
            if (json.optJSONObject("collection") == null) {
                this.series = this.parent == null ? null : this.parent.series;
            }else {
                JSONObject series = json.optJSONObject("collection");
                this.series = new Series(series);
            }

            // Get franchises info
            if (json.optJSONArray("franchises") == null) {
                this.franchises = this.parent == null ? null : this.parent.franchises;
            }else {
                JSONArray franchises = json.optJSONArray("franchises");
                this.franchises = new Franchise[franchises.length()];
                for (int i = 0; i < this.franchises.length; ++i) {
                    this.franchises[i] = new Franchise(franchises.getJSONObject(i));
                }
            }

            // Get game engines info
            if (json.optJSONArray("game_engines") == null) {
                this.gameEngines = this.parent == null ? null : this.parent.gameEngines;
            }else {
                JSONArray gameEngines = json.optJSONArray("game_engines");
                this.gameEngines = new GameEngine[gameEngines.length()];
                for (int i = 0; i < this.gameEngines.length; ++i) {
                    this.gameEngines[i] = new GameEngine(gameEngines.getJSONObject(i));
                }
            }

            // Get cover id info
            if (json.optJSONObject("cover") == null)
                this.coverID = this.parent == null ? null : this.parent.coverID;
            else
                this.coverID = json.optJSONObject("cover").getString("image_id");

            // Get rating info
            this.rating = new Rating(json.optDouble("total_rating", -1), json.optInt("total_rating_count", -1));

            // Get release dates info
            if (json.optJSONArray("release_dates") == null) {
                this.releaseDates = null;
            }else {
                JSONArray releaseDates = json.optJSONArray("release_dates");

                List<ReleaseDate> datesList = new ArrayList<>();
                // Only North American and worldwide dates are kept. An entry without "region"
                // throws and ends parsing. If no entry qualifies, releaseDates stays null, and
                // isBadResult reports true.
                for (int i = 0; i < releaseDates.length(); ++i) {
                    JSONObject temp = releaseDates.getJSONObject(i);
                    int region = temp.getInt("region");
                    if (ReleaseDate.Region.NORTH_AMERICA.matches(region) || ReleaseDate.Region.WORLDWIDE.matches(region))
                        datesList.add(new ReleaseDate(temp));
                }

                if (datesList.size() > 0) {
                    this.releaseDates = datesList.toArray(new ReleaseDate[0]);
                    Arrays.sort(this.releaseDates);

                    populateReleaseDatePlatforms();
                } else
                    this.releaseDates = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the shape that setupFromFile reads. status is written as its ordinal and category as
     * its code value. Null genre, theme, mode, perspective and platform entries are skipped. Any
     * exception makes the method return null instead of a partial object.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("id", this.id);
            json.put("name", this.name);
            json.put("status", this.status.ordinal());
            json.put("category", this.category.getValue());
            json.put("addedTs", this.addedTs);
            json.put("updatedTs", this.updatedTs);

            if (this.genres != null) {
                JSONArray genres = new JSONArray();
                // Ids the reference lists do not know are held as null and not saved.
                for (Genre g : this.genres) {
                    if (g != null) genres.put(g.getId());
                }

                json.put("genres", genres);
            }

            if (this.themes != null) {
                JSONArray themes = new JSONArray();
                for (Theme t : this.themes) {
                    if (t != null) themes.put(t.getId());
                }
                json.put("themes", themes);
            }

            if (this.modes != null) {
                JSONArray modes = new JSONArray();
                for (GameMode m : this.modes) {
                    if (m != null) modes.put(m.getId());
                }
                json.put("game_modes", modes);
            }

            if (this.perspectives != null) {
                JSONArray perspectives = new JSONArray();
                for (PlayerPerspective p : this.perspectives) {
                    if (p != null) perspectives.put(p.getId());
                }
                json.put("player_perspectives", perspectives);
            }

            if (this.keywords != null) {
                JSONArray keywords = new JSONArray();
                for (Keyword k : this.keywords) {
                    keywords.put(k.getId());
                }
                json.put("keywords", keywords);
            }

            if (this.series != null)
                json.put("collection", this.series.getId());

            if (this.franchises != null) {
                JSONArray franchises = new JSONArray();
                for (Franchise f : this.franchises) {
                    franchises.put(f.getId());
                }
                json.put("franchises", franchises);
            }

            if (this.gameEngines != null) {
                JSONArray engines = new JSONArray();
                for (GameEngine ge : this.gameEngines) {
                    engines.put(ge.getId());
                }
                json.put("game_engines", engines);
            }

            if (this.companies != null)  {
                JSONArray companies = new JSONArray();
                for (Company company : this.companies) {
                    JSONObject temp = new JSONObject();
                    temp.put("id", company.getId());
                    temp.put("name", company.getName());
                    temp.put("developer", company.isDeveloper());
                    temp.put("publisher", company.isPublisher());
                    companies.put(temp);
                }

                json.put("companies", companies);
            }

            if (this.platforms != null) {
                JSONArray platforms = new JSONArray();

                for (Platform p : this.platforms) {
                    if (p != null) platforms.put(p.getId());
                }

                json.put("platforms", platforms);
            }

            // coverID is written as it is, and setupFromFile reads it back with optString.
            json.put("cover", this.coverID);

            JSONObject ratings = new JSONObject();
            if (this.rating.isValid()) {
                ratings.put("rating", this.rating.rating);
                ratings.put("count", this.rating.count);
            }
            json.put("rating", ratings);

            if (this.releaseDates != null) {
                JSONArray releaseDates = new JSONArray();
                for (ReleaseDate date : this.releaseDates) {
                    releaseDates.put(date.toJson());
                }
                json.put("release_dates", releaseDates);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }

    public String getStatusString() {
        return this.status.getLabel();
    }

    public double getRating() {
        return this.rating.rating;
    }
    /**
     * Divides by ten, so 87.5 becomes 8.75. Zero or a -1 marker is returned unchanged, so callers
     * can still see the invalid case.
     */
    public double getRatingOutOf10() {
        return this.rating.rating > 0 ? this.rating.rating / 10 : this.rating.rating;
    }
    public int getRatingCount() { return this.rating.count; }
    public boolean isBundle() {
        return this.category == Category.BUNDLE;
    }
    /**
     * NONE also counts as not main here, unlike Category.isAddedCategory.
     */
    public boolean isNotMainGame() {
        return this.category != Category.MAIN_GAME;
    }
    public String getCategoryLabel() {
        return this.category.getLabel();
    }
    /**
     * Prefixes an article by checking whether the first letter is a vowel: "Expansion" gives "an
     * Expansion", "Update" gives "an Update" and "DLC" gives "a DLC".
     */
    public String getCategoryLabelV2() {
        String label = getCategoryLabel();
        if (label == null)
            return label;
        String firstLetter = label.toLowerCase().substring(0, 1);
        label = ("aeiou".indexOf(firstLetter) >= 0 ? "an " : "a ") + label;
        return label;
    }

    /**
     * Returns null, not an empty array, when there are no companies or none is marked as
     * developer; getPublishers below follows the same rule.
     */
    public Company[] getDevelopers() {
        if (this.companies == null)
            return null;

        Company[] developers = Arrays.stream(this.companies).filter(c -> c.isDeveloper()).toArray(Company[]::new);
        return developers.length > 0 ? developers : null;
    }
    public Company[] getPublishers() {
        if (this.companies == null)
            return null;

        Company[] publishers = Arrays.stream(this.companies).filter(c -> c.isPublisher()).toArray(Company[]::new);
        return publishers.length > 0 ? publishers : null;
    }
    /**
     * Priority order: the first company that is both publisher and developer wins at once.
     * Otherwise the first publisher is used, and failing that the first company of any kind. For
     * example, [dev-only A, publisher B] returns B, and [dev-only A] returns A.
     */
    public Company getMainPublisher() {
        Company result = null;
        if (this.companies == null || this.companies.length == 0)
            return result;

        for (Company company : this.companies) {
            if (company.isPublisher()) {
                if (company.isDeveloper())
                    return company;
                if (result == null)
                    result = company;
            }
        }

        return result == null ? this.companies[0] : result;
    }

    /**
     * Index 0 of the sorted array, or null when there are no dates.
     */
    public ReleaseDate getFirstReleaseDate() {
        return this.releaseDates == null || this.releaseDates.length == 0 ? null : this.releaseDates[0];
    }
    /**
     * Returns the first date in sorted order that has human text, skipping entries without it.
     * "Unknown" covers both no dates and no text.
     */
    public String getFirstReleaseDateString() {
        if (this.releaseDates == null || this.releaseDates.length == 0)
            return "Unknown";

        for (ReleaseDate date : this.releaseDates) {
            if (date.getHuman() != null)
                return date.getHuman();
        }

        return "Unknown";
    }
    /**
     * A null array yields Long.MAX_VALUE, so an ascending sort on this value puts undated games
     * after dated ones.
     */
    public long getEarliestReleaseDate() {
        return this.releaseDates != null ? this.releaseDates[0].getDate() : Long.MAX_VALUE;
    }

    /**
     * Null releaseDates covers no dates in the source and, for responses, no date in the allowed
     * regions.
     */
    public boolean isBadResult() {
        return this.releaseDates == null;
    }

    /**
     * Groups platform ids by human date text. For example, two dates with the same text for
     * platforms 6 and 48 become one key mapping to {6, 48}. Entries with null or empty text are
     * skipped. An existing map is cleared and reused, so references returned earlier see the new
     * contents.
     */
    protected void populateReleaseDatePlatforms() {
        if (this.releaseDates == null)
            return;

        if (this.releaseDatePlatforms == null)
            this.releaseDatePlatforms = new LinkedHashMap<>();
        else
            this.releaseDatePlatforms.clear();


        for (ReleaseDate temp : this.releaseDates) {
            if (temp.getHuman() == null || temp.getHuman().isEmpty())
                continue;

            if (!this.releaseDatePlatforms.containsKey(temp.getHuman()))
                this.releaseDatePlatforms.put(temp.getHuman(), new HashSet<>());

            this.releaseDatePlatforms.get(temp.getHuman()).add(temp.getPlatformId());
        }
    }
    /**
     * Returns the live map rather than a copy. It is null if release dates were never populated.
     */
    public Map<String, Set<Integer>> getReleaseDatePlatforms() {
        return this.releaseDatePlatforms;
    }

    /**
     * Both fields get the same epoch second, so a newly added game starts with addedTs equal to
     * updatedTs.
     */
    public void updateAddedTs() {
        this.updatedTs = this.addedTs = ZonedDateTime.now(ZoneId.systemDefault()).toEpochSecond();
    }
    public void updateUpdatedTs() {
        this.updatedTs = ZonedDateTime.now(ZoneId.systemDefault()).toEpochSecond();
    }
}
