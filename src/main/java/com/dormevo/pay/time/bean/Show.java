package com.dormevo.pay.time.bean;

/**
 * One optional export column: its header label and whether it is shown.
 */
public class Show {

    private String field;
    /**
     * False by default, so a column is hidden until setShow(true).
     */
    private boolean show;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
