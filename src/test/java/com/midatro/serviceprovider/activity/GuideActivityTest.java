/*
 * Robolectric test of the guide that a first launch reaches: it has three pages, and a row of dots
 * marks the current page red and the others gray. The enter button opens login and stores
 * "jump_activity_home" as "yes", the flag the splash screen reads on later starts.
 */
package com.midatro.serviceprovider.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.library.base.utils.SPHelper;
import com.midatro.serviceprovider.Phone;
import com.midatro.serviceprovider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Returns the resource id that the i-th dot's background drawable was created from, read
     * through Robolectric's shadow, so it can be compared with the mipmap ids.
     */
    private static int dot(Phone phone, int i) {
        ViewGroup dots = (ViewGroup) phone.find("viewGroup");
        return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void dotsFollowThePageAndEnterOpensLogin() {
        Phone phone = Phone.launch();
        assertTrue(phone.waitFor(() -> phone.activity() instanceof GuideActivity));
        ViewPager pager = (ViewPager) phone.find("pager");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.mipmap.ic_index_red, dot(phone, 0));
        pager.setCurrentItem(2);
        // Lets the page-change callback run before the dots are read; without it, they could still
        // show page 0.
        phone.settle();
        assertEquals(R.mipmap.ic_index_gray, dot(phone, 0));
        assertEquals(R.mipmap.ic_index_red, dot(phone, 2));

        phone.tap("to_top_tv");
        assertTrue(phone.activity() instanceof ActivityLogin);
        assertEquals("yes", SPHelper.getDefaultString(phone.app, "jump_activity_home", "no"));
    }
}
