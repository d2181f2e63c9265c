/*
 * Game mode records with one catalogue held in a static base instance. init must be called before
 * fromId, which otherwise returns null. Id 5 is shown as "MMO".
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameMode extends BaseDataClass {
	private static GameMode base;
	
	private static final Map<Integer, String> GAMEMODE_ALT_NAMES = new HashMap<Integer, String>() {{
		put(5, "MMO");
	}};
	
	public GameMode(final JSONObject obj) { super(obj, GAMEMODE_ALT_NAMES); }
	
	private GameMode() {
		// GameMode::new is the factory, so each catalogue entry is built with the alternative
		// names applied.
		super(GameMode::new);
	}
	
	public static GameMode getBaseInstance() { return base; }
	
	@Override
	public String getJsonTag() { return "game_modes"; } 
	
	public static void init() {
		if (base == null)
			base = new GameMode();
	}
	
	public static GameMode fromId(final int id) {
		return (base != null) ? (GameMode)base.getFromId(id) : null;
	}
}
