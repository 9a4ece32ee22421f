package com.dormevo.finance.library;

/**
 * Ids of the raw resources the library reads.
 */
public final class RawResourceIds {
    public static final int help = R.raw.help;
    public static final int changelog = R.raw.changelog;
    /**
     * Holds the CHANGE_LOG_CONTENT line that Changelog replaces with the built body.
     */
    public static final int changelogtemplate = R.raw.changelogtemplate;
}
