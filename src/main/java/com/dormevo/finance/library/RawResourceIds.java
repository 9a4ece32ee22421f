package com.dormevo.finance.library;

/**
 * Ids of the raw resources the library reads.
 */
public final class RawResourceIds {
    public static final int help = R.raw.help;
}
