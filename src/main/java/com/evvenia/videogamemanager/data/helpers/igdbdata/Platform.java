/*
 * Platform records, each with an abbreviation, an alternative name and an icon resource chosen by
 * id. A static base instance created by init holds the catalogue. The catalogue is loaded through
 * BaseDataClass with Platform::new as the factory and refreshed using a query for the three fields
 * the JSON constructor reads. fromId looks up a platform and returns null before init. isMatch
 * supports text search over the name fields, and id 6 is displayed as "PC".
 */
package com.evvenia.videogamemanager.data.helpers.igdbdata;

import com.evvenia.videogamemanager.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Platform extends BaseDataClass {
	/**
	 * Returned as the icon when a platform id has no entry in the resource map.
	 */
	public static final int DEFAULT_ICON_ID = -1;
	
	private static Platform base;
	
	private static final Map<Integer, String> PLATFORM_ALT_NAMES = new HashMap<Integer, String>() {{
		put(6, "PC");
	}};
	
	/**
	 * Distinct from the inherited alt_name: this holds the server's alternative_name, while
	 * alt_name holds the local display override.
	 */
	private final String alternate_name;
	private final String abbreviation;
	private final int iconId;
	
	public int getIconId() { return iconId; }
	public String getAbbreviation() { return abbreviation; }
	public String getAlternativeName() { return alternate_name; }
	
	public static Platform getBaseInstance() { return base; }
	
	private Platform() {
		// The superclass constructor loads the catalogue before this constructor's own fields are
		// set; the entries themselves come from the JSON constructor.
		super(Platform::new);

		this.alternate_name = "BASE";
		this.abbreviation = "BASE";
		this.iconId = DEFAULT_ICON_ID;
	}
	
	public Platform(final JSONObject obj) {
		super(obj, PLATFORM_ALT_NAMES);

		this.alternate_name = obj.optString("alternative_name");
		this.abbreviation = obj.optString("abbreviation");
		// The map is static, so it is filled during class initialisation, before init can create
		// any instance.
		this.iconId = PLATFORM_RESOURCE_MAP.getOrDefault(id, DEFAULT_ICON_ID);
	}
	
	/**
	 * Case-insensitive substring search across the raw name, abbreviation and alternative name;
	 * the display override is not searched. Example: "ps" matches an abbreviation "PS4". The base
	 * instance never matches.
	 */
	public boolean isMatch(final String match) {
		if (this == base)
			return false;
		
		String lower = match.toLowerCase();

		if (name != null && name.toLowerCase().contains(lower))
			return true;
		if (abbreviation != null && abbreviation.toLowerCase().contains(lower))
			return true;
		if (alternate_name != null && alternate_name.toLowerCase().contains(lower))
			return true;
		return false;
	}
	
	@Override
	public String getJsonTag() { return "platforms"; }
	@Override
	public String getAPIQueryBody() { return "f abbreviation, name, alternative_name;"; }
	
	public static void init() {
		if (base == null)
			base = new Platform();
	}
	
	public static Platform fromId(final int id) {
		return (base != null) ? (Platform)base.getFromId(id) : null;
	}
	
	/**
	 * Several ids share one icon, for example 37 and 137 both show the 3DS icon and five ids show
	 * the Oculus icon.
	 */
	private static final Map<Integer, Integer> PLATFORM_RESOURCE_MAP = new HashMap<Integer, Integer>() {{
        // PCs
		put(14,     		R.drawable.platform_mac);		
        put(3,      		R.drawable.platform_linux);		
        put(6,      		R.drawable.platform_pc);		
		
        // Nintendo consoles
		put(33,     		R.drawable.platform_gb);				
		put(22,     		R.drawable.platform_gbc);		
		put(24,     		R.drawable.platform_gba);		
		put(20,     		R.drawable.platform_ds);		
		put(37,     		R.drawable.platform_3ds);		
		put(137,    		R.drawable.platform_3ds);		
		put(130,    		R.drawable.platform_ns);		
		
		// Nintendo Home Consoles
		put(4,      		R.drawable.platform_n64);		
		put(21,     		R.drawable.platform_gc);		
		put(5,      		R.drawable.platform_wii);		
		put(41,     		R.drawable.platform_wiiu);		
		
		// SONY Consoles up to PS2
        put(7,      		R.drawable.platform_ps1);		
        put(8,      		R.drawable.platform_ps2);		
        
        // SONY PS3 related
        put(9,      		R.drawable.platform_ps3);
        put(46,      		R.drawable.platform_psvita);
        
        // SONY PS4 related
        put(48,     		R.drawable.platform_ps4);
        put(165,     		R.drawable.platform_psvr);
        put(390,     		R.drawable.platform_psvr2);
        
        // SONY PS5 related
        put(167,     		R.drawable.platform_ps5);
        
        // Microsoft Consoles
        put(11,     		R.drawable.platform_xbox);
        put(12,     		R.drawable.platform_xbox360);
        put(49,     		R.drawable.platform_xboxone);
        put(169,     		R.drawable.platform_xboxxs);
		
		// VR Headsets
        put(162,     		R.drawable.platform_oculus);
        put(388,     		R.drawable.platform_gearvr);
        put(384,     		R.drawable.platform_oculus);
        put(385,     		R.drawable.platform_oculus);
        put(386,     		R.drawable.platform_oculus);
        put(387,     		R.drawable.platform_oculus);
        put(163,     		R.drawable.platform_steamvr);
        
        // Mobile
        put(34,     		R.drawable.platform_android);		
        put(39,     		R.drawable.platform_ios);		
	}};
}
