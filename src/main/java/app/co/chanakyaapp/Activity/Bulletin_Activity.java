/*
 * Sets up the bulletin screen by inflating its layout and filling the ViewPager with a Pager built
 * from the support fragment manager.
 */
package app.co.chanakyaapp.Activity;

import Adapters.Pager;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import app.co.chanakyaapp.R;

/**
 * Shows the Pager, whose first tab lists the police bulletins.
 */
public class Bulletin_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulletin_activity);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The Pager gets the support fragment manager, so its tab fragments belong to this
        // activity.
        pager.setAdapter(new Pager(getSupportFragmentManager(), 1));
    }
}
