/*
 * Keyword record whose natural order is alphabetical ignoring case, with "Unknown" placeholders
 * placed last.
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import org.json.JSONObject;

public class Keyword extends BaseDataClass implements Comparable<Keyword> {
	
	public Keyword(final JSONObject obj) {
		super(obj);
	}
	
	public Keyword(final int id) { super(id, "Unknown"); }
	
	@Override
	public String getJsonTag() { return "keywords"; }
	
	@Override
	public int compareTo(final Keyword other) {
		// Example: comparing "Puzzle" with "Unknown" returns -1, so placeholders end up after real
		// keywords.
		if (other.name.equals("Unknown"))
			return name.equals("Unknown") ? 0 : -1;
		if (name.equals("Unknown"))
			return 1;
		return this.name.compareToIgnoreCase(other.name);
	}
}
