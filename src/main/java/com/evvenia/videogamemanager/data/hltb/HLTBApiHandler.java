/*
 * Looks up completion times for a game by name, posting a search body to an endpoint that needs a
 * token. A cached token is used directly; otherwise a chain of queued requests fetches a page,
 * finds the script it references, pulls the token from that script, caches it and only then sends
 * the search. The token is shared static state, and a 404 on a search marks it invalid so the next
 * lookup rediscovers it. The listener is only called after a successful search response, with null
 * when nothing usable came back.
 */
package com.evvenia.videogamemanager.data.hltb;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.evvenia.videogamemanager.network.ReqQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class HLTBApiHandler {

    /**
     * The base address can be overridden with the videogamemanager.hltb_url system property; all
     * endpoint URLs and the origin and referer headers derive from it.
     */
    private static final String BASE_URL = System.getProperty("videogamemanager.hltb_url", "https://howlongtobeat.com/");
    private static final String SEARCH_URL = BASE_URL + "api/search";
    private static final String DETAIL_URL = BASE_URL + "game?id=";

    /**
     * Token appended to the search URL; null until the first discovery succeeds, and kept but
     * marked invalid after a 404.
     */
    private static SearchToken SEARCH_TOKEN;

    /**
     * Template for every search; getRequestBody parses a fresh copy each call and adds
     * searchTerms, so the template string itself never changes.
     */
    private static final String BASE_BODY_JSON_STRING = "{\n" +
            "    \"searchType\": \"games\",\n" +
            "    \"searchPage\": 1,\n" +
            "    \"size\": 20,\n" +
            "    \"searchOptions\": {\n" +
            "      \"games\": {\n" +
            "        \"userId\": 0,\n" +
            "        \"platform\": \"\",\n" +
            "        \"sortCategory\": \"popular\",\n" +
            "        \"rangeCategory\": \"main\",\n" +
            "        \"rangeTime\": {\n" +
            "          \"min\": 0,\n" +
            "          \"max\": 0\n" +
            "        },\n" +
            "        \"gameplay\": {\n" +
            "          \"perspective\": \"\",\n" +
            "          \"flow\": \"\",\n" +
            "          \"genre\": \"\"\n" +
            "        },\n" +
            "        \"modifier\": \"\"\n" +
            "      },\n" +
            "      \"users\": {\n" +
            "        \"sortCategory\": \"postcount\"\n" +
            "      },\n" +
            "      \"filter\": \"\",\n" +
            "      \"sort\": 0,\n" +
            "      \"randomizer\": 0\n" +
            "    }\n" +
            "  }";

    public interface OnHLTBOkListener {
        void OnResponse(@Nullable HowLongToBeat response);
    }

    /**
     * Picks the direct search when a valid token is cached, otherwise the discovery chain that
     * ends in the same search.
     */
    private static Request<?> getRequest(JSONObject json, OnHLTBOkListener listener) {
        @Nullable String searchToken = getSearchToken();
        if(searchToken != null)
            return getSearchRequest(searchToken, json, listener);
        return getSearchRequestWithTokenUpdate(json, listener);
    }

    private static JsonObjectRequest getSearchRequest(String token, JSONObject json, OnHLTBOkListener listener) {
        String url = SEARCH_URL + "/" + token;
        return new JsonObjectRequest(Request.Method.POST, url, json, response -> {
            HowLongToBeat data = parseResponse(response);
            if(listener != null)
                listener.OnResponse(data);
        }, error -> {
            // A 404 is taken as a stale token; this request is not retried and the listener is not
            // called, but the next lookup rediscovers the token.
            if(error.networkResponse != null && error.networkResponse.statusCode == 404)
                SEARCH_TOKEN.invalidate();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return HLTBApiHandler.getHeaders();
            }
        };
    }

    /**
     * Only the first result is used. Returns null when count is zero or missing, or data is
     * absent, empty or not an object. Missing flag and time fields read as 0, so a flag stays
     * cleared and an entry gets 0 seconds and 0 submissions.
     */
    private static @Nullable HowLongToBeat parseResponse(JSONObject response) {
        int count = response.optInt("count", 0);
        if(count <= 0)
            return null;

        JSONArray dataArray = response.optJSONArray("data");
        if(dataArray == null || dataArray.length() == 0)
            return null;

        JSONObject dataObject = dataArray.optJSONObject(0);
        if(dataObject == null)
            return null;

        HowLongToBeat howLongToBeat = new HowLongToBeat(dataObject.optInt("game_id"));
        for(HLTBFlag flag : HLTBFlag.values())
            howLongToBeat.setFlag(flag, dataObject.optInt(flag.getJsonTag(), 0));

        for(HLTBType type : HLTBType.values())
            howLongToBeat.addEntry(type, dataObject.optInt(type.getJsonTag(), 0), dataObject.optInt(type.getJsonTag() + "_count", 0));

        // setup must follow the flag and entry calls, since it builds the display rows from them.
        howLongToBeat.setup();
        return howLongToBeat;
    }

    private static JSONObject getRequestBody(String gameName) {
        try {
            JSONObject body = new JSONObject(BASE_BODY_JSON_STRING);
            JSONArray searchTerms = new JSONArray();
            // Terms are split on single spaces: "Half Life 2" gives ["Half", "Life", "2"], and
            // doubled spaces yield empty terms.
            for(String search : gameName.split(" "))
                searchTerms.put(search);
            body.put("searchTerms", searchTerms);
            return body;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static @Nullable String getSearchToken() {
        if(SEARCH_TOKEN != null && SEARCH_TOKEN.isValid())
            return SEARCH_TOKEN.getToken();
        return null;
    }

    private static StringRequest getSearchRequestWithTokenUpdate(JSONObject json, OnHLTBOkListener listener) {
        return new StringRequest(Request.Method.GET, BASE_URL + "?q=test", response -> {
            // The page is scanned for the first file name shaped like _app-abc123.js; if none is
            // found the chain stops and the listener never runs.
            Pattern pattern = Pattern.compile("_app-\\w*\\.js", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(response);
            if(!matcher.find())
                return;

            ReqQueue.addToRequestQueue(getSearchTokenUpdateRequest(matcher.group(), json, listener));
        }, error -> {}) {
            @Override
            public Map<String, String> getHeaders() {
                return HLTBApiHandler.getHeaders();
            }
        };
    }

    private static StringRequest getSearchTokenUpdateRequest(String fileName, JSONObject json, OnHLTBOkListener listener) {
        String url = BASE_URL + "_next/static/chunks/pages/" + fileName;
        return new StringRequest(Request.Method.GET, url, response -> {
            // Matches the script's "/api/search/".concat("...") expression and captures the quoted
            // word as the token, which is cached before the search is queued so later lookups skip
            // discovery.
            Pattern pattern = Pattern.compile("\"/api/search/\"\\.concat[(]\"(\\w*)\"[)]", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(response);
            if(!matcher.find())
                return;

            String searchToken = matcher.group(1);
            SEARCH_TOKEN = new SearchToken(searchToken);

            ReqQueue.addToRequestQueue(getSearchRequest(searchToken, json, listener));
        }, error -> {}) {
            @Override
            public Map<String, String> getHeaders() {
                return HLTBApiHandler.getHeaders();
            }
        };
    }

    /**
     * Asynchronous entry point; the result arrives only through the listener, after a successful
     * search response.
     */
    public static void getHowLongToBeat(String game, OnHLTBOkListener listener) {
        Request<?> request = getRequest(getRequestBody(game), listener);
        if(request != null)
            ReqQueue.addToRequestQueue(request);
    }

    public static String getHLTBUrl(int gameId) {
        return DETAIL_URL + gameId;
    }

    /**
     * The same browser-like User-Agent, origin and referer headers are sent on the page, script
     * and search requests.
     */
    private static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0");
        headers.put("origin", BASE_URL);
        headers.put("referer", BASE_URL);
        return headers;
    }

    /**
     * Holds the discovered token; it is valid from construction until invalidate is called.
     */
    private static class SearchToken {
        private String token;
        private boolean valid;

        public void setToken(String token) {
            this.token = token;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public String getToken() {
            return token;
        }

        public boolean isValid() {
            return valid;
        }

        private SearchToken(String token) {
            this.token = token;
            this.valid = true;
        }

        private void invalidate() {
            setValid(false);
        }
    }
}
