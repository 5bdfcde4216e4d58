/*
 * A ListView subclass that only forwards the three standard constructors, adding no behavior.
 */
package com.library.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListView extends ListView {
    public ScrollListView(Context context){
        super(context);
    }
    public ScrollListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    /**
     * Lets inflation pass a default style attribute through.
     */
    public ScrollListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
}
