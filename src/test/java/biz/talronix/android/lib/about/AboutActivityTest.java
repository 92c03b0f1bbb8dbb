/*
 * Robolectric tests that drive AboutActivity through its views and check what each control
 * produces. They cover the version, device info and license key text, a clipboard copy with a
 * toast, view-only launches of the document screens, a browser intent, an e-mail through the
 * contact dialog, and closing. Helpers click a button after asserting its visibility and return
 * the next intent the activity started.
 */
package biz.talronix.android.lib.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import biz.talronix.android.lib.agreement.EULA;
import biz.talronix.android.lib.agreement.PrivacyPolicy;
import biz.talronix.android.lib.changelog.Changelog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * set-up activity with an empty intent.
     */
    private final AboutActivity activity = start(new Intent());

    private static AboutActivity start(Intent intent) {
        // setup() drives the activity through creation and resume, so its views exist and their
        // listeners are attached before a test clicks them.
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click started nothing, so a caller that reads the component then
     * fails.
     */
    private Intent click(int id, int visibility) {
        View button = activity.findViewById(id);

        assertEquals(visibility, button.getVisibility());
        // performClick runs the listener even on a GONE view, which is how the hidden privacy
        // button still gets checked.
        button.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpensViewOnly(int id, int visibility, Class<?> screen, String flag) {
        Intent intent = click(id, visibility);

        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The extra name is built from the screen's package. The flag "agreement" gives
        // biz.talronix.android.lib.agreement.ViewOnly, the name AgreementActivity reads.
        assertTrue(intent.getBooleanExtra("biz.talronix.android.lib." + flag + ".ViewOnly", false));
    }

    @Test
    public void showsVersionDeviceInfoAndLicenseKey() {
        AboutActivity withKey = start(new Intent().putExtra("biz.talronix.android.lib.about.LicenseKey", "K-42"));

        assertEquals("Notes v1.0", text(withKey, R.id.text_version));
        // Only the first line is fixed, because the Android and device lines depend on the
        // Robolectric runtime.
        assertTrue(text(withKey, R.id.text_device_info).startsWith("App: biz.talronix.android.lib 1.0 (1)\nAndroid: "));
        assertEquals("K-42", text(withKey, R.id.text_license_key));
        // Without the LicenseKey extra, the default activity shows empty text.
        assertEquals("", text(activity, R.id.text_license_key));
    }

    @Test
    public void copyPutsDeviceInfoOnClipboard() {
        activity.findViewById(R.id.button_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(activity, R.id.text_device_info), clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentButtonsOpenTheirScreensViewOnly() {
        assertOpensViewOnly(R.id.button_eula, View.VISIBLE, EULA.class, "agreement");
        // The test assets leave PrivacyPolicy.html out.
        assertOpensViewOnly(R.id.button_privacy_policy, View.GONE, PrivacyPolicy.class, "agreement");
        assertOpensViewOnly(R.id.button_changelog, View.VISIBLE, Changelog.class, "changelog");
    }

    @Test
    public void urlButtonOpensLicenseUrl() {
        Intent intent = click(R.id.button_url, View.VISIBLE);

        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/license", intent.getDataString());
    }

    @Test
    public void contactSendsTypedMessageByEmail() {
        activity.findViewById(R.id.button_contact).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Contact", shadowOf(dialog).getTitle());
        assertEquals("Your message:", shadowOf(dialog).getMessage());
        ((EditText) shadowOf(dialog).getView()).setText("Hello\nIt works");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers the OK listener through the main looper, so pending work must run
        // before the started intent can be read.
        ShadowLooper.idleMainLooper();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:help@example.com", intent.getDataString());
        assertEquals("Notes feedback", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello\nIt works", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closeFinishes() {
        activity.findViewById(R.id.button_close).performClick();

        assertTrue(activity.isFinishing());
    }

}
