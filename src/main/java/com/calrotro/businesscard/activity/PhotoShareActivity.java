/*
 * Shows an image file named by the "path" intent extra, loads a banner ad under it, and lets the
 * user send the image through the system share chooser. onCreate decodes the file once into a
 * Bitmap. The share button's listener captures that Bitmap and, on each tap, passes it to
 * getImageUri, which puts it into the device media store and returns a content Uri for
 * EXTRA_STREAM; when there is no image or the media store refuses it, an error toast shows
 * instead. Back navigation finishes the screen with a fade transition.
 */
package com.calrotro.businesscard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.calrotro.businesscard.R;
import com.calrotro.businesscard.RimanClass;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PhotoShareActivity  extends AppCompatActivity {
    ImageView image;
    Button btn_share;
    RelativeLayout rel_ad_layout;

    Activity photo_share_activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoshare);
        photo_share_activity = this;

        image = findViewById(R.id.image);
        // The "path" extra is required here: new File(null) throws a NullPointerException, so any
        // caller must put it on the launching intent.
        final String path=getIntent().getStringExtra("path");
        File file = new File(path);
        // Decoded at full size and kept final so the click listener below can capture it. If the
        // file can't be decoded, the result is null, the ImageView is left empty and Share only
        // shows an error.
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        image.setImageBitmap(bitmap);

        showbanner();

        btn_share=findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // getImageUri runs on every tap, so sharing the same picture three times adds
                // three separate entries to the media store.
                Uri uri = getImageUri(PhotoShareActivity.this,bitmap);
                if (uri == null) {
                    RimanClass.ShowErrorToast(PhotoShareActivity.this, "Unable to share this image!");
                    return;
                }
                share.putExtra(Intent.EXTRA_STREAM,uri);
                try {
                    // The chooser makes the user pick a target each time. A failure to start it is
                    // caught and only printed, so the screen stays open.
                    startActivity(Intent.createChooser(share, "My Profile ..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void showbanner() {
        // adViewContainer must exist in activity_photoshare, otherwise findViewById returns null
        // and addView throws.
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        // A 320x50 banner built from the fb_banner string resource. It is attached to the
        // container before loadAd so that it has somewhere to render.
        AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        adContainer.addView(adView);
        AdSettings.addTestDevice("HASHED ID");
        adView.loadAd();
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // null when the file could not be decoded
        if (inImage == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap under the title "Title" with no description and returns
        // the new item's content URI as a string, or null when the insert fails.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*AdMob Consent Method*/
    private void AdMobConsent() {
        // A stored REMOVE_ADS flag or an offline device hides the whole ad_layout. Online EEA
        // users only have ADS_CONSENT_SET read into a local.
        if(FastSave.getInstance().getBoolean("REMOVE_ADS")){
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }else{
            if(!RimanClass.isOnline(PhotoShareActivity.this)){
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
        // super.onBackPressed already finishes the activity. BackScreen is called afterwards so
        // that overridePendingTransition swaps in the fade animations for the exit.
        BackScreen();
    }

    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
