package com.calrotro.businesscard;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class BaseScannerActivity extends AppCompatActivity {
	/** Makes the layout's toolbar the action bar. */
	public void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}
}
