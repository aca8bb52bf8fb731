/*
 * Acts as a startup screen. On creation it logs a Base64 SHA hash of each signing certificate of
 * the package, styles the action bar, schedules a repeating wake-up broadcast when the stored flag
 * allows it, clears the app's notification and stops NewsFetchService if it is running. It also
 * opens MainActivity with language "NP" and finishes, so the screen is passed through rather than
 * shown. The English button, if pressed, opens MainActivity with "EN" instead. The alarm flag
 * lives in the preferences file named by Constants.PREFS_STRING; getPref reads it and setPrefB
 * writes it.
 */
package com.talnedex.setopati;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.talnedex.setopati.engine.Constants;
import com.talnedex.setopati.services.NewsFetchService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LangPickerActivity extends SherlockActivity {

	private ImageButton imgBtnNp;
	private ImageButton imgBtnEn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_lang_picker);
		
		 try {
	            // The digest covers each certificate in the package's own signing info and goes to
	            // the debug log under the tag "KeyHash:". A missing package or digest algorithm
	            // only skips the logging.
	            PackageInfo info = getPackageManager().getPackageInfo(
	                    "com.talnedex.setopati", 
	                    PackageManager.GET_SIGNATURES);
	            for (Signature signature : info.signatures) {
	                MessageDigest md = MessageDigest.getInstance("SHA");
	                md.update(signature.toByteArray());
	                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
	                }
	   } catch (PackageManager.NameNotFoundException e) {

	   } catch (NoSuchAlgorithmException e) {

	   }
		
		if(getSupportActionBar()!=null) {
			System.out.println("getSupportActionBar() not null.");
			getSupportActionBar().setLogo(R.drawable.setopatinew);
			getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name_np));
		} else {
			System.out.println("getSupportActionBar() null.");
		}
		

		startAlarm();
		cancelNotif();
				
				// MainActivity reads the language from the "extras" bundle under "lang". Finishing
				// here keeps Back from returning to this screen, and the rest of onCreate still
				// runs, because finish only schedules destruction.
				Bundle bundle = new Bundle();
					bundle.putString("lang", "NP");
				Intent i = new Intent(this, MainActivity.class);										
				i.putExtra("extras", bundle);									
				startActivity(i);
				finish();
		
		imgBtnEn = (ImageButton) findViewById(R.id.imgBtnEn);
		imgBtnEn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("lang", "EN");
				Intent i = new Intent(LangPickerActivity.this, MainActivity.class);										
				i.putExtra("extras", bundle);									
				startActivity(i);
				finish();
			}
		});
		
		if(isServiceRunning(this)) {//stop service
			Intent intentService = new Intent(this, NewsFetchService.class);
			stopService(intentService);
		}
		
	}

	/**
	 * Compares each running service's class name, ignoring case, with NewsFetchService's fully
	 * qualified name and stops at the first match. Returns false when no service matches.
	 */
	public boolean isServiceRunning(Context context) {
		boolean res = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if(NewsFetchService.class.getName().equalsIgnoreCase(service.service.getClassName())) {
				res = true;
				break;
			}
		}
		
		return res;
	}
	
	
	private void cancelNotif() {
		NotificationManager n = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		n.cancel(Constants.NOTI_ID);
	}
	
	
	private void startAlarm() {
		// The flag defaults to true, so a fresh install schedules the alarm. Storing false
		// afterwards makes later launches skip it.
		if(getPref(Constants.PREFS_START_ALARM)) {		
			
			//create alarm
			
			AlarmManager alrmMgr = (AlarmManager )getSystemService(Context.ALARM_SERVICE);
			
			Intent i = new Intent(Constants.INTENT_ALARM);		
			// FLAG_CANCEL_CURRENT cancels any matching PendingIntent with this request code first,
			// so the repeating alarm holds the new one.
			PendingIntent pi = PendingIntent.getBroadcast(this, Constants.ALARM_REQ_CODE, i, PendingIntent.FLAG_CANCEL_CURRENT);

			long currMillis = System.currentTimeMillis();
			// First fires ALARM_TIME_OFFSET (30 minutes) from now, then every ALARM_TIME_DIFF (4
			// hours).
			alrmMgr.setRepeating(AlarmManager.RTC_WAKEUP, currMillis + Constants.ALARM_TIME_OFFSET, Constants.ALARM_TIME_DIFF, pi);
			System.out.println("Alarm set off");
			
			setPrefB(Constants.PREFS_START_ALARM, false);	
		}
	}
	
	
	private boolean getPref(String key) {
		SharedPreferences prefs = getSharedPreferences(Constants.PREFS_STRING, MODE_PRIVATE);	
		boolean pref = prefs.getBoolean(key, true);
		
		return pref;
	}
	
	private void setPrefB(String key, boolean val) {
		SharedPreferences prefs = getSharedPreferences(Constants.PREFS_STRING, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putBoolean(key, val);
		// commit writes synchronously, so the flag is stored before onCreate goes on.
		editor.commit();
	}
	
}
