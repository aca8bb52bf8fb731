package com.talnedex.setopati;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shares a story's link to Facebook: the Facebook app's share intent, else the web sharer page in
 * a browser. The starting intent carries "title", "date" and "getlink".
 */
public class facebookcollect extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String link = getIntent().getStringExtra("getlink");
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setClassName("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler");
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, link);
			startActivity(intent);
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + link)));
		}
		finish();
	}
}
