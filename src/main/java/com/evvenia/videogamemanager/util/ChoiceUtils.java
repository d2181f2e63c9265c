/*
 * Turns the game status enum and the list sort enum into ChoiceDialog option lists. Each enum's
 * NONE value is filtered out, and sort types must also be flagged for either the library or the
 * search results screen. The conversion helpers keep input order, which here is enum declaration
 * order.
 */
package com.evvenia.videogamemanager.util;

import com.evvenia.videogamemanager.adapter.GamesListAdapter;
import com.evvenia.videogamemanager.data.GameInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ChoiceUtils {
	public static List<ChoiceDialogOption<GamesListAdapter.SortType>> getSortTypeChoicesForLibrary() {
		return sortTypesToChoiceList(getSortTypesForLibrary());
	}

	public static List<ChoiceDialogOption<GamesListAdapter.SortType>> getSortTypeChoicesForSearch() {
		return sortTypesToChoiceList(getSortTypesForSearch());
	}

	public static List<ChoiceDialogOption<GameInfo.Status>> getStatusChoices() {
		return statusesToChoiceList(getStatusList());
	}

	/**
	 * NONE is left out so it is not offered as a choice.
	 */
	public static List<GameInfo.Status> getStatusList() {
		return Arrays.stream(GameInfo.Status.values())
				.filter(status -> status != GameInfo.Status.NONE)
				.collect(Collectors.toList());
	}

	public static List<GamesListAdapter.SortType> getSortTypesForLibrary() {
		return Arrays.stream(GamesListAdapter.SortType.values())
				.filter(sortType -> {
					if (sortType == GamesListAdapter.SortType.NONE)
						return false;
					return sortType.showInLibrary();
				})
				.collect(Collectors.toList());
	}

	public static List<GamesListAdapter.SortType> getSortTypesForSearch() {
		return Arrays.stream(GamesListAdapter.SortType.values())
				.filter(sortType -> {
					if (sortType == GamesListAdapter.SortType.NONE)
						return false;

					return sortType.showInSearchResults();
				})
				.collect(Collectors.toList());
	}

	/**
	 * Uses each sort type itself as the option id, so a dialog's selected value is the enum
	 * constant.
	 */
	public static List<ChoiceDialogOption<GamesListAdapter.SortType>> sortTypesToChoiceList(List<GamesListAdapter.SortType> sortTypes) {
		List<ChoiceDialogOption<GamesListAdapter.SortType>> returnVal = new ArrayList<>();
		for (GamesListAdapter.SortType s : sortTypes) {
			returnVal.add(new BasicDialogChoice(s, s.getIconId(), s.getLabel()));
		}
		return returnVal;
	}

	/**
	 * Statuses use the large icon and add a description line under the label.
	 */
	public static List<ChoiceDialogOption<GameInfo.Status>> statusesToChoiceList(List<GameInfo.Status> statusList) {
		List<ChoiceDialogOption<GameInfo.Status>> returnVal = new ArrayList<>();
		for(GameInfo.Status s : statusList)
			returnVal.add(new BasicDialogChoice(s, s.getLargeIconId(), s.getLabel(), s.getDescription()));
		return returnVal;
	}
}
