package com.dormevo.calendar;

/**
 * Supplies the record text shown in every month cell.
 */
public interface RecordProvider {

    /**
     * get record text for the day
     * @return the record text
     */
    public String getRecordText();

}
