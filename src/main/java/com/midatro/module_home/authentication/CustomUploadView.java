/*
 * Shows a modal, non-cancellable dialog whose image spins once every 800 ms until it is dismissed.
 * The constructor builds the dialog, inflates the layout and prepares the animator. show attaches
 * the layout after the dialog is shown and starts the spin, and dismiss stops it and drops the
 * dialog. After dismiss, isShowing returns false and the instance can't be shown again.
 */
package com.midatro.module_home.authentication;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midatro.module_home.R;

public class CustomUploadView {

    private Context context;
    private Dialog dialog;
    private RelativeLayout relativeLayout;
    private ObjectAnimator animator;

    public CustomUploadView(Context context) {
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        dialog = new Dialog(context, R.style.dialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        relativeLayout = (RelativeLayout) View.inflate(context, R.layout.t_view_custom_upload, null);
        ImageView imageView = relativeLayout.findViewById(R.id.iv_row);
        animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        animator.setDuration(800);//动画时间
        animator.setRepeatCount(ValueAnimator.INFINITE);//动画次数 -1代表一直转
        animator.setInterpolator(new LinearInterpolator());//插值器

    }

    public void show() {
        // Any exception, including one from show on a dismissed instance, is ignored, so callers
        // get no error.
        try {
            dialog.show();
            dialog.getWindow().setContentView(relativeLayout);
            animator.start();

        } catch (Exception e) {
        }

    }

    public void dismiss(){
        if(dialog != null){
            animator.cancel();
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
