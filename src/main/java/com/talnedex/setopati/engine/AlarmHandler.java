package com.talnedex.setopati.engine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.talnedex.setopati.CategoryNewsActivity;
import com.talnedex.setopati.LangPickerActivity;
import com.talnedex.setopati.MainActivity;
import com.talnedex.setopati.SingleNewsActivity;
import com.talnedex.setopati.services.NewsFetchService;

import java.util.List;

/**
 * Receives the repeating alarm broadcast and starts NewsFetchService only when none of the app's
 * screens roots a running task.
 */
public class AlarmHandler extends WakefulBroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the action in Constants.INTENT_ALARM is handled, compared case-insensitively. Any
		// other broadcast is ignored.
		if(intent.getAction().equalsIgnoreCase(Constants.INTENT_ALARM)){ 
			
			boolean res = isRunning(context); // isRunning returns true if one of the app's activities is in a running task

			if(!res){		 
				// if no activity (screen) of the app is running, ping background service 
				Intent i = new Intent(context, NewsFetchService.class); // starts background service 
				context.stopService(i); // calling to make sure service running isn't duplicated 
				startWakefulService(context, i); // starts the service while holding a wake lock
				System.out.println("NewsFetchService started.");
			} 		
		} 
	}
	
	// to check if a task based on one of the app's activities is running 
	public boolean isRunning(Context ctx) { 
	    boolean res = false;  
	    ActivityManager activityManager = (ActivityManager) 
	      ctx.getSystemService(Context.ACTIVITY_SERVICE); 
	    
	    // Integer.MAX_VALUE asks for every running task, with no cap on the count.
	    List<ActivityManager.RunningTaskInfo> tasksList = 
	      activityManager.getRunningTasks(Integer.MAX_VALUE); 
	    
	    // A task counts only if its base (root) activity is one of the four app activities. The
	    // first match ends the loop.
	    for (ActivityManager.RunningTaskInfo task : tasksList) { 
	    	System.out.println(task.baseActivity.getClassName());
	    	if (task.baseActivity.getClassName().equalsIgnoreCase(MainActivity.class.getName()) 
	      || task.baseActivity.getClassName().equalsIgnoreCase(CategoryNewsActivity.class.getName()) 
	      || task.baseActivity.getClassName().equalsIgnoreCase(SingleNewsActivity.class.getName())
	      || task.baseActivity.getClassName().equalsIgnoreCase(LangPickerActivity.class.getName())) { 
	      res = true; 
	      
	      break; 
	     } 
	   } 
	    
	   return res; 
	 } 
}
