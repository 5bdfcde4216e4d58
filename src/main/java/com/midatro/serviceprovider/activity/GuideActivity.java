/*
 * First-run introduction that shows three inflated pages in a ViewPager, with a row of dot
 * indicators that follows the selected page. buildView fills lists with the pages before
 * initPointer and initEvent, since both size themselves from that list. The button writes
 * "jump_activity_home" = "yes", which LaunchActivity checks to skip this screen on later starts,
 * then opens the login screen and finishes.
 */
package com.midatro.serviceprovider.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midatro.serviceprovider.R;
import com.library.base.base.BaseActivity;
import com.library.base.utils.SPHelper;
import com.library.base.widget.TopBar;

import java.util.ArrayList;

/**
 * 介绍页，点击即可进入app
 */

public class GuideActivity extends BaseActivity {

    private ViewPager mPager;
    /**
     * Scratch reference reused while building the dots; only the last dot remains in it
     * afterwards.
     */
    private ImageView imageView;
    /**
     * One dot per page, with the index matching the page position.
     */
    private ImageView[] imageViews;
    private ViewGroup group;

    private View guide_layout1;
    private View guide_layout2;
    private View guide_layout3;

    private Context mContext;
    private TextView to_top_tv;

    @Override
    public void setTopBar(TopBar bar) {
        hideTopBar();
    }

    @Override
    public void initUI(Context context) {
        buildView(context);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    private void initEvent() {
        mPager.setAdapter(mpageAdapter);
        mPager.setOnPageChangeListener(new GuidePageChangeListener());
    }


    /**
     * The page views; the adapter hands out and removes these same instances rather than creating
     * new ones.
     */
    ArrayList<View> lists;

    private void buildView(final Context context) {
        mPager = (ViewPager) findViewById(R.id.pager);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        to_top_tv = (TextView) findViewById(R.id.to_top_tv);

        LayoutInflater mInflater = LayoutInflater.from(context);
        guide_layout1 = mInflater.inflate(R.layout.guide_one, null);
        guide_layout2 = mInflater.inflate(R.layout.guide_two, null);
        guide_layout3 = mInflater.inflate(R.layout.guide_three, null);

        lists = new ArrayList<View>();
        lists.add(guide_layout1);
        lists.add(guide_layout2);
        lists.add(guide_layout3);

        // Must come after the list is filled, because both the dot count and the adapter count
        // come from lists.size().
        initPointer();
        initEvent();

        to_top_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores that the guide was seen before leaving, and the Intent then carries
                // isFirst = true to the login screen.
                SPHelper.putDefaultString(context, "jump_activity_home", "yes");

                Intent intent = new Intent();
                intent.putExtra("isFirst", true);
                intent.setClass(context, ActivityLogin.class);
                startActivity(intent);
                GuideActivity.this.finish();
            }
        });
    }

    /**
     * 加载圆点
     */
    private void initPointer() {
        imageViews = new ImageView[lists.size()];
        for (int i = 0; i < imageViews.length; i++) {
            imageView = new ImageView(this);
            // Sizes are raw pixels, not dp: each dot is 25×25 with 10 px margins on the left and
            // right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(25, 25);
            lp.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(lp);
            imageView.setPadding(20, 0, 20, 0);
            imageViews[i] = imageView;
            // Page 0 is shown first, so only its dot starts red.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.mipmap.ic_index_red);
            } else {
                imageViews[i].setBackgroundResource(R.mipmap.ic_index_gray);
            }
            group.addView(imageViews[i]);
        }
    }

    PagerAdapter mpageAdapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view for that position and adds it to the container; the
            // returned view is what isViewFromObject compares against.
            View view = lists.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in lists, so it can be added back when
            // the page returns.
            container.removeView(lists.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {

            // Returns no saved state; the pages are rebuilt from their layouts in initUI.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    };

    public class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each dot is set red, then every dot except the selected one is switched to gray;
            // e.g. selecting page 2 leaves dots 0 and 1 gray and dot 2 red.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setBackgroundResource(R.mipmap.ic_index_red);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.mipmap.ic_index_gray);
                }
            }

        }
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public int bindLayout() {
        return R.layout.guide_main;
    }

    @Override
    protected void getBundleData(Bundle savedInstanceState) {

    }

    @Override
    public void doOnRefresh() {

    }

    @Override
    public boolean isCanRefresh() {
        return false;
    }
}
