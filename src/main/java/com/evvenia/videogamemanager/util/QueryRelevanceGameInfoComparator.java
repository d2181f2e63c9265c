/*
 * Orders games by how early the lowercased query appears in their lowercased name, earliest first.
 * Names without the query go last.
 */
package com.evvenia.videogamemanager.util;

import com.evvenia.videogamemanager.data.GameInfo;

import java.util.Comparator;

public class QueryRelevanceGameInfoComparator implements Comparator<GameInfo> {

    private final String query;

    public QueryRelevanceGameInfoComparator(String query) {
        this.query = query.toLowerCase();
    }

    @Override
    public int compare(GameInfo o1, GameInfo o2) {
        String name1 = o1.name.toLowerCase();
        String name2 = o2.name.toLowerCase();

        int score1 = getScore(name1);
        int score2 = getScore(name2);

        return score2 - score1;
    }

    /**
     * A prefix scores 10000, a match at index i scores 10000 - i, and no match scores 0. With
     * "zel", "zelda" scores 10000 and "the zelda" scores 9996.
     */
    private int getScore(String name) {
        if (name.startsWith(query))
            return 10000;
        if (!name.contains(query))
            return 0;

        return 10000 - name.indexOf(query);
    }
}
