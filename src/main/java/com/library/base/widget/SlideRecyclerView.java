package com.library.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A RecyclerView whose rows slide left under a horizontal drag to show a menu (a delete button).
 * A row's root is a ViewGroup whose content fills the row and whose last child, the menu, is laid
 * out to the right of it, outside the row. When the finger lifts, the row stays open if it slid
 * at least half the menu's width; one row is open at a time, and a touch on another row closes it.
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * The distance in pixels the finger must move before a drag counts as a slide.
     */
    private final int touchSlop;
    private View slideRow;
    private View openRow;
    private float firstX;
    private float firstY;
    private float lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with sliding off, measured from the down point.
            firstX = lastX = e.getX();
            firstY = e.getY();
            sliding = false;
            // Null when the finger lands between rows or below the last one; no slide can start
            // then.
            slideRow = findChildViewUnder(e.getX(), e.getY());
            // A touch on any other row, or on empty space, closes the open row. A touch on the
            // open row leaves it open, so its menu can be tapped.
            if (openRow != null && openRow != slideRow) {
                closeMenu();
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && startsSlide(e)) {
            // Intercepting takes the rest of the gesture away from the row's children, which
            // receive ACTION_CANCEL.
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A move can reach here without being intercepted, when no child took the down event, so a
        // slide can also start here.
        if (!sliding && !(e.getActionMasked() == MotionEvent.ACTION_MOVE && startsSlide(e))) {
            return super.onTouchEvent(e);
        }
        int menuWidth = menuWidth(slideRow);
        // The scroll stays between 0 and menuWidth. A leftward move makes lastX - getX() positive
        // and opens the menu. Example: with a 200 px menu at 150, an 80 px move left stops at 200.
        int x = Math.max(0, Math.min(menuWidth, slideRow.getScrollX() + (int) (lastX - e.getX())));
        lastX = e.getX();
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The half rule: with a 200 px menu, lifting at 100 leaves it open and lifting at 99
            // closes it.
            boolean open = x * 2 >= menuWidth;
            x = open ? menuWidth : 0;
            openRow = open ? slideRow : null;
            sliding = false;
        }
        slideRow.scrollTo(x, 0);
        return true;
    }

    /**
     * True once the finger has gone sideways past the touch slop, more than up or down, over a
     * row that has a menu.
     */
    private boolean startsSlide(MotionEvent e) {
        float dx = e.getX() - firstX;
        float dy = e.getY() - firstY;
        if (!sliding && slideRow != null && menuWidth(slideRow) > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            sliding = true;
            // Starting from firstX counts the distance covered inside the slop as part of the
            // slide, so the row does not jump.
            lastX = firstX;
        }
        return sliding;
    }

    private static int menuWidth(View row) {
        // A row with a single child has no menu, and its width of 0 never lets a slide start.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            // The width is 0 until the row has been laid out.
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    /**
     * Slides the open row back, hiding its menu.
     */
    public void closeMenu() {
        if (openRow != null) {
            // The row jumps back at once, with no animation.
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }
}
