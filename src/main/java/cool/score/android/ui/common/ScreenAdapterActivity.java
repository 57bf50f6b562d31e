/*
 * Swaps the FrameLayout, LinearLayout and RelativeLayout tags during inflation for their
 * auto-scaling counterparts from the autolayout library.
 */
package cool.score.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ScreenAdapterActivity extends BaseActivity{
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view=null;
        if(name.equals("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }

        if(name.equals("LinearLayout"))
        {
            view = new AutoLinearLayout(context, attrs);
        }

        if(name.equals("RelativeLayout"))
        {
            view =new AutoRelativeLayout(context, attrs);
        }


        // Any other tag, or a null result, falls back to the default inflation.
        return view==null?super.onCreateView(name, context, attrs):view;
    }
}
