/*
 * A text view that uses the light Montserrat Alternates font loaded from the app's assets. Each of
 * its three constructors calls init, which creates a Typeface from the asset file for every
 * instance and applies it with normal style.
 */
package com.calrotro.businesscard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MontserratAlternates_LightTextView extends TextView {

	public MontserratAlternates_LightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MontserratAlternates_LightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MontserratAlternates_LightTextView(Context context) {
		super(context);
		init();
	}

	public void init() {
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "MontserratAlternates-Light.otf");
		setTypeface(tf, Typeface.NORMAL);

	}

}
