/*
 * Robolectric tests of the elder search screen reached from the personal service form. Each test
 * opens the screen through elderSearch and then types or submits a keyword. It reads the result
 * rows through MainFragmentTest.rows, polling with waitFor because results arrive after a request.
 * It then checks the rows, the empty view, or the form that a picked row or cancel returns to.
 */
package com.midatro.module_personal_service.fragment;

import com.midatro.module_personal_service.MainActivity;
import com.midatro.serviceprovider.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.midatro.module_personal_service.MainFragmentTest.personalService;
import static com.midatro.module_personal_service.MainFragmentTest.rows;
import static com.midatro.module_personal_service.MainFragmentTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ElderlyIdentityListActivityTest {

    /**
     * Every test starts here: the personal service form is opened and the name/ID field tapped,
     * which must switch to the search activity.
     */
    private static Phone elderSearch() {
        Phone phone = personalService();
        phone.tap("put_name_id_et_ll");
        assertTrue(phone.activity() instanceof ElderlyIdentityListActivity);
        return phone;
    }

    @Test
    public void typingANameFindsTheElderAndARowFillsTheForm() {
        Phone phone = elderSearch();
        phone.type("search_indexes_ed", "张");
        // Both elders whose names begin with the typed character are expected, in this order, once
        // the request has answered.
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2));
        assertEquals(Arrays.asList("张桂兰  11010119450315122X", "张建国  110101194709093315"), rows(phone));

        phone.item("recycler_view", 1);
        assertTrue(phone.activity() instanceof MainActivity);
        // The picked row is copied into the form as name and card number joined by two spaces;
        // picking an elder also leaves the face check not run and tappable.
        assertEquals("张建国  110101194709093315", phone.text("put_name_id_et"));
        assertEquals("", phone.text("verification_state_tv"));
        assertTrue(phone.find("face_verification_ll").isEnabled());
    }

    @Test
    public void typedDigitsSearchTheCardNumberFromTheTenth() {
        Phone phone = elderSearch();
        phone.type("search_indexes_ed", "110101194");
        // With nine digits, half a second passes with no loading view and no rows, so no search
        // went out; the ten digits below do bring a match.
        phone.pass(500);
        assertNull(phone.find("tv_loading"));
        assertEquals(Collections.emptyList(), rows(phone));

        phone.type("search_indexes_ed", "1101011938");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 1));
        assertEquals("李德福  110101193807204417", rows(phone).get(0));

        // An ID number ending in X is a number too.
        phone.type("search_indexes_ed", "11010119450315122X");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 1 && rows(phone).get(0).startsWith("张桂兰")));
    }

    @Test
    public void aNewKeywordTakesTheOldRowsAwayAlsoWhenItSendsNothing() {
        Phone phone = elderSearch();
        phone.type("search_indexes_ed", "张");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 2));
        phone.type("search_indexes_ed", "110");
        // Checked at once, without waiting: the rows of the earlier keyword must be gone as soon
        // as a new one is typed, even a three-digit one that sends no search.
        assertEquals(Collections.emptyList(), rows(phone));
    }

    @Test
    public void theKeyboardSearchSendsAnyTextAndNothingForAnEmptyBox() {
        Phone phone = elderSearch();
        search(phone, "");
        // search presses the keyboard's search key; an empty box gives a toast instead of a
        // request.
        assertEquals("请输入老人姓名或身份证号", phone.toast());

        search(phone, "1101");
        // Unlike typing, the keyboard search sends a four-digit number too, and it matches five
        // elders.
        assertTrue(phone.waitFor(() -> rows(phone).size() == 5));

        search(phone, "王");
        assertTrue(phone.waitFor(() -> rows(phone).size() == 1));
        assertEquals("王秀英  110101194211083328", rows(phone).get(0));
    }

    @Test
    public void noSuchElderShowsTheEmptyViewAndCancelGoesBack() {
        Phone phone = elderSearch();
        phone.type("search_indexes_ed", "刘淑芬");
        assertTrue(phone.waitFor(() -> phone.find("is_empty") != null));
        assertEquals("未找到相关老人", phone.text("is_empty"));
        assertNull(phone.find("tv_loading"));

        phone.tap("cancel_tv");
        assertTrue(phone.activity() instanceof MainActivity);
        // Cancel returns to the form with the field still empty.
        assertEquals("", phone.text("put_name_id_et"));
        assertNotNull(phone.find("commit_tv"));
    }
}
