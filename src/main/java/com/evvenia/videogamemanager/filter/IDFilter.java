/*
 * Filters on a set of integer IDs for one field tag. Items are added, removed or replaced in the
 * set, and an empty set counts as not applied: then every membership test passes and
 * getFilterString returns an empty string. When items exist, single-ID checks use plain set
 * membership, while array checks defer to the filter strength, which also supplies the brackets in
 * the filter string. toJson writes the tag and IDs under an id_filter type.
 */
package com.evvenia.videogamemanager.filter;

import com.evvenia.videogamemanager.data.helpers.igdbdata.BaseDataClass;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class IDFilter extends ValueFilter<Set<Integer>, Integer> {

    /**
     * Created once per instance and only mutated, never reassigned. The set returned by
     * getFilterItems is therefore live: changing it changes the filter.
     */
    private final Set<Integer> ids;

    public IDFilter(String tag) {
        super(tag);
        this.ids = new HashSet<>();
    }

    public IDFilter(String tag, int id){
        super(tag);
        this.ids = new HashSet<>();
        ids.add(id);
    }

    public IDFilter(String tag, Set<Integer> ids) {
        super(tag);
        // The given set is copied, so later changes to the caller's set do not reach this filter.
        this.ids = new HashSet<>(ids);
    }

    public IDFilter(IDFilter filter){
        super(filter.getTag());
        Set<Integer> filterItems = filter.getFilterItems();
        if (filterItems == null || filterItems.size() == 0){
            this.ids = new HashSet<>();
        } else {
            this.ids = new HashSet<>(filterItems);
        }
        // Copying carries over the strength as well as the IDs, and the copy's set is separate
        // from the source's.
        this.setFilterStrength(filter.getFilterStrength());
    }

    @Override
    public Filter getCopy(){
        return new IDFilter(this);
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
        ids.clear();
    }

    @Override
    public String toJson() {
        JSONObject outer = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            outer.put("type", "id_filter");
            outer.put("tag", getTag());

            JSONArray idArray = new JSONArray();
            for (int id : ids) {
                idArray.put(id);
            }
            data.put("items", idArray);
            outer.put("data", data);
            return outer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Set<Integer> getFilterItems(){
        return ids;
    }

    @Override
    public void setFilterItems(Set<Integer> items){
        this.ids.clear();
        this.ids.addAll(items);
    }

    @Override
    public void addFilterItem(Integer id) {
        ids.add(id);
    }

    @Override
    public void removeFilterItem(Integer id) {
        this.ids.remove(id);
    }

    @Override
    public boolean isInFilter(Integer id) {
        if (!isApplied()){
            return true;
        }
        return ids.contains(id);
    }

    @Override
    public boolean isInFilter(Integer[] items) {
        if (!isApplied()){
            return true;
        }
        return getFilterStrength().isInFilter(ids, items);
    }

    @Override
    public String getFilterString() {
        if (!isApplied()){
            return "";
        }
        // Example: tag platforms with IDs 6 and 48 gives platforms = followed by 6,48, wrapped in
        // the strength's bracket strings. The ID order follows set iteration.
        String join = String.join(",", ids.stream().map(String::valueOf).collect(Collectors.toSet()));
        return getTag() + " = " + getFilterStrength().getBracketStart() + join + getFilterStrength().getBracketEnd();
    }

    public BaseDataClass[] getDataList(BaseDataClass itemArray){
        return ids.stream().map(itemArray::getFromId).toArray(BaseDataClass[]::new);
    }

    @Override
    public BaseDataClass[] getDataList(){
        return null;
    }

    /**
     * Unlike isIdFiltered, this ignores whether the filter is applied, so an empty filter reports
     * false.
     */
    @Override
    public boolean isIdInFilter(int id) {
        return ids.contains(id);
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
        return isInFilter(ids);
    }

    @Override
    public void addDataItem(BaseDataClass bdc) {
        addFilterItem(bdc.getId());
    }

    @Override
    public void removeId(int id) {
        removeFilterItem(id);
    }
}
