/*
 * Immutable value holder that returns its four constructor values through the ChoiceDialogOption
 * getters.
 */
package com.evvenia.videogamemanager.util;

/**
 * Plain dialog row: an id with an icon, a title and an optional description.
 */
public class BasicDialogChoice<T> implements ChoiceDialogOption<T> {

	private final T id;
	private final int iconId;
	private final String title;
	private final String description;

	/**
	 * Leaves the description null, for a choice that has none.
	 */
	public BasicDialogChoice(T id, int iconId, String title) {
		this(id, iconId, title, null);
	}

	public BasicDialogChoice(T id, int iconId, String title, String description) {
		this.id = id;
		this.iconId = iconId;
		this.title = title;
		this.description = description;
	}

	@Override
	public T getId() {
		return id;
	}

	@Override
	public int getIconId() {
		return iconId;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
