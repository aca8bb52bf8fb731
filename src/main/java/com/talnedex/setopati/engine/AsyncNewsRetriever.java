/*
 * Runs one category download off the UI thread. The caller builds it with a context and language,
 * sets the category with setNewsType, then executes it, and doInBackground hands all three to
 * NewsRetriever.retrieveSingleCategory.
 */
package com.talnedex.setopati.engine;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AsyncNewsRetriever extends AsyncTask<Void, Void, String> {

	private Context context;
	private String lang;

	private NewsType newsType;

	public AsyncNewsRetriever(Context context, String lang) {
		this.context = context;
		this.lang = lang;
	}

	public NewsType getNewsType() {
		return newsType;
	}

	public void setNewsType(NewsType newsType) {
		this.newsType = newsType;
	}

	@Override
	protected String doInBackground(Void... params) {
		NewsRetriever retriever = new NewsRetriever(context);
		// Network, protocol and JSON failures are only printed. The task returns null whether or
		// not the download worked, so callers get no result to check.
		try {
			retriever.retrieveSingleCategory(newsType, lang);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}	

}
