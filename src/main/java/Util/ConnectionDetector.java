/*
 * Keeps the Context passed to its constructor in a private field for the object's lifetime.
 */
package Util;

import android.content.Context;

/**
 * Built by the screens with the application context; they keep it for a connectivity check.
 */
public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }
}
