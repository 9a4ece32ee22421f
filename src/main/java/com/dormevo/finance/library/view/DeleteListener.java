package com.dormevo.finance.library.view;

/**
 * Listener used when deleting a currency object.
 * 
 */
public interface DeleteListener {

    /**
     * Callback method used when delete is clicked inside the currency dialog.
     */
    void onDelete();
}
