/*
 * Broadcast receiver that, when the shared call session manager reports an incoming call, reads
 * the intent's caller and type extras and writes a debug log line.
 */
package cool.score.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;

import cool.score.android.util.hyphenate.domain.CallSessionManager;

/**
 * 广播接收者
 * */
public class CallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		CallSessionManager session = CallSessionManager.getInstance();
		if(session.isIncomingCall()){
			intent.getStringExtra("from");
			intent.getStringExtra("type");
			
			EMLog.d(CallReceiver.class.getSimpleName(), "app received a incoming call");
		}
	}

}
