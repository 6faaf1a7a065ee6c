/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code to reference.
 */
package app.co.chanakyaapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "app.co.chanakyaapp.permission.C2D_MESSAGE";
    }
}
