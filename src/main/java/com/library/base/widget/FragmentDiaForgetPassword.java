/*
 * A confirm dialog with a title, a message and OK and cancel buttons. create() stores the title
 * and message as fragment arguments, and onCreateDialog reads them back. The chained setters hold
 * a listener and the outside-touch flag, which are read when the dialog is built.
 */
package com.library.base.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Title, text, and OK and cancel buttons that report to an OkCancelListener.
 */
public class FragmentDiaForgetPassword extends DialogFragment {
    private OkCancelListener okCancelListener;
    /**
     * A touch outside the dialog closes it, unless setCancelOutside(false) is called before the
     * dialog is shown.
     */
    private boolean cancelOutside = true;

    public interface OkCancelListener {
        void okClick();

        void cancelClick();
    }

    /**
     * Title and message go in the arguments Bundle, which the system keeps when it recreates the
     * fragment. The listener is only a field, so it is lost on recreation.
     */
    public static FragmentDiaForgetPassword create(String title, String content) {
        FragmentDiaForgetPassword dialog = new FragmentDiaForgetPassword();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this, so the call can be chained after create().
     */
    public FragmentDiaForgetPassword setOkCancelListener(OkCancelListener okCancelListener) {
        this.okCancelListener = okCancelListener;
        return this;
    }

    public FragmentDiaForgetPassword setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("content"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // With no listener, the button only closes the dialog.
                        if (okCancelListener != null) {
                            okCancelListener.okClick();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (okCancelListener != null) {
                            okCancelListener.cancelClick();
                        }
                    }
                })
                .create();
        // The flag is read only here, so setting it after the dialog is built has no effect.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return dialog;
    }
}
