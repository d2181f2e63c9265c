/*
 * Genre records with one catalogue held in a static base instance, created by init. Several ids
 * get shorter display names, and the catalogue is sorted by these display names.
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Genre extends BaseDataClass {
	private static Genre base;
	
	/**
	 * Keys are genre ids, and values replace the server name in getName and in the alphabetical
	 * sort.
	 */
	private static final Map<Integer, String> GENRE_ALT_NAMES = new HashMap<Integer, String>() {{
		put(8, "Platformer");
		
		put(11, "RTS");
		put(12, "RPG");
		put(16, "Turn-based");
		put(26, "Quiz/ Trivia");
		put(25, "Hack and slash/ Beat 'em up");
		put(2, "Point and Click");
	}};
	
	public Genre(final JSONObject obj) { super(obj, GENRE_ALT_NAMES); }
	
	private Genre() {
		super(Genre::new);
	}
	
	public static Genre getBaseInstance() { return base; }
	
	@Override
	public String getJsonTag() { return "genres"; } 
	
	public static void init() {
		if (base == null)
			base = new Genre();
	}
	
	public static Genre fromId(final int id) {
		return (base != null) ? (Genre)base.getFromId(id) : null;
	}
	
	@Override
	protected boolean shouldSort() { return true; }
}
