/*
 * Exercises the profile screens against the local backend. An edited name and address must reach
 * the session and both screens, a gallery picture must be uploaded and shown again, and a camera
 * picture must be cut to a 1:1 square within 1000 pixels. A refused token or a dead network must
 * leave the session unchanged. fromGallery and pick are shared with TenantVerificationTest:
 * together they walk the picture dialog, ImagePickerActivity and the gallery answer, so a test
 * gets a picture without a real camera or gallery.
 */
package app.co.chanakyaapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Util.Constant;
import Util.SessionManager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        TestUtil.awaitStub();
        // Dexter is reset and the three permissions are granted up front, so its permission checks
        // find them already granted and no request is left over from an earlier test.
        TestUtil.resetDexter();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aChangedNameAndAddressReachTheSessionAndTheForm() {
        TestUtil.signUpAndLogIn(TestUtil.newMobile());
        Profile_Update_activity a = Robolectric.buildActivity(Profile_Update_activity.class).setup().get();
        assertEquals("Asha", a.Et_first_name.getText().toString());
        a.Et_first_name.setText("Asha Rani");
        a.Et_Address.setText("Hill Road");
        a.Bt_submit.performClick();
        // The wait ends only when the backend's answer has been written to the session; the form
        // and the profile screen are checked after that.
        TestUtil.waitFor("update", () -> "Asha Rani".equals(SessionManager.getuserinfo().get("Name")));
        assertEquals("Hill Road", SessionManager.getuserinfo().get("Address"));
        assertEquals("Asha Rani", a.Et_first_name.getText().toString());
        assertEquals("Hill Road", a.Et_Address.getText().toString());

        // Back opens Profile_Activity, which must show the new name.
        a.onBackPressed();
        Profile_Activity p = TestUtil.open(Profile_Activity.class, a);
        assertEquals("Asha Rani", p.Tv_name.getText().toString());
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndTheSessionHoldsItsUrl() throws Exception {
        TestUtil.signUpAndLogIn(TestUtil.newMobile());
        Profile_Update_activity a = Robolectric.buildActivity(Profile_Update_activity.class).setup().get();
        // Option 1 in the picker intent is the gallery, as pick checks by expecting ACTION_PICK.
        assertEquals(1, fromGallery(a, a.IV_Profile).getIntExtra("image_picker_option", -1));
        TestUtil.waitFor("upload", () -> String.valueOf(SessionManager.getuserinfo().get(""))
                .startsWith("https://backend.example/chanakyaweb/public/files/"));
        assertEquals(SessionManager.getuserinfo().get(""), SessionManager.getuserinfo().get("profile_img"));
        assertTrue(TestUtil.sent("api-update-profile", "profile_img=<file").length() > 0);

        a.onBackPressed();
        Profile_Activity p = TestUtil.open(Profile_Activity.class, a);
        // the profile screen shows the picture fetched back from the stand-in
        TestUtil.waitFor("the uploaded picture", () -> p.Iv_profile.getDrawable() instanceof GlideDrawable);
        String url = SessionManager.getuserinfo().get("");
        assertTrue(TestUtil.backendLog().contains("GET " + url));
    }

    /**
     * Native graphics give the saved file real pixel dimensions that BitmapFactory can decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCameraPictureIsCroppedSquareAndScaledDown() {
        Intent pickerIntent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra("image_picker_option", 0)
                .putExtra("lock_aspect_ratio", true).putExtra("aspect_ratio_x", 1).putExtra("aspect_ratio_Y", 1)
                .putExtra("set_bitmap_max_width_height", true).putExtra("max_width", 1000).putExtra("max_height", 1000);
        // A 1600x1200 camera bitmap with a 1:1 ratio and a 1000 pixel limit must come out as a
        // 1000x1000 file, a square whose side fits the limit.
        Intent result = pick(pickerIntent, new Intent().putExtra("data", Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888)));
        Bitmap saved = BitmapFactory.decodeFile(((Uri) result.getParcelableExtra("path")).getPath());
        assertEquals(1000, saved.getWidth());
        assertEquals(1000, saved.getHeight());
    }

    @Test
    public void aRefusedOrFailedUpdateShowsWhyTakesTheDialogDownAndKeepsTheSession() throws Exception {
        TestUtil.signUpAndLogIn(TestUtil.newMobile());
        // Replaces the stored token with one the backend does not know, so every request from here
        // on is refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("AndroidHivePref", 0).edit()
                .putString("access_token", "not-a-token").commit();
        Profile_Update_activity a = Robolectric.buildActivity(Profile_Update_activity.class).setup().get();
        a.Et_first_name.setText("Someone Else");
        a.Bt_submit.performClick();
        TestUtil.waitFor("error", () -> "Unknown access token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Asha", SessionManager.getuserinfo().get("Name"));

        // Clears the earlier toast, which has the same text and would otherwise end the next wait
        // at once.
        ShadowToast.reset();
        fromGallery(a, a.IV_Profile);
        TestUtil.waitFor("picture refused", () -> "Unknown access token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused upload the progress dialog must be dismissed, not left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TestUtil.offline(() -> {
            a.Bt_submit.performClick();
            TestUtil.waitFor("no network", () -> Constant.MSG_INTERNET_CONNECTION_FAILURE.equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Asha", SessionManager.getuserinfo().get("Name"));
    }

    /** Taps the picture, chooses the gallery there and hands back a picture from it; returns the picker's intent. */
    static Intent fromGallery(Activity a, View picture) throws IOException {
        picture.performClick();
        // The options come up as an AlertDialog; position 1 of its list is the gallery entry.
        TestUtil.waitFor("picker options", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pickerIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // A real PNG copied into the cache directory is the file whose Uri the gallery answer
        // carries.
        Files.write(file.toPath(), Files.readAllBytes(Paths.get("stubs/bulletin.png")));
        // The picker's result is handed back to the profile or tenant screen, as if
        // ImagePickerActivity had returned it for the request it was started with.
        shadowOf(a).receiveResult(pickerIntent, Activity.RESULT_OK, pick(pickerIntent, new Intent().setData(Uri.fromFile(file))));
        // the picker and the gallery are done with: the next started screen is what the app opens after
        shadowOf(a).clearNextStartedActivities();
        return pickerIntent;
    }

    /** Runs ImagePickerActivity with the answer of the camera or gallery app; returns its result. */
    static Intent pick(Intent pickerIntent, Intent answer) {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        // The picker must have started the camera or gallery for a result. Option 0 asks for
        // ACTION_IMAGE_CAPTURE; any other value asks for ACTION_PICK.
        Intent asked = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(pickerIntent.getIntExtra("image_picker_option", -1) == 0 ? MediaStore.ACTION_IMAGE_CAPTURE
                : Intent.ACTION_PICK, asked.getAction());
        // That app's answer goes back to the picker, which must then finish with RESULT_OK and a
        // result intent; in the camera test that intent carries a path Uri.
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, answer);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }
}
