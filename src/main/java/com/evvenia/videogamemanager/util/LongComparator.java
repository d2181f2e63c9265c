/*
 * Orders possibly-null Long values, treating null as nullValue, which is 0 by default.
 */
package com.evvenia.videogamemanager.util;

import java.util.Comparator;

public class LongComparator implements Comparator<Long> {

    private final long nullValue;

    public LongComparator() {
        nullValue = 0;
    }

    public LongComparator(long nullValue) {
        this.nullValue = nullValue;
    }

    @Override
    public int compare(Long o1, Long o2) {
        // With the default, null and 0L compare equal; the sign of the difference becomes -1, 0 or
        // 1.
        if (o1 == null)
            o1 = nullValue;
        if (o2 == null)
            o2 = nullValue;

        long res = o1 - o2;

        if (res < 0)
            return -1;
        else if (res > 0)
            return 1;
        else
            return 0;
    }
}
