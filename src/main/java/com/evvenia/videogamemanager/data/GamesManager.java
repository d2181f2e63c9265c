package com.evvenia.videogamemanager.data;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.evvenia.videogamemanager.data.helpers.igdbdata.GameMode;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Genre;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Platform;
import com.evvenia.videogamemanager.data.helpers.igdbdata.PlayerPerspective;
import com.evvenia.videogamemanager.data.helpers.igdbdata.Theme;
import com.evvenia.videogamemanager.util.FileHandler;
import com.evvenia.videogamemanager.util.GameUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static store of followed games and games lists. init must run first, because the lists stay null
 * until then.
 */
public class GamesManager {

    private static final String followed_games_filename = "following.json";
    private static final String games_lists_filename = "games_lists.json";
    public static Context mContext;
    private static List<GameInfo> mData;
    private static List<GamesList> mLists;

    /**
     * Initializes the GamesManager
     */
    public static void init(Context mContext) {
        // The context is kept statically and used later for toasts.
        GamesManager.mContext = mContext;

        // Initializes the preloaded lists
        initPreloadedLists();

        // Populate the list of all followed games and games lists
        loadFollowedGames();
        loadGamesLists();
    }

    private static void initPreloadedLists() {
        Genre.init();
        Platform.init();
        GameMode.init();
        PlayerPerspective.init();
        Theme.init();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Loads the user's followed games from file
     */
    private static void loadFollowedGames() {
        // Reset before reading, so a missing or unreadable file leaves an empty list instead of
        // null.
        mData = new ArrayList<>();

        String raw = FileHandler.loadJson(followed_games_filename);
        if (raw == null) {
            return;
        }

        try {
            JSONObject data = new JSONObject(raw);
            // The loop trusts "count" rather than the array length. If count exceeds the items,
            // getJSONObject throws, and the games read so far are kept.
            int size = data.getInt("count");
            if (size == 0) {
                return;
            }

            JSONArray rawData = data.getJSONArray("items");
            for (int i = 0; i < size; i++) {
                JSONObject rawGameInfo = rawData.getJSONObject(i);
                mData.add(new GameInfo(rawGameInfo, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user's games lists from file
     */
    private static void loadGamesLists() {
        // Reset before reading, so a missing or unreadable file leaves an empty list instead of
        // null.
        mLists = new ArrayList<>();

        String raw = FileHandler.loadJson(games_lists_filename);
        if (raw == null) {
            return;
        }

        try {
            JSONObject data = new JSONObject(raw);
            // The loop trusts "count" rather than the array length. If count exceeds the items,
            // getJSONObject throws, and the lists read so far are kept.
            int size = data.getInt("count");
            if (size == 0) {
                return;
            }

            JSONArray rawData = data.getJSONArray("items");
            for (int i = 0; i < size; i++) {
                JSONObject rawGamesList = rawData.getJSONObject(i);
                mLists.add(new GamesList(rawGamesList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the user's followed games to file
     */
    private static void saveFollowedGames() {
        JSONObject rawData = new JSONObject();
        JSONArray arrData = new JSONArray();

        try {
            rawData.put("count", mData.size());
            for (GameInfo metaInfo : mData) {
                JSONObject raw = metaInfo.toJson();
                if (raw != null) {
                    arrData.put(raw);
                }
            }
            rawData.put("items", arrData);

            FileHandler.saveJson(followed_games_filename, rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the user's games lists to file
     */
    private static void saveGamesLists() {
        JSONObject rawData = new JSONObject();
        JSONArray arrData = new JSONArray();

        try {
            rawData.put("count", mLists.size());
            for (GamesList gamesList : mLists) {
                JSONObject raw = gamesList.toJson();
                if (raw != null) {
                    arrData.put(raw);
                }
            }
            rawData.put("items", arrData);

            FileHandler.saveJson(games_lists_filename, rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************************************
     *
     * SECTION: Public getters
     *
     ******************************************************************************/

    public static List<GameInfo> getData() {
        return mData;
    }

    public static List<GamesList> getGamesLists() {
        return mLists;
    }

    /******************************************************************************
     *
     * SECTION: Followed Games management
     *
     ******************************************************************************/

    /**
     * Updates metadata for each game, if it's in the followed list
     * @param gamesInfo fresh game infos to merge into the followed games
     * @return map of game IDs to the updates found for them, or null if no infos were given
     */
    public static Map<Integer, List<GameUpdate>> updateGameInfos(GameInfo[] gamesInfo) {
        // Returns null for no input, but an empty map when nothing matched or changed.
        if (gamesInfo == null || gamesInfo.length == 0) {
            return null;
        }

        Map<Integer, List<GameUpdate>> retval = new HashMap<>();
        for (GameInfo gameInfo : gamesInfo) {
            if (gameInfo == null) {
                continue;
            }

            // Only the first followed entry with a matching ID is updated.
            for (GameInfo myGameInfo : mData) {
                if (myGameInfo.id == gameInfo.id) {
                    List<GameUpdate> gameUpdate = myGameInfo.updateInfo(gameInfo);
                    if (gameUpdate != null) {
                        retval.put(myGameInfo.id, gameUpdate);
                    }
                    break;
                }
            }
        }

        // Always saves once input was given, even if nothing changed.
        saveFollowedGames();

        return retval;
    }

    /**
     * Removes a game from the followed games list
     * @param gameId ID of the game to remove
     * @return false if the game wasn't in the list
     */
    public static boolean unfollowGame(int gameId) {
        // Also strips the game from every games list and shows a toast; only the first matching
        // entry is removed.
        boolean matched = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == gameId) {
                mData.remove(i);
                removeGameToast(removeGameFromLists(gameId));
                matched = true;
                break;
            }
        }
        if (matched) {
            saveFollowedGames();
        }
        return matched;
    }

    /**
     * Removes a game from all games lists
     *
     * @param gameId ID of the game to remove
     * @return the number of lists that had the game removed from
     */
    public static int removeGameFromLists(int gameId) {
        int successes = 0;
        for (GamesList gamesList : mLists) {
            if (gamesList.removeGame(gameId)) {
                successes++;
            }
        }
        if (successes > 0) {
            saveGamesLists();
        }
        return successes;
    }

    /**
     * Displays a toast informing the user that a game has been removed from the followed games list and from any games lists
     *
     * @param removedListCount the number of lists the game was removed from
     */
    private static void removeGameToast(int removedListCount) {
        // For example, 2 lists gives "Game removed from library and 2 lists".
        String msg = "Game removed from library";
        if (removedListCount > 0) {
            msg += " and " + removedListCount + " list";
            if (removedListCount != 1) msg += "s";
        }
        Toast.makeText(GamesManager.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a game with a new status to the user's library or updates an existing game.
     * Setting the status to NONE will remove the game from the library.
     *
     * @param gameInfo GameInfo instance to add or update
     * @param status   New status for the game
     */
    public static void setGameStatus(GameInfo gameInfo, GameInfo.Status status) {
        // NONE means unfollow.
        if (status == GameInfo.Status.NONE) {
            unfollowGame(gameInfo.id);
            return;
        }

        GameInfo game = null;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == gameInfo.id) {
                game = mData.get(i);
                break;
            }
        }
        // An already-followed game keeps its stored instance, and the passed one is discarded. A
        // new game stores the passed instance itself.
        if (game != null) {
            game.setStatusWithTsUpdates(status);
        } else {
            gameInfo.setStatusWithTsUpdates(status);
            mData.add(gameInfo);
        }
        saveFollowedGames();
    }

    /**
     * Returns the status of the given game
     * @param gameId id of the game to check
     * @return GameInfo.Status.NONE if the game is not in the library
     */
    public static GameInfo.Status getGameStatus(int gameId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).id == gameId) {
                return mData.get(i).status;
            }
        }
        return GameInfo.Status.NONE;
    }

    /**
     * Results are grouped in the order the statuses are given; repeating a status repeats its
     * games.
     */
    public static List<GameInfo> getGamesWithStatus(GameInfo.Status... statuses) {
        List<GameInfo> retval = new ArrayList<>();
        for (GameInfo.Status status : statuses) {
            retval.addAll(mData.stream().filter(x -> (x.status == status)).collect(Collectors.toList()));
        }
        return retval;
    }


    /******************************************************************************
     *
     * SECTION: Games Lists management
     *
     ******************************************************************************/

    public static void updateGamesList(GamesList origG, GamesList editG) {
        // A null original adds the edit, and a null edit deletes the original. Both non-null
        // copies the edit's fields into the original, sharing the edit's icon and ID set. Both
        // null only saves.
        if (origG == null && editG != null) {
            mLists.add(editG);
        } else if (origG != null && editG == null) {
            mLists.remove(origG);
        } else if (origG != null && editG != null) {
            origG.update(editG);
        }

        saveGamesLists();
    }

    /**
     * Saves once after all entries are applied.
     */
    public static void updateGamesLists(GameInfo game, List<Pair<GamesList, Boolean>> evaluatedGamesLists) {
        for (Pair<GamesList, Boolean> entry : evaluatedGamesLists) {
            if (entry.second) {
                addGameToList(entry.first, game);
            } else {
                removeGameFromList(entry.first, game);
            }
        }

        saveGamesLists();
    }

    private static void addGameToList(GamesList gamesList, GameInfo game) {
        // GamesList does not override equals, so this checks identity. An unregistered list is
        // added even when the game is only being removed.
        if (!mLists.contains(gamesList)) {
            mLists.add(gamesList);
        }
        gamesList.addGame(game.id);
    }

    private static void removeGameFromList(GamesList gamesList, GameInfo game) {
        if (!mLists.contains(gamesList)) {
            mLists.add(gamesList);
        }
        gamesList.removeGame(game.id);
    }


}
