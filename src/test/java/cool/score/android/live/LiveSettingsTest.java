/*
 * Opens the push library's two settings screens one after the other against a single config file
 * in the app's files directory, and checks the file's text after each change. The preference
 * screen is driven by calling its change listener directly; the spinner screen then reads the same
 * file and rewrites it on each selection.
 */
package cool.score.android.live;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.Spinner;

import com.galnevia.www.p31sedemo.MyParams;
import com.galnevia.www.p31sedemo.PreferenceSettingActivity;
import com.galnevia.www.p31sedemo.SettingActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push library's settings screens: they open and keep the stream config they edit. */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingsTest {

    @Test
    public void theSettingsScreensSaveTheResolutionPicked() throws Exception {
        // Both screens share this file, and the path check below confirms that the library writes
        // here.
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "PowerSmartConfig.txt");

        // the preference screen starts from its defaults and writes every change
        PreferenceSettingActivity prefs = Robolectric.setupActivity(PreferenceSettingActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) prefs.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference resolution = (ListPreference) fragment.findPreference("setresolution");
        assertEquals("当前分辨率:640x480", resolution.getSummary().toString());
        // Calling the listener directly means the summary update and the file write both come from
        // it, with no click on the list dialog.
        resolution.getOnPreferenceChangeListener().onPreferenceChange(resolution, "5");
        assertEquals("当前分辨率:640x360", resolution.getSummary().toString());
        // Ties the library's static path to this file, so the reads below see what the screens
        // wrote.
        assertEquals(config.getPath(), MyParams.CONFIG_PATH);
        assertEquals("600#640#360#3#1#5#http://stream.example:8000/publish/flv/demo/test1#25#0#0#",
                new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));

        // the other screen reads the same file; each resolution it offers is saved as named
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        Spinner spinner = (Spinner) setting.findViewById(com.galnevia.www.p31sedemo.R.id.cameraResolution_spinner);
        // Position 5 matches the "5" chosen on the preference screen, which shows the file was
        // read back.
        assertEquals(5, spinner.getSelectedItemPosition());
        spinner.setSelection(3);
        // The spinner's selection callback is posted to the main looper, so the file is written
        // only once the looper is idled.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("600#960#540#3#1#3#http://stream.example:8000/publish/flv/demo/test1#25#0#",
                new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        // Going back to position 5 brings back the 640 and 360 values written earlier.
        spinner.setSelection(5);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("600#640#360#3#1#5#http://stream.example:8000/publish/flv/demo/test1#25#0#",
                new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));

        // the index screen of the library's demo opens too
        Robolectric.setupActivity(MyParams.class);
    }
}
