/*
 * Holds a reference to one image or video by its id and optional title, plus the media type that
 * decides which JSON key the id is read from.
 */
package com.evvenia.videogamemanager.data.helpers;

import org.json.JSONObject;

public class Media {
	/**
	 * Shared placeholder with null id and title, typed as an image.
	 */
	static public Media DEFAULT_MEDIA = new Media(null, null, Media.Type.IMAGE); 
	
	public enum Type {
		IMAGE, VIDEO
	}
	
	final Type type;
	final String id;
	final String title;

	public Media(String id, Type type) {
		this.id = id;
		this.title = null;
		this.type = type;
	}
	
	public Media(String id, String title, Type type) {
		this.id = id;
		this.title = title;
		this.type = type;
	}
	
	public Media(JSONObject obj, Type type) {
		this.type = type;
		
		// Images read "image_id" and videos read "video_id"; an absent key gives an empty id.
		id = obj.optString(type == Type.IMAGE ? "image_id" : "video_id");
		title = obj.optString("name");
	}

	public boolean isVideo() { return type == Type.VIDEO; }
	public boolean isImage() { return type == Type.IMAGE; }
	public String getId() { return id; }
	public String getTitle() { return title; }
}
