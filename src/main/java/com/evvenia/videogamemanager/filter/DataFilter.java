/*
 * Contract for filters that hold items by numeric ID, letting callers test IDs, add or remove
 * items, and list them.
 */
package com.evvenia.videogamemanager.filter;

import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;

public interface DataFilter {

    boolean isIdInFilter(int id);

    boolean isIdFiltered(int id);

    boolean isIdFiltered(Integer[] ids);

    void addDataItem(BaseDataClass bdc);

    void removeId(int id);

    BaseDataClass[] getDataList();
}
