/*
 * Shows a settings screen for bandwidth, delay, frame rate, destination URL, resolution and a
 * record switch, and keeps them in a '#'-separated text config file in the app's files directory.
 * The activity sets MyParams.CONFIG_PATH and hosts the nested fragment. On create, the fragment
 * loads the file with getconfig, shows the values with update and registers itself as the change
 * listener. Each accepted edit updates a field and its summary, then setconfig rewrites the whole
 * file through a temp file. The order in which setconfig writes fields must match the order
 * getconfig parses them.
 */
package com.galnevia.www.p31sedemo;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.Log;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.util.EncodingUtils;

/*
* android config interface
* */
public class PreferenceSettingActivity extends PreferenceActivity {

    /**
     * The path is set before super.onCreate and the fragment commit, so it is ready before the
     * fragment's getconfig reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The config file SettingActivity edits too; nothing else in the app sets the path.
        MyParams.CONFIG_PATH = getFilesDir() + "/" + MyParams.RECORD_CONFIG;
        super.onCreate(savedInstanceState);
        Log.e("PreferenceSetting", "oncreate start");
        // The fragment fills the whole content view; no headers are built.
        getFragmentManager().beginTransaction().replace(android.R.id.content,
                new PreferenceSetting()).commit();
        Log.e("PreferenceSetting", "oncreate end");
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
    }

    /**
     * Accepts any fragment name and only logs it.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        Log.e("PreferenceSetting", "fragmentName = " + fragmentName);
        return true;
    }

    /**
     * Fields mirror the config file. Fields missing from the file keep the defaults below.
     */
    @Instrumented
    public static class PreferenceSetting extends PreferenceFragment implements
            Preference.OnPreferenceChangeListener {

        private int m_bw = 600;
        private int m_width;
        private int m_height;
        /**
         * The summary text shows this value in seconds.
         */
        private int m_delayms = 3;
        private boolean m_nrecordmode = true;
        private String m_url = "http://stream.example:8000/publish/flv/demo/test1";
        private int m_fps = 25;
        /**
         * m_recordcount and m_cameraType are not editable here. They are only read from the file
         * and written back, so setconfig keeps their values.
         */
        private int m_recordcount;
        private int m_cameraType;
        private int m_resolution_value;

        /**
         * Codes the resolution list yields. AUTO maps to 640x480, the same as any unknown code.
         */
        private final int RESOLUTION_AUTO = 0;
        private final int RESOLUTION_1920x1080 = 1;
        private final int RESOLUTION_1280x720 = 2;
        private final int RESOLUTION_960x540 = 3;
        private final int RESOLUTION_800x450 = 4;
        private final int RESOLUTION_640x360 = 5;

        private EditTextPreference m_bw_edit;
        private EditTextPreference m_delay_edit;
        private EditTextPreference m_url_edit;
        private EditTextPreference m_fps_edit;
        private SwitchPreference m_recordmode;
        private ListPreference m_resolution_list;

        public SharedPreferences.OnSharedPreferenceChangeListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            ActionBar bar = getActivity().getActionBar();
            if (bar != null) {
                bar.hide();
            }

            Log.e("PreferenceSetting", "oncreate start");
            addPreferencesFromResource(R.xml.preference_settings);
            Log.e("PreferenceSetting", "add xml end");
            m_bw_edit = (EditTextPreference) findPreference("setbandwidth");
            m_delay_edit = (EditTextPreference) findPreference("setdelayms");
            m_fps_edit = (EditTextPreference) findPreference("setfps");
            m_url_edit = (EditTextPreference) findPreference("setdest");
            m_resolution_list = (ListPreference) findPreference("setresolution");
            m_recordmode = (SwitchPreference) findPreference("record_screen");

            // getconfig fills the fields from the file before anything is displayed. If the file
            // is missing or bad, the defaults above are shown.
            getconfig();
            update();
            m_bw_edit.setDialogMessage("" + m_bw);
            m_delay_edit.setDialogMessage("" + m_delayms);
            m_fps_edit.setDialogMessage("" + m_fps);
            m_url_edit.setDialogMessage(m_url);
            // The switch is set from the config file's value, not from its own stored state.
            m_recordmode.setChecked(m_nrecordmode);

            // Listeners are attached only after the fields are loaded and shown.
            m_bw_edit.setOnPreferenceChangeListener(this);
            m_delay_edit.setOnPreferenceChangeListener(this);
            m_fps_edit.setOnPreferenceChangeListener(this);
            m_url_edit.setOnPreferenceChangeListener(this);
            m_resolution_list.setOnPreferenceChangeListener(this);
            m_recordmode.setOnPreferenceChangeListener(this);

        }

        public void update() {
            String bw_summary;
            String delay_summary;
            String fps_summary;
            String summary;

            // The ranges are display text only; onPreferenceChange accepts any integer.
            bw_summary = "当前带宽:" + m_bw + "kbps，范围[0, 3000]";
            m_bw_edit.setSummary(bw_summary);

            delay_summary = "当前延迟:" + m_delayms + "s，范围[0, 30]";
            m_delay_edit.setSummary(delay_summary);

            fps_summary = "当前帧率:" + m_fps + "fps，范围[0, 30]";
            m_fps_edit.setSummary(fps_summary);

            m_url_edit.setSummary(m_url);

            // Recomputes width and height from the resolution code, overwriting what getconfig
            // read. For example, a file holding 1280#720 with code 3 shows 960x540.
            getResolutions(m_resolution_value);
            summary = "当前分辨率:" + m_width + "x" + m_height;
            m_resolution_list.setSummary(summary);
        }

        /**
         * Empty or non-numeric input for the numeric fields is rejected by returning false.
         * Returning true lets the preference store the new value.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String summary = null;
            // Each branch handles one key bound in onCreate. Any other key still reaches setconfig
            // and returns true.
            if ("setbandwidth".equals(preference.getKey())) {
                try {
                    m_bw = Integer.parseInt(newValue.toString());
                } catch (NumberFormatException e) {
                    return false;
                }
                Log.e("Preference", "bandwidth is changed, bandwidth=" + m_bw);
                summary = "当前带宽:" + m_bw + "kbps，范围[0, 3000]";
                m_bw_edit.setSummary(summary);
            } else if ("setdelayms".equals(preference.getKey())) {
                try {
                    m_delayms = Integer.parseInt(newValue.toString());
                } catch (NumberFormatException e) {
                    return false;
                }
                Log.e("Preference", "delay is changed, delay=" + m_delayms);
                summary = "当前延迟:" + m_delayms + "s，范围[0, 30]";
                m_delay_edit.setSummary(summary);
            } else if ("setfps".equals(preference.getKey())) {
                try {
                    m_fps = Integer.parseInt(newValue.toString());
                } catch (NumberFormatException e) {
                    return false;
                }
                Log.e("Preference", "fps is changed, fps=" + m_fps);
                summary = "当前帧率:" + m_fps + "fps，范围[0, 30]";
                m_fps_edit.setSummary(summary);
            } else if ("setdest".equals(preference.getKey())) {
                // '#' is the field separator in the config file. A URL containing it would shift
                // every later field when getconfig splits the text.
                if (newValue.toString().contains("#")) {
                    return false;
                }
                m_url = newValue.toString();
                Log.e("Preference", "url is changed, url=" + m_url);
                m_url_edit.setSummary(m_url);
            } else if ("record_screen".equals(preference.getKey())) {
                // A SwitchPreference passes a Boolean, so toString gives "true" or "false".
                // Anything other than "false" turns the mode on.
                if ("false".equals(newValue.toString())) {
                    m_nrecordmode = false;
                } else {
                    m_nrecordmode = true;
                }
                Log.e("Preference", "record_screen is changed, m_record=" + m_nrecordmode);
            } else if ("setresolution".equals(preference.getKey())) {
                // Parsed as one of the RESOLUTION_ codes. A number outside 0–5 falls to the
                // 640x480 default in getResolutions.
                m_resolution_value = Integer.parseInt(newValue.toString());
                Log.e("Preference", "url is changed, m_resolution_value=" + m_resolution_value);
                getResolutions(m_resolution_value);
                summary = "当前分辨率:" + m_width + "x" + m_height;
                m_resolution_list.setSummary(summary);
            }
            // Runs only for accepted values, since rejected ones return false above. So the file
            // is rewritten after every change that is kept.
            setconfig();
            return true;
        }

        /**
         * Only sets m_width and m_height; callers build the summary text.
         */
        private void getResolutions(int resolution_type) {
            switch (resolution_type) {
                case RESOLUTION_AUTO:
                    m_width = 640;
                    m_height = 480;
                    break;
                case RESOLUTION_1920x1080:
                    m_width = 1920;
                    m_height = 1080;
                    break;
                case RESOLUTION_1280x720:
                    m_width = 1280;
                    m_height = 720;
                    break;
                case RESOLUTION_960x540:
                    m_width = 960;
                    m_height = 540;
                    break;
                case RESOLUTION_800x450:
                    m_width = 800;
                    m_height = 450;
                    break;
                case RESOLUTION_640x360:
                    m_width = 640;
                    m_height = 360;
                    break;
                default:
                    m_width = 640;
                    m_height = 480;
                    break;
            }
        }

        // Writes the config to a temp file first, then renames it over the real config
        private void setconfig()
        {
            // The boolean is stored as 1 or 0; getconfig treats any nonzero value as on.
            int recordmode = m_nrecordmode ? 1 : 0;
            File record_temp;
            String path= MyParams.CONFIG_PATH;
            String str = "";

            // The temp file is the config path with "1" appended, e.g. PowerSmartConfig.txt1.
            path += "1";
            Log.e("Preference", "test -- setconfig -- configpath=" + path);
            FileOutputStream ostream = null;
            try {
                ostream = new FileOutputStream(new File(path));
                // Ten fields, each followed by '#'. With defaults and no file this gives
                // 600#640#480#3#1#0#<url>#25#0#0#. split drops the trailing empty piece, leaving
                // exactly ten parts.
                str=m_bw + "#" +m_width+"#"+ m_height+"#" + m_delayms + "#"+ recordmode + "#" +
                        m_resolution_value + "#" + m_url + "#" + m_fps + "#" +
                        m_recordcount + "#" + m_cameraType+"#";
                Log.e("Preference", "test -- string msg=" + str);
                ostream.write(str.getBytes("UTF-8"));
                ostream.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (ostream != null) {
                    try {
                        ostream.close();
                    } catch (IOException ignored) {
                    }
                }
                // Removes the partly written temp file. The real config is left as it was.
                new File(path).delete();
                return;
            }

            Log.e("Preference", "test -- change name");
            record_temp = new File(path);
            // The real config is only replaced by a file whose write finished, so a failed write
            // never leaves it half-written.
            record_temp.renameTo(new File(MyParams.CONFIG_PATH));
            Log.e("Preference", "test -- change name success");
        }

        /**
         * Reads the whole file in one call, sized by available(), and parses the fields in
         * setconfig's order. A missing file, a bad number or fewer than ten fields is only logged.
         * Fields parsed before the failure keep their new values, and the rest keep their old
         * ones.
         */
        private void getconfig() {
            int recordmode = 0;
            String path = MyParams.CONFIG_PATH;

            try {
                FileInputStream istream = new FileInputStream(new File(path));
                byte[] buf = new byte[istream.available()];
                istream.read(buf);
                String str = EncodingUtils.getString(buf, "UTF-8");
                String[] temp=str.split("#");
                m_bw = Integer.parseInt(temp[0]);
                m_width = Integer.parseInt(temp[1]);
                m_height = Integer.parseInt(temp[2]);
                m_delayms = Integer.parseInt(temp[3]);
                recordmode = Integer.parseInt(temp[4]);
                m_resolution_value= Integer.parseInt(temp[5]);
                // The URL is taken as raw text. It cannot contain '#', because onPreferenceChange
                // rejects that.
                m_url=temp[6];
                m_fps= Integer.parseInt(temp[7]);
                m_recordcount =Integer.parseInt(temp[8]);
                m_cameraType=Integer.parseInt(temp[9]);
                istream.close();

                Log.e("Preference", m_bw + ", " + m_width + "x" + m_height + ", " + m_delayms
                        + ", " + recordmode);
                // Reached only when all ten fields parsed; otherwise m_nrecordmode keeps its
                // previous value.
                m_nrecordmode = recordmode != 0 ? true : false;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        /**
         * These lifecycle overrides each call super and then report the event to VdsAgent.
         */
        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            VdsAgent.onFragmentHiddenChanged(this, hidden);
        }

        @Override
        public void onPause() {
            super.onPause();
            VdsAgent.onFragmentPause(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            VdsAgent.onFragmentResume(this);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        }
    }
}
