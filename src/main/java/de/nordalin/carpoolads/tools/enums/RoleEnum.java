package de.nordalin.carpoolads.tools.enums;

import android.content.Context;

import de.nordalin.carpoolads.R;

/**
 * Represents a role.
 */
public enum RoleEnum {
	/**
	 * getRole maps these numbers back to constants, so changing a number changes which constant a
	 * given int resolves to.
	 */
	DRIVER( 1 ),
	RIDER( 2 ),
	NONE( 3 ),
	ASDRIVER( 4),
	ASRIDER( 5);

	private final int value;

	private RoleEnum( int _role ) {
		this.value = _role;
	}

	/**
	 * Gets the corresponding role based on the given value.
	 * @param l_value The value the role should be returned for.
	 * @return The corresponding role.
	 */
	public static RoleEnum getRole( int l_value ) {
		// Any value not matched here, such as 0 or 6, falls back to NONE instead of failing.
		for( RoleEnum enums : RoleEnum.values() ) {
			if( l_value == enums.getValue() ) {
				return enums;
			}
		}
		return RoleEnum.NONE;
	}

	/**
	 * Gets the role description, depending on the language.
	 * @param l_context context
	 * @return The description as string.
	 */
	public String getRoleName( Context l_context) {
		// This default gives NONE's text to any constant without a case.
		int role = R.string.status3;
		switch( this ) {
			case DRIVER:
				role = R.string.status1;
				break;
			case RIDER:
				role = R.string.status2;
				break;
			case NONE:
				role = R.string.status3;
				break;
			case ASDRIVER:
				role = R.string.status4;
				break;
			case ASRIDER:
				role = R.string.status5;
				break;
		}
		return l_context.getString(role);
	}

	public int getValue() {
		return this.value;
	}

	public String getValueAsString() {
		return String.valueOf( this.value );
	}
}
