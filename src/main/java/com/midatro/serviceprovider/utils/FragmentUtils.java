/*
 * Each getter asks ARouter for the page registered at its route and casts the result to a support
 * Fragment. The pages are found by path, not by class, so a getter builds a new navigation on each
 * call.
 */
package com.midatro.serviceprovider.utils;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The main screen's tab pages, each found by its module's route.
 */
public class FragmentUtils {

    public static Fragment getHomeFragment() {
        return (Fragment) ARouter.getInstance().build("/home/main").navigation();
    }

    public static Fragment getServicePersonalFragment() {
        return (Fragment) ARouter.getInstance().build("/personal_service/main").navigation();
    }

    public static Fragment getRecomFragment() {
        return (Fragment) ARouter.getInstance().build("/service/main").navigation();
    }

    public static Fragment getMeFragment() {
        return (Fragment) ARouter.getInstance().build("/me/main").navigation();
    }
}
