/*
 * Displays the bundled changelog HTML and, when its OK button is pressed, stores the app's version
 * code in the default shared preferences before returning RESULT_OK and closing. A launch whose
 * changelog view-only extra is true skips the store, so viewing from the about screen leaves the
 * recorded version unchanged.
 */
package biz.talronix.android.lib.changelog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import common.android.lib.util.AppInfo;

public class Changelog extends Activity {

    private void setupOkButton() {
        Button button = findViewById(R.id.button_ok);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                markVersionSeen();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private boolean isViewOnly(Bundle bundle) {
        // getBoolean yields false when the key is missing, so only an explicit true counts as
        // view-only.
        return bundle.getBoolean("biz.talronix.android.lib.changelog.ViewOnly");
    }

    private void loadChangelog() {
        String assetUrl = "file:///android_asset/changelog.html";
        WebView view = findViewById(R.id.web_view);

        view.loadUrl(assetUrl);
    }

    private void markVersionSeen() {
        Bundle bundle = getIntent().getExtras();

        // opened only for viewing: the seen version is not stored
        if (bundle != null && isViewOnly(bundle)) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        int versionNumber = AppInfo.getVersionCode(this);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("version_number", versionNumber);
        // commit writes synchronously, so the value is saved before the OK handler goes on to
        // finish the activity.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changelog);

        setupOkButton();
        loadChangelog();
    }

}
