/*
 * Runs on the IntentService worker thread. onHandleIntent calls saveLog, which starts a logcat
 * child process and streams its output into a new file. Any IOException is only printed. The
 * finally block then hands the intent back to WakefulBroadcastReceiver, so the wake lock is freed
 * even when the dump fails.
 */
package com.dalrivex.jlog.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Started by LogReceiver under a wake lock: saves the log buffer of this process ("logcat -d")
 * to files/jlog/yyyyMMdd-HHmmss.log on a worker thread, then releases the wake lock.
 */
public class LogService extends IntentService {

    public LogService() {
        super("LogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            saveLog();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A null intent carries no wake lock to hand back, so completeWakefulIntent is
            // skipped.
            if (intent != null) {
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
            }
        }
    }

    private void saveLog() throws IOException {
        File dir = new File(getFilesDir(), "jlog");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Locale.US keeps the digits ASCII whatever the device locale. Names only resolve to the
        // second, so two saves in the same second use one name and FileOutputStream replaces the
        // first file.
        String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        // Merging stderr into stdout lets the single read loop drain the process, and any error
        // text from logcat ends up in the file.
        Process process = new ProcessBuilder("logcat", "-d", "--pid=" + android.os.Process.myPid())
                .redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        OutputStream out = new FileOutputStream(new File(dir, name));
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
            process.destroy();
        }
    }
}
