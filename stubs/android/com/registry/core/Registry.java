/*
 * Stand-in for an unknown library (package com.registry.core) that the app registers a module
 * with at start; neither it nor any registry that serves it is known. The stand-in keeps the
 * modules registered and does nothing else with them.
 */
package com.registry.core;

import java.util.ArrayList;
import java.util.List;

public class Registry {
    private static final List<DefaultModule> MODULES = new ArrayList<>();

    private Registry() {
    }

    public static synchronized void register(DefaultModule module) {
        MODULES.add(module);
    }
}
