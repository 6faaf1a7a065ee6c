/*
 * Robolectric test of the bulletin flow end to end. A fresh user signs up, logs in and taps the
 * bulletins button. The test then reads the two rows the list shows and checks their text fields.
 * It also checks that the first row's picture arrives as a 64-pixel-wide bitmap while the second
 * keeps the galarybg drawable.
 */
package app.co.chanakyaapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.co.chanakyaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BulletinTest {

    @Test
    public void theBulletinScreenListsTheStationsBulletinsWithTheirPictures() {
        TestUtil.awaitStub();
        Profile_Activity profile = TestUtil.signUpAndLogIn(TestUtil.newMobile());
        profile.Bt_bulletins.performClick();
        Bulletin_Activity a = TestUtil.open(Bulletin_Activity.class, profile);
        // The rows appear only after the network reply is parsed, so the test polls until exactly
        // two are bound before reading them.
        TestUtil.waitFor("bulletins", () -> {
            RecyclerView list = a.findViewById(R.id.recycler_bulletins);
            return list != null && list.getChildCount() == 2;
        });
        RecyclerView list = a.findViewById(R.id.recycler_bulletins);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Traffic diversion", ((TextView) first.findViewById(R.id.Tv_title)).getText().toString());
        assertEquals("Hazratganj", ((TextView) first.findViewById(R.id.Tv_thana_name)).getText().toString());
        assertEquals("Lucknow", ((TextView) first.findViewById(R.id.Tv_City_name)).getText().toString());
        assertEquals("0522-2200101", ((TextView) first.findViewById(R.id.Tv_mob)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.Tv_Msg)).getText().toString().startsWith("Landlords are asked"));

        ImageView downloaded = first.findViewById(R.id.Iv_bulletin_image);
        // The picture loads asynchronously after the rows are bound, so it gets its own wait.
        TestUtil.waitFor("the bulletin's picture", () -> downloaded.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) downloaded.getDrawable()).getBitmap().getWidth());
        ImageView placeholder = second.findViewById(R.id.Iv_bulletin_image);
        // Robolectric's shadow records which resource a drawable was created from, which
        // identifies the placeholder without comparing pixels.
        assertEquals(R.drawable.galarybg, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
    }
}
