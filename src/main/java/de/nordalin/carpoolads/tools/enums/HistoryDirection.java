package de.nordalin.carpoolads.tools.enums;

/**
 * Represents the direction a history navigation should take.
 */
public enum HistoryDirection {
	/**
	 * These constants have no numeric values, so reordering them changes their ordinals.
	 */
	LEFT,
	RIGHT,
	NONE;
}
