package com.dormevo.finance.library.util;

/**
 * List type enumeration (used on the change log builder).
 * 
 */
enum ListType {

	/** No list type - not specified. */
	NONE,
	/** Ordered list (numbered list items). */
	ORDERED,
	/** Unordered list (bulleted list items). */
	UNORDERED;
}
