/*
 * Player perspective records with one catalogue held in a static base instance. init must be
 * called before fromId, which otherwise returns null.
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import org.json.JSONObject;

public class PlayerPerspective extends BaseDataClass {
	private static PlayerPerspective base;
	
	public PlayerPerspective(final JSONObject obj) { super(obj); }
	
	private PlayerPerspective() {
		super(PlayerPerspective::new);
	}
	
	public static PlayerPerspective getBaseInstance() { return base; }
	
	@Override
	public String getJsonTag() { return "player_perspectives"; }
	
	public static void init() {
		if (base == null)
			base = new PlayerPerspective();
	}
	
	public static PlayerPerspective fromId(final int id) {
		return (base != null) ? (PlayerPerspective)base.getFromId(id) : null;
	}
}
