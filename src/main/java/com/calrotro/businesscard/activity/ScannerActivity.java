/*
 * Lists saved scan records in a vertical RecyclerView and offers a floating button that opens
 * FullScannerActivity. Rows come from DatabaseHelper.getscandata and are bound by ScanAdapter,
 * with a banner ad loaded beneath. The list is built in onCreate and rebuilt in onRestart with a
 * fresh helper, query, adapter and layout manager. As a result, records added while another screen
 * was in front appear once the user comes back.
 */
package com.calrotro.businesscard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.clans.fab.FloatingActionButton;
import com.calrotro.businesscard.Cardgetset;
import com.calrotro.businesscard.DatabaseHelper;
import com.calrotro.businesscard.R;
import com.calrotro.businesscard.RimanClass;
import com.calrotro.businesscard.ScanAdapter;

import java.util.ArrayList;

public class ScannerActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    DatabaseHelper databaseHelper;
    ArrayList<Cardgetset> data;
    FloatingActionButton fab;
    RelativeLayout rel_ad_layout;

    Activity scanner_activity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        scanner_activity = this;

        fab = findViewById(R.id.fab);
        // The button only opens the full scanner. The list refresh relies on onRestart running
        // when that screen is closed.
        fab.setOnClickListener(new OpenFullScannerClickListener());

        databaseHelper=new DatabaseHelper(this);

        showbanner();

        // The adapter holds this list as a snapshot. Later database writes are not seen until the
        // next onRestart queries again.
        data = databaseHelper.getscandata();
        ScanAdapter adapter = new ScanAdapter(this,data);
        recyclerView = findViewById(R.id.recycler_view);
        // The layout manager is given the application context, while the adapter is given this
        // activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // A new helper replaces the one from onCreate on each restart rather than reusing it.
        databaseHelper=new DatabaseHelper(this);

        data = databaseHelper.getscandata();
        // A brand-new adapter and layout manager are installed instead of notifying the old
        // adapter. Any previous scroll position is therefore not carried over.
        ScanAdapter adapter = new ScanAdapter(this,data);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void showbanner() {
        // adViewContainer must be present in activity_scanner, or addView throws on a null
        // container.
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        adContainer.addView(adView);
        // Registers a test device identifier before the banner's loadAd call.
        AdSettings.addTestDevice("HASHED ID");
        adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class OpenFullScannerClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Launches the scanner on top of this screen. This activity is stopped rather than
            // finished, which is what lets onRestart fire later.
            startActivity(new Intent(ScannerActivity.this,FullScannerActivity.class));
        }
    }

    /*AdMob Consent Method*/
    private void AdMobConsent() {
        // Hides ad_layout when the REMOVE_ADS flag is stored. Otherwise it hides it when offline,
        // and for EEA users it reads ADS_CONSENT_SET into a local.
        if(FastSave.getInstance().getBoolean("REMOVE_ADS")){
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }else{
            // Uses the scanner_activity field as the Context, so this only works after onCreate
            // has assigned it.
            if(!RimanClass.isOnline(scanner_activity)){
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }else {
                boolean is_eea_user=FastSave.getInstance().getBoolean("EEA_USER");
                if(is_eea_user){
                    boolean ads_consent=FastSave.getInstance().getBoolean("ADS_CONSENT_SET");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes again after super so the fade transition replaces the default exit animation.
        BackScreen();
    }

    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
