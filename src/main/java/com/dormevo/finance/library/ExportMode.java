/*
 * Names two modes, Export and Email, with no fields or behaviour.
 */
package com.dormevo.finance.library;

public enum ExportMode {
	Export, Email
}
