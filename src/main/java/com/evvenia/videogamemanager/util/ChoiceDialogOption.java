/*
 * Supplies the id, icon resource, title and optional description for one ChoiceDialog card.
 */
package com.evvenia.videogamemanager.util;

public interface ChoiceDialogOption<IdType> {
	IdType getId();
	int getIconId();
	String getTitle();
	String getDescription();
}
