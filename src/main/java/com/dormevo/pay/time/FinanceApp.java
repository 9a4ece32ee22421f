/*
 * At startup the app installs a crash handler, stores the system locale and, only on the first run
 * (no saved prefLang), picks a language code and a default currency from that locale. It then
 * commits the preferences and applies the chosen language through reloadSettings, and sets up the
 * database manager last. reloadSettings maps each numeric language code written here back to a
 * language_country pair and switches the app's configuration locale only when it differs from the
 * current one.
 */
package com.dormevo.pay.time;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.dormevo.crash.CrashFlagHandler;
import com.dormevo.finance.library.BaseFinanceApp;
import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.library.database.CurrencyDao;
import com.dormevo.finance.library.util.AppPreferences;
import com.dormevo.pay.time.database.DatabaseManager;

import java.util.Locale;

public class FinanceApp extends BaseFinanceApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // The new handler receives the previous default handler along with the application.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashFlagHandler(Thread.getDefaultUncaughtExceptionHandler(), this));
        final SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        String language=preferences.getString("prefLang", "");

        SharedPreferences.Editor editor = preferences.edit();
        String locale = Locale.getDefault().toString();
        // The system locale is stored on every start, not only on the first run.
        editor.putString("prefLangSys", locale);

        if(language.equals("")){
            String defaultISOCode=null;
            int lang=0;
            // The checks run in order and the first match wins, so the order of the branches
            // matters. For example, "de_AT" contains "de_", so it gets EUR and code 2, which
            // reloadSettings turns into de_DE.
            if(locale.equals("zh_TW")||locale.contains("zh_")){
                defaultISOCode="TWD";
                lang=1;
            }else if(locale.equals("de_DE")||locale.contains("de_")){
                defaultISOCode="EUR";
                lang=2;
            }else if(locale.equals("da_DA")||locale.contains("da_")){
                defaultISOCode="DKK";
                lang=3;
            }else if(locale.equals("bs_BS")||locale.contains("bs_")){
                defaultISOCode="BAM";
                lang=20;
            }else if(locale.equals("it_IT")||locale.contains("it_")){
                defaultISOCode="EUR";
                lang=4;
            }else if(locale.equals("pt_BR")||locale.contains("pt_")){
                defaultISOCode="USD";
                lang=5;
            }else if(locale.equals("nl_NL")||locale.contains("nl_")){
                defaultISOCode="USD";
                lang=9;
            }else if(locale.equals("no_NO")||locale.contains("no_")){
                defaultISOCode="USD";
                lang=10;
            }else if(locale.equals("fr_FR")||locale.contains("fr_")){
                defaultISOCode="EUR";
                lang=6;
            }else if(locale.equals("es_ES")||locale.contains("es_")){
                defaultISOCode="USD";
                lang=8;
            }else if(locale.equals("in_IN")||locale.contains("in_")){
                defaultISOCode="USD";
                lang=11;
            }else if(locale.equals("ru_RU")||locale.contains("ru_")){
                defaultISOCode="USD";
                lang=12;
            }else if(locale.equals("sv_SV")||locale.contains("sv_")){
                defaultISOCode="USD";
                lang=13;
            }else if(locale.equals("hu_HU")||locale.contains("hu_")){
                defaultISOCode="USD";
                lang=14;
            }else{
                defaultISOCode="USD";
                lang=0;
            }
            editor.putString("prefLang", lang + "");

            CurrencyDao cDao = new CurrencyDao(this);
            Currency c=cDao.findByCode(defaultISOCode);
            // If the chosen currency code is not found, the default currency and the currency
            // preferences are left as they are.
            if(c!=null){
                cDao.setDefault(c.getCode());
                editor.putString("prefCurrencyCode", c.getCode());
                editor.putString("prefCurrencySign", c.getSign());
            }
            cDao.close();
        }
        // The commit comes before reloadSettings, so the new language code is already stored when
        // that method builds its AppPreferences.
        editor.commit();
        reloadSettings();

		DatabaseManager.initializeInstance(getApplicationContext());
    }

    @Override
    public final void reloadSettings() {
        // Any code not listed below, including 0, keeps the en_US default.
        AppPreferences appPreferences = new AppPreferences(this);
        int languageCode = appPreferences.getLanguage();
        String languageDefault = "en_US";
        if (languageCode == 1) {
            languageDefault = "zh_TW";
        } else if (languageCode == 2) {
            languageDefault = "de_DE";
        } else if (languageCode == 3) {
            languageDefault = "da_DA";
        } else if (languageCode == 20) {
            languageDefault = "bs_BS";
        } else if (languageCode == 5) {
            languageDefault = "pt_BR";
        } else if (languageCode == 4) {
            languageDefault = "it_IT";
        } else if (languageCode == 6) {
            languageDefault = "fr_FR";
        } else if (languageCode == 8) {
            languageDefault = "es_ES";
        } else if (languageCode == 9) {
            languageDefault = "nl_NL";
        }else if (languageCode == 10) {
            languageDefault = "no_NO";
        }else if (languageCode == 11) {
            languageDefault = "in_IN";
        }else if (languageCode == 12) {
            languageDefault = "ru_RU";
        }else if (languageCode == 13) {
            languageDefault = "sv_SV";
        }else if (languageCode == 14) {
            languageDefault = "hu_HU";
        }
        // Every mapped value has exactly one underscore, so lang always has two parts, for
        // language and country.
        String[] lang = languageDefault.split("_");
        Locale locale = new Locale(lang[0], lang[1]);
        Configuration config = getBaseContext().getResources()
                .getConfiguration();
        // The configuration is updated only when the locale actually differs. When it does, the
        // JVM default locale is changed too, so Locale.getDefault returns it afterwards.
        if (!config.locale.equals(locale)) {
            config.locale = locale;
            Locale.setDefault(locale);
            getBaseContext()
                    .getResources()
                    .updateConfiguration(
                            config,
                            getBaseContext().getResources()
                                    .getDisplayMetrics());
        }
    }
}
