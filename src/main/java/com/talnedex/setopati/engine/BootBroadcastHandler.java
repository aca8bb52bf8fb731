/*
 * On a boot-completed broadcast, schedules a repeating wake-up alarm that sends the
 * Constants.INTENT_ALARM broadcast, the action AlarmHandler checks for.
 */
package com.talnedex.setopati.engine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastHandler extends BroadcastReceiver {	 
	
	private AlarmManager alrmMgr; 
	private PendingIntent pi;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)){		
		
			AlarmManager alrmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE); 	   
			Intent alrmIntent = new Intent(Constants.INTENT_ALARM); 
			// FLAG_CANCEL_CURRENT with the fixed ALARM_REQ_CODE replaces any earlier pending
			// intent for this alarm.
			PendingIntent pi = PendingIntent.getBroadcast(context, Constants.ALARM_REQ_CODE, alrmIntent, PendingIntent.FLAG_CANCEL_CURRENT);		
			// The first firing comes one interval after boot, 14,400,000 ms or four hours, and
			// then every four hours; RTC_WAKEUP wakes the device for it.
			alrmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Constants.ALARM_TIME_DIFF, Constants.ALARM_TIME_DIFF, pi);
					
			System.out.println("Alarm set off");
		}		
	}


}
