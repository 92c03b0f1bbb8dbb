/*
 * Robolectric tests for the changelog screen. It must load changelog.html into its web view and
 * finish with RESULT_OK when OK is pressed. It must store the app's version code under
 * version_number unless launched view-only. pressOk runs that shared path and returns the default
 * preferences for the caller's check.
 */
package biz.talronix.android.lib.changelog;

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
public class ChangelogTest {

    private static SharedPreferences pressOk(Intent intent) {
        Changelog activity = Robolectric.buildActivity(Changelog.class, intent).setup().get();
        WebView view = activity.findViewById(R.id.web_view);

        assertEquals("file:///android_asset/changelog.html", shadowOf(view).getLastLoadedUrl());
        activity.findViewById(R.id.button_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void okStoresVersionCode() {
        // Expects 1, the test app's version code, which also appears in the About screen's device
        // line. The default of 0 makes a missing key fail.
        assertEquals(1, pressOk(new Intent()).getInt("version_number", 0));
    }

    @Test
    public void viewOnlyStoresNothing() {
        Intent intent = new Intent().putExtra("biz.talronix.android.lib.changelog.ViewOnly", true);

        // Checks that the key is absent, so any stored value, even 0, would fail.
        assertFalse(pressOk(intent).contains("version_number"));
    }

}
