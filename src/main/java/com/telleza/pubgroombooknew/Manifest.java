/*
 * Exposes one permission name string as a constant nested under Manifest.permission.
 */
package com.telleza.pubgroombooknew;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.powerappdeveloper.pubgroombooknew.permission.C2D_MESSAGE";
    }
}
