package com.dormevo.finance.library;

/**
 * Ids of the drawables the library reads.
 */
public final class DrawableResources {
    /**
     * Taken from the library's own R class in this package.
     */
    public static final int divider_list = R.drawable.divider_list;
}
