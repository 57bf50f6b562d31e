/*
 * Stand-in for the Hyphenate (EaseMob) chat SDK, which no registry serves. The SDK kept a
 * connection to the chat server for the customer-service chat. The stand-in has no chat server: it
 * is never connected, and a login reports on the main thread that the server cannot be reached. It
 * keeps the name signed in with as the current user, the sender of the messages the chat screen
 * sends.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** The SDK's error code for a server that cannot be reached. */
    private static final int SERVER_NOT_REACHABLE = 300;

    private static final EMClient INSTANCE = new EMClient();

    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String username, String password, final EMCallBack callback) {
        currentUser = username;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(SERVER_NOT_REACHABLE, "no chat server");
            }
        });
    }

    /** Nobody is logged in, so there is nothing to end; answers success as the SDK did (0). */
    public int logout(boolean unbindDeviceToken) {
        return 0;
    }
}
