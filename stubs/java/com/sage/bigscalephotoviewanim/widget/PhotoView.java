// Stand-in for PhotoView of the photo-view library module (com.sage.bigscalephotoviewanim), whose
// source is not in the repository: here the ImageView the app's grid shows its pictures in.
package com.sage.bigscalephotoviewanim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
