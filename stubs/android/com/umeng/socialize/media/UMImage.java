/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), which no registry serves: an
 * image to share, given as a URL, a drawable resource or a file. It only holds the source.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final String url;
    private final int resId;
    private final File file;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
        this.file = null;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.resId = 0;
        this.file = file;
    }
}
