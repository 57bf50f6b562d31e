/*
 * Stand-in for the Hyphenate (EaseMob) chat SDK, which no registry serves: a chat message. The SDK
 * posted lists of new messages to the app; the stand-in receives none, so no instance is made.
 */
package com.hyphenate.chat;

public class EMMessage {
    private EMMessage() {
    }
}
