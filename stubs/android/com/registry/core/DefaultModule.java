/*
 * Stand-in for an unknown library (package com.registry.core) that the app registers a module
 * with at start; neither it nor any registry that serves it is known. The default module carries
 * nothing.
 */
package com.registry.core;

public class DefaultModule {
}
