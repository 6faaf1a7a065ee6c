/*
 * Drives the incoming-call screen under Robolectric against the local backend and checks each way
 * a call can end. Accepting starts VideoActivity with the session from the ringing intent.
 * Declining, or letting the call ring for ten seconds, sends api-update-callstatus with
 * call_status=0. Each test first signs up and logs in a fresh user so the session holds a
 * user_context_id, which becomes the marker that finds this user's request in the backend log.
 */
package app.co.chanakyaapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Util.SessionManager;

import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    /**
     * Marker for TestUtil.sent. The trailing space keeps a context id such as 4 from matching a
     * logged 42.
     */
    private String receiver;

    @Before
    public void setUp() {
        TestUtil.awaitStub();
        TestUtil.signUpAndLogIn(TestUtil.newMobile());
        // the phone's ringtone
        Application app = RuntimeEnvironment.getApplication();
        // Registers the default ringtone URI with ShadowMediaPlayer as 1000 ms long with no
        // preparation delay, so the screen's ringing player has media info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        receiver = "receiver_context_id=" + SessionManager.getuserinfo().get("user_context_id") + " ";
    }

    private CallIncomingActivity ring() {
        Intent call = new Intent(RuntimeEnvironment.getApplication(), CallIncomingActivity.class)
                .putExtra("tokbox_api_key", "key-1").putExtra("tokbox_session", "session-42").putExtra("tokbox_token", "token-7");
        // setup() runs create, start and resume with the three extras in the intent; the accept
        // test later reads session-42 back on the video screen.
        return Robolectric.buildActivity(CallIncomingActivity.class, call).setup().get();
    }

    @Test
    public void anAcceptedCallOpensTheVideoScreenWithItsSessionAndIsNeverReportedAsUnanswered() {
        CallIncomingActivity a = ring();
        a.findViewById(app.co.chanakyaapp.R.id.img_connect_call).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(a.isFinishing());
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        assertEquals("Session: session-42", v.Tv_session.getText().toString());

        // Moves the main looper clock past the ten-second limit, then sleeps and idles once more
        // so a request sent off the main thread would reach the log. No request may report this
        // accepted call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TestUtil.sleep(500);
        TestUtil.waitFor("idle", () -> true);
        assertNull(TestUtil.sent("api-update-callstatus", receiver));
        v.Bt_end_call.performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void aDeclinedCallIsReportedWithStatusZeroAndTheScreenCloses() {
        CallIncomingActivity a = ring();
        a.findViewById(app.co.chanakyaapp.R.id.img_end_call).performClick();
        assertTrue(a.isFinishing());
        TestUtil.waitFor("call status", () -> TestUtil.sent("api-update-callstatus", receiver) != null);
        assertTrue(TestUtil.sent("api-update-callstatus", receiver).contains(" call_status=0 "));
    }

    @Test
    public void aCallNotAnsweredWithinTenSecondsIsReportedLikeADecline() {
        CallIncomingActivity a = ring();
        // Nine seconds leave the screen open and one more closes it, which pins the limit to
        // exactly ten seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
        TestUtil.waitFor("call status", () -> TestUtil.sent("api-update-callstatus", receiver) != null);
        assertTrue(TestUtil.sent("api-update-callstatus", receiver).contains(" call_status=0 "));
    }
}
