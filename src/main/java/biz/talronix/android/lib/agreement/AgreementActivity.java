/*
 * Hosts an agreement screen whose accept button finishes the activity with RESULT_OK, after first
 * calling the subclass hook that records acceptance unless the launching intent is flagged
 * view-only. onCreate inflates the shared layout and then wires the button. Subclasses must call
 * super.onCreate before touching views such as the web view. setAccepted stores true under the
 * caller's key in the default shared preferences.
 */
package biz.talronix.android.lib.agreement;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

/**
 * Shows an agreement; subclasses load the document and record its acceptance.
 */
public abstract class AgreementActivity extends Activity {

    private void setupAcceptButton() {
        Button button = findViewById(R.id.button_accept);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the accept button sets RESULT_OK; leaving another way leaves RESULT_CANCELED.
                if (!isViewOnly()) {
                    onAccepted();
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private boolean isViewOnly() {
        // A missing flag reads as false, so acceptance is recorded.
        return getIntent().getBooleanExtra("biz.talronix.android.lib.agreement.ViewOnly", false);
    }

    /**
     * Called before the result is set, and only on accept when the screen is not view-only. EULA
     * implements it by calling setAccepted with its own key.
     */
    protected abstract void onAccepted();

    protected void setAccepted(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(key, true);
        // commit() writes synchronously, so the value is saved before finish() runs.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agreement);

        // Must follow setContentView, because the button is looked up in the inflated layout.
        setupAcceptButton();
    }

}
