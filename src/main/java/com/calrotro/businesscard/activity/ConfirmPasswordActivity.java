/*
 * Collects a four-digit code from an on-screen keypad and checks it against Helper.pwd_string.
 * Each digit press appends to text, increments count, lights the next of four indicator circles
 * through fill_pwd, and then calls check_length, which acts only once count reaches 4. On a match
 * it opens SecurityQuestionActivity with page "new" and closes this screen. On a mismatch it shows
 * the error text and resets count, text and all four circles. Clear and delete edit the same
 * state, and each circle's tag ("fill" or "empty") is the only record of which indicators are lit.
 */
package com.calrotro.businesscard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.calrotro.businesscard.Helper;
import com.calrotro.businesscard.R;
import com.calrotro.businesscard.StoredPreferencesValue;

public class ConfirmPasswordActivity extends Activity implements View.OnClickListener {

    Button btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, btn_zero, btn_clear;
    RelativeLayout btn_del;
    ImageView pwd_count1, pwd_count2, pwd_count3, pwd_count4;
    TextView text_pwd, text_incorrect_pwd;
    /**
     * Holds this same activity and serves as the Context for preference writes and for the Intent
     * to the next screen.
     */
    Activity confirm_password_activity = null;

    /**
     * One press animation shared by every key and loaded in onCreate; because it is static, each
     * new instance replaces it.
     */
    public static Animation push_animation;

    /**
     * Number of digits entered so far, kept in step with text.length() by every key case;
     * check_length sets it back to 0 after a failed four-digit attempt.
     */
    int count = 0;
    /**
     * Digits in the order they were pressed; pressing 1, 2, 3 makes it "123".
     */
    String text = "";
    private AdView adView;

    Typeface typeface;

    RelativeLayout rel_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before showbanner and the findViewById calls, which return null
        // without it.
        setContentView(R.layout.activity_confirm_password_screen);
        confirm_password_activity = ConfirmPasswordActivity.this;

        showbanner();

        btn_one = findViewById(R.id.btn_one);
        btn_two = findViewById(R.id.btn_two);
        btn_three = findViewById(R.id.btn_three);
        btn_four = findViewById(R.id.btn_four);
        btn_five = findViewById(R.id.btn_five);
        btn_six = findViewById(R.id.btn_six);
        btn_seven = findViewById(R.id.btn_seven);
        btn_eight = findViewById(R.id.btn_eight);
        btn_nine = findViewById(R.id.btn_nine);
        btn_zero = findViewById(R.id.btn_zero);
        btn_clear = findViewById(R.id.btn_clear);
        // The delete key is a RelativeLayout rather than a Button, so it gets a click listener but
        // no typeface.
        btn_del = findViewById(R.id.btn_del);

        // fill_pwd and remove_last_pwd call getTag().equals on these circles, so each must already
        // carry a non-null tag such as "empty" before the first key press.
        pwd_count1 = findViewById(R.id.pwd_count1);
        pwd_count2 = findViewById(R.id.pwd_count2);
        pwd_count3 = findViewById(R.id.pwd_count3);
        pwd_count4 = findViewById(R.id.pwd_count4);

        push_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_push);

        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);
        btn_six.setOnClickListener(this);
        btn_seven.setOnClickListener(this);
        btn_eight.setOnClickListener(this);
        btn_nine.setOnClickListener(this);
        btn_zero.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_del.setOnClickListener(this);

        text_pwd = findViewById(R.id.text_pwd);
        text_incorrect_pwd = findViewById(R.id.text_incorrect_pwd_confirm);

        // The font is loaded once from assets and applied to both labels and the ten digit keys;
        // btn_clear is not given it.
        typeface = Typeface.createFromAsset(getAssets(),  "MontserratAlternates-Light.otf");

        text_pwd.setTypeface(typeface);
        text_incorrect_pwd.setTypeface(typeface);

        btn_one.setTypeface(typeface);
        btn_two.setTypeface(typeface);
        btn_three.setTypeface(typeface);
        btn_four.setTypeface(typeface);
        btn_five.setTypeface(typeface);
        btn_six.setTypeface(typeface);
        btn_seven.setTypeface(typeface);
        btn_eight.setTypeface(typeface);
        btn_nine.setTypeface(typeface);
        btn_zero.setTypeface(typeface);
    }

    @Override
    public void onClick(View v) {
        // Every digit case follows the same order: hide the error, animate, count, append, fill a
        // circle, then check. fill_pwd runs before check_length, so a wrong fourth digit is drawn
        // and then wiped by remove_pwd.
        switch(v.getId()){
            case R.id.btn_one:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_one.startAnimation(push_animation);
                count++;
                text = text+"1";
                fill_pwd();
                check_length(count, text);
                break;
            case R.id.btn_two:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_two.startAnimation(push_animation);
                count++;
                text = text+"2";
                fill_pwd();
                check_length(count, text);
                break;
            case R.id.btn_three:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_three.startAnimation(push_animation);
                count++;
                text = text+"3";
                fill_pwd();
                check_length(count, text);
                break;
            case R.id.btn_four:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_four.startAnimation(push_animation);
                count++;
                text = text+"4";
                fill_pwd();
                check_length(count, text);
                break;
            case R.id.btn_five:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_five.startAnimation(push_animation);
                count++;
                text = text+"5";
                fill_pwd();
                check_length(count, text);
                break;
            case R.id.btn_six:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_six.startAnimation(push_animation);
                count++;
                text = text+"6";
                fill_pwd();
                check_length(count, text);
                break;
            case R.id.btn_seven:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_seven.startAnimation(push_animation);
                count++;
                text = text+"7";
                fill_pwd();
                check_length(count, text);
                break;
            case R.id.btn_eight:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_eight.startAnimation(push_animation);
                count++;
                text = text+"8";
                fill_pwd();
                check_length(count, text);
                break;
            case R.id.btn_nine:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_nine.startAnimation(push_animation);
                count++;
                text = text+"9";
                fill_pwd();
                check_length(count, text);
                break;
            case R.id.btn_zero:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_zero.startAnimation(push_animation);
                count++;
                text = text+"0";
                fill_pwd();
                check_length(count, text);
                break;
            // Clear empties the entry and all circles without running any check.
            case R.id.btn_clear:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_clear.startAnimation(push_animation);
                count = 0;
                text = "";
                remove_pwd();
                break;
            case R.id.btn_del:
                text_incorrect_pwd.setVisibility(View.GONE);
                btn_del.startAnimation(push_animation);
                // The guard keeps count at zero when delete is pressed with nothing entered.
                if(count >= 1)
                    count--;
                else
                    count = 0;

                // Drops the last digit, so "123" becomes "12"; on empty text the guard avoids
                // substring(0, -1), which would throw.
                if(text.length() >= 1)
                    text = text.substring(0, text.length() - 1);
                else
                    text = "";

                // Unlights only the highest filled circle to match the removed digit.
                remove_last_pwd();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a 320x50 banner with the unit id from R.string.fb_banner, adds it to adViewContainer
     * and starts loading it.
     */
    private void showbanner() {

        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);

        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);

        adViewContainer.addView(adView);

        // Test devices always get the test ad; the hashed id can be read from the logcat output.
        AdSettings.addTestDevice("HASHED ID");
        adView.loadAd();
    }

    /**
     * Does nothing until count is exactly 4. Example: after pressing 1, 2, 3, 4, count is 4 and s
     * is "1234"; if Helper.pwd_string is "1234" it is saved under APP_PASSWORD and the next screen
     * opens, otherwise the entry resets and the saved PIN stays as it was.
     */
    public void check_length(int count, String s){
        if(count == 4) {
            if(Helper.pwd_string.equals(s)) {
                StoredPreferencesValue.setPassword("APP_PASSWORD", text, confirm_password_activity);
                Intent intent = new Intent(confirm_password_activity, SecurityQuestionActivity.class);
                intent.putExtra("page", "new");
                startActivity(intent);
                finish();
            }else{
                wrong_pwd();
            }
        }
    }

    /**
     * Shows the error text and empties the entry and all four circles.
     */
    public void wrong_pwd() {
        text_incorrect_pwd.setVisibility(View.VISIBLE);
        remove_pwd();
        count = 0;
        text = "";
    }

    /**
     * Scans from circle 4 down to 1 so the most recently filled circle is emptied first; when all
     * are empty it changes nothing.
     */
    public void remove_last_pwd(){
        if(pwd_count4.getTag().equals("fill")) {
            pwd_count4.setTag("empty");
            pwd_count4.setBackgroundResource(R.drawable.circle_password);
        }else if(pwd_count3.getTag().equals("fill")) {
            pwd_count3.setTag("empty");
            pwd_count3.setBackgroundResource(R.drawable.circle_password);
        }else if(pwd_count2.getTag().equals("fill")) {
            pwd_count2.setTag("empty");
            pwd_count2.setBackgroundResource(R.drawable.circle_password);
        }else if(pwd_count1.getTag().equals("fill")) {
            pwd_count1.setTag("empty");
            pwd_count1.setBackgroundResource(R.drawable.circle_password);
        }
    }

    /**
     * Scans circles 1 to 4 and fills only the first one tagged "empty"; with all four filled it
     * changes nothing. onClick ignores the returned 0.
     */
    public int fill_pwd() {
        if(pwd_count1.getTag().equals("empty")) {
            pwd_count1.setTag("fill");
            pwd_count1.setBackgroundResource(R.drawable.circle_fill_pwd);
        }else if(pwd_count2.getTag().equals("empty")) {
            pwd_count2.setTag("fill");
            pwd_count2.setBackgroundResource(R.drawable.circle_fill_pwd);
        }else if(pwd_count3.getTag().equals("empty")) {
            pwd_count3.setTag("fill");
            pwd_count3.setBackgroundResource(R.drawable.circle_fill_pwd);
        }else if(pwd_count4.getTag().equals("empty")) {
            pwd_count4.setTag("fill");
            pwd_count4.setBackgroundResource(R.drawable.circle_fill_pwd);
        }
        return 0;
    }

    /**
     * Sets all four circles back to empty regardless of their current tags.
     */
    public void remove_pwd() {
        pwd_count1.setTag("empty");
        pwd_count1.setBackgroundResource(R.drawable.circle_password);
        pwd_count2.setTag("empty");
        pwd_count2.setBackgroundResource(R.drawable.circle_password);
        pwd_count3.setTag("empty");
        pwd_count3.setBackgroundResource(R.drawable.circle_password);
        pwd_count4.setTag("empty");
        pwd_count4.setBackgroundResource(R.drawable.circle_password);
    }

    @Override
    protected void onResume(){
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Back sets FIRST_TIME_LAUNCH to true in stored preferences, then closes with a fade.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StoredPreferencesValue.setIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", true, confirm_password_activity);
        BackScreen();
    }

    /**
     * overridePendingTransition is called right after finish so the fade replaces the default
     * closing animation.
     */
    private void BackScreen(){
        finish();
        //this is for transitional animation
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
