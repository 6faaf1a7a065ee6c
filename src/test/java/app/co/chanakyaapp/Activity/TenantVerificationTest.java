/*
 * Tests the tenant verification form against the local backend after a fresh user logs in. A full
 * request with a photo must reach api-tenant-verification, and a second form must start without
 * the last photo or a retracted criminal record. A refused token or dead network must show an
 * error, and a bad email or missing photo must stop the form. Tenant names get System.nanoTime()
 * appended so TestUtil.sent finds this run's line in a log shared by every test.
 */
package app.co.chanakyaapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TenantVerificationTest {

    /**
     * The screen that login opened, kept so the last step can check that it stays open beneath the
     * verification screens.
     */
    private Profile_Activity profile;

    @Before
    public void setUp() {
        TestUtil.awaitStub();
        // Dexter is reset and the picture permissions granted, so the picture steps of fromGallery
        // find camera and storage access already allowed and no Dexter request left over from an
        // earlier test.
        TestUtil.resetDexter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        profile = TestUtil.signUpAndLogIn(TestUtil.newMobile());
    }

    @Test
    public void aTenantVerificationWithAPhotoReachesThePoliceStation() throws Exception {
        profile.Bt_verification.performClick();
        Verification_type_Activity type = TestUtil.open(Verification_type_Activity.class, profile);
        type.Bt_tenant_verification.performClick();
        Tenant_Verification_Activity a = fill(TestUtil.open(Tenant_Verification_Activity.class, type), "Ramesh Kumar " + System.nanoTime());
        // Index 0 of the state list is a placeholder; index 2 must read Madhya Pradesh once fill
        // has loaded the list.
        assertEquals("Madhya Pradesh", ((Modal.StateModal) a.spinner_State.getItemAtPosition(2)).getState_name());
        a.Radio_Crime_yes.setChecked(true);
        // Checking Yes for a criminal record makes the record field visible; the third test checks
        // that No hides it.
        assertEquals(View.VISIBLE, a.Et_type_of_record.getVisibility());
        a.Et_type_of_record.setText("Traffic fine");
        ProfileTest.fromGallery(a, a.Iv_image_show);
        // the "Select Thana" line is no thana
        TestUtil.select(a.spinner_thana, 0);
        a.Bt_submit.performClick();
        // With the placeholder thana the submit stops at the location check and sends nothing;
        // thana 1 is then chosen again.
        assertEquals("please select state, city and thana", ShadowToast.getTextOfLatestToast());
        TestUtil.select(a.spinner_thana, 1);

        a.Bt_submit.performClick();
        // A successful submit returns to a new Verification_type_Activity, which the next tenant
        // starts from.
        Verification_type_Activity after = TestUtil.open(Verification_type_Activity.class, a);
        assertEquals("Tenant verification request sent to the police station", ShadowToast.getTextOfLatestToast());
        String sent = TestUtil.sent("api-tenant-verification", "name_of_tenant=" + a.Et_Name_of_Tenant.getText());
        // Every field is checked with a space on each side, so city_id=1 cannot match city_id=12.
        assertTrue(sent, sent.startsWith("POST https://app.example/") && sent.contains(" state_id=1 ") && sent.contains(" city_id=1 ")
                && sent.contains(" thana_id=1 ") && sent.contains(" date_since_rent=01/04/2026 ")
                && sent.contains(" permanent_add_tenant=Village Rampur ") && sent.contains(" address_of_rented_house=12 Station Road, first floor ")
                && sent.contains(" criminal_type=Yes ") && sent.contains(" user_criminal_status=Traffic fine ")
                && sent.contains(" tenant_img=<file "));

        // the next tenant's form has neither the last photo nor a record taken back with No
        after.Bt_tenant_verification.performClick();
        Tenant_Verification_Activity next = fill(TestUtil.open(Tenant_Verification_Activity.class, after), "Mohan Lal " + System.nanoTime());
        next.Radio_Crime_yes.setChecked(true);
        next.Et_type_of_record.setText("Theft");
        next.Radio_Crime_no.setChecked(true);
        next.Bt_submit.performClick();
        // No photo has been chosen yet, so the form stops here with a toast before anything is
        // sent.
        assertEquals("please upload image", ShadowToast.getTextOfLatestToast());
        ProfileTest.fromGallery(next, next.Iv_image_show);
        next.Bt_submit.performClick();
        Verification_type_Activity last = TestUtil.open(Verification_type_Activity.class, next);
        sent = TestUtil.sent("api-tenant-verification", "name_of_tenant=" + next.Et_Name_of_Tenant.getText());
        assertTrue(sent, sent.contains(" criminal_type=No ") && sent.contains(" user_criminal_status= "));

        // Back leaves the verification screens and returns to the profile screen, which stayed open
        last.onBackPressed();
        assertTrue(type.isFinishing() && a.isFinishing() && after.isFinishing() && next.isFinishing() && last.isFinishing());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aRefusedOrFailedUploadSaysWhyAndTakesTheDialogDown() throws Exception {
        Tenant_Verification_Activity a = fill(Robolectric.buildActivity(Tenant_Verification_Activity.class).setup().get(), "Suresh " + System.nanoTime());
        ProfileTest.fromGallery(a, a.Iv_image_show);
        // The token is spoilt only after the lists have loaded and the photo is chosen, so only
        // the submit is refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("AndroidHivePref", 0).edit()
                .putString("access_token", "not-a-token").commit();
        a.Bt_submit.performClick();
        TestUtil.waitFor("refused", () -> "Unknown access token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        TestUtil.offline(() -> {
            a.Bt_submit.performClick();
            // Any toast ends this wait: the test checks only that the offline submit says
            // something, not its text.
            TestUtil.waitFor("no network", () -> ShadowToast.shownToastCount() > 0);
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed submits leave the form open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aBadEmailOrAMissingPhotoStopsTheForm() {
        String tenant = "Suresh " + System.nanoTime();
        Tenant_Verification_Activity a = fill(Robolectric.buildActivity(Tenant_Verification_Activity.class).setup().get(), tenant);
        a.Radio_Crime_no.setChecked(true);
        // Choosing No hides the record field, so it need not be filled.
        assertEquals(View.GONE, a.Et_type_of_record.getVisibility());

        a.EtEmail.setText("not-an-email");
        a.Bt_submit.performClick();
        // An email that does not pass the check gets an error on the field and stops the submit.
        assertNotNull(a.EtEmail.getError());

        a.EtEmail.setText("tenant@mail.example");
        a.Bt_submit.performClick();
        assertEquals("please upload image", ShadowToast.getTextOfLatestToast());
        // Sleeping and idling once let any request sent off the main thread reach the log before
        // the test checks that none was sent.
        TestUtil.sleep(300);
        TestUtil.waitFor("idle", () -> true);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(TestUtil.sent("api-tenant-verification", tenant));
    }

    /** The form filled as a user would, with state, city and thana chosen from the lists. */
    private static Tenant_Verification_Activity fill(Tenant_Verification_Activity a, String tenant) {
        // The state list is loaded first; the city and thana lists are each waited for after the
        // choice above them. Entry 1 is taken from each, as the assertions on state_id, city_id
        // and thana_id=1 expect.
        TestUtil.waitFor("state list", () -> a.spinner_State.getCount() > 1);
        TestUtil.select(a.spinner_State, 1);
        TestUtil.waitFor("city list", () -> a.spinner_city.getCount() > 1);
        TestUtil.select(a.spinner_city, 1);
        TestUtil.waitFor("thana list", () -> a.spinner_thana.getCount() > 1);
        TestUtil.select(a.spinner_thana, 1);
        a.Et_Name_of_Landlord.setText("Asha Verma");
        a.Et_Father_name.setText("Mohan Verma");
        a.Et_Address.setText("12 Station Road");
        a.Et_Colony_Name.setText("Civil Lines");
        a.city_Landlord.setText("Lucknow");
        a.Et_Name_of_Tenant.setText(tenant);
        a.Et_Tenant_Father_Name.setText("Shyam Kumar");
        a.EtEmail.setText("tenant@mail.example");
        a.Et_Mobile.setText("9123456780");
        a.Et_Aadhar.setText("432143214321");
        a.Et_Address_of_Rented_House.setText("12 Station Road, first floor");
        a.Et_Profession_of_Tenant.setText("Teacher");
        a.Et_Permanent_add_tenant.setText("Village Rampur");
        // Month 3 is April in DatePicker's zero-based months, which the request carries as
        // 01/04/2026.
        TestUtil.pickDate(a.Et_Date_since_when_given_on_rent, 2026, 3, 1);
        return a;
    }
}
