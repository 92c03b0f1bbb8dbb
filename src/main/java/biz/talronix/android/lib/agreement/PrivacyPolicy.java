/*
 * Shows the bundled privacy policy HTML in the web view after the base agreement setup, and passes
 * its own preference key to setAccepted when the policy is accepted.
 */
package biz.talronix.android.lib.agreement;

import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyPolicy extends AgreementActivity {

    private void loadPrivacyPolicy() {
        String assetUrl = "file:///android_asset/PrivacyPolicy.html";
        WebView view = findViewById(R.id.web_view);

        view.loadUrl(assetUrl);
    }

    @Override
    protected void onAccepted() {
        setAccepted("privacy_policy_accepted");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadPrivacyPolicy();
    }

}
