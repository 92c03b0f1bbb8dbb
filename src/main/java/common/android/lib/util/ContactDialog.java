/*
 * Shows an alert dialog with an editable field prefilled with the given text. Pressing OK starts
 * an ACTION_SENDTO mailto intent to the recipient, carrying the subject and whatever the user
 * typed, while Cancel only dismisses the dialog.
 */
package common.android.lib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

/**
 * Lets the user write a message and sends it as an e-mail.
 */
public class ContactDialog {

    public static void show(final Context context, final String subject, String message,
                            final String recipient, String text, String title) {
        // Final so the OK listener reads the field's text at the moment of the press, not the
        // prefilled value.
        final EditText editText = new EditText(context);

        editText.setText(text);

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);

                        // The mailto URI carries only the recipient, so the subject and body
                        // travel as extras.
                        intent.setData(Uri.parse("mailto:" + recipient));
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

}
