package com.evvenia.videogamemanager.data.helpers.igdbdata;

import org.json.JSONObject;

/**
 * Wraps an involved-company entry: the company's id and name come from its nested "company"
 * object, and the outer object says whether it developed or published the game.
 */
public class Company extends BaseDataClass {

	private final boolean developer;
	private final boolean publisher;
	
	public boolean isDeveloper() { return developer; }
	public boolean isPublisher() { return publisher; }
	
	public Company(final JSONObject json) {
		// optJSONObject returns null when "company" is missing, which the base constructor turns
		// into id 0.
		super(json.optJSONObject("company"));
		
		developer = json.optBoolean("developer", false);
		publisher = json.optBoolean("publisher", false);
	}
	
	public Company(final int id, final String name, final boolean developer, final boolean publisher) {
		super(id, name);
		
		this.developer = developer;
		this.publisher = publisher;
	}
	
	public boolean isValid() {
		// Requires a positive id, a name and at least one of the two roles.
		return (id > 0 && name != null && (isDeveloper() || isPublisher()));
	}
	
	@Override
	public String getJsonTag() { return "involved_companies.company"; }
}
