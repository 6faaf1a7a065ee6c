/*
 * Two buttons lead on to Login_Activity or Sign_up_Activity, and this screen closes behind either
 * one.
 */
package app.co.chanakyaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import app.co.chanakyaapp.R;

/**
 * Opened by both language buttons: leads on to logging in or signing up.
 */
public class WalkThroughActivity extends AppCompatActivity implements View.OnClickListener {

    Button Bt_login, Bt_sign_up;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walk_through_activity);
        Bt_login = (Button) findViewById(R.id.Bt_login);
        Bt_sign_up = (Button) findViewById(R.id.Bt_sign_up);
        Bt_login.setOnClickListener(this);
        Bt_sign_up.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the screen matching the clicked button is started.
        switch (v.getId()) {
            case R.id.Bt_login:
                startActivity(new Intent(this, Login_Activity.class));
                break;
            case R.id.Bt_sign_up:
                startActivity(new Intent(this, Sign_up_Activity.class));
                break;
        }
        // Runs after either branch, so the walkthrough leaves the back stack and back from the
        // next screen does not return here.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
