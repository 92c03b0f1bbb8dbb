/*
 * Builds an about screen: on creation it shows the app name with its version and the device
 * details, reveals the EULA, privacy policy, changelog and license-link buttons only when their
 * asset file or license URL string exists, then wires every button to its action. The license key,
 * read from a launch extra, is written on each resume rather than once. The agreement and
 * changelog screens are started with a view-only extra, and the changelog screen reads its flag to
 * skip recording the seen version.
 */
package biz.talronix.android.lib.about;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import biz.talronix.android.lib.agreement.EULA;
import biz.talronix.android.lib.agreement.PrivacyPolicy;
import biz.talronix.android.lib.changelog.Changelog;

import common.android.lib.util.AppInfo;
import common.android.lib.util.ContactDialog;
import common.android.lib.util.StringUtil;

import java.io.IOException;
import java.util.Arrays;

public class AboutActivity extends Activity {

    private void setupChangelogButton() {
        Button button = findViewById(R.id.button_changelog);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openChangelog();
            }
        });
    }

    private void setupContactButton() {
        Button button = findViewById(R.id.button_contact);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showContactDialog();
            }
        });
    }

    private void setupCopyButton() {
        Button button = findViewById(R.id.button_copy);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Copies the same device text that showDeviceInfo puts on screen, under an empty
                // clip label; the toast afterwards only confirms the copy.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData =
                        ClipData.newPlainText("", AppInfo.getDeviceInfo(AboutActivity.this));

                clipboard.setPrimaryClip(clipData);

                CharSequence text = getText(R.string.copied_to_clipboard);
                Toast.makeText(AboutActivity.this, text, Toast.LENGTH_LONG)
                     .show();
            }
        });
    }

    private void setupEulaButton() {
        Button button = findViewById(R.id.button_eula);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openEula();
            }
        });
    }

    private void setupCloseButton() {
        Button button = findViewById(R.id.button_close);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupPrivacyButton() {
        Button button = findViewById(R.id.button_privacy_policy);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openPrivacyPolicy();
            }
        });
    }

    private void setupUrlButton() {
        Button button = findViewById(R.id.button_url);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The URL comes from the same string that hasLicenseUrl tests, and
                // updateButtonVisibility shows this button only when that string is non-empty.
                String link = getString(R.string.license_url);
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(link));
                startActivity(intent);
            }
        });
    }

    /**
     * Joins the app name, a literal " v" and the version name, so a name Foo with version 1.2
     * gives "Foo v1.2".
     */
    private String getVersionText() {
        String versionName = AppInfo.getVersionName(this);

        StringBuffer s = new StringBuffer();

        s.append(getString(R.string.app_name));
        s.append(" v");
        s.append(versionName);

        return s.toString();
    }

    /**
     * Looks only at the top level of the assets folder and compares names exactly, case included;
     * if listing fails the IOException is swallowed and the asset counts as absent, which leaves
     * its button in the layout's default state.
     */
    private boolean hasAsset(String assetName) {
        boolean hasAsset = false;

        try {
            String[] assets = getResources().getAssets().list("");

            hasAsset = Arrays.asList(assets).contains(assetName);

        } catch (IOException e) {
            // ignore
        }

        return hasAsset;
    }

    private boolean hasChangelog() {
        return hasAsset("changelog.html");
    }

    private boolean hasEula() {
        return hasAsset("EULA.html");
    }

    private boolean hasPrivacyPolicy() {
        return hasAsset("PrivacyPolicy.html");
    }

    /**
     * An empty license_url string means there is no link to open, so the URL button is not made
     * visible.
     */
    private boolean hasLicenseUrl() {
        return StringUtil.isNotEmpty(getString(R.string.license_url));
    }

    private void openChangelog() {
        Intent intent = new Intent(this, Changelog.class);

        // This extra makes Changelog skip storing the current version code when its OK button is
        // pressed.
        intent.putExtra("biz.talronix.android.lib.changelog.ViewOnly", true);

        startActivity(intent);
    }

    private void openEula() {
        Intent intent = new Intent(this, EULA.class);

        // EULA and the privacy policy share one agreement view-only key, which differs from the
        // changelog key.
        intent.putExtra("biz.talronix.android.lib.agreement.ViewOnly", true);

        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicy.class);

        intent.putExtra("biz.talronix.android.lib.agreement.ViewOnly", true);

        startActivity(intent);
    }

    private void showContactDialog() {
        String recipient = getString(R.string.contact_recipient);
        String subject = getString(R.string.contact_subject);
        String message = getString(R.string.contact_message);
        // The text argument is always an empty string here; the other four values all come from
        // string resources.
        String text = "";
        String title = getString(R.string.contact_title);

        ContactDialog.show(this, subject, message, recipient, text, title);
    }

    private void showDeviceInfo() {
        String deviceInfo = AppInfo.getDeviceInfo(this);

        TextView view = findViewById(R.id.text_device_info);

        view.setText(deviceInfo);
    }

    /**
     * Leaves the license key view untouched when the extra is missing or empty, so whatever the
     * layout holds stays visible.
     */
    private void showLicenseKey() {
        String licenseKey = getLicenseKey();

        if (StringUtil.isNotEmpty(licenseKey)) {
            TextView view = findViewById(R.id.text_license_key);
            view.setText(licenseKey);
        }
    }

    private void showVersion() {
        String versionString = getVersionText();
        TextView view = findViewById(R.id.text_version);

        view.setText(versionString);
    }

    /**
     * Protected so a subclass can change the wiring; each setup call looks up its button by id, so
     * the layout must already be set, as onCreate ensures.
     */
    protected void setupButtons() {
        setupCopyButton();
        setupEulaButton();
        setupPrivacyButton();
        setupChangelogButton();
        setupUrlButton();
        setupContactButton();
        setupCloseButton();
    }

    /**
     * Only ever sets buttons visible and never hides them; the copy, contact and close buttons are
     * not touched here.
     */
    private void updateButtonVisibility() {
        if (hasEula()) {
            Button button = findViewById(R.id.button_eula);
            button.setVisibility(View.VISIBLE);
        }

        if (hasPrivacyPolicy()) {
            Button button = findViewById(R.id.button_privacy_policy);
            button.setVisibility(View.VISIBLE);
        }

        if (hasChangelog()) {
            Button button = findViewById(R.id.button_changelog);
            button.setVisibility(View.VISIBLE);
        }

        if (hasLicenseUrl()) {
            Button button = findViewById(R.id.button_url);
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the key from the launching intent's extras and returns null when there are no extras
     * or the key is absent; a subclass may override this to supply the key another way.
     */
    protected String getLicenseKey() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            return bundle.getString("biz.talronix.android.lib.about.LicenseKey");
        }

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the show and setup calls below, since each of them
        // finds its views by id.
        setContentView(R.layout.activity_about);

        showVersion();
        showDeviceInfo();
        updateButtonVisibility();
        setupButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on resume, not only on creation, so the key is written again each time the screen
        // returns to the front.
        showLicenseKey();
    }

}
