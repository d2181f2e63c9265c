/*
 * Series record read from the "collection" tag; the int constructor names a known id "Unknown".
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import org.json.JSONObject;

public class Series extends BaseDataClass {

	public Series(final JSONObject obj) {
		super(obj);
	}
	
	public Series(final int id) {
		super(id, "Unknown");
	}
	
	@Override
	public String getJsonTag() { return "collection"; }
}
