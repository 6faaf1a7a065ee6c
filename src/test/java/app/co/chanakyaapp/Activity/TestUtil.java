/*
 * Shared steps for the Robolectric app tests: waiting for the local backend, running a block with
 * the network cut off, idling the main looper until a condition holds, and reading the backend's
 * request log. They also drive the sign-up, login, spinner and date picker screens as a user
 * would. Screens are linked through started(): a test acts on one activity, waits until it starts
 * another, and builds the next screen from that exact intent.
 */
package app.co.chanakyaapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import app.co.chanakyaapp.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for tests that run the app against the backend stand-in (stubs/Backend.java). */
final class TestUtil {
    /**
     * The password that fillSignUp enters, which signUpAndLogIn then logs in with.
     */
    static final String PASSWORD = "secret1";
    /**
     * Seeded from the seconds clock modulo 100000, times 100. A clock ending in 12345 seeds
     * 1234500, and newMobile then returns 9801234501, 9801234502 and so on, so separate runs
     * rarely reuse numbers already in the backend.
     */
    private static final AtomicInteger mobiles = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000) * 100);

    private TestUtil() {}

    /** Dexter keeps a static instance whose "request ongoing" flag would survive from test to test. */
    static void resetDexter() {
        try {
            // Sets the private static field to null by reflection; if Dexter has no such field,
            // the test fails with an AssertionError.
            java.lang.reflect.Field f = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Maven starts the stand-in asynchronously: wait until its ports accept connections. */
    static void awaitStub() {
        // One 60 second deadline covers both ports. Each attempt waits at most 500 ms to connect,
        // and the next attempt follows 100 ms after a failure.
        long end = System.nanoTime() + 60_000_000_000L;
        for (int port : new int[] {80, 443}) {
            while (true) {
                try (java.net.Socket s = new java.net.Socket()) {
                    s.connect(new java.net.InetSocketAddress("127.0.0.1", port), 500);
                    break;
                } catch (IOException e) {
                    if (System.nanoTime() > end) throw new AssertionError("stand-in not listening on port " + port, e);
                    sleep(100);
                }
            }
        }
    }

    /** No network while run runs: every connection of the app goes to a proxy that hangs up at once. */
    static void offline(Runnable run) {
        // Port 0 takes any free loopback port. The accepting thread closes each connection at
        // once, and it ends when closing the socket at the end of this block makes accept throw.
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) proxy.accept().close();
                } catch (IOException closed) {
                    // the test is over
                }
            }).start();
            ProxySelector before = ProxySelector.getDefault();
            // Every lookup of the default selector now gets this proxy. The old selector is put
            // back in finally, even when run fails an assertion.
            ProxySelector.setDefault(ProxySelector.of((InetSocketAddress) proxy.getLocalSocketAddress()));
            try {
                run.run();
            } finally {
                ProxySelector.setDefault(before);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Volley delivers on the main looper: keep idling it until cond holds. */
    static void waitFor(String what, BooleanSupplier cond) {
        // Idling first lets responses already posted to the main looper run before cond is
        // checked. A 20 second deadline ends the loop with fail, and a cond of true just idles
        // once.
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            sleep(10);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's request lines (path and fields), as it wrote them to its log. */
    static String backendLog() {
        try {
            // Any read failure yields an empty log, so sent then returns null as if nothing had
            // been sent.
            return new String(Files.readAllBytes(Paths.get(System.getProperty("backend.log"))), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The stand-in's last request line to that API that holds the marker, with a space at its end. */
    static String sent(String api, String marker) {
        String found = null;
        for (String line : backendLog().split("\n")) {
            // The API name must be followed by a space, so a line for another API whose name
            // starts the same cannot match. A later line replaces an earlier one, so the result is
            // the latest request.
            if (line.contains(api + " ") && line.contains(marker)) found = line + " ";
        }
        return found;
    }

    static String newMobile() {
        return String.format("98%08d", mobiles.incrementAndGet());
    }

    /** Chooses an item once the list has stopped changing (a list may be loaded twice over). */
    static void select(Spinner spinner, int position) {
        Object adapter;
        do {
            adapter = spinner.getAdapter();
            // The adapter is read, then 300 ms of sleep and an idle follow; the loop ends only
            // when the adapter object has not been replaced in that time.
            sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } while (adapter != spinner.getAdapter());
        spinner.setSelection(position);
        // Idling after setSelection lets whatever the selection posted to the main looper run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Date through the screen's date picker: tap the field, set the date, press OK. */
    static void pickDate(android.view.View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so pickDate(field, 1990, 2, 5) sets the fifth of March,
        // which the sign-up test expects back as 05/03/1990.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sign-up form filled as a new user would, with the city and thana picked from the lists; not sent. */
    static Sign_up_Activity fillSignUp(String mobile) {
        Sign_up_Activity a = Robolectric.buildActivity(Sign_up_Activity.class).setup().get();
        // Entry 0 of each list is a placeholder, so a count above one means the backend's entries
        // have arrived.
        waitFor("city list", () -> a.spinner_city.getCount() > 1);
        select(a.spinner_city, 1);
        waitFor("thana list", () -> a.spinner_thana.getCount() > 1);
        select(a.spinner_thana, 1);
        a.Et_First_name.setText("Asha");
        a.Et_Last_name.setText("Verma");
        a.Radio_Female.setChecked(true);
        pickDate(a.Et_Dob, 1990, 2, 5);
        a.Et_Email.setText("asha@mail.example");
        a.Et_House_no.setText("12");
        a.Et_Address.setText("Station Road");
        a.Et_Colony_name.setText("Civil Lines");
        a.Et_Aadhar_no.setText("123412341234");
        a.Et_Mobile.setText(mobile);
        a.Et_total_family_members.setText("3");
        a.Et_adults.setText("2");
        a.Et_child.setText("1");
        a.Et_senior_citizen.setText("0");
        a.Et_Password.setText(PASSWORD);
        a.Et_Password_confirm.setText(PASSWORD);
        return a;
    }

    static Login_Activity logIn(String mobile, String password) {
        Login_Activity a = Robolectric.buildActivity(Login_Activity.class).setup().get();
        a.Et_Mobile.setText(mobile);
        a.Et_Password.setText(password);
        a.Bt_login.performClick();
        return a;
    }

    /** A new user signs up and logs in through the app; the session then holds that user. Returns the profile screen that login opened. */
    static Profile_Activity signUpAndLogIn(String mobile) {
        Sign_up_Activity s = fillSignUp(mobile);
        s.Bt_submit.performClick();
        // The new user exists only once sign-up has moved on to Login_Activity, so login waits for
        // that.
        assertEquals(Login_Activity.class.getName(), nextStarted(s));
        return open(Profile_Activity.class, logIn(mobile, PASSWORD));
    }

    /** Waits until the activity starts another one and returns that one's class name. */
    static String nextStarted(Activity a) {
        return started(a).getComponent().getClassName();
    }

    static Intent started(Activity a) {
        // peekNextStartedActivity leaves the start in place while waiting. getNextStartedActivity
        // then consumes it, so a second call waits for a newer start.
        waitFor("an activity started by " + a, () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen that the activity started, built from the intent it started it with. */
    static <T extends Activity> T open(Class<T> screen, Activity from) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
