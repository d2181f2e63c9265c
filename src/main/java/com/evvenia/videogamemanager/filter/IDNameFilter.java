/*
 * Filters on a set of id–name items for one field tag and also serves as a DataFilter. The items
 * keep names for display and saving, but every membership test and the filter string use only the
 * IDs. An empty set counts as not applied, so tests pass and the filter string is empty.
 * Otherwise, array checks map items to IDs and defer to the filter strength. toJson writes each
 * item's id and name under an idname_filter type.
 */
package com.evvenia.videogamemanager.filter;

import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class IDNameFilter extends ValueFilter<Set<BaseDataClass>, BaseDataClass> implements DataFilter {

    /**
     * Items are kept in a HashSet, so duplicates are judged by BaseDataClass's equals and
     * hashCode. For that reason removeId finds the stored instance by ID before removing it.
     */
    private final Set<BaseDataClass> items;

    public IDNameFilter(String tag) {
        super(tag);
        this.items = new HashSet<>();
    }

    public IDNameFilter(String tag, int id, String name) {
        super(tag);
        this.items = new HashSet<>();
        this.items.add(new BaseDataClass(id, name));
    }

    public IDNameFilter(String tag, BaseDataClass item) {
        super(tag);
        this.items = new HashSet<>();
        this.items.add(item);
    }

    public IDNameFilter(String tag, Set<BaseDataClass> items) {
        super(tag);
        // Copies the given set so the caller's later changes do not reach the filter.
        this.items = new HashSet<>(items);
    }

    public IDNameFilter(IDNameFilter filter){
        super(filter.getTag());

        Set<BaseDataClass> filterItems = filter.getFilterItems();
        if (filterItems == null || filterItems.size() == 0){
            this.items = new HashSet<>();
        } else {
            this.items = new HashSet<>(filterItems);
        }
        this.setFilterStrength(filter.getFilterStrength());
    }

    @Override
    public Filter getCopy(){
        return new IDNameFilter(this);
    }

    @Override
    public boolean isApplied() {
        if (getFilterItems() == null || getFilterItems().size() == 0){
            return false;
        }
        return super.isApplied();
    }

    @Override
    public void reset() {
        this.setFilterStrength(FilterStrength.ANY);
        items.clear();
    }

    @Override
    public String toJson() {
        JSONObject outer = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            outer.put("type", "idname_filter");
            outer.put("tag", getTag());

            JSONArray itemArray = new JSONArray();
            for (BaseDataClass dataClass : items){
                JSONObject item = new JSONObject();
                item.put("id", dataClass.getId());
                item.put("name", dataClass.getName());
                itemArray.put(item);
            }
            data.put("items", itemArray);
            outer.put("data", data);
            return outer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Set<BaseDataClass> getFilterItems(){
        return items;
    }

    @Override
    public void setFilterItems(Set<BaseDataClass> items){
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public BaseDataClass[] getDataList(){
        return items.toArray(new BaseDataClass[0]);
    }

    @Override
    public boolean isIdInFilter(int id) {
        // Scans all items comparing IDs. This ignores whether the filter is applied, so an empty
        // filter gives false.
        return items.stream().map(BaseDataClass::getId).anyMatch(val -> val == id);
    }

    @Override
    public boolean isIdFiltered(int id) {
        if (!isApplied()){
            return true;
        }
        return isIdInFilter(id);
    }

    @Override
    public boolean isIdFiltered(Integer[] items) {
        if (!isApplied()){
            return true;
        }
        // Example: items with IDs 1 and 7 become the set {1, 7}, which the strength tests against
        // the given ID array.
        Set<Integer> filterItemSet = this.items.stream().map(BaseDataClass::getId).collect(Collectors.toSet());
        return getFilterStrength().isInFilter(filterItemSet, items);
    }

    @Override
    public void addFilterItem(BaseDataClass item) {
        this.items.add(item);
    }

    @Override
    public void addDataItem(BaseDataClass bdc) {
        addFilterItem(bdc);
    }

    @Override
    public void removeId(int id) {
        // Only the first item with a matching ID is removed: the stream picks it, then
        // removeFilterItem drops it from the set.
        items.stream().filter(i -> i.getId() == id).findFirst().ifPresent(this::removeFilterItem);
    }

    @Override
    public void removeFilterItem(BaseDataClass item) {
        this.items.remove(item);
    }

    @Override
    public boolean isInFilter(BaseDataClass item) {
        if (!isApplied()){
            return true;
        }
        return isIdInFilter(item.getId());
    }

    @Override
    public boolean isInFilter(BaseDataClass[] items) {
        // Items are reduced to their IDs and passed through isIdFiltered, so an unapplied filter
        // accepts any array.
        return isIdFiltered(Arrays.stream(items).map(BaseDataClass::getId).toArray(Integer[]::new));
    }

    @Override
    public String getFilterString() {
        if (!isApplied()){
            return "";
        }
        // Only IDs reach the filter string. For tag genres with items 5 and 12 it reads genres =
        // followed by 5,12 inside the strength's brackets, in set order.
        String join = String.join(",", items.stream().map(i -> String.valueOf(i.getId())).collect(Collectors.toSet()));
        return getTag() + " = " + getFilterStrength().getBracketStart() + join + getFilterStrength().getBracketEnd();
    }
}
