/*
 * Shows a centred modal dialog with an order amount and a QR code made from a JSON string, both
 * handed in through create as fragment arguments. onCreateView reads the arguments and fills the
 * views, skipping any value that is missing or empty. onActivityCreated then sizes the window and
 * dims what lies behind it. The close icon dismisses the dialog, touches outside do not, and back
 * does.
 */
package com.midatro.module_personal_service.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.module_personal_service.R;
import com.library.base.utils.ZxingQrCodeUtil;

/**
 * 个人服务支付二维码
 */
public class ServicePersonalPayDialogFragment extends DialogFragment {

    ImageView iv_close;
    ImageView codeImg;
    TextView tvAmount;

    String prjNo;
    String sellerId;
    String orderAmount;

    /**
     * Argument keys shared by create, which writes them, and onCreateView, which reads them.
     */
    private static String tag_amount = "orderAmount";
    private static String tag_json = "json";

    /**
     * Values go through the arguments Bundle because the system recreates fragments with the
     * no-argument constructor, and arguments survive that.
     */
    public static ServicePersonalPayDialogFragment create(String orderAmount, String json) {
        ServicePersonalPayDialogFragment target = new ServicePersonalPayDialogFragment();
        Bundle args = new Bundle();
        args.putString(tag_amount, orderAmount);
        args.putString(tag_json, json);
        target.setArguments(args);
        return target;
    }


    public ServicePersonalPayDialogFragment() {
        // The style is set in the constructor, before the dialog exists, so the dialog has no
        // title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_personal_pay_dialog, container, false);

        tvAmount = view.findViewById(R.id.amount_tv);
        codeImg = (ImageView) view.findViewById(R.id.code_img);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        if (getArguments()!=null){
            if (!TextUtils.isEmpty(getArguments().getString(tag_amount))) {
                tvAmount.setText(getArguments().getString(tag_amount));
            }

            if (!TextUtils.isEmpty(getArguments().getString(tag_json))) {
                String json = getArguments().getString(tag_json);
                // The JSON text is encoded as a QR image into codeImg.
                ZxingQrCodeUtil.createQRcodeImage(codeImg, json,getResources());
            }
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window dialogWindow = getDialog().getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0;
        lp.y = 0;

        lp.gravity = Gravity.CENTER;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dialog takes 4/5 of the screen width and 2/3 of its height, so a 1080x1920 screen
        // gives 864x1280.
        lp.width = dm.widthPixels * 4 / 5;
        lp.height = dm.heightPixels * 2 / 3;

        lp.dimAmount = 0.6f;      //dimAmount在0.0f和1.0f之间，0.0f完全不暗，即背景是可见的 ，1.0f全暗，即什么都看不见
        getDialog().onWindowAttributesChanged(lp);
        // A ColorDrawable built with no colour is transparent, so only the layout's own background
        // shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());

        //设置dialog的部分属性
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗
        /**********************************************************************
         * 设置点击窗口外边window不消失
         ***********************************************************************/
        getDialog().setCanceledOnTouchOutside(false);
        // The back key still closes the dialog even though taps outside do not.
        getDialog().setCancelable(true);
    }

}
