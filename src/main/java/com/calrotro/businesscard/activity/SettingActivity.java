/*
 * Settings hub. It styles its labels with the Roboto font from RimanHelper.roboto_font_path, shows
 * a "Settings" toolbar with an up arrow, loads a banner ad, and wires rows to other screens. The
 * rows open the scanner, open the security question in "new" mode, reset the first-launch flag
 * before opening the password screen, rate the app, and show the privacy policy. The ad-consent
 * row and its divider appear only when FastSave reports an EEA user.
 */
package com.calrotro.businesscard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.calrotro.businesscard.PrivacyPolicyActivity;
import com.calrotro.businesscard.R;
import com.calrotro.businesscard.RimanClass;
import com.calrotro.businesscard.RimanHelper;
import com.calrotro.businesscard.StoredPreferencesValue;

public class SettingActivity extends AppCompatActivity {
    /**
     * This instance, assigned in onCreate.
     */
    public Activity setting_activity = null;
    Typeface font_type;
    TextView txt_actionTitle, lbl_pin, lbl_security, lbl_adfree, lbl_adconsent, lbl_scan;
    RelativeLayout rel_pin, rel_sq, rel_scan, rel_adfree, rel_adconsent;
    //Actionbar
    ActionBar actionBar;
    TextView lbl_rateus, lbl_privacy, lbl_license;
    RelativeLayout rel_rateus, rel_privacy, rel_license;
    /**
     * Read once in onCreate, so a change to the stored EEA_USER flag shows only when the screen is
     * recreated.
     */
    boolean is_eea_user = false;
    View view_below_adfree, view_below_adconsent;
    protected static final int BUY_REQUEST_CODE = 10001;
    AdRequest interstitial_adRequest;
    RelativeLayout rel_ad_layout;

    private void showbanner() {
        // adViewContainer must exist in activity_setting, otherwise addView throws on null.
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        adContainer.addView(adView);
        AdSettings.addTestDevice("HASHED ID");
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        setting_activity = this;

        // set font
        font_type = Typeface.createFromAsset(getAssets(), RimanHelper.roboto_font_path);

        // Runs after font_type is created because setupActionbar applies that typeface to the
        // toolbar title.
        setupActionbar();
        showbanner();

        lbl_scan = findViewById(R.id.setting_lbl_scan);
        lbl_pin = findViewById(R.id.setting_lbl_pin);
        lbl_security = findViewById(R.id.setting_lbl_security);
        lbl_adfree = findViewById(R.id.setting_lbl_adfree);
        lbl_adconsent = findViewById(R.id.setting_lbl_admobconsent);
        lbl_rateus = findViewById(R.id.setting_lbl_rateus);
        lbl_privacy = findViewById(R.id.setting_lbl_privacy);
        lbl_license = findViewById(R.id.setting_lbl_license);

        rel_scan = findViewById(R.id.rel_scan);
        rel_pin = findViewById(R.id.rel_pin);
        rel_sq = findViewById(R.id.rel_sq);
        rel_adfree = findViewById(R.id.setting_rel_adfree);
        rel_adconsent = findViewById(R.id.setting_rel_admobconsent);
        rel_rateus = findViewById(R.id.setting_rel_rateus);
        rel_privacy = findViewById(R.id.setting_rel_privacy);
        rel_license = findViewById(R.id.setting_rel_license);

        // Divider views that are shown or hidden together with the ad-free and ad-consent rows
        // they sit under.
        view_below_adfree = findViewById(R.id.setting_view_1);
        view_below_adconsent = findViewById(R.id.setting_view_3);

        lbl_scan.setTypeface(font_type);
        lbl_pin.setTypeface(font_type);
        lbl_security.setTypeface(font_type);
        lbl_adfree.setTypeface(font_type);
        lbl_adconsent.setTypeface(font_type);
        lbl_rateus.setTypeface(font_type);
        lbl_privacy.setTypeface(font_type);
        lbl_license.setTypeface(font_type);

        is_eea_user = FastSave.getInstance().getBoolean("EEA_USER");
        // For an EEA user both the consent row and its divider become visible. Otherwise both are
        // GONE so no stray divider is left.
        if (is_eea_user) {
            rel_adconsent.setVisibility(View.VISIBLE);
            view_below_adconsent.setVisibility(View.VISIBLE);
        } else {
            rel_adconsent.setVisibility(View.GONE);
            view_below_adconsent.setVisibility(View.GONE);
        }

        rel_adconsent.setOnClickListener(new AdConsentClickListener());
        // Every listener is an inner class, so each one starts activities with this
        // SettingActivity as the Context.
        rel_pin.setOnClickListener(new PinClickListener());

        rel_scan.setOnClickListener(new ScanClickListener());

        rel_sq.setOnClickListener(new SecurityQuestionClickListener());

        rel_rateus = findViewById(R.id.setting_rel_rateus);
        rel_rateus.setOnClickListener(new RateUsClickListener());

        rel_privacy = findViewById(R.id.setting_rel_privacy);
        rel_privacy.setOnClickListener(new PrivacyPolicyClickListener());

        rel_license = findViewById(R.id.setting_rel_license);
    }

    class AdConsentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (RimanClass.isOnline(SettingActivity.this)) {
            } else {
                // With no connection, tapping the consent row shows an error toast telling the
                // user to turn internet on.
                RimanClass.ShowErrorToast(SettingActivity.this, "Please enable your internet connection!");
            }
        }
    }

    class RateUsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // RimanClass.RateApp receives this activity as its Context.
            RimanClass.RateApp(SettingActivity.this);
        }
    }

    class PrivacyPolicyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PrivacyPolicyScreen();
        }
    }

    protected void PrivacyPolicyScreen() {
        //open privacy policy
        Intent intent = new Intent(SettingActivity.this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    class ScanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // ScannerActivity lists saved scans and can open the full scanner from there.
            startActivity(new Intent(SettingActivity.this, ScannerActivity.class));
        }
    }


    class SecurityQuestionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SettingActivity.this, SecurityQuestionActivity.class);
            // "new" mode makes SecurityQuestionActivity save the entered answer instead of
            // checking it.
            intent.putExtra("page", "new");
            startActivity(intent);
        }
    }

    class PinClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The FIRST_TIME_LAUNCH flag is stored as true before startActivity, so it is already
            // set when the password screen is created.
            StoredPreferencesValue.setIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", true, SettingActivity.this);
            startActivity(new Intent(SettingActivity.this, PasswordScreenActivity.class));
        }
    }

    private void setupActionbar() {
        Toolbar actionbarToolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Settings");
        // The toolbar becomes the support action bar here, so getSupportActionBar below returns
        // it.
        setSupportActionBar(actionbarToolbar);

        actionBar = getSupportActionBar();
        // The default title is turned off so only the custom toolbar_title TextView is shown. The
        // up arrow's clicks arrive in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*AdMob Consent Method*/
    private void AdMobConsent() {
        // If ads are removed, the banner area, the ad-free row and its divider are all hidden.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
            rel_adfree.setVisibility(View.GONE);
            view_below_adfree.setVisibility(View.GONE);
        } else {
            // When not removed but offline, the same three views are hidden.
            if (!RimanClass.isOnline(SettingActivity.this)) {
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
                rel_adfree.setVisibility(View.GONE);
                view_below_adfree.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates blank_menu before delegating, so the toolbar gets that menu's items, if any.
        menuInflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow finishes the screen only when REMOVE_ADS is stored as true. Either way the
        // item is then passed on to super.onOptionsItemSelected.
        if (itemId == android.R.id.home) {
            boolean dis_ad = FastSave.getInstance().getBoolean("REMOVE_ADS");
            if (dis_ad)
                BackScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back uses only the default behaviour, without the fade transition the other screens
        // override with.
        super.onBackPressed();
    }

    private void BackScreen() {
        // Just finishes, with no overridePendingTransition call.
        finish();
    }
}
