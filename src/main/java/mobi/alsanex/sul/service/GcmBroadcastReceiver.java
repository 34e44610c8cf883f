package mobi.alsanex.sul.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import mobi.alsanex.sul.fcm.MyFirebaseMessagingService;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {  //WakefulBroadcastReceiver is the broadcast receiver through which Android delivers push notifications to our device

    /**
     * The incoming push intent itself is retargeted with setComponent, so the service receives
     * every extra of the notification unchanged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {   //onReceive is the method called whenever we receive push notification on our device

     // ComponentName is a class containing complete path to specific service or an activity contained in the given package.
        // With class name we create component name which is used to start the service
        //getName() return complete path of the class alongwith package name
     startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(),  //startWakefulService() keeps the device awake while the service starts
                MyFirebaseMessagingService.class.getName()))));
        // Marks the broadcast as handled once starting the service has been requested.
        setResultCode(Activity.RESULT_OK);
    }
}
