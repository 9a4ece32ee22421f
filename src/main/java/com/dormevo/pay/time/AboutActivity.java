package com.dormevo.pay.time;

import android.os.Bundle;

import com.dormevo.finance.library.BaseAboutActivity;

/**
 * The about screen: company name, the about page and the logo that opens the company site.
 */
public class AboutActivity extends BaseAboutActivity {

    /**
     * All of the screen's content comes from BaseAboutActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initContent runs the base setup itself, so super.onCreate is not called here.
        initContent(savedInstanceState);
    }
}
