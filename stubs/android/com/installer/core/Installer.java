/*
 * Stand-in for an unknown library (package com.installer.core) that the app installs into its
 * Application at start; neither it nor any registry that serves it is known. The stand-in installs
 * nothing and changes nothing in the application.
 */
package com.installer.core;

import android.app.Application;

public class Installer {
    private Installer() {
    }

    public static void install(Application application) {
    }
}
