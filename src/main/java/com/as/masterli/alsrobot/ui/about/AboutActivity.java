/*
 * Builds the About screen from its layout and fills the version text with the installed version
 * name, which comes from HomePageModel. The return button closes the screen. attachBaseContext
 * wraps the context through LocaleManager so that the screen's strings resolve in the app's chosen
 * locale.
 */
package com.as.masterli.alsrobot.ui.about;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.homepage.HomePageModel;
import com.as.masterli.alsrobot.utils.LocaleManager;

/**
 * About screen: shows the installed version name.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, getLocalVersionName(this)));
        findViewById(R.id.ib_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before the base attach, makes every resource lookup in this activity use
        // the locale from LocaleManager.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    public static String getLocalVersionName(Context context) {
        return HomePageModel.getLocalVersionName(context);
    }
}
