/*
 * On create, reads the tokbox_session entry from the session's getOpenTok map into a label. The
 * activity closes itself when the end-call button is pressed.
 */
package app.co.chanakyaapp.Activity;

import Util.SessionManager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.co.chanakyaapp.R;

/**
 * The call after it was accepted. The video service's SDK, its servers and the camera can't be had
 * here: the screen is a plain stand-in that names the session the call joins, a placeholder where
 * the video would be, and an end-call button.
 */
public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    TextView Tv_session;
    Button Bt_end_call;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        session = new SessionManager(getApplicationContext());
        Tv_session = (TextView) findViewById(R.id.Tv_session);
        Bt_end_call = (Button) findViewById(R.id.Bt_end_call);
        // If the map has no tokbox_session entry, string concatenation makes the label read
        // Session: null.
        Bt_end_call.setOnClickListener(this);
        // CallIncomingActivity passes the call on through the session
        Tv_session.setText("Session: " + session.getOpenTok().get("tokbox_session"));
    }

    /**
     * Ending the call only finishes this activity; nothing else is torn down here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Bt_end_call:
                finish();
                break;
        }
    }
}
