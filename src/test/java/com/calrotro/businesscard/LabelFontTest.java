/*
 * Inflates category_list_row and checks that its txt_cat label is a
 * MontserratAlternates_LightTextView whose typeface comes from the MontserratAlternates-Light.otf
 * font file with normal style.
 */
package com.calrotro.businesscard;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LabelFontTest {
    @Test
    public void layoutsShowTheirLabelsInTheMontserratFont() {
        // The row is inflated without a parent because only the label's class and typeface are
        // read.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.category_list_row, null);
        TextView label = (TextView) row.findViewById(R.id.txt_cat);

        assertTrue(label instanceof MontserratAlternates_LightTextView);
        Typeface typeface = label.getTypeface();
        // Robolectric's legacy typeface shadow keeps the font description it was created from, so
        // the test can check which asset file was loaded.
        ShadowLegacyTypeface shadow = Shadow.extract(typeface);
        assertEquals("MontserratAlternates-Light.otf", shadow.getFontDescription().getFamilyName());
        assertEquals(Typeface.NORMAL, typeface.getStyle());
    }
}
