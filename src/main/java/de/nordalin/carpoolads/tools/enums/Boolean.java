package de.nordalin.carpoolads.tools.enums;

/**
 * Represents a boolean with an integer value.
 *
 */
public enum Boolean {
	/**
	 * Inside this package the name Boolean means this enum, not java.lang.Boolean.
	 */
	FALSE( 0 ), TRUE( 1 );
	
	private final int value;

	private Boolean( int _value ) {
		this.value = _value;
	}

	public int getValue() {
		return this.value;
	}
}
