package com.dormevo.finance.library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.finance.library.util.MailIntents;
import com.dormevo.pay.time.R;
import com.bugsense.trace.BugSenseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * About screen that fills in the company name, shows the bundled HTML page and opens the company
 * website when the logo is tapped.
 */
public class BaseAboutActivity extends BaseActivity implements View.OnClickListener {
    public MailIntents appHelper;

    private ImageView logoView;
    private TextView companyNameView;

    /**
     * Sets up the about screen.
     * 
     * @param savedInstanceState saved data when activity was closed by system
     */
    public final void initContent(Bundle savedInstanceState) {
        // This runs the base setup itself, so a subclass calls initContent from its onCreate
        // instead of super.onCreate; calling both would run the base setup twice.
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.about);
        setTitle(StringResourceIds.titleAbout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appHelper = new MailIntents(BaseAboutActivity.this);

        // set the company name
        String companyNameMsg = String.format(resources.getString(StringResourceIds.companyName),
                resources.getString(StringResourceIds.app_name));
        companyNameView = (TextView) findViewById(IdResources.txCompanyName);
        companyNameView.setText(companyNameMsg);

        // read the html content
        InputStream inputStream = getResources().openRawResource(R.raw.about);
        // The reader uses the platform default charset, and lines are appended without separators,
        // so the HTML must not depend on line breaks.
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer buffer = new StringBuffer();
        String line;
        try (in) {
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            WebView myWebView = (WebView) findViewById(IdResources.helpContent);
            // A fully transparent background lets the layout behind the page show through.
            myWebView.setBackgroundColor(Color.TRANSPARENT);
            // With a null base URL, relative links and images in the page have no base to resolve
            // against.
            myWebView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "UTF-8", null);
        } catch (IOException e) {
            BugSenseHandler.sendException(e);
            e.printStackTrace();
        }

        // This still runs after a read failure, because the catch block only reports the error and
        // continues.
        logoView = (ImageView) findViewById(IdResources.imgLogo);
        logoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the logo registers this listener, so a reference comparison is enough.
        if (v == logoView) {
            appHelper.openCompanyWebsite();
        }
    }

}
