/*
 * Checks that each language button on the screen the launch intent opens starts
 * WalkThroughActivity and finishes that screen.
 */
package app.co.chanakyaapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.co.chanakyaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void bothLanguageButtonsOpenTheWalkThroughAndCloseTheLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.co.chanakyaapp");
        for (int button : new int[] {R.id.Bt_hindi, R.id.Bt_English}) {
            // A fresh activity is built per button, because the first click finishes the one it
            // was made on. getNextStartedActivity also consumes each start, so the two checks see
            // only their own.
            Activity a = Robolectric.buildActivity(Activity_after_splash.class, launch).setup().get();
            a.findViewById(button).performClick();
            assertEquals(WalkThroughActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }
}
