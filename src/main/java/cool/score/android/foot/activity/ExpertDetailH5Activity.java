/*
 * Web-page activity for an expert's detail that adds its own toolbar. On creation it clears the
 * unread followed-content mark for the expert being shown. initToolbar inflates a toolbar, inserts
 * it as the first child of the content view's parent, and installs it as the support action bar
 * with a back indicator. It also hooks up the tap gesture handler. consumeFollowedExpert reads the
 * expert id from the launching intent and acts only when the followed-expert counter reports
 * unread items.
 */
package cool.score.android.foot.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.event.ToolbarHelper;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.common.WebActivity;
import cool.score.android.util.AppUtils;

import java.util.HashSet;
import java.util.Set;

public class ExpertDetailH5Activity extends WebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        consumeFollowedExpert();
    }

    @Override
    protected void initToolbar() {
        //Add new toolbar
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content).getParent();
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.base_toolbar, null);
        toolbar.setBackgroundResource(R.drawable.bg_expert_detail_toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorActionbarText));
        // Index 0 puts the toolbar ahead of the page content, and its height matches the action
        // bar size from AppUtils.
        root.addView(toolbar, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getActionBarSize(this)));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);// 显示返回控制
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.black_back));
        }
        ToolbarHelper.attachGestureHandler(this, toolbar);
    }

    private void consumeFollowedExpert() {
        if (NoticeCounter.getUnreadCount("followd_expert_contents") > 0) {
            // -1 marks a missing id extra, so an intent without param_id clears nothing.
            long expertId = getIntent().getLongExtra("param_id", -1);
            if (expertId != -1) {
                Set<String> expertIds = new HashSet<>();
                expertIds.add(String.valueOf(expertId));
                // Passes a one-element set holding this expert's id as text, under the same
                // counter key checked above.
                NoticeCounter.clearFollowedContents(expertIds, "followd_expert_contents");
            }
        }
    }
}
