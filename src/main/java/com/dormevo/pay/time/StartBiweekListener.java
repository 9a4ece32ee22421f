package com.dormevo.pay.time;

import com.dormevo.finance.library.view.ResultListener;
import com.dormevo.pay.time.export.Settings;

/**
 * Saves the biweekly start date ("yyyy-MM-dd") picked in DateDialog, which closes itself.
 */
final class StartBiweekListener implements ResultListener {
    final Settings settings;

    StartBiweekListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onResult(Object result) {
        settings.setStartBiweek((String) result);
    }
}
