package de.nordalin.carpoolads.tools.enums;

/**
 * Represents a tag used as a key for data.
 */
public enum Tag {
	/**
	 * Each name is a data key and must stay unique; renaming one changes the key, so data stored
	 * under the old name is no longer found.
	 */
	TAG_ENTRY_ID( "de.nordalin.carpool.entry_id" )
	, TAG_PERSON_ID( "de.nordalin.carpool.person_id" )
	, TAG_PERSON( "de.nordalin.carpool.layout.person" )
	, TAG_PERSON_IMAGE( "de.nordalin.carpool.layout.person_image" )
	, TAG_ROLE( "de.nordalin.carpool.role" )
	, TAG_ROUTE_ID( "de.nordalin.carpool.route_id" )
	, TAG_COUNT_RIDER( "de.nordalin.carpool.asrider" )
	, TAG_COUNT_DRIVER( "de.nordalin.carpool.asdriver" )
	, TAG_DATE_DRIVER( "de.nordalin.carpool.datedriver" )
	, TAG_DATE_PASSENGER( "de.nordalin.carpool.datepassenger" )
	, TAG_ACTIVITY_NAME( "de.nordalin.carpool.activity_name" )
	, TAG_SHARED_PREFERENCE_ADS("de.nordalin.carpool.sharedpref.ads");

	private final String name;

	private Tag( String name ) {
		this.name = name;
	}

	/**
	 * Gets the name of the tag.
	 * @return The name.
	 */
	public String getName() {
		return this.name;
	}
}
