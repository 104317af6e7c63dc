/*
 * Runs a full-screen barcode scanner and lets the user save a scanned value, with a name and
 * description, through DatabaseHelper. onCreate restores flash, autofocus, selected format indices
 * and camera id from the saved Bundle or defaults, builds the ZXingScannerView, applies formats
 * and shows a banner. onResume installs the result handler and starts the camera, and onPause
 * stops it and closes dialogs. A decoded result plays the notification sound, shows a results
 * dialog and copies the text into edt_data. The dialog's positive button reveals the save form,
 * whose button stores the three fields and goes back.
 */
package com.calrotro.businesscard.activity;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.calrotro.businesscard.BaseScannerActivity;
import com.calrotro.businesscard.CameraSelectorDialogFragment;
import com.calrotro.businesscard.DatabaseHelper;
import com.calrotro.businesscard.FormatSelectorDialogFragment;
import com.calrotro.businesscard.MessageDialogFragment;
import com.calrotro.businesscard.R;
import com.calrotro.businesscard.RimanClass;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class FullScannerActivity extends BaseScannerActivity implements MessageDialogFragment.MessageDialogListener,
        FormatSelectorDialogFragment.FormatSelectorDialogListener,
        CameraSelectorDialogFragment.CameraSelectorDialogListener{
    private ZXingScannerView mScannerView;

    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
    private static final String SELECTED_FORMATS = "SELECTED_FORMATS";
    private static final String CAMERA_ID = "CAMERA_ID";
    private boolean mFlash;
    private boolean mAutoFocus;
    /**
     * Indices into ZXingScannerView.ALL_FORMATS; null or empty means all formats, which
     * setupFormats then fills in.
     */
    private ArrayList<Integer> mSelectedIndices;
    /**
     * -1 is the default when nothing was chosen or saved and is passed as-is to startCamera.
     */
    private int mCameraId = -1;
    EditText edt_data,edt_name,edt_desc;
    Button btn_save;
    AdRequest interstitial_adRequest;
    RelativeLayout rel_ad_layout,rel_dialog;
    /**
     * This instance, assigned in onCreate.
     */
    public Activity full_scanner_activity;

    private void showbanner() {

        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);

        AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);

        adViewContainer.addView(adView);

        // Test devices always get the test ad; the hashed id can be read from the logcat output.
        AdSettings.addTestDevice("HASHED ID");
        adView.loadAd();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The Bundle is non-null only when the activity is recreated; otherwise flash starts off
        // and autofocus on.
        if(state != null) {
            mFlash = state.getBoolean(FLASH_STATE, false);
            mAutoFocus = state.getBoolean(AUTO_FOCUS_STATE, true);
            mSelectedIndices = state.getIntegerArrayList(SELECTED_FORMATS);
            mCameraId = state.getInt(CAMERA_ID, -1);
        }else {
            mFlash = false;
            mAutoFocus = true;
            mSelectedIndices = null;
            mCameraId = -1;
        }
        setContentView(R.layout.activity_simple_scanner);

        full_scanner_activity = this;

        setupToolbar();

        showbanner();

        ViewGroup contentFrame = findViewById(R.id.content_frame);

        // setupFormats applies formats only when mScannerView is non-null, so it must run after
        // this assignment.
        mScannerView = new ZXingScannerView(this);
        setupFormats();
        contentFrame.addView(mScannerView);

        // Declared final so the save button's listener can use it.
        final DatabaseHelper database = new DatabaseHelper(this);

        rel_dialog= findViewById(R.id.rel_dialog);
        rel_dialog.setVisibility(View.GONE);

        edt_name= findViewById(R.id.edt_name);
        edt_desc= findViewById(R.id.edt_desc);

        edt_data= findViewById(R.id.edt_data);

        // Logs how many scan rows are already stored.
        Log.e("scandata", ""+database.getscandata().size());

        btn_save= findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves name, description and scanned data in that order, then leaves through
                // onBackPressed.
                database.addscandata(edt_name.getText().toString(),edt_desc.getText().toString(),edt_data.getText().toString());
                onBackPressed();
            }
        });
    }

    /**
     * When the ad closes, it ends the activity with the fade transition through BackScreen; the
     * load and failure callbacks do nothing.
     */
    class FullScannerAdListener extends AdListener{

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            BackScreen();
        }

        @Override
        public void onAdFailedToLoad(int i) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean(FLASH_STATE, mFlash);
        state.putBoolean(AUTO_FOCUS_STATE, mAutoFocus);
        state.putIntegerArrayList(SELECTED_FORMATS, mSelectedIndices);
        state.putInt(CAMERA_ID, mCameraId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void showMessageDialog(String message) {
        DialogFragment fragment = MessageDialogFragment.newInstance("Scan Results", message, this);
        fragment.show(getSupportFragmentManager(), "scan_results");
    }

    public void closeMessageDialog() {
        closeDialog("scan_results");
    }

    public void closeFormatsDialog() {
        closeDialog("format_selector");
    }

    /**
     * Looks up the dialog by the tag it was shown with and ignores a missing one, so the close
     * helpers called from onPause do nothing when no dialog is open.
     */
    public void closeDialog(String dialogName) {
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(dialogName);
        if(fragment != null) {
            fragment.dismiss();
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // User touched the dialog's positive button
        rel_dialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFormatsSaved(ArrayList<Integer> selectedIndices) {
        mSelectedIndices = selectedIndices;
        setupFormats();
    }

    /**
     * Restarts the camera with the chosen id and then reapplies the stored flash and autofocus
     * settings.
     */
    @Override
    public void onCameraSelected(int cameraId) {
        mCameraId = cameraId;
        mScannerView.startCamera(mCameraId);
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }

    /**
     * Example: with mSelectedIndices null and N = ALL_FORMATS.size(), the list becomes 0..N-1 and
     * every format is enabled; with [0, 2] only those two formats are passed. Every index must be
     * below N or get throws.
     */
    public void setupFormats() {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        if(mSelectedIndices == null || mSelectedIndices.isEmpty()) {
            mSelectedIndices = new ArrayList<Integer>();
            for(int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
                mSelectedIndices.add(i);
            }
        }

        for(int index : mSelectedIndices) {
            formats.add(ZXingScannerView.ALL_FORMATS.get(index));
        }
        if(mScannerView != null) {
            mScannerView.setFormats(formats);
        }
    }

    /**
     * Stopping the camera pairs with startCamera in onResume, and open dialogs are closed so none
     * stays shown while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
        closeMessageDialog();
        closeFormatsDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set on every resume before startCamera, so results reach this activity
        // once the camera runs.
        mScannerView.setResultHandler(new ZXingScannerView.ResultHandler() {
            @Override
            public void handleResult(Result result) {
                // A failure to play the sound is caught and printed so it does not stop the result
                // from being shown.
                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    r.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String contents = result.getText();
                String format = result.getBarcodeFormat().toString();

                showMessageDialog("Contents = " + contents + ", Format = " + format);
                // Fills the data field, while the save form stays hidden until the dialog's
                // positive button is pressed.
                edt_data.setText(""+result.getText());
            }
        });
        mScannerView.startCamera(mCameraId);
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }

    /**
     * Hides ad_layout when the REMOVE_ADS flag is set or RimanClass.isOnline reports no
     * connection.
     */
    private void AdMobConsent(){

        if (FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }else if(!RimanClass.isOnline(FullScannerActivity.this)){
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }else{
            if (FastSave.getInstance().getBoolean("EEA_USER")) {
                FastSave.getInstance().getBoolean("ADS_CONSENT_SET");
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * overridePendingTransition follows finish so the fade replaces the default closing animation.
     */
    private void BackScreen(){
        finish();
        //this is for transitional animation
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

}
