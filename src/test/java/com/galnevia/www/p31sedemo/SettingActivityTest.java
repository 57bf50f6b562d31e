/*
 * Robolectric test of the stream settings screen. It checks the values written on first launch and
 * that a config file written beforehand is shown on the next launch. It also checks that changing
 * the bandwidth rewrites the file.
 */
package com.galnevia.www.p31sedemo;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The stream settings screen reads its config file and writes each change back to it. */
    @Test
    public void readsAndSavesStreamConfig() throws Exception {
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PowerSmartConfig.txt");
        // the first launch, with no file yet, saves what the bars show: 3 s delay and 1 fps
        Robolectric.setupActivity(SettingActivity.class);
        // Runs whatever the first launch queued on the main looper before the file is read back.
        ShadowLooper.idleMainLooper();
        String[] first = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).split("#");
        assertEquals("3", first[3]);
        assertEquals("1", first[7]);

        // Replaces the file so the second launch starts from these values; the assertions below
        // show that field 0 is the bandwidth and field 7 the frame rate.
        Files.write(config.toPath(), "2000#1280#720#5#0#2#rtmp://host/live#25#0#".getBytes(StandardCharsets.UTF_8));

        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);

        assertEquals("2000", ((EditText) activity.findViewById(R.id.BandwithBarCurrentnum)).getText().toString());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.cameraResolution_spinner)).getSelectedItemPosition());
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.delayBar)).getProgress());
        assertEquals("当前值：25 fps", ((TextView) activity.findViewById(R.id.FrameRateCurrentValue)).getText().toString());

        ((EditText) activity.findViewById(R.id.BandwithBarCurrentnum)).setText("3500");
        // Calls the bandwidth handler directly with a null view, which saves the edited 3500.
        activity.setbandwidth(null);
        String saved = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // Only field 0 changes; every other field is written back as it was read, trailing '#'
        // included.
        assertEquals("3500#1280#720#5#0#2#rtmp://host/live#25#0#", saved);
    }
}
