package com.midatro.module_home.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.midatro.module_home.R;

/**
 * @describe 展示dialog
 */
public class NoticeDialog extends Dialog {
    private TextView tvTitle, tvMsg;
    private Button submit, cancel;
    private DialogListener dialogListener = null;
    /**
     * Read by initView() in the constructor, so it must be set before initView() runs; changing it
     * later has no effect on the cancel button.
     */
    private boolean isCancel = false;  // 是否会有取消按钮 默认没有
    private Context mContext = null;

    public NoticeDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.mContext = context;
        initView();
    }

    public NoticeDialog(Context context, boolean isCancel) {
        super(context, R.style.dialogStyle);
        this.isCancel = isCancel;
        this.mContext = context;
        initView();
    }

    public NoticeDialog(Context context, boolean isCancel, DialogListener listener) {
        super(context, R.style.dialogStyle);
        this.isCancel = isCancel;
        this.mContext = context;
        this.dialogListener = listener;
        initView();
    }

    public void setOnClickListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    private void initView() {
        // Content must be set before findViewById below, otherwise every view lookup returns null.
        setContentView(View.inflate(mContext, R.layout.dialog_notice, null));
        // 屏蔽物理返回键
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: on a 1080 px wide screen the dialog is 864 px wide.
        params.width = (int) (getScreenWidth(mContext) * 0.8);
        window.setAttributes(params);

        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvNotice);
        // 点击确定按钮
        submit = findViewById(R.id.btnSure);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a listener that shows it again
                // will find it closed.
                dismiss();
                if (null != dialogListener) dialogListener.onSubmit();
            }
        });
        // Without the flag, cancel stays null, so setCancelText() does nothing and onCancel() is
        // never called.
        if (isCancel) {
            cancel = findViewById(R.id.btnCancle);
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (null != dialogListener) dialogListener.onCancel();
                }
            });
        }
    }

    // 设置dialog标题
    public void setTitle(String title) {
        if (tvTitle != null) tvTitle.setText(title);
    }

    // 设置dialog提示
    public void setContent(String prompt) {
        if (tvMsg != null) {
            tvMsg.setText(prompt);
        }
    }

    // 设置确定按钮文字
    public void setSubmitText(String content) {
        if (submit != null) {
            submit.setText(content);
        }
    }

    // 设置取消按钮文字
    public void setCancelText(String content) {
        if (cancel != null) {
            cancel.setText(content);
        }
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        // Shows only when built with an Activity context; with any other context the call does
        // nothing.
        if (mContext != null && mContext instanceof Activity) {
            if (!isShowing()) {
                show();
            }
        }
    }

    /**
     * 隐藏Dialog
     */
    public void cancelDialog() {
        if (mContext != null && mContext instanceof Activity) {
            if (isShowing()) {
                cancel();
            }
        }
    }

    /**
     * Returns the default display's full pixel width, not the width of the window the dialog is
     * attached to.
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
