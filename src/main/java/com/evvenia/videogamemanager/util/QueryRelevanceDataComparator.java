package com.evvenia.videogamemanager.util;

import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;

import java.util.Comparator;

/**
 * Names that start with the query come first; within each group, names sort alphabetically,
 * ignoring case. Only prefixes count, not substrings.
 */
public class QueryRelevanceDataComparator implements Comparator<BaseDataClass> {

    private final String query;

    public QueryRelevanceDataComparator(String query) {
        // Lowercased once here. A null query throws, and compare needs non-null names.
        this.query = query.toLowerCase();
    }

    @Override
    public int compare(BaseDataClass o1, BaseDataClass o2) {
        String name1 = o1.getName().toLowerCase();
        String name2 = o2.getName().toLowerCase();

        boolean startsWith1 = name1.startsWith(query);
        boolean startsWith2 = name2.startsWith(query);

        // if both starts with query or not sort based on name
        if (startsWith1 && startsWith2 || !startsWith1 && !startsWith2)
            return name1.compareToIgnoreCase(name2);

        // otherwise put it higher if it starts with query
        // both cases are only 1 else case since i covered other 2 cases else where
        return startsWith1 ? -1 : 1;
    }
}
