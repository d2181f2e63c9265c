package com.evvenia.videogamemanager.data;

import com.evvenia.videogamemanager.data.helpers.Link;
import com.evvenia.videogamemanager.data.helpers.Media;
import com.evvenia.videogamemanager.data.helpers.SimpleGameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Full details of one game, built from a single JSON object. Fields whose source data is absent or
 * unreadable stay null.
 */
public class GameInfoFull extends GameInfo {

    public String summary, storyline;
    public Media[] screenshots;
    public Media[] artworks;
    public Media[] videos;
    public Link[] links;
    public Map<Category, SimpleGameInfo[]> additionalGames;
    public SimpleGameInfo[] recommendations;


    public GameInfoFull(JSONObject data) {
        // optJSONObject yields null when "parent_game" is absent, so the parent constructor must
        // accept a null second argument.
        super(data, data.optJSONObject("parent_game"));
        // Any exception below is only printed, so a failure partway leaves every later field at
        // its default (null) while the object is still built.
        try {
            // Basic data
            this.storyline = data.optString("storyline");
            // optString returns "" for a missing key, so a missing value and an empty value both
            // end up as null.
            if (storyline.isEmpty()) {
                this.storyline = null;
            }

            this.summary = data.optString("summary");
            if (summary.isEmpty()) {
                this.summary = null;
            }

            // Screenshots
            JSONArray rawScreenshots = data.optJSONArray("screenshots");
            // A missing array gives null, but a present empty array gives a zero-length array, so
            // readers must handle both.
            if (rawScreenshots != null) {
                screenshots = new Media[rawScreenshots.length()];
                for (int i = 0; i < screenshots.length; i++) {
                    screenshots[i] = new Media(rawScreenshots.getJSONObject(i), Media.Type.IMAGE);
                }
            } else {
                screenshots = null;
            }

            // Artworks
            JSONArray rawArtworks = data.optJSONArray("artworks");
            if (rawArtworks != null) {
                artworks = new Media[rawArtworks.length()];
                for (int i = 0; i < artworks.length; i++) {
                    artworks[i] = new Media(rawArtworks.getJSONObject(i), Media.Type.IMAGE);
                }
            } else {
                artworks = null;
            }

            // Videos
            JSONArray rawVideos = data.optJSONArray("videos");
            if (rawVideos != null) {
                videos = new Media[rawVideos.length()];
                for (int i = 0; i < videos.length; i++) {
                    videos[i] = new Media(rawVideos.getJSONObject(i), Media.Type.VIDEO);
                }
            } else {
                videos = null;
            }

            // Links
            List<Link> linksArrayList = new ArrayList<>();

            // Websites come before external games in the merged list, and links that fail isValid
            // are dropped from both sources.
            JSONArray rawWebsites = data.optJSONArray("websites");
            if (rawWebsites != null) {
                for (int i = 0; i < rawWebsites.length(); i++) {
                    Link link = new Link(rawWebsites.getJSONObject(i), false);
                    if (link.isValid()) {
                        linksArrayList.add(link);
                    }
                }
            }

            JSONArray rawExternalGames = data.optJSONArray("external_games");
            if (rawExternalGames != null) {
                for (int i = 0; i < rawExternalGames.length(); i++) {
                    Link link = new Link(rawExternalGames.getJSONObject(i), true);
                    if (link.isValid()) {
                        linksArrayList.add(link);
                    }
                }
            }

            // Unlike the media arrays, no valid links yields null rather than an empty array.
            if (linksArrayList.size() > 0) {
                links = linksArrayList.toArray(new Link[0]);
            } else {
                links = null;
            }

            // Additional games
            additionalGames = new HashMap<>();
            JSONArray rawAdditionalGame;
            // Categories without a JSON tag or with an empty array get no key, so a missing key
            // means no games, never an empty array.
            for (Category category : Category.values()) {
                String tag = category.getJsonTag();
                if (tag != null) {
                    rawAdditionalGame = data.optJSONArray(tag);
                    if (rawAdditionalGame != null && rawAdditionalGame.length() > 0) {
                        SimpleGameInfo[] gamesInCategory = new SimpleGameInfo[rawAdditionalGame.length()];
                        for (int i = 0; i < gamesInCategory.length; i++) {
                            // This hands over this object before the constructor finishes, so
                            // recommendations is still null at this point.
                            gamesInCategory[i] = new SimpleGameInfo(rawAdditionalGame.getJSONObject(i), this);
                        }
                        additionalGames.put(category, gamesInCategory);
                    }
                }
            }

            // IGDB recommendations
            JSONArray rawRecommendations = data.optJSONArray("similar_games");
            if (rawRecommendations != null) {
                recommendations = new SimpleGameInfo[rawRecommendations.length()];
                for (int i = 0; i < recommendations.length; i++) {
                    recommendations[i] = new SimpleGameInfo(rawRecommendations.getJSONObject(i), this);
                }
            } else {
                recommendations = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a plain GameInfo that shares this object's array and list fields by reference; only
     * the field references are copied.
     */
    public GameInfo toGameInfo() {
        GameInfo retval = new GameInfo();

        retval.id = this.id;
        retval.name = this.name;
        retval.category = this.category;
        retval.companies = this.companies;
        retval.platforms = this.platforms;
        retval.genres = this.genres;
        retval.releaseDates = this.releaseDates;
        // Called only after platforms and releaseDates are assigned.
        retval.populateReleaseDatePlatforms();
        retval.rating = this.rating;
        retval.coverID = getCoverID();

        return retval;
    }

    public String getCoverID() {
        return this.coverID;
    }

    /**
     * Returns videos first and then screenshots; artworks are not included. Returns null when both
     * are null or empty. With 2 videos and 3 screenshots, indices 0-1 are the videos and 2-4 are
     * screenshots[0..2].
     */
    public Media[] getMedia() {
        int videoLength = (videos == null ? 0 : videos.length);
        int length = videoLength + (screenshots == null ? 0 : screenshots.length);
        if (length == 0) {
            return null;
        }

        Media[] ret = new Media[length];
        for (int i = 0; i < length; i++) {
            if (i < videoLength) {
                ret[i] = videos[i];
            } else {
                ret[i] = screenshots[i - videoLength];
            }
        }
        return ret;
    }

}
