/*
 * Base for named records with an id. A plain instance holds one record. A special base instance,
 * built through the DataFactory constructor, owns LIST, the catalogue of every record of its kind.
 * The catalogue is loaded from a saved JSON file, or from a bundled asset if that is missing, then
 * optionally sorted. It is then refreshed through APIHandler, whose callback replaces LIST,
 * re-sorts it and saves the new array under the same filename. Subclasses choose the JSON tag, the
 * query fields and the sorting, and lookups by id go through getFromId on the base instance.
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import com.evvenia.videogamemanager.network.APIHandler;
import com.evvenia.videogamemanager.util.FileHandler;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseDataClass {
	protected final int id;
	protected final String name;
	protected final String alt_name;
	/**
	 * Filled only on a base instance by initList or the API callback; ordinary records leave it
	 * null.
	 */
	protected BaseDataClass[] LIST = null;
	
	public BaseDataClass(final int id, final String name) {
		this.id = id;
		this.name = name;
		this.alt_name = null;
	}
	
	public BaseDataClass(final int id, final String name, final String altName) {
		this.id = id;
		this.name = name;
		this.alt_name = altName;
	}
	
	/**
	 * Used only to build the catalogue holder; with a null factory, or a subclass whose getJsonTag
	 * is null, nothing is loaded.
	 */
	protected BaseDataClass(final DataFactory factory) {
		this.id = 0;
		this.name = "BASE";
		this.alt_name = null;
		
		initList(factory);
	}
	
	public BaseDataClass(final JSONObject obj) {
		// A null object gives id 0 and a null name, which getName shows as the placeholder.
		if (obj == null) {
			this.id = 0;
			this.name = null;
		}
		else {
			this.id = obj.optInt("id", 0);
			this.name = obj.optString("name");
		}
		this.alt_name = null;
	}
	
	public BaseDataClass(final JSONObject obj, final Map<Integer, String> altNameMap) {
		if (obj == null) {
			this.id = 0;
			this.name = null;
		}
		else {
			this.id = obj.optInt("id", 0);
			this.name = obj.optString("name");
		}
		
		// The alternative name is looked up by the id just read, so it overrides the server name
		// for that id only.
		this.alt_name  = (altNameMap != null) ? altNameMap.getOrDefault(this.id, null) : null; 
	}
	
	public int getId() { return id; }
	/**
	 * Priority: non-empty alternative name, then non-empty real name, then the literal
	 * placeholder.
	 */
	public String getName() { return (alt_name != null && !alt_name.isEmpty()) ? alt_name : (name != null && !name.isEmpty() ? name : "<EMPTY_NAME>"); }
	public String getRealName() { return name; }
	public BaseDataClass[] getAllEntries() { return LIST; }
	
	protected String getListFilename() {
		String tag = getJsonTag();
		// Example: tag "genres" gives "genres.json"; a null tag gives null, which disables
		// loading.
		return tag == null ? null : tag + ".json";
	}
	protected String getAPIQueryBody() { return "f name;"; }
	/**
	 * The query body is the subclass field list followed by a result limit of 500.
	 */
	private String getFullAPIQueryBody() { return getAPIQueryBody() + " limit 500;"; }
	
	protected void initList(final DataFactory factory) {
		if (getListFilename() == null || factory == null)
			return;
		
		// A previously saved file takes precedence over the asset bundled with the app.
		String jsonStr = FileHandler.loadJson(getListFilename());
		if (jsonStr == null)
			jsonStr = FileHandler.loadJsonFromAssets(getListFilename());
		
		if (jsonStr != null) {
			JSONArray jsonArr;
			try {
				jsonArr = new JSONArray(jsonStr);
				LIST = new BaseDataClass[jsonArr.length()];
				for (int i = 0; i < LIST.length; ++i)
					LIST[i] = factory.newInstance(jsonArr.getJSONObject(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Sorting and the API refresh run even when no file or asset was found, so an empty start
		// can still be filled by the callback.
		sortListAlphabetical();
		updateListFromAPI(getListFilename(), factory);
	}
	
	public BaseDataClass getFromId(final int id) {
		if (LIST == null) return null;
		return Arrays.stream(LIST).filter(bdc -> bdc.getId() == id).findFirst().orElse(null);
	}
	
	private void updateListFromAPI(final String fullPath, final DataFactory factory) {
		APIHandler.updateBaseDataClass(getJsonTag(), getFullAPIQueryBody(), (jsonArr) -> {
			// The callback replaces LIST wholesale. Entries that fail to parse are dropped.
			LIST = new BaseDataClass[jsonArr.length()];
			for (int i = 0; i < LIST.length; ++i) {
				try { 
					LIST[i] = factory.newInstance(jsonArr.getJSONObject(i));
				} catch (Exception e) { }
			}
			// Removes the slots left null by entries whose parsing failed.
			LIST = Arrays.stream(LIST).filter(Objects::nonNull).toArray(BaseDataClass[]::new);
			
			sortListAlphabetical();
			// Saving under the same filename makes the next initList load this refreshed list
			// first.
			FileHandler.saveJson(fullPath, jsonArr);
		});
	}
	
	private void sortListAlphabetical() {
		if (!shouldSort())
			return;
		
		if (LIST == null || LIST.length == 0)
			return;
		
		// Sorts by getName, so alternative names affect the order.
		Arrays.sort(LIST, (a, b) -> a.getName().compareTo(b.getName()));
	}
	
	protected boolean shouldSort() { return false; }
	
	public String getJsonTag() { return null; }
	protected interface DataFactory {
		BaseDataClass newInstance(final JSONObject obj);
	}
}
