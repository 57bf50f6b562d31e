/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), which no registry serves: its
 * global switches. isNeedAuth asked the SDK to sign in before sharing to Weibo; the stand-in
 * shares to no platform, so nothing reads it.
 */
package com.umeng.socialize;

public class Config {
    public static boolean isNeedAuth = false;
}
