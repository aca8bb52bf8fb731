/*
 * Each start intent is handled on the IntentService worker thread. A fresh NewsRetriever fetches
 * Nepali and then English, the per-category counts are summed, and a positive sum posts the
 * notification. A checked failure ends the handler where it occurs, so a Nepali failure also skips
 * the English pass and the notification.
 */
package com.talnedex.setopati.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.talnedex.setopati.LangPickerActivity;
import com.talnedex.setopati.R;
import com.talnedex.setopati.engine.AlarmHandler;
import com.talnedex.setopati.engine.Constants;
import com.talnedex.setopati.engine.NewsRetriever;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * Started by AlarmHandler: fetches every category in both languages into the cache on its worker
 * thread, posts the news notification when stories came back, then releases the wake lock and
 * stops.
 */
public class NewsFetchService extends IntentService {

	public NewsFetchService() {
		super("NewsFetchService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			NewsRetriever retriever = new NewsRetriever(this);
			// For example, Nepali counts of 2 and 0 with English all zeros give 2, which still
			// notifies.
			int total = 0;
			for (String lang : new String[] { "NP", "EN" }) {
				for (int count : retriever.retrieveAllCategories(lang)) {
					total += count;
				}
			}
			if (total > 0) {
				notifyNews();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// This is in finally so that the intent goes back to AlarmHandler on every path,
			// failures included.
			AlarmHandler.completeWakefulIntent(intent);
		}
	}

	private void notifyNews() {
		Intent i = new Intent(this, LangPickerActivity.class);
		PendingIntent pi = PendingIntent.getActivity(this, Constants.SER_ACT_REQ_CODE, i, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.setopatinew)
				.setContentTitle(getResources().getString(R.string.app_name_np))
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The fixed id makes a later run replace the earlier notification rather than add a second
		// one.
		manager.notify(Constants.NOTI_ID, notification);
	}
}
