// Stand-in for ARouter's Postcard (com.alibaba.android.arouter): a route's extras and the jump to it.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

public class Postcard {

    private final String path;
    private final Class<?> destination;
    private final Context context;
    private final Bundle extras = new Bundle();

    /** destination is the class annotated with the path, or null when none is. */
    public Postcard(String path, Class<?> destination, Context context) {
        this.path = path;
        this.destination = destination;
        this.context = context;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    /**
     * Starts the route's activity with the extras and returns null, or returns a new instance of
     * the route's fragment with the extras as its arguments. An unknown path is logged and gives
     * null.
     */
    public Object navigation() {
        if (destination == null) {
            Log.w("ARouter", "no route for " + path);
            return null;
        }
        if (Activity.class.isAssignableFrom(destination)) {
            Intent intent = new Intent(context, destination);
            intent.putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return null;
        }
        // A failed creation throws here, whereas ARouter logs it and returns null; also, only
        // support-library fragments are handled.
        try {
            Fragment fragment = (Fragment) destination.getDeclaredConstructor().newInstance();
            fragment.setArguments(extras);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + destination, e);
        }
    }
}
