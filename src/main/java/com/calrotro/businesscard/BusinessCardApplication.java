/*
 * Initializes the FastSave library when the application starts, before any activity is created.
 */
package com.calrotro.businesscard;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

public class BusinessCardApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		FastSave.init(this);
	}
}
