/*
 * First screen after the splash: it finds the two language buttons, logs the device's Android ID
 * and registers itself as the click listener for both. Either button opens WalkThroughActivity
 * with the same slide animation and closes this screen, so both lead to the same place with no
 * extra data.
 */
package app.co.chanakyaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import app.co.chanakyaapp.R;

public class Activity_after_splash extends AppCompatActivity implements View.OnClickListener {


    Button Bt_hindi, Bt_English;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_splash);

        // permitAll lifts StrictMode checks on this thread, so disk and network calls on the main
        // thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Find_Element();
        getAndroidID();
        ClickListener();

    }

    private void ClickListener() {
        Bt_English.setOnClickListener(this);
        Bt_hindi.setOnClickListener(this);
    }


    private void Find_Element() {
        Bt_hindi = (Button) findViewById(R.id.Bt_hindi);
        Bt_English = (Button) findViewById(R.id.Bt_English);
    }


    public void getAndroidID() {
        // Reads the device's Android ID through Settings.System and only prints it to standard
        // output.
        String ANDROID_ID = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
        System.out.println("android_id---------------->>"+ANDROID_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.Bt_hindi:
                Intent intent_wlk = new Intent(Activity_after_splash.this, WalkThroughActivity.class);
                startActivity(intent_wlk);
                finish();
                // Called after finish so the slide animation applies to the switch to
                // WalkThroughActivity.
                this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                break;

            case R.id.Bt_English:
                Intent intent_wlk_2 = new Intent(Activity_after_splash.this, WalkThroughActivity.class);
                startActivity(intent_wlk_2);
                finish();
                this.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                break;
        }
    }
}
