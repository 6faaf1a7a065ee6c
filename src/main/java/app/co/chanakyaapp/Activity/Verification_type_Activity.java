/*
 * Shows one button that opens Tenant_Verification_Activity with a slide transition.
 */
package app.co.chanakyaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import app.co.chanakyaapp.R;

/**
 * The kinds of verification a user can ask the police for; the app has one, tenant verification.
 */
public class Verification_type_Activity extends AppCompatActivity implements View.OnClickListener {

    Button Bt_tenant_verification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_type_activity);
        Bt_tenant_verification = (Button) findViewById(R.id.Bt_tenant_verification);
        Bt_tenant_verification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Bt_tenant_verification:
                startActivity(new Intent(this, Tenant_Verification_Activity.class));
                // Finishing here means back from tenant verification skips this chooser. It
                // returns to the screen that opened it, such as the profile.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }
}
