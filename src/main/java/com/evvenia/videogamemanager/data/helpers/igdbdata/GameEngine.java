/*
 * Game engine record; the int constructor gives a known id the name "Unknown" until real data
 * replaces it.
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import org.json.JSONObject;

public class GameEngine extends BaseDataClass {	
	public GameEngine(final JSONObject obj) { super(obj); }
	
	public GameEngine(final int id) { super(id, "Unknown"); }
	
	@Override
	public String getJsonTag() { return "game_engines"; }
}
