/*
 * Checks SettingActivity under Robolectric: which screen or intent each settings row starts, and
 * when the ad-consent row is shown. tap() clicks a view, runs pending main-thread work and returns
 * the intent started, or null if none was. The consent row depends on the "EEA_USER" flag in the
 * "FastSave" preferences and on the active network reported by ConnectivityManager. The test then
 * sets both through Robolectric, setting the flag before the activity is built. The privacy test
 * reads the screen's texts through ScreenText.
 */
package com.calrotro.businesscard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.calrotro.businesscard.activity.PasswordScreenActivity;
import com.calrotro.businesscard.activity.ScannerActivity;
import com.calrotro.businesscard.activity.SecurityQuestionActivity;
import com.calrotro.businesscard.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Used to reach preferences, string resources and the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreens() {
        // The flag starts false, so the later check shows that tapping the PIN row sets it back to
        // true.
        StoredPreferencesValue.setIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", false, app);
        SettingActivity activity = settings();

        assertOpens(ScannerActivity.class, tap(activity, R.id.rel_scan));

        Intent question = tap(activity, R.id.rel_sq);
        assertOpens(SecurityQuestionActivity.class, question);
        // The security question opens in "new" mode, the same as on first start.
        assertEquals("new", question.getStringExtra("page"));

        assertOpens(PasswordScreenActivity.class, tap(activity, R.id.rel_pin));
        assertTrue(StoredPreferencesValue.getIsAppFirstTimeLaunch("FIRST_TIME_LAUNCH", app));

        Intent rate = tap(activity, R.id.setting_rel_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a market URI with the app's package id.
        assertEquals(Uri.parse("market://details?id=com.calrotro.businesscard"), rate.getData());

        assertOpens(PrivacyPolicyActivity.class, tap(activity, R.id.setting_rel_privacy));
    }

    @Test
    public void consentRowOnlyForEeaUserAndNeedsNetwork() {
        SettingActivity other = settings();
        // Without the EEA flag, the consent row and setting_view_3 are both gone.
        assertEquals(View.GONE, other.findViewById(R.id.setting_rel_admobconsent).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.setting_view_3).getVisibility());

        // commit() writes the flag at once, before the next activity reads it during creation.
        app.getSharedPreferences("FastSave", Context.MODE_PRIVATE).edit().putBoolean("EEA_USER", true).commit();
        SettingActivity eea = settings();
        assertEquals(View.VISIBLE, eea.findViewById(R.id.setting_rel_admobconsent).getVisibility());
        assertEquals(View.VISIBLE, eea.findViewById(R.id.setting_view_3).getVisibility());

        tap(eea, R.id.setting_rel_admobconsent);
        // Robolectric's default network counts as connected, so no toast is shown.
        assertNull(ShadowToast.getLatestToast());

        // With no active network the same tap must show the connection toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(eea, R.id.setting_rel_admobconsent);
        assertEquals("Please enable your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyScreenShowsPolicy() {
        Activity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The policy text comes from the privacy_policy string resource.
        assertTrue(ScreenText.of(privacy).contains(app.getString(R.string.privacy_policy)));
    }
}
