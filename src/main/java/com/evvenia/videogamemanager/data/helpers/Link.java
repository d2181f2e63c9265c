/*
 * Models one external link of a game. A JSON object's numeric category selects a LinkType, which
 * supplies the icon resource, the display label and whether it is a store link; the url is kept as
 * read. Callers build a Link from JSON and pass a flag saying whether the object came from a store
 * list. They then read the label (plain or underlined), the icon and the url, and use isValid to
 * drop links with an unrecognised category or a blank url.
 */
package com.evvenia.videogamemanager.data.helpers;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import com.evvenia.videogamemanager.R;

import org.json.JSONObject;

public class Link {
	
	public static enum LinkType {
		/**
		 * Fallback for any value no other constant declares; it borrows the official icon, and
		 * Link.isValid rejects it.
		 */
		NONE(0, R.drawable.link_official, "Error", false),
		
		OFFICIAL(1, R.drawable.link_official, "Official", false),
		WIKIA(2, R.drawable.link_wikia, "Wikia", false),
		WIKIPEDIA(3, R.drawable.link_wikipedia, "Wikipedia", false),
		FACEBOOK(4, R.drawable.link_facebook, "Facebook", false),
		TWITTER(5, R.drawable.link_twitter, "Twitter", false),
		TWITCH(6, R.drawable.link_twitch, "Twitch", false),
		INSTAGRAM(8, R.drawable.link_instagram, "Instagram", false),
		YOUTUBE(9, R.drawable.link_youtube, "YouTube", false),
		
		// Store Links
		IPHONE(10, R.drawable.link_iphone, "iPhone", true),
		IPAD(11, R.drawable.link_ipad, "iPad", true),
		ANDROID(12, R.drawable.link_playstore, "Google Play", true),
		STEAM(13, R.drawable.link_steam, "Steam", true),
		REDDIT(14, R.drawable.link_reddit, "Subreddit", false),
		ITCH_IO(15, R.drawable.link_itchio, "Itch.io", true),
		EPIC_GAMES(16, R.drawable.link_epicgames, "Epic Games", true),
		GOG(17, R.drawable.link_gog, "GOG", true),
		DISCORD(18, R.drawable.link_discord, "Discord", false),
		
		// Store links parsed with the store flag, offset by 100
		PLAYSTATION(136, R.drawable.link_playstation, "Playstation", true),
		XBOX(111, R.drawable.link_xbox, "XBox", true),
		OCULUS(128, R.drawable.platform_oculus, "Oculus", true)
		;
		
		private final int value;
		private final int iconId;
		private final String label;
		private final boolean storeLink;
		
		LinkType(final int value, final int iconId, final String label, final boolean storeLink) {
			this.value = value;
			this.iconId = iconId;
			this.label = label;
			this.storeLink = storeLink;
		}
		
		public int getValue() { return value; }
		public int getIconId() { return iconId; }
		public String getLabel() { return label; }
		public boolean isStoreLink() { return storeLink; }
		
		/**
		 * Linear scan over all constants; an unmatched value such as 7 returns NONE, never null.
		 */
		public static LinkType fromValue(int value) {
			for (LinkType lt : values())
				if (lt.value == value)
					return lt;
			return LinkType.NONE;
		}
	}
	
	public final LinkType type;
	public final String url;
	
	public Link(final JSONObject json, final boolean storelink) {
		int categoryOffset = storelink ? 100 : 0;
		// A missing category defaults to 0, which yields NONE without the store flag and 100, also
		// NONE, with it.
		type = LinkType.fromValue(json.optInt("category", 0) + categoryOffset);
		// optString yields an empty string when the key is absent, which isValid treats as
		// invalid.
		url = json.optString("url");
	}
	
	public String getLabel() {
		return type.getLabel();
	}
	
	public SpannableString getLinkStyleLabel() {
		SpannableString content = new SpannableString(getLabel());
		// The underline covers the whole label, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, getLabel().length(), 0);
		return content;
	}
	
	public int getIconId() {
		return type.getIconId();
	}
	
	public String getUrl() {
		return url;
	}
	
	public boolean isStoreLink() {
		return type.isStoreLink();
	}
	
	public boolean isValid() {
		return type != LinkType.NONE && url != null && !url.isEmpty();
	}
}
