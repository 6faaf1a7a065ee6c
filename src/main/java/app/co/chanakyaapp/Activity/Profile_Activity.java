/*
 * Builds the profile screen from the session. onCreate creates the SessionManager and binds the
 * views and the click listener. SetData then copies the user map from getuserinfo into the text
 * views and chooses the profile picture. Nothing is fetched from the network, so the screen shows
 * whatever the session held when it was created.
 */
package app.co.chanakyaapp.Activity;

import Util.SessionManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.co.chanakyaapp.R;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * The signed-in user's profile as the session holds it, with buttons to edit it, to ask for a verification
 * and to read the police bulletins.
 */
public class Profile_Activity extends AppCompatActivity implements View.OnClickListener {

    TextView Tv_name, Tv_last_name, Tv_mobile, Tv_email, Tv_address, Tv_colony, Tv_thana;
    ImageView Iv_profile;
    Button Bt_edit, Bt_verification, Bt_bulletins;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        session = new SessionManager(getApplicationContext());
        Find_element();
        SetData();
    }

    private void Find_element() {
        Tv_name = (TextView) findViewById(R.id.Tv_name);
        Tv_last_name = (TextView) findViewById(R.id.Tv_last_name);
        Tv_mobile = (TextView) findViewById(R.id.Tv_mobile);
        Tv_email = (TextView) findViewById(R.id.Tv_email);
        Tv_address = (TextView) findViewById(R.id.Tv_address);
        Tv_colony = (TextView) findViewById(R.id.Tv_colony);
        Tv_thana = (TextView) findViewById(R.id.Tv_thana);
        Iv_profile = (ImageView) findViewById(R.id.Iv_profile);
        Bt_edit = (Button) findViewById(R.id.Bt_edit);
        Bt_edit.setOnClickListener(this);
        Bt_verification = (Button) findViewById(R.id.Bt_verification);
        Bt_verification.setOnClickListener(this);
        Bt_bulletins = (Button) findViewById(R.id.Bt_bulletins);
        Bt_bulletins.setOnClickListener(this);
    }

    /**
     * The map keys must match the ones SessionManager writes, and their casing varies: Name and
     * Email, but last_name and mobile.
     */
    private void SetData() {
        HashMap<String, String> user = session.getuserinfo();
        Tv_name.setText(user.get("Name"));
        Tv_last_name.setText(user.get("last_name"));
        Tv_mobile.setText(user.get("mobile"));
        Tv_email.setText(user.get("Email"));
        Tv_address.setText(user.get("Address"));
        Tv_colony.setText(user.get("colony_name"));
        Tv_thana.setText(user.get("thana_name"));
        String image = user.get("");
        // A null or empty value falls back to the bundled profile_pic drawable. Otherwise Glide
        // loads the value into Iv_profile.
        if (image != null && !image.equals("")) {
            Glide.with(this).load(image).into(Iv_profile);
        } else {
            Iv_profile.setImageResource(R.drawable.profile_pic);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Bt_edit:
                // Back from the update screen opens a fresh profile screen, showing what was saved
                startActivity(new Intent(this, Profile_Update_activity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Verification and bulletins leave this screen on the back stack, so back returns
            // here. Only the edit branch finishes it.
            case R.id.Bt_verification:
                startActivity(new Intent(this, Verification_type_Activity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.Bt_bulletins:
                startActivity(new Intent(this, Bulletin_Activity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }
}
