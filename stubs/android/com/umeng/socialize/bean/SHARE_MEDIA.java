/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), which no registry serves: the
 * platforms the app shares to and signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
