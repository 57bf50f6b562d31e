/*
 * Stand-in for the Hyphenate (EaseMob) chat SDK, which no registry serves: the callback of a chat
 * call such as EMClient.login.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
