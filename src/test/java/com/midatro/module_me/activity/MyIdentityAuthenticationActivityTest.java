/*
 * Checks the identity page, which shows one of two panels depending on the logged-in user. Persons
 * and volunteers get the person panel with name, phone, ID number, service types and aptitude
 * pictures. Companies and community service points get the company panel instead. The top bar text
 * comes from the title extra that certificate passes, and fields without data fall back to
 * placeholder text or a single default picture.
 */
package com.midatro.module_me.activity;

import android.view.ViewGroup;

import com.midatro.module_me.R;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.midatro.module_me.MainFragmentTest.loggedIn;
import static com.midatro.module_me.MainFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyIdentityAuthenticationActivityTest {

    /**
     * Opens the page for the given user with the title extra set; both certification titles used
     * below open this same activity.
     */
    private static Phone certificate(String user, String title) {
        return open(loggedIn(user), MyIdentityAuthenticationActivity.class, "title", title);
    }

    @Test
    public void personsAndVolunteersSeeThePersonPanel() {
        Phone phone = certificate("13800000001", "身份认证");
        assertEquals("身份认证", phone.text("top_bar_center_text"));
        assertNull(phone.find("sv_company"));
        assertEquals("王建国", phone.text("tv_person_name"));
        assertEquals("13800000001", phone.text("tv_person_phone"));
        assertEquals("110101198001011234", phone.text("tv_person_cardNo"));
        assertEquals("上门保洁、助浴服务", phone.text("tv_person_serviceType"));
        // The child count of ll_person_aptitude is how many picture views were added for this
        // user; the second user below has no pictures and still gets one.
        assertEquals(2, ((ViewGroup) phone.activity().findViewById(R.id.ll_person_aptitude)).getChildCount());

        phone = certificate("13800000006", "身份认证");
        assertEquals("暂无", phone.text("tv_person_serviceType"));
        // No aptitude pictures: one default picture.
        assertEquals(1, ((ViewGroup) phone.activity().findViewById(R.id.ll_person_aptitude)).getChildCount());
    }

    @Test
    public void companiesSeeTheCompanyPanelAndTheCommunityItsOrganisationType() {
        Phone phone = certificate("13800000004", "资格认证");
        assertNull(phone.find("sv_person"));
        assertEquals("幸福里社区服务站", phone.text("tv_companyName"));
        assertEquals("陈红", phone.text("tv_company_name"));
        assertEquals("北京市海淀区幸福里社区3号楼", phone.text("tv_companyAddress"));
        assertEquals("社区居家养老服务站", phone.text("tv_organization_type"));

        phone = certificate("13800000002", "资格认证");
        assertEquals("安康居家养老服务有限公司", phone.text("tv_companyName"));
        assertEquals("助餐服务、助浴服务、康复护理", phone.text("tv_company_serviceType"));
        // The organisation-type row belongs only to the community user; for this company the whole
        // row is absent.
        assertNull(phone.find("organization_type_ll"));
    }
}
