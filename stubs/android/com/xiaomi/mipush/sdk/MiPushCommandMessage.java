/*
 * Stand-in for the Xiaomi MiPush SDK, which no registry serves: the answer of the push server to a
 * command (register, subscribe, set alias). The stand-in has no push server, so no answer is made.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
