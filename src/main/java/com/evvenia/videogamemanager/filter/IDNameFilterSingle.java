/*
 * Filters on at most one id–name item for a field tag, with null meaning no item and therefore not
 * applied. Every constructor and setFilterItems build a new BaseDataClass from the given id and
 * name, so the filter never holds the caller's object. Adding replaces the current item, and
 * isSingleEntry reports true. The filter string is a plain equality with the item's ID. toJson
 * writes an idnamesingle_filter whose data object is empty when nothing is set.
 */
package com.evvenia.videogamemanager.filter;

import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;

import org.json.JSONObject;

public class IDNameFilterSingle extends ValueFilter<BaseDataClass, BaseDataClass> {

    /**
     * Null stands for no selection; isApplied, reset, removeFilterItem and removeId all rely on
     * that meaning.
     */
    private BaseDataClass filterItem;

    public IDNameFilterSingle(String tag){
        super(tag);
        filterItem = null;
    }

    public IDNameFilterSingle(String tag, int id, String name){
        super(tag);
        this.filterItem = new BaseDataClass(id, name);
    }

    public IDNameFilterSingle(String tag, BaseDataClass item){
        super(tag);
        this.filterItem = new BaseDataClass(item.getId(), item.getName());
    }

    public IDNameFilterSingle(IDNameFilterSingle filter){
        super(filter.getTag());

        BaseDataClass item = filter.getFilterItems();
        if (item == null){
            this.filterItem = null;
        } else {
            this.filterItem = new BaseDataClass(item.getId(), item.getName());
        }
        this.setFilterStrength(filter.getFilterStrength());
    }

    @Override
    public Filter getCopy(){
        return new IDNameFilterSingle(this);
    }

    @Override
    public boolean isApplied() {
        if (getFilterItems() == null){
            return false;
        }
        return super.isApplied();
    }

    @Override
    public void reset() {
        this.setFilterStrength(FilterStrength.ANY);
        filterItem = null;
    }

    @Override
    public String toJson() {
        JSONObject outer = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            outer.put("type", "idnamesingle_filter");
            outer.put("tag", getTag());

            if(filterItem != null) {
                data.put("id", filterItem.getId());
                data.put("name", filterItem.getName());
            }
            outer.put("data", data);
            return outer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public BaseDataClass getFilterItems(){
        return filterItem;
    }

    @Override
    public void setFilterItems(BaseDataClass value){
        if (value == null) {
            this.filterItem = null;
        } else {
            this.filterItem = new BaseDataClass(value.getId(), value.getName());
        }
    }

    @Override
    public void addFilterItem(BaseDataClass item) {
        // Adding replaces any existing item, since only one can be held.
        setFilterItems(item);
    }

    @Override
    public void removeFilterItem(BaseDataClass item) {
        // Clears the item whatever argument is given; the no-argument overload below relies on
        // that by passing null.
        filterItem = null;
    }

    public void removeFilterItem(){
        removeFilterItem(null);
    }

    @Override
    public boolean isInFilter(BaseDataClass item) {
        return isIdInFilter(item.getId());
    }

    @Override
    public boolean isInFilter(BaseDataClass[] items) {
        if (!isApplied()){
            return true;
        }
        // Matches when any given item shares the held item's ID. filterItem is non-null here
        // because isApplied returned true.
        for (BaseDataClass d : items){
            if (filterItem.getId() == d.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getFilterString() {
        if (!isApplied()){
            return "";
        }
        // Example: tag collection with item ID 42 gives collection = 42, with no brackets or
        // strength applied.
        return getTag() + " = " + filterItem.getId();
    }

    @Override
    public BaseDataClass[] getDataList(){
        return new BaseDataClass[]{filterItem};
    }

    @Override
    public boolean isIdInFilter(int id) {
        return filterItem != null && filterItem.getId() == id;
    }

    @Override
    public boolean isIdFiltered(int id) {
        if (!isApplied()){
            return true;
        }
        return isIdInFilter(id);
    }

    @Override
    public boolean isIdFiltered(Integer[] ids) {
        if (!isApplied()){
            return true;
        }
        for (int id : ids){
            if (filterItem.getId() == id){
                return true;
            }
        }
        return false;
    }

    @Override
    public void addDataItem(BaseDataClass bdc) {
        addFilterItem(bdc);
    }

    @Override
    public void removeId(int id) {
        // Clears only when the held item has this ID; any other ID leaves it untouched.
        if (filterItem != null && filterItem.getId() == id) {
            filterItem = null;
        }
    }

    @Override
    public boolean isSingleEntry(){
        return true;
    }
}
