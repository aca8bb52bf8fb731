/*
 * Titles the action bar with the English app name when the launching intent's language is "en" in
 * any case, and with the Nepali name otherwise. It also enables the home button and sets the menu
 * logo.
 */
package com.talnedex.setopati;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;

public class SettingsActivity extends SherlockActivity implements
		View.OnClickListener {

	private String lang = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		
		
		// The intent must carry an "extras" bundle holding "lang"; without it this line throws.
		lang = getIntent().getBundleExtra("extras").getString("lang");
		
		if(lang.equalsIgnoreCase("en")) {
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name_en));
		} else {
			getSupportActionBar().setTitle(getResources().getString(R.string.app_name_np));
		}
		getSupportActionBar().setHomeButtonEnabled(true);									
		getSupportActionBar().setLogo(R.drawable.menu);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
		
	}

	@Override
	public void onClick(View view) {

	}

}
