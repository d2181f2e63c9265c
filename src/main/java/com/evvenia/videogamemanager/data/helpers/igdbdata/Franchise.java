/*
 * Franchise record; the int constructor gives a known id the name "Unknown" until real data
 * replaces it.
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import org.json.JSONObject;

public class Franchise extends BaseDataClass {

	public Franchise(final JSONObject obj) {
		super(obj);
	}
	
	public Franchise(final int id) {
		super(id, "Unknown");
	}
	
	@Override
	public String getJsonTag() { return "franchises"; }
}
