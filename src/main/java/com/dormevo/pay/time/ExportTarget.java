/*
 * Names the two places an export can go: the SD card or email.
 */
package com.dormevo.pay.time;

public enum ExportTarget {
    SDCARD,
    Email
}
