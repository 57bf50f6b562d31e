/*
 * A settings screen that loads saved camera streaming options from a '#'-separated text file in
 * the app's files directory, shows them in widgets, and saves the whole file again after each
 * accepted change. onCreate calls getconfig to fill the m_ fields, then initSettingBar binds each
 * widget to those fields. The widget listeners and click handlers update a field and then call
 * setconfig, which writes all nine fields at once. Because every save rewrites every field, the
 * in-memory fields must stay in step with the file.
 */
package com.galnevia.www.p31sedemo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class SettingActivity extends Activity implements AdapterView.OnItemSelectedListener {
    private final String TAG = "PowerSmartCamera";

    /**
     * Positions in the cameraResolutions spinner; getResolutions switches on the selected position
     * to pick a frame size.
     */
    static final int RESOLUTION_AUTO = 0;
    static final int RESOLUTION_1920x1080 = 1;
    static final int RESOLUTION_1280x720 = 2;
    static final int RESOLUTION_960x540 = 3;
	static final int RESOLUTION_800x450 = 4;
    static final int RESOLUTION_640x360 = 5;

    private Spinner m_pspinner;
    private Switch m_pmode;
    private EditText m_peditText;
    private SeekBar m_pdelaySeek;
    private SeekBar m_pframerateSeek;
    private EditText m_bandwidth;

	/**
	 * In-memory copies of the nine config fields, in file order; setconfig always writes all of
	 * them, whichever one changed.
	 */
	private int m_bitrate;
	private int m_height;
	private int m_width;
	private int m_delays = 3;
	private int m_mode;
    private int m_spinner_selection;
	private String m_purl;
	private int m_fps = 1;
	private int m_recordcount;	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Window features must be requested before setContentView adds content, so this comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_setting);
        } else {
            setContentView(R.layout.activity_setting);
        }
		// The config is read before the widgets are bound, so each widget starts from the saved
		// value and not from a default.
		getconfig();
        initSettingBar();
    }


	/**
	 * Reads the fields by position: bitrate, width, height, delay, mode, spinner selection, URL,
	 * fps, record count. IOException and malformed fields are caught. If the file is missing, every field keeps its
	 * default: 3 s delay and 1 fps, the lowest the bars show, and 0 or null for the rest.
	 */
	private void getconfig(){
	    FileInputStream in = null;
	    String filename = getFilesDir() + "/PowerSmartConfig.txt";
	    try {
	        in = new FileInputStream(new File(filename));
	        // The buffer is sized from available(), and the whole file is read into it at once.
	        byte[] buffer = new byte[in.available()];
	        in.read(buffer);
	        String str = EncodingUtils.getString(buffer, "UTF-8");
	        // Config fields are stored separated by '#'
	        String[] strs = str.split("#");
	            // For the text "2000#1280#720#5#0#2#url#25#0#", split drops the trailing empty
	            // piece and yields nine elements, indices 0 to 8.
	            m_bitrate =  Integer.parseInt(strs[0]);
	            m_width   =  Integer.parseInt(strs[1]);
	            m_height      = Integer.parseInt(strs[2]);
	            m_delays    =  Integer.parseInt(strs[3]);
	            m_mode   =  Integer.parseInt(strs[4]);
                m_spinner_selection =  Integer.parseInt(strs[5]);
	            m_purl = strs[6];
	            m_fps  = Integer.parseInt(strs[7]);
	            m_recordcount = Integer.parseInt(strs[8]);
            in.close();
			Log.e(TAG, m_bitrate+", "+m_width+"x"+ m_height +", "+ m_delays +", "+ m_mode);	        
	    } catch (IOException e) {
	        e.printStackTrace();
	    } catch (NumberFormatException e) {
	        e.printStackTrace();
	    } catch (ArrayIndexOutOfBoundsException e) {
	        e.printStackTrace();
	    } finally {
	        if (in != null) {
	            try {
	                in.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }

	}


	/**
	 * Writes the fields in the same order getconfig reads them. For example, 2000 kbps at 1280x720
	 * with a 5 s delay gives "2000#1280#720#5#0#2#url#25#0#". The text goes to a sibling file
	 * ending in "1", which is then renamed over the config file once the write succeeds.
	 */
	private void setconfig(){

	    FileOutputStream out = null;
	    String filename = getFilesDir() + "/PowerSmartConfig.txt";
		final	String filename1 = filename+"1";
		String msg = "";

		Log.e(TAG, "test -- setconfig -- configpath="+filename1);

	    try {
				
				msg=msg+ m_bitrate + "#"; 
				msg=msg+ m_width + "#"; 
				msg=msg+ m_height + "#"; 
				msg=msg+ m_delays + "#";
				msg=msg+ m_mode + "#"; 
                msg=msg+ m_spinner_selection + "#";
				msg=msg+ m_purl + "#";
				msg=msg+ m_fps + "#"; 
				msg=msg+ m_recordcount + "#"; 

				Log.e(TAG, "test -- string msg="+msg);

	        out = new FileOutputStream(new File(filename1));
	        out.write(msg.getBytes("UTF-8"));
	        out.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	        // Returning here skips the rename, so a failed write leaves the existing config file
	        // unchanged.
	        return;
	    } finally {
	        if (out != null) {
	            try {
	                out.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
		Log.e(TAG, "test -- change name");

		// The rename runs only after the temporary file was written without an exception.
		File fin  = new File(filename1);
		File fdest = new File(filename);
		fin.renameTo(fdest);
		Log.e(TAG, "test -- change name success");
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The requested orientation is fixed to whatever the device just rotated to, and the
        // layout is loaded again.
        if(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_setting);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_setting);
        }
    }


    /**
     * The widgets are bound in this order after getconfig, so each one shows the value that was
     * loaded.
     */
    private void initSettingBar(){
        initbandwidthSeek();
        initdelaySeek();
        initSpinner();
        initRecordMode();
        initDestAdress();
        initFramerateSeek();
    }

    private void initbandwidthSeek(){
        m_bandwidth = (EditText)findViewById(R.id.BandwithBarCurrentnum);
        String temp =  m_bitrate+"";
        m_bandwidth.setText(temp);
    }

  private void initSpinner() {

      // Spinner element
      m_pspinner = (Spinner) findViewById(R.id.cameraResolution_spinner);

      // Spinner Drop down elements
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.cameraResolutions, android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      m_pspinner.setAdapter(adapter);
      m_pspinner.setOnItemSelectedListener(this);

      // Restores the saved position. The listener set just before it can be notified of this
      // selection, and that runs getResolutions, which saves the config.
      m_pspinner.setSelection(m_spinner_selection, true);
  }


  /**
   * Parses the typed text as the bitrate in kbps and saves all fields.
   */
  public void setbandwidth(View view) {
	// Empty or non-numeric text is ignored, and nothing is saved.
	try {
		m_bitrate = Integer.parseInt(m_bandwidth.getText().toString());
	} catch (NumberFormatException e) {
		return;
	}
	setconfig();
  }  

    private void initdelaySeek(){
        m_pdelaySeek = (SeekBar) findViewById(R.id.delayBar);
        DelayListener delayListener = new DelayListener();
        m_pdelaySeek.setOnSeekBarChangeListener(delayListener);
     	// Progress 0 stands for 3 s, so a saved delay of 5 sets progress 2; DelayListener adds the
     	// 3 back.
     	m_pdelaySeek.setProgress(m_delays-3);
    }
    private void initFramerateSeek(){
        m_pframerateSeek = (SeekBar) findViewById(R.id.FrameRateBar);
        FramerateListener framerateListener = new FramerateListener();
        m_pframerateSeek.setOnSeekBarChangeListener(framerateListener);
     	// Progress 0 stands for 1 fps, so 25 fps sets progress 24; FramerateListener adds the 1
     	// back.
     	m_pframerateSeek.setProgress(m_fps-1);
    }

    private void initRecordMode(){
        m_pmode = (Switch)findViewById(R.id.RecordMode);
        ModeSwitch modeswitch = new ModeSwitch();
        m_pmode.setOnCheckedChangeListener(modeswitch);
     	// Mode 0 shows as checked and any other value as unchecked, the reverse of ModeSwitch's
     	// mapping.
     	boolean mode = (m_mode == 0)?true:false;
     	m_pmode.setChecked(mode);
    }

    private void initDestAdress(){
        m_peditText = (EditText)findViewById(R.id.DestAddress);
        String tmp = m_purl;
        m_peditText.setText(tmp);
    }

    /**
     * Stores the spinner position so it can be restored, then sets the frame size and saves. For
     * example, position 2 gives 1280x720. Position 0 (auto) and any position without a case both
     * give 640x480.
     */
    private void getResolutions(int tmp){
        m_spinner_selection = tmp;
        switch(tmp) {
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
            case RESOLUTION_AUTO:
                m_width = 640;
                m_height = 480;
                break;
            default:
				m_width = 640;
	      		m_height = 480;
        }

		setconfig();
		
	}
	
	@Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is read back from the spinner, which gives the same value as the position
        // argument.
        int mSelectedRatio = ((Spinner) parent).getSelectedItemPosition();
        Log.d(TAG, "onItemSelected: " + mSelectedRatio);
        getResolutions(mSelectedRatio);
    }

	@Override
	public void onNothingSelected(AdapterView<?> parent) { 
    }

	private void updatebitrate(int bitrate){
        	m_bitrate=bitrate;
	}

	private void updatedelaytime(int delay){
        	m_delays=delay;
	}

	private void updateframerate(int framerate){
        	m_fps=framerate;
	}

	/**
	 * Limits the address field to 128 characters, then saves the text it currently holds unless it contains '#'.
	 */
	public void ClickDestnation(View v) {
		InputFilter[] filters = new InputFilter[1];  
        filters[0] = new InputFilter.LengthFilter(128); 	
        m_peditText.setFilters(filters);		
		String url = m_peditText.getText().toString();
		// '#' is the field separator in the config file, so saving it would shift every field
		// after the URL when the file is read back.
		if (url.contains("#")) {
			return;
		}
		m_purl = url;
		setconfig();
	}  



    /**
     * Checked stores mode 0 and unchecked stores mode 1, and each toggle saves the config at once.
     */
    class ModeSwitch implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
				m_mode=0;
                Log.e(TAG,"0");
			}
            else {
				m_mode=1;
                Log.e(TAG,"1");
            }
			setconfig();
        }
    }

    /**
     * Updates the label on every progress step, but changes the stored delay and saves only when
     * the touch is released, so one drag writes the file once. For example, progress 4 shows and
     * saves 7 s.
     */
    class DelayListener implements SeekBar.OnSeekBarChangeListener{
        /**
         * Holds the last value shown, from onProgressChanged until onStopTrackingTouch stores it.
         */
        private int time;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            time = progress+3;
            TextView tv = (TextView)findViewById(R.id.DelayBarCurrentnum);
            tv.setText("当前值："+time+"s");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            updatedelaytime(time);
			setconfig();
        }
    }

    /**
     * Works like DelayListener, with an offset of 1, so progress 24 shows and saves 25 fps on
     * release.
     */
    class FramerateListener implements SeekBar.OnSeekBarChangeListener{
        /**
         * Holds the last frame rate shown until the touch is released.
         */
        private int framerate;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            framerate = progress+1;
            TextView tv = (TextView)findViewById(R.id.FrameRateCurrentValue);
            tv.setText("当前值："+framerate+" fps");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            updateframerate(framerate);
			setconfig();
        }
    }
}
