/*
 * Covers registration and login against the local backend. A complete form is sent with the ids of
 * the listed city and thana. A short Aadhaar number or the placeholder thana keeps anything from
 * being sent. Login stores the user in the session, and a wrong password or no network shows an
 * error and leaves no session or started screen. Every test uses a new mobile number, so backend
 * log lines from earlier tests cannot match.
 */
package app.co.chanakyaapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Util.Constant;
import Util.SessionManager;

import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpLoginTest {

    @Before
    public void setUp() {
        TestUtil.awaitStub();
    }

    @Test
    public void newUserSignsUpWithCityAndThanaFromTheLists() {
        String mobile = TestUtil.newMobile();
        Sign_up_Activity a = TestUtil.fillSignUp(mobile);
        // Entry 0 of each list is a placeholder. fillSignUp picks entry 1, which is why the
        // request carries city_id=1 and thana_id=1.
        assertEquals("Select City", a.City_List.get(0).getCity_name());
        assertEquals("Lucknow", a.City_List.get(1).getCity_name());
        assertEquals("Hazratganj", ((Modal.Thana_Modal) a.spinner_thana.getItemAtPosition(1)).getThana_name());
        assertEquals("05/03/1990", a.Et_Dob.getText().toString());

        // the eye at the right of the password field shows the password
        float x = a.Et_Password.getRight() - 1;
        // An ACTION_UP one pixel inside the right edge lands on the eye icon and must switch the
        // field off password masking.
        a.Et_Password.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 5, 0));
        assertFalse(a.Et_Password.getTransformationMethod() instanceof PasswordTransformationMethod);

        a.Bt_submit.performClick();
        assertEquals(Login_Activity.class.getName(), TestUtil.nextStarted(a));
        assertEquals("Registered. Please log in.", ShadowToast.getTextOfLatestToast());
        String sent = TestUtil.sent("api-user-signup", "mobile=" + mobile);
        // The sent line is also the assertion message, so a failure shows what the backend
        // actually received.
        assertTrue(sent, sent.startsWith("POST https://api.example/") && sent.contains(" thana_id=1 ") && sent.contains(" city_id=1 ") && sent.contains(" gender=Female "));
    }

    @Test
    public void aShortAadhaarNumberOrNoThanaStopsTheFormAndNothingIsSent() {
        String mobile = TestUtil.newMobile();
        Sign_up_Activity a = TestUtil.fillSignUp(mobile);
        a.Et_Aadhar_no.setText("1234");
        a.Bt_submit.performClick();
        // Four digits fail the Aadhaar check with an error on the field. Twelve digits pass it, so
        // the next submit reaches the thana check.
        assertNotNull(a.Et_Aadhar_no.getError());

        a.Et_Aadhar_no.setText("123412341234");
        TestUtil.select(a.spinner_thana, 0);
        a.Bt_submit.performClick();
        assertEquals("Select City and Thana", ShadowToast.getTextOfLatestToast());
        // Sleeping and idling once give a request that might have been sent time to reach the log
        // before the test asserts that none did.
        TestUtil.sleep(500);
        TestUtil.waitFor("idle", () -> true);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(TestUtil.sent("api-user-signup", "mobile=" + mobile));
    }

    @Test
    public void aSignedUpUserLogsInAndTheSessionHoldsThatUser() {
        String mobile = TestUtil.newMobile();
        TestUtil.signUpAndLogIn(mobile);
        HashMap<String, String> user = SessionManager.getuserinfo();
        assertEquals("Asha", user.get("Name"));
        assertEquals(mobile, user.get("mobile"));
        assertEquals("Hazratganj", user.get("thana_name"));
        assertEquals("", user.get(""));
        assertEquals("Female", user.get("gender"));
        assertNotNull(user.get("access_token"));
        assertTrue(TestUtil.sent("api-user-login", "mobile=" + mobile).startsWith("POST https://api.backend.example/"));

        // keeping the mobile number again leaves the city as it was
        new SessionManager(RuntimeEnvironment.getApplication()).setMobile(mobile);
        assertEquals("1", SessionManager.getuserinfo().get("city_id"));
    }

    @Test
    public void withoutNetworkTheCityListAndTheSignUpSaySoAndTakeTheirDialogDown() {
        // Building the screen offline makes its city list request fail.
        TestUtil.offline(() -> {
            Robolectric.buildActivity(Sign_up_Activity.class).setup();
            TestUtil.waitFor("city list failure", () -> Constant.MSG_INTERNET_CONNECTION_FAILURE.equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String mobile = TestUtil.newMobile();
        // The form is filled online, because fillSignUp waits for the city and thana lists; only
        // the submit runs offline.
        Sign_up_Activity a = TestUtil.fillSignUp(mobile);
        // The earlier failure toast has the same text, so it is cleared before the second wait.
        ShadowToast.reset();
        TestUtil.offline(() -> {
            a.Bt_submit.performClick();
            TestUtil.waitFor("sign-up failure", () -> Constant.MSG_INTERNET_CONNECTION_FAILURE.equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(TestUtil.sent("api-user-signup", "mobile=" + mobile));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStoresNothing() {
        String mobile = TestUtil.newMobile();
        Sign_up_Activity s = TestUtil.fillSignUp(mobile);
        s.Bt_submit.performClick();
        // Waits for sign-up to finish, shown by its start of Login_Activity, so the user exists
        // before the login attempt.
        TestUtil.nextStarted(s);
        Login_Activity l = TestUtil.logIn(mobile, "wrong");
        TestUtil.waitFor("error", () -> "Wrong mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(l).getNextStartedActivity());
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getuserinfo().get("access_token"));
    }
}
