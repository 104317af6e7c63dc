/*
 * Asks the user to pick one of three fixed security questions and enter an answer, while a native
 * ad is loaded into MainContainer. Two modes come from the "page" extra. In "new" mode the answer
 * is saved; in "forget" mode it is checked against the saved one. Both lead to HomeActivity on
 * success. The chosen question's index and the answer live in the private "sq" SharedPreferences
 * under "que" and "ans". Both are written together, only when Set is pressed in "new" mode.
 */
package com.calrotro.businesscard.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.calrotro.businesscard.R;
import com.calrotro.businesscard.RimanClass;

public class SecurityQuestionActivity extends AppCompatActivity{
    Spinner spin;
    /**
     * Spinner positions index this array, and those positions are what gets stored under "que".
     * Reordering or removing entries changes which question a saved index refers to.
     */
    String question[] = {
            "What is your favourite subject?",
            "What's the name of your best friend?",
            "What is your favourite movie?",

    };

    EditText edt_answer;
    Button btn_set;
    RelativeLayout rel_ad_layout;
    Activity security_question_activity = null;

    /**
     * Expected to be "new" or "forget". With any other value, a non-empty answer makes Set do
     * nothing, and a missing extra makes page.equals throw.
     */
    String page;

    /*Facebook native ad*/
    private void showNativeAd() {

        // Native ad using the fb_nativ placement. The listener is attached before loadAd so the
        // load and error callbacks are delivered.
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_nativ));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // A failed load is only logged, so MainContainer simply stays without an ad.
                Log.i("error","msg-->"+error.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Render the Native Ad View
                View adView = NativeAdView.render(SecurityQuestionActivity.this, nativeAd, NativeAdView.Type.HEIGHT_400);
                // Add the Ad view into the ad container.
                LinearLayout nativeAdContainer = findViewById(R.id.MainContainer);
                // MainContainer must be a LinearLayout in activity_securityquestion, or the cast
                // or addView fails when the ad arrives.
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securityquestion);
        security_question_activity=this;

        page=getIntent().getStringExtra("page");
        SharedPreferences pref=getSharedPreferences("sq",MODE_PRIVATE);
        // With nothing stored the default is "0", so the first question is preselected.
        String que_pos = pref.getString("que", "0");

        showNativeAd();

        Log.e("quepos",""+que_pos);

        spin=findViewById(R.id.spin);
        edt_answer =findViewById(R.id.edt_answer);
        btn_set = findViewById(R.id.btn_set);

        spin.setAdapter(new ArrayAdapter(this,android.R.layout.simple_list_item_1,question));
        spin.setOnItemSelectedListener(new QuestionSelectedListener());
        // "que" is only ever written as ""+position, so parseInt gets a plain integer.
        spin.setSelection(Integer.parseInt(que_pos));

        btn_set.setOnClickListener(new SetAnswerClickListener());
    }

    class QuestionSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Turns the selected item's text blue through the spinner's first child, a TextView from
         * simple_list_item_1. The position is saved only with a new answer, on Set.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            ((TextView)parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.blue));
            Log.e("pos",""+question[position]);
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


    class SetAnswerClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only a completely empty field is rejected; whitespace counts as an answer.
            if(edt_answer.getText().toString().equals("")){
                edt_answer.setError("Enter answer");
            }else{
                // Overwrites any earlier answer without checking it. finish means Back from
                // HomeActivity doesn't return here.
                if(page.equals("new")) {
                    SharedPreferences pref = getSharedPreferences("sq", MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString("ans", "" + edt_answer.getText().toString());
                    edit.putString("que", "" + spin.getSelectedItemPosition());
                    edit.apply();
                    Intent intent = new Intent(SecurityQuestionActivity.this,HomeActivity.class);
                    startActivity(intent);
                    finish();

                }else if(page.equals("forget")){
                    SharedPreferences pref = getSharedPreferences("sq",MODE_PRIVATE);
                    // When no answer was ever stored, the default "0" is what the input is
                    // compared against.
                    String ans = pref.getString("ans", "0");

                    // Comparison is exact and case-sensitive. With answer "Blue" stored, "blue"
                    // fails and the error toast is shown.
                    if(edt_answer.getText().toString().equals(ans)){
                        Intent intent = new Intent(SecurityQuestionActivity.this,HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else{
                        RimanClass.ShowErrorToast(SecurityQuestionActivity.this,"Answer is not match!");
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes after super so the fade transition is used for leaving this screen.
        BackScreen();
    }
    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
