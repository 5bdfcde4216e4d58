/*
 * Builds the title bar in code: a back arrow that starts hidden, and a title in the middle. The
 * two setters return the bar, so it can be set up in one chain.
 */
package com.library.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.R;
import com.library.base.utils.UIUtils;

/**
 * Title bar of every page: a back arrow on the left that closes the activity, and a centred title.
 */
public class TopBar extends RelativeLayout {
    private ImageView leftImg;
    private TextView centerText;

    /**
     * context is final because the click listener below keeps it in order to finish the activity.
     */
    public TopBar(final Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // The 48dp height, like the paddings below, is converted to pixels with the application's
        // screen density.
        setMinimumHeight(UIUtils.dip2px(48));
        leftImg = new ImageView(context);
        leftImg.setId(R.id.top_bar_left_img);
        leftImg.setImageResource(R.drawable.icon_back);
        leftImg.setPadding(UIUtils.dip2px(12), 0, UIUtils.dip2px(12), 0);
        // The arrow stays hidden until isShowLeftImg(true) is called.
        leftImg.setVisibility(View.GONE);
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not an Activity, tapping the arrow does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftImg, leftParams);

        centerText = new TextView(context);
        centerText.setId(R.id.top_bar_center_text);
        centerText.setTextColor(Color.parseColor("#333333"));
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerText.setGravity(Gravity.CENTER);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2px(48));
        // The title is centred on the whole bar, not on the space beside the arrow, so showing the
        // arrow does not move it.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerText, centerParams);
    }

    public TopBar setCenterText(String text) {
        centerText.setText(text);
        return this;
    }

    /**
     * Returns this, so it chains after setCenterText.
     */
    public TopBar isShowLeftImg(boolean show) {
        leftImg.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }
}
