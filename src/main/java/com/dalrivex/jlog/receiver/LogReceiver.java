/*
 * Starts the log service for every broadcast it receives. startWakefulService holds a wake lock
 * until that service releases it. The received intent's extras are not passed on.
 */
package com.dalrivex.jlog.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dalrivex.jlog.service.LogService;

public class LogReceiver extends WakefulBroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    //Start our log Service when we receive these intents
    Intent logService = new Intent(context, LogService.class);
    startWakefulService(context, logService);
  }
}
