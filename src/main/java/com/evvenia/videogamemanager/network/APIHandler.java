/*
 * Builds query-text request bodies for a remote games API and sends them as authenticated POST
 * requests through the shared ReqQueue. The JSON array results go to list adapters, a detail
 * fragment or caller-supplied listeners. init must run first: it reads the client id and secret
 * from string resources, sets up the queue and gets an access token from a cached file or a token
 * endpoint, then calls MainActivity.init when the context is one. Every data request is built by
 * getJsonArrayRequest, which sends the current token as a Bearer header and starts a token refresh
 * when a response has status 401. The token, the credentials and the URLs are static state shared
 * by every method.
 */
package com.evvenia.videogamemanager.network;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evvenia.videogamemanager.R;
import com.evvenia.videogamemanager.activity.MainActivity;
import com.evvenia.videogamemanager.adapter.GamesListAdapter;
import com.evvenia.videogamemanager.config.Config;
import com.evvenia.videogamemanager.config.ConfigManager;
import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GameInfoFull;
import com.evvenia.videogamemanager.filter.Filter;
import com.evvenia.videogamemanager.filter.FilterTag;
import com.evvenia.videogamemanager.fragment.GameInfoFragment;
import com.evvenia.videogamemanager.util.FileHandler;
import com.evvenia.videogamemanager.util.ImageHandler;
import com.evvenia.videogamemanager.util.Util;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and methods, so callers need no instance; the credential and token
 * fields stay null until init runs.
 */
public class APIHandler {

    /**
     * Root of every request URL, which a JVM system property can replace. gamesUrl and getFullUrl
     * append endpoint names directly, so the value must end with a slash.
     */
    private static final String baseUrl = System.getProperty("videogamemanager.api_url", "https://api.igdb.com/v4/");
    // GAMES
    private static final String gamesUrl = baseUrl + "games";

    /**
     * Keeps one access token and the epoch second after which it counts as expired. It is loaded
     * from a small JSON file, or fetched with the client-credentials grant and then written back
     * to that file.
     */
    private static class AuthorizationToken{

        /**
         * String.format fills in the outer clientId and then clientSecret, so those fields must be
         * set before any fetch.
         */
        private static final String authUrlFmt = System.getProperty("videogamemanager.token_url", "https://id.twitch.tv/oauth2/token") + "?client_id=%s&client_secret=%s&grant_type=client_credentials";
        /**
         * The same bare name is used by save and by loadAuthorizationTokenFromFile, so they read
         * and write the same file.
         */
        private static final String authFilename = "authorization.txt";

        /**
         * Sent as the Bearer value in every request header; null until a load succeeds.
         */
        String token = null;

        /**
         * Absolute deadline in epoch seconds; the initial 0 makes a fresh instance count as
         * expired.
         */
        long expireDate = 0;

        public AuthorizationToken(){

        }

        /**
         * Turns the server's lifetime in seconds into an absolute deadline, keeping only 90
         * percent of it so the token is replaced early. For example, 5,000,000 seconds gives now +
         * 4,500,000.
         */
        private void setExpireDateFromOffset(long expireTime){
            long now = Instant.now().getEpochSecond();
            expireDate = now + (long)(expireTime * 0.90f);
        }

        /**
         * Only a time strictly after the deadline counts as expired, so the token is still used
         * during the deadline's own second.
         */
        public boolean isExpired(){
            long now = Instant.now().getEpochSecond();

            return now > expireDate;
        }

        /**
         * Returns false when the file is missing or either key cannot be read, so the caller
         * fetches a new token instead; the context argument is not used.
         */
        public boolean loadAuthorizationTokenFromFile(Context context){
            String jsonString = FileHandler.loadJson(authFilename);
            if(jsonString == null) return false;

            try{
                JSONObject jsonObject = new JSONObject(jsonString);

                // If token parses but expireDate does not, token is already overwritten while
                // expireDate keeps its old value; on a fresh instance that is 0, so isExpired
                // reports true.
                this.token = jsonObject.getString("token");
                this.expireDate = jsonObject.getLong("expireDate");

                return true;
            }catch(Exception e){
                e.printStackTrace();

                return false;
            }
        }

        /**
         * Asynchronous fetch used at startup. On success it stores and saves the token, then
         * resumes startup through MainActivity.init. A malformed response body or a network error
         * shows a dialog whose Quit button finishes the activity and exits the process.
         */
        public void loadAuthorizationTokenFromUrl(Context context){
            // The credentials go as query parameters of the POST; the request body is null.
            final String reqUrl = String.format(authUrlFmt, clientId, clientSecret);

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, reqUrl, null, response -> {
                try{
                    this.token = response.getString("access_token");
                    this.setExpireDateFromOffset(response.getLong("expires_in"));

                    this.save();

                    // Startup continues only from here on this path, so MainActivity.init runs
                    // after a usable token has been stored.
                    if (context instanceof MainActivity)
                        ((MainActivity)context).init();
                }catch(Exception e){
                    e.printStackTrace();

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    // Because the dialog can be cancelled, it may be dismissed without pressing
                    // Quit, and then MainActivity.init is not called from here.
                    builder.setCancelable(true);

                    builder.setTitle("Fatal Network Error");
                    builder.setMessage(e.getMessage());
                    builder.setPositiveButton("Quit", (dialog, which) -> {
                        if (context instanceof MainActivity)
                            ((MainActivity)context).finish();

                        // System.exit ends the whole process after the activity has been finished.
                        System.exit(0);
                    });

                    builder.create().show();
                }
            }, error -> {
                error.printStackTrace();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setCancelable(true);

                builder.setTitle("Error obtaining network token");
                builder.setMessage(error.getMessage());
                builder.setPositiveButton("Quit", (dialog, which) -> {
                    if (context instanceof MainActivity)
                        ((MainActivity)context).finish();

                    System.exit(0);
                });

                builder.create().show();
            });

            ReqQueue.addToRequestQueue(req);
        }

        /**
         * Variant with no context, used after a 401. It updates and saves the token but shows no
         * UI and does not call MainActivity.init; parse and network failures are ignored without
         * any message.
         */
        public void loadAuthorizationTokenFromUrl(){
            final String reqUrl = String.format(authUrlFmt, clientId, clientSecret);

            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, reqUrl, null, response -> {
                try{
                    this.token = response.getString("access_token");
                    this.setExpireDateFromOffset(response.getLong("expires_in"));

                    this.save();
                }catch(Exception e){ }
            }, error -> {
            });

            ReqQueue.addToRequestQueue(req);
        }

        /**
         * Writes exactly the two keys that loadAuthorizationTokenFromFile reads back; a write
         * failure is only logged, and the in-memory token is still used.
         */
        private void save(){
            try{
                JSONObject tokenJson = new JSONObject();
                tokenJson.put("token", this.token);
                tokenJson.put("expireDate", this.expireDate);

                FileHandler.saveJson(authFilename, tokenJson);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * refreshAuthToken replaces this with a new instance on each call. getHeaders reads its token
     * field, so data requests need init to have run first.
     */
    private static AuthorizationToken authorizationToken;

    /**
     * Read by the token URL format and by the Client-ID header of every data request.
     */
    private static String clientId;
    private static String clientSecret;

    /**
     * String.format fills in the size tag and then the image id, giving a path of the form
     * t_<size>/<id>.jpg under the image host.
     */
    private static final String imgUrlFmt = System.getProperty("videogamemanager.image_url", "https://images.igdb.com/igdb/image/upload/") + "t_%s/%s.jpg";

    private static Response.ErrorListener gamesErrorListener = error ->
            Log.e("RESPONSE_ERROR", error.toString());

    /**
     * Must run before any other call, and the order inside matters. The credentials come first
     * because the token request formats them into its URL. The queue comes next because that
     * request is queued, and the token refresh last, which ends by calling MainActivity.init.
     */
    public static void init(Context context){
        clientId = context.getString(R.string.client_id);
        clientSecret = context.getString(R.string.client_secret);

        ReqQueue.init(context);

        refreshAuthToken(context);
    }

    /**
     * Central request builder: every call is a POST whose body is the query text, and every
     * response is parsed as a JSON array. The wrapped error listener first checks for status 401
     * and starts a background token refresh, then forwards the error to the caller's listener if
     * one was given. Errors that carry no network response skip the refresh check.
     */
    private static JsonArrayRequest getJsonArrayRequest(String url, String body, Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener){
        final Response.ErrorListener errorListenerFinal;

        // A null listener still gets the 401 handling, so callers such as the two-argument
        // updateGameInfo may pass null.
        if(errorListener == null) {
            errorListenerFinal = error -> {
                if (error != null && error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        refreshAuthTokenOnAuthError();
                    }
                }
            };
        }else{
            errorListenerFinal = error -> {
                if (error != null && error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        refreshAuthTokenOnAuthError();
                    }
                }

                errorListener.onErrorResponse(error);
            };
        }

        // The null request body passed here is overridden by getBody, which sends the query text
        // instead.
        return new JsonArrayRequest(Request.Method.POST, url, null, responseListener, errorListenerFinal){

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Client-ID", APIHandler.clientId);
                params.put("Authorization", "Bearer " + authorizationToken.token);

                return params;
            }

            @Override
            public String getBodyContentType() {
                // The body is query text rather than JSON, so it is declared as plain text.
                return "text/plain; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Encoded with the platform default charset, which is UTF-8 on Android, matching
                // the declared content type.
                return body.getBytes();
            }
        };
    }

    /**
     * Errors are still checked for 401, then discarded by the empty listener.
     */
    private static JsonArrayRequest getJsonArrayRequest(String url, String body, Response.Listener<JSONArray> responseListener){
        return getJsonArrayRequest(url, body, responseListener, (error) -> {});
    }

    /**
     * Routes results straight into the adapter: a successful array replaces its data, and an error
     * goes to its network-error handler.
     */
    private static JsonArrayRequest getJsonArrayRequest(String url, String body, GamesListAdapter adapter){
        return getJsonArrayRequest(url, body, adapter::replaceData, adapter::onResponseNetworkError);
    }

    /**
     * Uses the cached token if the file loads and the deadline has not passed, and then calls
     * MainActivity.init at once. Otherwise it fetches a token, and init is called later from that
     * request's success path instead.
     */
    private static void refreshAuthToken(Context context){
        authorizationToken = new AuthorizationToken();

        if(!authorizationToken.loadAuthorizationTokenFromFile(context) || authorizationToken.isExpired()){
            authorizationToken.loadAuthorizationTokenFromUrl(context);
        }else{
            if(context instanceof MainActivity)
                ((MainActivity)context).init();
        }
    }

    /**
     * Starts the fetch without waiting for it. The new token only reaches requests whose headers
     * are read after it has been stored.
     */
    private static void refreshAuthTokenOnAuthError(){
        Log.d("AUTH_ERROR", "Refreshing Auth Token On Authorization Error");
        authorizationToken.loadAuthorizationTokenFromUrl();
    }

    // Escapes user text so it stays inside a quoted query string
    private static String escapeQueryString(String text){
        // Backslashes are doubled before quotes are escaped, because the reverse order would
        // double the backslash just added for each quote. For example, a"b\ becomes a\"b\\.
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Builds the where clause shared by the list queries. Category 0 is always included, plus the
     * value of each category that isAddedCategory and that the config shows in search; with
     * enabled values 8 and 9 the clause reads category = (0,8,9). It also excludes games with a
     * version parent or with no release dates. Callers append more conditions joined with & and
     * close the statement with a semicolon.
     */
    private static String getBaseFilterString(){
        Config cfg = ConfigManager.getConfig();

        List<String> filterList = new ArrayList<>();
        // Added regardless of settings, so the parenthesised list is never empty.
        filterList.add("0");

        for(GameInfo.Category category : GameInfo.Category.values()){
            if(category.isAddedCategory() && cfg.showCategoryInSearch(category)){
                filterList.add(String.valueOf(category.getValue()));
            }
        }

        // The leading newline separates the where statement from the preceding limit or search
        // statement.
        return "\nwhere category = (" + String.join(",", filterList) + ") & version_parent = null & release_dates != null";
    }

    /**
     * Runs a name search, the adapter's filters, or both. With no name and no applied filters it
     * passes null to replaceData and sends nothing. Otherwise it builds the fields, the limit, an
     * optional search, the base where clause and the applied filter strings, and the result
     * replaces the adapter's data.
     */
    public static void searchGamesByName(String gameName, GamesListAdapter gamesListAdapter){
        gamesListAdapter.setLoading(true);

        String fields = "fields name,involved_companies.*,involved_companies.company.name,platforms,category, genres,total_rating,total_rating_count,release_dates.*,cover.image_id,screenshots.image_id, themes,game_modes,player_perspectives,keywords.name,collection.name,franchises.name,game_engines.name, parent_game.name,parent_game.involved_companies.*,parent_game.involved_companies.company.name,parent_game.platforms,parent_game.category,\n" +
                "parent_game.genres,parent_game.total_rating,parent_game.total_rating_count,parent_game.release_dates.*,parent_game.cover.image_id,parent_game.screenshots.image_id,\n" +
                "parent_game.themes,parent_game.game_modes,parent_game.player_perspectives,parent_game.keywords.name,parent_game.game_engines.name; ";

        // The limit statement always ends with a semicolon; a non-empty name adds a search
        // statement after it, before the where clause is appended.
        if(gameName != null && !gameName.isEmpty())
           fields += "limit 500;\nsearch \"" + escapeQueryString(gameName) + "\";";
        else if(!gamesListAdapter.hasAnyFiltersApplied()){
            gamesListAdapter.replaceData(null);
            return;
        }
        else
            fields += "limit 500;";

        fields += getBaseFilterString();

        // Filters that are not applied, or whose text is null or empty, are skipped, so applied
        // filters may still add nothing. For example, two filters yielding A and B append " & A &
        // B".
        if(gamesListAdapter.hasAnyFiltersApplied()) {
            List<String> finalFilterStrings = new ArrayList<>();
            for (Filter filter : gamesListAdapter.getFilters().values()) {
                if (!filter.isApplied())
                    continue;

                String filterStr = filter.getFilterString();
                if (filterStr != null && !filterStr.isEmpty())
                    finalFilterStrings.add(filterStr);
            }

            if(finalFilterStrings.size() > 0)
                fields += " & " + String.join(" & ", finalFilterStrings);
        }

        // Closes the where statement opened by getBaseFilterString.
        fields += ";";

        Log.d("QUERY_STRING", fields);

        JsonArrayRequest req = getJsonArrayRequest(gamesUrl, fields, gamesListAdapter);

        ReqQueue.addToRequestQueue(req);
    }

    /**
     * Lists recently created games: createDate is Util's timestamp for a shift of -14 days. Unlike
     * searchGamesByName, it still queries when there is neither a name nor a filter. Without a
     * name it sorts the results newest-created first.
     */
    public static void getLatestAnnouncements(String gameName, GamesListAdapter gamesListAdapter){
        gamesListAdapter.setLoading(true);

        long dateShift = -14;
        long createDate = Util.getUnixTimestampWithDayShift(dateShift);

        String fields;

        if(gameName != null && !gameName.isEmpty())
            fields = "fields name,involved_companies.*,involved_companies.company.name,platforms,category, genres,total_rating,total_rating_count,release_dates.*,cover.image_id,screenshots.image_id, themes,game_modes,player_perspectives,keywords.name,collection.name,franchises.name,game_engines.name, parent_game.name,parent_game.involved_companies.*,parent_game.involved_companies.company.name,parent_game.platforms,parent_game.category,\n" +
                    "parent_game.genres,parent_game.total_rating,parent_game.total_rating_count,parent_game.release_dates.*,parent_game.cover.image_id,parent_game.screenshots.image_id,\n" +
                    "parent_game.themes,parent_game.game_modes,parent_game.player_perspectives,parent_game.keywords.name,parent_game.game_engines.name; limit 500;\nsearch \"" + escapeQueryString(gameName) + "\";";
        else
            fields = "fields name,involved_companies.*,involved_companies.company.name,platforms,category, genres,total_rating,total_rating_count,release_dates.*,cover.image_id,screenshots.image_id, themes,game_modes,player_perspectives,keywords.name,collection.name,franchises.name,game_engines.name, parent_game.name,parent_game.involved_companies.*,parent_game.involved_companies.company.name,parent_game.platforms,parent_game.category,\n" +
                    "parent_game.genres,parent_game.total_rating,parent_game.total_rating_count,parent_game.release_dates.*,parent_game.cover.image_id,parent_game.screenshots.image_id,\n" +
                    "parent_game.themes,parent_game.game_modes,parent_game.player_perspectives,parent_game.keywords.name,parent_game.game_engines.name; limit 500;";

        fields += getBaseFilterString();
        fields += " & involved_companies != null";
        // Keeps games created at or after createDate whose release dates have either a category 7
        // entry or a date at or after createDate; the parentheses keep the two alternatives as one
        // &-joined term.
        fields += " & created_at >= " + createDate + " & (release_dates.category = 7 | release_dates.date >= " + createDate + ")";

        if(gamesListAdapter.hasAnyFiltersApplied()) {
            List<String> finalFilterStrings = new ArrayList<>();
            for (Filter filter : gamesListAdapter.getFilters().values()) {
                // The adapter's release-date filter is skipped, leaving this method's own date
                // conditions as the only ones on release dates.
                if (!filter.isApplied() || filter.getTag().equals(FilterTag.RELEASE_DATE.getTag()))
                    continue;

                String filterStr = filter.getFilterString();
                if (filterStr != null && !filterStr.isEmpty())
                    finalFilterStrings.add(filterStr);
            }

            if(finalFilterStrings.size() > 0)
                fields += " & " + String.join(" & ", finalFilterStrings);
        }

        fields += ";";

        if(gameName == null || gameName.isEmpty())
            fields += " sort created_at desc;"; // Sort only if search string is not present

        Log.d("QUERY_STRING", fields);

        JsonArrayRequest req = getJsonArrayRequest(gamesUrl, fields, gamesListAdapter);

        ReqQueue.addToRequestQueue(req);
    }

    /**
     * Lists games with a category 0 release date between Util's timestamps for shifts of -14 and 0
     * days. As in the other list queries, the adapter's release-date filter is ignored and a
     * missing name still sends the query.
     */
    public static void getLatestReleases(String gameName, GamesListAdapter gamesListAdapter){
        gamesListAdapter.setLoading(true);

        long daysInPast = -14;
        long daysInPastDate = Util.getUnixTimestampWithDayShift(daysInPast);
        long currentDate = Util.getUnixTimestampWithDayShift(0);

        String fields;

        if(gameName != null && !gameName.isEmpty())
            fields = "fields name,involved_companies.*,involved_companies.company.name,platforms,category, genres,total_rating,total_rating_count,release_dates.*,cover.image_id,screenshots.image_id, themes,game_modes,player_perspectives,keywords.name,collection.name,franchises.name,game_engines.name, parent_game.name,parent_game.involved_companies.*,parent_game.involved_companies.company.name,parent_game.platforms,parent_game.category,\n" +
                    "parent_game.genres,parent_game.total_rating,parent_game.total_rating_count,parent_game.release_dates.*,parent_game.cover.image_id,parent_game.screenshots.image_id,\n" +
                    "parent_game.themes,parent_game.game_modes,parent_game.player_perspectives,parent_game.keywords.name,parent_game.game_engines.name; limit 500;\nsearch \"" + escapeQueryString(gameName) + "\";";
        else
            fields = "fields name,involved_companies.*,involved_companies.company.name,platforms,category, genres,total_rating,total_rating_count,release_dates.*,cover.image_id,screenshots.image_id, themes,game_modes,player_perspectives,keywords.name,collection.name,franchises.name,game_engines.name, parent_game.name,parent_game.involved_companies.*,parent_game.involved_companies.company.name,parent_game.platforms,parent_game.category,\n" +
                    "parent_game.genres,parent_game.total_rating,parent_game.total_rating_count,parent_game.release_dates.*,parent_game.cover.image_id,parent_game.screenshots.image_id,\n" +
                    "parent_game.themes,parent_game.game_modes,parent_game.player_perspectives,parent_game.keywords.name,parent_game.game_engines.name; limit 500;";

        fields += getBaseFilterString();
        // Both ends are inclusive: dates equal to daysInPastDate or to currentDate both match.
        fields += " & release_dates.category = 0 & release_dates.date >= " + daysInPastDate;
        fields += " & release_dates.date <= " + currentDate;

        if(gamesListAdapter.hasAnyFiltersApplied()) {
            List<String> finalFilterStrings = new ArrayList<>();
            for (Filter filter : gamesListAdapter.getFilters().values()) {
                if (!filter.isApplied() || filter.getTag().equals(FilterTag.RELEASE_DATE.getTag()))
                    continue;

                String filterStr = filter.getFilterString();
                if (filterStr != null && !filterStr.isEmpty())
                    finalFilterStrings.add(filterStr);
            }

            if(finalFilterStrings.size() > 0)
                fields += " & " + String.join(" & ", finalFilterStrings);
        }

        fields += ";";

        Log.d("QUERY_STRING", fields);

        JsonArrayRequest req = getJsonArrayRequest(gamesUrl, fields, gamesListAdapter);

        ReqQueue.addToRequestQueue(req);
    }

    /**
     * Lists games with a category 0 release date after the shift-0 timestamp and up to the
     * timestamp for 14 days ahead. Filters and the name search work as in getLatestReleases.
     */
    public static void getUpcomingReleases(String gameName, GamesListAdapter gamesListAdapter){
        gamesListAdapter.setLoading(true);

        long daysInFuture = 14;
        long releaseDate = Util.getUnixTimestampWithDayShift(daysInFuture);
        long currentDate = Util.getUnixTimestampWithDayShift(0);

        String fields;

        if(gameName != null && !gameName.isEmpty())
            fields = "fields name,involved_companies.*,involved_companies.company.name,platforms,category, genres,total_rating,total_rating_count,release_dates.*,cover.image_id,screenshots.image_id, themes,game_modes,player_perspectives,keywords.name,collection.name,franchises.name,game_engines.name, parent_game.name,parent_game.involved_companies.*,parent_game.involved_companies.company.name,parent_game.platforms,parent_game.category,\n" +
                    "parent_game.genres,parent_game.total_rating,parent_game.total_rating_count,parent_game.release_dates.*,parent_game.cover.image_id,parent_game.screenshots.image_id,\n" +
                    "parent_game.themes,parent_game.game_modes,parent_game.player_perspectives,parent_game.keywords.name,parent_game.game_engines.name; limit 500;\nsearch \"" + escapeQueryString(gameName) + "\";";
        else
            fields = "fields name,involved_companies.*,involved_companies.company.name,platforms,category, genres,total_rating,total_rating_count,release_dates.*,cover.image_id,screenshots.image_id, themes,game_modes,player_perspectives,keywords.name,collection.name,franchises.name,game_engines.name, parent_game.name,parent_game.involved_companies.*,parent_game.involved_companies.company.name,parent_game.platforms,parent_game.category,\n" +
                    "parent_game.genres,parent_game.total_rating,parent_game.total_rating_count,parent_game.release_dates.*,parent_game.cover.image_id,parent_game.screenshots.image_id,\n" +
                    "parent_game.themes,parent_game.game_modes,parent_game.player_perspectives,parent_game.keywords.name,parent_game.game_engines.name; limit 500;";



        fields += getBaseFilterString();
        // The strict > here and the <= in getLatestReleases split the two windows, so for the same
        // current timestamp a date equal to it falls only in latest releases.
        fields += " & release_dates.category = 0 & release_dates.date > " + currentDate;
        fields += " & release_dates.date <= " + releaseDate;

        if(gamesListAdapter.hasAnyFiltersApplied()) {
            List<String> finalFilterStrings = new ArrayList<>();
            for (Filter filter : gamesListAdapter.getFilters().values()) {
                if (!filter.isApplied() || filter.getTag().equals(FilterTag.RELEASE_DATE.getTag()))
                    continue;

                String filterStr = filter.getFilterString();
                if (filterStr != null && !filterStr.isEmpty())
                    finalFilterStrings.add(filterStr);
            }

            if(finalFilterStrings.size() > 0)
                fields += " & " + String.join(" & ", finalFilterStrings);
        }

        fields += ";";

        Log.d("QUERY_STRING", fields);

        JsonArrayRequest req = getJsonArrayRequest(gamesUrl, fields, gamesListAdapter);

        ReqQueue.addToRequestQueue(req);
    }

    /**
     * Fetches one game by id with a wider field list than the list queries, adding videos,
     * artworks, DLCs, expansions, similar games, websites and story text. It also adds three
     * subfields for each category that has a non-empty JSON tag. The first array element is
     * wrapped in GameInfoFull and handed to the fragment.
     */
    public static void getInfoForGameId(int gameId, GameInfoFragment gameInfoFrag){
        StringBuilder fields = new StringBuilder("fields name,involved_companies.*,involved_companies.company.name,platforms,genres,\n" +
                "total_rating,total_rating_count,release_dates.*,cover.image_id,screenshots.image_id,videos.name,videos.video_id,\n" +
                "artworks.image_id,game_modes,keywords.name,player_perspectives,dlcs.name,dlcs.cover.image_id,dlcs.category, \n" +
                "parent_game.name,parent_game.involved_companies.*,parent_game.involved_companies.company.name,parent_game.platforms,parent_game.category,\n" +
                "parent_game.genres,parent_game.total_rating,parent_game.total_rating_count,parent_game.release_dates.*,parent_game.cover.image_id,parent_game.screenshots.image_id,\n" +
                "parent_game.themes,parent_game.game_modes,parent_game.player_perspectives,parent_game.keywords.name,parent_game.game_engines.name,\n" +
                "category, expansions.name,expansions.cover.image_id,expansions.category,similar_games.name,similar_games.cover.image_id,\n" +
                "collection.name,franchises.name,game_engines.name,storyline,summary,themes,websites.category,websites.url,external_games.category,external_games.url\n");

        // The builder's last line has no trailing comma, so each piece starts with one; a tag t
        // appends ,t.name,t.cover.image_id,t.category.
        for(GameInfo.Category category : GameInfo.Category.values()){
            String cat = category.getJsonTag();
            if(cat == null || cat.isEmpty())
                continue;

            fields.append(String.format(",%s.name,%s.cover.image_id,%s.category", cat, cat, cat));
        }

        fields.append(";\nwhere id = ").append(gameId).append(";");

        JsonArrayRequest req = getJsonArrayRequest(gamesUrl,
                fields.toString(),
                response -> {
                    try{
                        // An empty result array makes getJSONObject(0) throw, and that case is
                        // reported to the fragment as onResponseError(null), like a failed parse.
                        gameInfoFrag.setGameInfo(new GameInfoFull(response.getJSONObject(0)));
                    }catch(JSONException e){
                        gameInfoFrag.onResponseError(null);
                    }
                },
                gameInfoFrag::onResponseError);

        ReqQueue.addToRequestQueue(req);
    }

    /**
     * Finds games whose parent_game is gameId and whose category is one of the given values,
     * joined with commas. Any error, 401 included, reaches the listener as a null response, so the
     * listener must accept null.
     */
    public static void getAdditionalContentForGame(int gameId, List<String> categories, Response.Listener<JSONArray> responseListener){
        String fields = "fields name,cover.image_id,category; limit 500;\nwhere category = (" + String.join(",", categories) + ") & parent_game = " + gameId + ";";

        JsonArrayRequest req = getJsonArrayRequest(gamesUrl, fields, responseListener, error -> {
            responseListener.onResponse(null);
        });

        ReqQueue.addToRequestQueue(req);
    }

    /**
     * Finds games whose bundles field contains gameId. Errors are dropped after the 401 check, so
     * the listener is called only on success.
     */
    public static void getGamesInBundle(int gameId, Response.Listener<JSONArray> responseListener){
        String fields = "fields name,cover.image_id,category; limit 500; where bundles = (" + gameId + ");";

        JsonArrayRequest req = getJsonArrayRequest(gamesUrl, fields, responseListener, error -> { });

        ReqQueue.addToRequestQueue(req);
    }


    /**
     * Returns without sending anything or calling the listener when the name is null or empty. The
     * escaped name is quoted and wrapped in * wildcards. dataType is appended to the base URL as
     * the endpoint name, and errors are discarded after the 401 check.
     */
    public static void searchDataByName(String dataType, String dataName, Response.Listener<JSONArray> responseListener){
        if(dataName == null || dataName.isEmpty()) return;


        String fields = "fields name; limit 500; where name ~ *\"" + escapeQueryString(dataName) + "\"*;";
        JsonArrayRequest req = getJsonArrayRequest(getFullUrl(dataType), fields, responseListener);

        ReqQueue.addToRequestQueue(req);
    }

    public static void updateGameInfo(String[] ids, Response.Listener<JSONArray> responseListener){
        // Passes a null error listener, so errors only trigger the 401 check.
        updateGameInfo(ids, responseListener, null);
    }

    /**
     * Re-fetches stored games by id: the ids are joined with commas, so {"12","34"} gives where id
     * = (12,34). The limit of 500 caps the rows returned, so a larger id list cannot all come back
     * in one call.
     */
    public static void updateGameInfo(String[] ids, Response.Listener<JSONArray> responseListener, Response.ErrorListener errorListener){
        String fields = "fields name,involved_companies.*,involved_companies.company.name,platforms,category, genres,total_rating,total_rating_count,release_dates.*,cover.image_id,screenshots.image_id, themes,game_modes,player_perspectives,keywords.name,collection.name,franchises.name,game_engines.name; limit 500; where id = (" + String.join(",",ids) + ");";

        JsonArrayRequest req = getJsonArrayRequest(gamesUrl, fields, responseListener, errorListener);

        ReqQueue.addToRequestQueue(req);
    }

    /**
     * Sends caller-built query text unchanged to the endpoint named by urlSuffix, so the caller
     * must supply complete statements with their semicolons.
     */
    public static void updateBaseDataClass(String urlSuffix, String fields, Response.Listener<JSONArray> listener){
        JsonArrayRequest req = getJsonArrayRequest(getFullUrl(urlSuffix), fields, listener);

        ReqQueue.addToRequestQueue(req);
    }

    /**
     * Plain concatenation with no separator, relying on baseUrl ending in a slash.
     */
    private static String getFullUrl(String suffix){
        return baseUrl + suffix;
    }

    /**
     * Returns null for a missing id without reading imgSize. The size string always gets _2x
     * appended, so size s and id abc give t_s_2x/abc.jpg under the image host.
     */
    public static String getImgUrl(String imageId, ImageHandler.IMAGE_SIZES imgSize){
        if(imageId == null || imageId.isEmpty())
            return null;

        String size = imgSize.getString() + "_2x";

        return String.format(imgUrlFmt, size, imageId);
    }

    public static String getYoutubeThumbnailUrl(String url){
        // The argument goes between the thumbnail host path and /hqdefault.jpg, so it must be a
        // bare video id rather than a full URL; null gives null. A system property can replace the
        // host path.
        return (url == null) ? null : System.getProperty("videogamemanager.thumbnail_url", "https://img.youtube.com/vi/") + url + "/hqdefault.jpg";
    }


}
