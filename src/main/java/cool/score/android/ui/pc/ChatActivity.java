/*
 * Chat screen that hosts a ChatFragment, builds its arguments from the launching intent's extras,
 * and registers itself to receive URL clicks from chat text, which go to Navigator.handleUrl. A
 * static field points at the live instance. The title comes from NoticeCounter on each resume, and
 * the chat is marked read on each pause. A new intent for a different user replaces this screen,
 * and Back opens MainActivity when this is the task's only activity.
 */
package cool.score.android.ui.pc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.util.EasyUtils;

import cool.score.android.R;
import cool.score.android.model.Navigator;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.hyphenate.permission.PermissionsManager;

/**
 * 聊天页面
 *
 */
public class ChatActivity extends BaseActivity implements EaseChatFragment.ChatTextURLClick{
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to that same instance.
	 */
	public static ChatActivity instance;
	private EaseChatFragment chatFragment;
	String toChatUsername;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		instance = this;
		//show chat fragment in this activity
		toChatUsername = getIntent().getExtras().getString("userId");
		chatFragment = new ChatFragment();
		//set arguments
		chatFragment.setArguments(getIntent().getExtras());
		chatFragment.setChatTextURLClickListener(this);
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}

    @Override protected void onResume() {
        super.onResume();
        getTitleView().setTitle(NoticeCounter.getBabyName());
    }

    @Override protected void onPause() {
        super.onPause();
        NoticeCounter.markChatAsRead();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
		// A newer chat screen may already have replaced the static reference, so it is cleared
		// only when it still points here.
		if (instance == this) {
			instance = null;
		}
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // The same partner keeps this screen; a different partner finishes it and starts a fresh
        // one, so only one chat page exists at a time.
        if(toChatUsername.equals(username)) {
			super.onNewIntent(intent);
        } else {
			finish();
			startActivity(intent);
        }
	}

	@Override public void onBackPressed() {
		// The fragment handles Back first; when EasyUtils reports this as the only activity,
		// MainActivity is started so that the user does not leave the app.
		chatFragment.onBackPressed();
		if (EasyUtils.isSingleActivity(this)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Results are forwarded to the shared PermissionsManager, which the chat fragment's
        // permission requests rely on.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override public void onURLClick(String URL) {
        Navigator.handleUrl(this, URL);
    }
}
