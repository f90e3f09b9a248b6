package de.nordalin.carpoolads.tools.enums;

/**
 * Represents a time range by its number of days.
 */
public enum Time {
	/**
	 * DAYS is the short range of the carpool overview; the others are the history's ranges.
	 */
	DAYS( 3 ),
	WEEK( 7 ),
	TWOWEEKS( 14 ),
	MONTH( 30 );

	private final int value;

	private Time( int _value ) {
		this.value = _value;
	}

	public int getValue() {
		return this.value;
	}
}
