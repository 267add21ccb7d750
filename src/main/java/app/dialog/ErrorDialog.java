/*
 * Shows an exception's message in an alert dialog with the error title and one OK button.
 * showError passes a listener that does nothing, while showErrorDialog lets a caller continue once
 * the user closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import ric.Jsho.R;

public abstract class ErrorDialog {
    public static void showError(Context context, Exception e) {
        showErrorDialog(context, e, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {}
        });
    }

    public static void showErrorDialog(final Context context, final Exception exception, final DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog dialog =
                new AlertDialog.Builder(context)
                        .setTitle(R.string.error)
                        .setMessage(exception.getMessage())
                        .create();
        // The empty handler still lets the button close the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {}
        });
        // The listener runs on every dismissal, whether by the OK button, back press or touch
        // outside, so callers can rely on it firing once the dialog closes.
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }
}
