/*
 * Lightweight summary of a game, holding its id, name, cover image id and category, read from a
 * JSON object. It keeps a link to a full parent game, so a game without its own cover can show the
 * parent's cover instead.
 */
package com.evvenia.videogamemanager.data.helpers;

import com.evvenia.videogamemanager.data.GameInfo;
import com.evvenia.videogamemanager.data.GameInfoFull;

import org.json.JSONObject;

public class SimpleGameInfo {
	public int id;
	public String name;
	public String coverID;
	public GameInfo.Category category;
	
	public GameInfoFull parentGame;
	
	public SimpleGameInfo(final JSONObject simpleData, final GameInfoFull parent) {
        id = simpleData.optInt("id", 0);
        name = simpleData.optString("name", "");
        JSONObject coverObj = simpleData.optJSONObject("cover");
        // A missing cover object or an empty image_id both leave coverID null, which enables the
        // parent fallback.
        coverID = coverObj != null ? coverObj.optString("image_id", "") : null;
        if (coverID != null && coverID.isEmpty()) coverID = null;
        
        category = GameInfo.Category.fromValue(simpleData.optInt("category", -1));
        
        parentGame = parent;
	}
	
	public String getCoverID() {
		if (coverID != null) return coverID;
		// Returns null when neither this game nor a parent has a cover.
		return parentGame == null ? null : parentGame.getCoverID();
	}
}
