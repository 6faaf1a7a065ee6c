/*
 * Supplies pages for a FragmentStatePagerAdapter host. getCount reports whatever tab count the
 * caller passed in, and getItem builds a new Tab_First for position 0 and returns null for every
 * other position.
 */
package Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.co.chanakyaapp.Activity.Tab_First;

public class Pager extends FragmentStatePagerAdapter {


    //integer to count number of tabs
    int tabCount;

    //Constructor to the class
    public Pager(FragmentManager fm, int tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
                return new Tab_First();

            default:
                return null;
        }

    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }
}
