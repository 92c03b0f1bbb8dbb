/*
 * Robolectric tests for the agreement screens. Each builds a screen, checks which asset its web
 * view loaded, clicks accept and reads the default shared preferences to see whether acceptance
 * was stored under that screen's key. A view-only intent and leaving with back must both leave the
 * key absent, while the result code tells accept (RESULT_OK) from back (RESULT_CANCELED).
 */
package biz.talronix.android.lib.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    private static SharedPreferences accept(Class<? extends AgreementActivity> screen, Intent intent,
                                            String document) {
        AgreementActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        WebView view = activity.findViewById(R.id.web_view);

        // Confirms each subclass loaded its own asset file, not just the shared layout.
        assertEquals("file:///android_asset/" + document, shadowOf(view).getLastLoadedUrl());
        activity.findViewById(R.id.button_accept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Reading right after the click works because setAccepted uses a synchronous commit.
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void eulaAcceptanceIsRecorded() {
        assertTrue(accept(EULA.class, new Intent(), "EULA.html").getBoolean("eula_accepted", false));
    }

    @Test
    public void privacyPolicyAcceptanceIsRecorded() {
        SharedPreferences preferences = accept(PrivacyPolicy.class, new Intent(), "PrivacyPolicy.html");

        assertTrue(preferences.getBoolean("privacy_policy_accepted", false));
    }

    @Test
    public void viewOnlyOrDeclinedRecordsNothing() {
        Intent intent = new Intent().putExtra("biz.talronix.android.lib.agreement.ViewOnly", true);
        // Uses contains rather than getBoolean, so even a stored false would fail the test.
        assertFalse(accept(EULA.class, intent, "EULA.html").contains("eula_accepted"));

        // A separate activity with no extras, so view-only is off, yet leaving with back must
        // still cancel and record nothing.
        EULA activity = Robolectric.buildActivity(EULA.class).setup().get();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("eula_accepted"));
    }

}
