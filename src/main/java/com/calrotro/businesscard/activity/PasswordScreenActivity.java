/*
 * The launcher: ConfirmPasswordActivity's keypad in one of two modes. While FIRST_TIME_LAUNCH is
 * true it sets a PIN: the four digits go to Helper.pwd_string and ConfirmPasswordActivity asks for
 * them again. Afterwards it locks the app: the PIN saved under APP_PASSWORD opens HomeActivity, and
 * "Forgot PIN?" opens the security question instead.
 */
package com.calrotro.businesscard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrotro.businesscard.Helper;
import com.calrotro.businesscard.R;
import com.calrotro.businesscard.StoredPreferencesValue;

public class PasswordScreenActivity extends ConfirmPasswordActivity {
    boolean set_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        set_mode = StoredPreferencesValue.getIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", this);
        if (set_mode) {
            text_pwd.setText("Set your PIN");
        } else {
            text_pwd.setText("Enter your PIN");
            TextView txt_forgot = findViewById(R.id.txt_forgot);
            txt_forgot.setVisibility(View.VISIBLE);
            txt_forgot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PasswordScreenActivity.this, SecurityQuestionActivity.class);
                    intent.putExtra("page", "forget");
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void check_length(int count, String s) {
        if (count != 4) {
            return;
        }
        if (set_mode) {
            Helper.pwd_string = s;
            StoredPreferencesValue.setIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", false, this);
            startActivity(new Intent(this, ConfirmPasswordActivity.class));
            finish();
        } else if (s.equals(StoredPreferencesValue.getPassword("APP_PASSWORD", this))) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            wrong_pwd();
        }
    }

    /**
     * Leaves without ConfirmPasswordActivity's reset of FIRST_TIME_LAUNCH.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
