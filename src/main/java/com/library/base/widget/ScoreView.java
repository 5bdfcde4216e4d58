/*
 * Shows a five-star rating as ImageViews added to this LinearLayout. Construction reads the score,
 * three star drawables and an optional star size from XML attributes, or uses library defaults,
 * then draws the stars at once. setRank replaces the score and rebuilds all five images only when
 * the value changes. Each star gets a fixed size when a nonzero width was given, otherwise
 * wrap_content.
 */
package com.library.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.base.R;
import com.library.base.utils.UIUtils;

public class ScoreView extends LinearLayout {
    private float score;
    /**
     * Drawable resource IDs for full, half and empty stars.
     */
    private int fullId, halfId, emptyId;
    /**
     * Sizes in pixels from XML; a zero width means wrap_content, and height is only used when
     * width is nonzero.
     */
    private float starWidth = 0, starHeight = 0;

    public ScoreView(Context context) {
        super(context);
        getRank(null);
    }

    public ScoreView(Context context, AttributeSet attr) {
        super(context, attr);
        getRank(attr);
    }

    /**
     * 设置星级
     *
     * @param rank
     */
    public void setRank(float rank) {
        // The stars for the current score are already shown, so an equal value needs no rebuild.
        if (rank == score) {
            return;
        }
        this.score = rank;
        // Old stars must go first, since showScore always appends five new images.
        removeAllViews();
        showScore(this.score);
    }

    public void setRank(String rank) {
        float r = 0;
        try {
            // Unparseable or null text throws, leaving r at 0, which shows five empty stars.
            r = Float.valueOf(rank);
        } catch (Exception e) {
        }
        if (r == score) {
            return;
        }
        score = r;
        removeAllViews();
        showScore(score);
    }

    /**
     * 获取Rank
     *
     * @param attr
     */
    private void getRank(AttributeSet attr) {
        if (attr != null) {
            TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.ScoreView);
            score = a.getFloat(R.styleable.ScoreView_score, 0);
            fullId = a.getResourceId(R.styleable.ScoreView_fullDrawable, R.drawable.icon_starfull);
            halfId = a.getResourceId(R.styleable.ScoreView_halfDrawable, R.drawable.icon_starhalf);
            emptyId = a.getResourceId(R.styleable.ScoreView_emptyDrawable, R.drawable.icon_starnull);
            starWidth = a.getDimension(R.styleable.ScoreView_starWidth, 0);
            starHeight = a.getDimension(R.styleable.ScoreView_starHeight, 0);
            a.recycle();
        } else {
            // Without attributes the star size stays 0, so stars use wrap_content.
            score = 0;
            fullId = R.drawable.icon_starfull;
            halfId = R.drawable.icon_starhalf;
            emptyId = R.drawable.icon_starnull;
        }
        // Runs from the constructor, so the view shows its stars before setRank is ever called.
        showScore(score);
    }

    /**
     * 设置显示星级
     *
     * @param score
     */
    private void showScore(float score) {
        for (int i = 0; i < 5; i++) {
            // A remainder above 0.5 shows a full star; from 0.26 to 0.5 shows a half star once; the
            // rest of the five are empty stars. Example: 3.7 gives full, full, full, full (0.7 counts
            // as full), then one empty star.
            if (score > 0.5) {
                addImage(fullId);
                score--;
            } else if (score >= 0.26) {
                addImage(halfId);
                score = 0;
            } else {
                addImage(emptyId);
            }
        }
    }

    private void addImage(int id) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(id);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The casts truncate fractional pixel sizes.
        iv.setLayoutParams(
            starWidth != 0 ? new ViewGroup.LayoutParams(
                (int) starWidth, (int) starHeight) : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adds 2dp on each side; with a fixed star size this padding shrinks the area FIT_XY
        // scales into.
        iv.setPadding(UIUtils.dip2px(2), 0, UIUtils.dip2px(2), 0);
        this.addView(iv);
    }
}
