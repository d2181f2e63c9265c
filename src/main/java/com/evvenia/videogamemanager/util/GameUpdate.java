/*
 * Holds a game together with the title and text of one update about it, in final public fields.
 */
package com.evvenia.videogamemanager.util;

import com.evvenia.videogamemanager.data.GameInfo;

public class GameUpdate {
	public final GameInfo gameInfo;
	public final String title;
	public final String content;

	public GameUpdate(GameInfo game, String updateTitle, String updateContent) {
		this.gameInfo = game;
		this.title = updateTitle;
		this.content = updateContent;
	}
}
