// Stand-in for FragmentDiaOkCancel of the image-chooser library module (com.sage.imagechooser), whose
// source is not in the repository: a confirm dialog with a title, a message, and OK / cancel
// buttons, written from the app's callers (MySystemSettingActivity's logout).
package com.sage.imagechooser;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * OK calls the listener with the OK button and closes the dialog; cancel only closes it.
 */
public class FragmentDiaOkCancel extends DialogFragment {
    private View.OnClickListener listener;

    public static FragmentDiaOkCancel create(String title, String msg) {
        FragmentDiaOkCancel dialog = new FragmentDiaOkCancel();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    public FragmentDiaOkCancel setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("msg"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
