/*
 * Represents one release of a game on a platform, with a timestamp, a human-readable text, a
 * platform id and a date-precision category. Instances come from JSON, or from explicit values,
 * and are written back with toJson in the same key layout, so a saved object reloads the same way.
 * compareTo orders releases by timestamp. A missing date becomes Long.MAX_VALUE, so undated
 * entries sort after dated ones.
 */
package com.evvenia.videogamemanager.data.helpers;

import org.json.JSONObject;

public class ReleaseDate implements Comparable<ReleaseDate> {
	
	public static enum Region {
		OTHER(0, "Unknown"),
		EUROPE(1, "Europe"),
		NORTH_AMERICA(2, "North America"), 
		AUSTRALIA(3, "Australia"),
		NEW_ZEALAND(4, "New Zealand"),
		JAPAN(5, "Japan"),
		CHINA(6, "China"),
		ASIA(7, "Asia"),
		WORLDWIDE(8, "Worldwide"),
		KOREA(9, "Korea"),
		BRAZIL(10, "Brazil");
		
		private final int value;
		private final String label;
		
		Region(final int value, final String label) {
			this.value = value;
			this.label = label;
		}
		
		public int getValue() { return value; }
		public String getLabel() { return label; }
		
		/**
		 * Same test as matches, in static form, taking the region as an argument.
		 */
		public static boolean isRegion(final int value, final Region region) {
			return region.getValue() == value;
		}
		
		public boolean matches(final int value) {
			return getValue() == value;
		}
	}
	
	/**
	 * Constants are declared in sortValue order, but fromId and toJson use the declaration
	 * position, not sortValue.
	 */
	public enum Category {
		YYYYMMMMDD(0),
		YYYYMMMM(1),
		YYYY(6),
		YYYYQ1(2),
		YYYYQ2(3),
		YYYYQ3(4),
		YYYYQ4(5),
		TBD(7),
		NONE(8);
		
		private final int sortValue;
		
		Category(final int sortValue) {
			this.sortValue = sortValue;
		}
		
		/**
		 * Example: id 2 returns YYYY, the third constant, even though its sortValue is 6; ids
		 * outside 0 to 8 return NONE.
		 */
		public static Category fromId(final int id) {
			if (id < 0 || id >= Category.values().length)
				return Category.NONE;
			
			return Category.values()[id];
		}
	}
	
	final long date;
	final String human;
	final int platformId;
	final Category category;
	
	public long getDate() { return date; }
	public String getHuman() { return human; }
	public int getPlatformId() { return platformId; }
	public Category getCategory() { return category; }
	
	public static boolean isRegion(int value, Region region) { return region.matches(value); }
	
	public ReleaseDate(final JSONObject json) {
		if (json != null) {
			// Long.MAX_VALUE stands for "no date" and places the release last when sorted.
			date = json.optLong("date", Long.MAX_VALUE);
			human = json.optString("human");
			platformId = json.optInt("platform", -1);
			category = Category.fromId(json.optInt("category", -1));
		}
		else {
			date = Long.MAX_VALUE;
			human = "";
			platformId = -1;
			category = Category.NONE;
		}
	}
	
	public ReleaseDate(final long date, final String human, final int platform, final int category) {
		this.date = date;
		this.human = human;
		this.platformId = platform;
		this.category = Category.fromId(category);
	}
	
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("date", date);
			obj.put("human", human);
			obj.put("platform", platformId);
			// Writes the ordinal, so fromId restores the same constant when the object is read
			// back.
			obj.put("category", category.ordinal());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while filling the object makes toJson return null, so callers must check
			// for it.
			obj = null;
		}
		return obj;
	}
	
	@Override
	public int compareTo(final ReleaseDate other) {
		// A null other sorts after this release.
		if (other == null)
			return -1;
		
		// Only the sign of the difference is used, reduced to -1, 0 or 1.
		long result = this.getDate() - other.getDate();
		if (result < 0)
			return -1;
		else if (result > 0)
			return 1;
		return 0;
	}
}
