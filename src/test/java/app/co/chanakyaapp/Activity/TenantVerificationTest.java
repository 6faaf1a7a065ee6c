package app.co.chanakyaapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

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

    private Profile_Activity profile;

    @Before
    public void setUp() {
        TestUtil.awaitStub();
        TestUtil.resetDexter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Tenant_Verification_Activity.encodedString = null;
        profile = TestUtil.signUpAndLogIn(TestUtil.newMobile());
    }

    @Test
    public void aTenantVerificationWithAPhotoReachesThePoliceStation() throws Exception {
        profile.Bt_verification.performClick();
        Verification_type_Activity type = TestUtil.open(Verification_type_Activity.class, profile);
        type.Bt_tenant_verification.performClick();
        Tenant_Verification_Activity a = fill(TestUtil.open(Tenant_Verification_Activity.class, type), "Ramesh Kumar " + System.nanoTime());
        assertEquals("Madhya Pradesh", ((Modal.StateModal) a.spinner_State.getItemAtPosition(2)).getState_name());
        a.Radio_Crime_yes.setChecked(true);
        assertEquals(View.VISIBLE, a.Et_type_of_record.getVisibility());
        a.Et_type_of_record.setText("Traffic fine");

        a.Iv_image_show.performClick();
        TestUtil.waitFor("picker options", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pickerIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tenant.png");
        Files.write(photo.toPath(), Files.readAllBytes(Paths.get("stubs/bulletin.png")));
        shadowOf(a).receiveResult(pickerIntent, Activity.RESULT_OK,
                ProfileTest.pick(pickerIntent, new Intent().setData(Uri.fromFile(photo))));

        a.Bt_submit.performClick();
        Verification_type_Activity after = TestUtil.open(Verification_type_Activity.class, a);
        assertEquals("Tenant verification request sent to the police station", ShadowToast.getTextOfLatestToast());
        String sent = TestUtil.sent("api-tenant-verification", "name_of_tenant=" + a.Et_Name_of_Tenant.getText());
        assertTrue(sent, sent.contains(" state_id=1 ") && sent.contains(" city_id=1 ") && sent.contains(" thana_id=1 ")
                && sent.contains(" date_since_rent=01/04/2026 ") && sent.contains(" user_criminal_status=Traffic fine ")
                && sent.contains(" tenant_img=<file "));

        // Back leaves the verification screens and returns to the profile screen, which stayed open
        after.onBackPressed();
        assertTrue(type.isFinishing() && a.isFinishing() && after.isFinishing());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aBadEmailOrAMissingPhotoStopsTheForm() {
        String tenant = "Suresh " + System.nanoTime();
        Tenant_Verification_Activity a = fill(Robolectric.buildActivity(Tenant_Verification_Activity.class).setup().get(), tenant);
        a.Radio_Crime_no.setChecked(true);
        assertEquals(View.GONE, a.Et_type_of_record.getVisibility());

        a.EtEmail.setText("not-an-email");
        a.Bt_submit.performClick();
        assertNotNull(a.EtEmail.getError());

        a.EtEmail.setText("tenant@mail.example");
        a.Bt_submit.performClick();
        assertEquals("please upload image", ShadowToast.getTextOfLatestToast());
        TestUtil.sleep(300);
        TestUtil.waitFor("idle", () -> true);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(TestUtil.sent("api-tenant-verification", tenant));
    }

    /** The form filled as a user would, with state, city and thana chosen from the lists. */
    private static Tenant_Verification_Activity fill(Tenant_Verification_Activity a, String tenant) {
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
        TestUtil.pickDate(a.Et_Date_since_when_given_on_rent, 2026, 3, 1);
        return a;
    }
}
