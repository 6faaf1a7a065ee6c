/*
 * Static helper that reports whether a string is non-null and matches Android's built-in email
 * pattern.
 */
package Util;

import android.util.Patterns;

public class Utility {

    public static boolean eMailValidation(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
