/*
 * Shows an incoming-call screen: it stores three call values from the launching intent through
 * SessionManager, wakes the screen over the lock screen, plays the default ringtone once and
 * starts a ten-second timer. Answering cancels the timer, stops the ringtone and opens
 * VideoActivity. Declining, or letting the timer run out, posts call status "0" to the server and
 * closes the screen. The status post reads the receiver's context id and access token from
 * SessionManager's stored profile when Volley builds the request body.
 */
package app.co.chanakyaapp.Activity;

import Util.SessionManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.co.chanakyaapp.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CallIncomingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_connect_call, img_end_call;
    private Context context;

    /**
     * Milliseconds before an unanswered call is closed: 10000 ms, or ten seconds.
     */
    private static final int TIME_TO_WAIT = 10000;
    /**
     * Static, so all instances share one Handler; removeCallbacks is given this instance's
     * runnable, so it cancels only this screen's timer.
     */
    public static Handler myHandler = new Handler();
    private MediaPlayer mMediaPlayer;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    boolean isScreenOn;
    Bundle bundle;

    static SessionManager session;

    private String sessionId = "";
    private String token = "";
    private String caseId = "";
    private String patientId = "";
    PowerManager pm;
    PowerManager.WakeLock wl,wl_cpu;

    /**
     * The response is parsed and logged but nothing on screen changes, and the error listener
     * below does nothing with a failure.
     */
    public void Status_update_(final String status) {

        StringRequest request = new StringRequest(
                Request.Method.POST, "https://callstatus.example/chanakyaweb/public/api-update-callstatus",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Video status", response);
                        String status = "", message = "", status_code = "";

                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            Log.e("Video status", obj.toString());
                            if (obj.has("status")) {
                                status = obj.optString("status");
                                status_code = obj.optString("status_code").toString();
                                // message is taken only when status is "success" and status_code
                                // is "200"; any other reply leaves it empty.
                                if (status.equals("success") && status_code.equals("200")) {
                                    message = obj.optString("message").toString();

                                }
                            }


                        } catch (JSONException p) {
                            p.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // getParams runs when Volley builds the request body, so these values are read
                // from SessionManager at send time, not when Status_update_ is called.
                params.put("receiver_context_id", session.getuserinfo().get("user_context_id"));
                params.put("call_status", status);
                params.put("login_access_token", session.getuserinfo().get("access_token"));

                return params;
            }
        };
        // 60 * 1000 = 60000 ms timeout with one retry, so a request is tried at most twice before
        // the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is created per call and stopped once its request has finished. The request
        // keeps running after this activity finishes.
        RequestQueue queue = Volley.newRequestQueue(CallIncomingActivity.this);
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.add(request);
    }

    // unanswered call: stop ringing, report it and close the screen
    Runnable myRunnable = new Runnable() {
        // Runs on the Handler TIME_TO_WAIT after start unless stop has removed it first.
        public void run() {
            mMediaPlayer.stop();

            Status_update_("0");
            finish();

        }
    };

    /**
     * Called once from onCreate; unless stop runs, the runnable still fires ten seconds later even
     * if the screen has moved on.
     */
    public void start() {
        myHandler.postDelayed(myRunnable, TIME_TO_WAIT);
    }

    public void stop() {
        myHandler.removeCallbacks(myRunnable);
    }

    // this is to re-start the
    // countdown for closing the call screen
    public void restart() {
        // Removing first keeps at most one pending close, so repeated calls push the deadline back
        // instead of stacking closes.
        myHandler.removeCallbacks(myRunnable);
        myHandler.postDelayed(myRunnable, TIME_TO_WAIT);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_incoming_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = CallIncomingActivity.this;
        session = new SessionManager(getApplicationContext());

        // The launching intent must carry extras; getExtras returns null otherwise and the
        // getString calls below throw.
        bundle = getIntent().getExtras();
        String tokbox_api_key = bundle.getString("tokbox_api_key");
        String tokbox_session = bundle.getString("tokbox_session");
        String tokbox_token = bundle.getString("tokbox_token");
        // setOpenTok goes through the static editor set up by the SessionManager constructed just
        // above, so these two steps must stay in this order.
        session.setOpenTok(tokbox_api_key, tokbox_session, tokbox_token);

        makeScreenOn();
        initView();


        start();

    }

    private void initView() {
        img_connect_call = (ImageView) findViewById(R.id.img_connect_call);
        img_connect_call.setOnClickListener(this);
        img_end_call = (ImageView) findViewById(R.id.img_end_call);
        img_end_call.setOnClickListener(this);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.release();
        mMediaPlayer = MediaPlayer.create(this, soundUri);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping is off, so the ringtone plays once; the close timer runs independently of how
        // long it lasts.
        mMediaPlayer.setLooping(false);
        mMediaPlayer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("InvalidWakeLockTag")
    private void makeScreenOn() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is
        // acquired, and ON_AFTER_RELEASE keeps it on briefly after release. The lock is acquired
        // below with a 2 * 60 * 1000 = 120000 ms timeout, after which it lets go by itself.
        mWakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE), "AlarmActivity");

        //To make sure the device wakes up if already asleep
        mWakeLock.acquire(2 * 60 * 1000L);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // setStatusBarColor needs API 21 and the light status bar flag needs API 23, hence the two
        // nested checks.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();


        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "My Tag");
        wl.acquire();

        wl.release();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaPlayer.stop();
        // The lock may already have timed out after two minutes, and releasing an unheld wake lock
        // throws, so isHeld is checked first.
        if (mWakeLock.isHeld()) mWakeLock.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_end_call:
                endCall();
                break;

            case R.id.img_connect_call:
                // The timer is cancelled before pickCall so it cannot post status "0" or call
                // finish after the call was answered.
                stop();

                pickCall();
                break;

        }
    }

    public void endCall() {
        // stop comes first so the runnable cannot post a second "0" after this one.
        stop();
        Status_update_("0");
         finish();
    }

    private void pickCall() {
        mMediaPlayer.stop();
        Intent intent_vid = new Intent(context, VideoActivity.class);
        startActivity(intent_vid);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Passes each result on to every fragment the support FragmentManager holds, since the
        // activity receives it first.
        if (getSupportFragmentManager().getFragments().size() > 0)
        {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

}
