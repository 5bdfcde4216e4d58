/*
 * A non-dismiss-on-outside-touch Dialog themed with the loading style, showing an inflated loading
 * layout.
 */
package com.library.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.library.base.R;

/**
 * 加载对话框
 *
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
        // Inflated with a null parent, so layout params on the layout's root are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }
}
