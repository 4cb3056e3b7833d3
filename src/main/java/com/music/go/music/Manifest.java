/*
 * Holds the app-specific C2D_MESSAGE permission name as a constant.
 */
package com.music.go.music;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.music.go.music.permission.C2D_MESSAGE";
    }
}
