package com.dormevo.finance.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.StyleResources;

/**
 * Progress dialog.
 * 
 */
public final class ProgressBarDialog extends Dialog {

    /**
     * Displays a modal ProgressDialog with the given parameters.
     * 
     * @param context the context to use.
     * @param isCancelable if the progress dialog is cancelable.
     * @param onCancelListener a listener for when the dialog is cancelled.
     * @return the progress dialog.
     */
    public static ProgressBarDialog showProgress(final Context context, boolean isCancelable,
            DialogInterface.OnCancelListener onCancelListener) {
        // The constructor is private, so this factory is the only way to build one, and it returns
        // the dialog already showing.
        ProgressBarDialog dialog = new ProgressBarDialog(context);

        // The dialog shows no title, only the progress bar.
        dialog.setTitle(null);
        dialog.setCancelable(isCancelable);
        // The listener runs only when the dialog is cancelled, not when it is dismissed, so
        // cancelling needs isCancelable true.
        dialog.setOnCancelListener(onCancelListener);
        // Inflated with no parent, so layout params are given explicitly when the view is added.
        final ProgressBar progressBar =
                (ProgressBar) LayoutInflater.from(context).inflate(
                        LayoutResources.custom_progress_bar, null);
        // WRAP_CONTENT in both directions keeps the dialog no larger than the progress bar.
        dialog.addContentView(progressBar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The caller owns the returned dialog and must dismiss it.
        dialog.show();

        return dialog;
    }

    private ProgressBarDialog(Context context) {
        // Every instance uses StyleResources.ProgressTheme, because callers cannot pass another
        // theme.
        super(context, StyleResources.ProgressTheme);
    }
}
