/*
 * These tests need no story server. They cover SettingsActivity's title in each language, two
 * fragments added to its content view, and the single-news list and pager adapters on their own.
 */
package com.talnedex.setopati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnedex.setopati.adapters.MyPagerAdapter;
import com.talnedex.setopati.adapters.SingleNewsAdapter;
import com.talnedex.setopati.beans.SingleNewsBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	/**
	 * Starts SettingsActivity with only "lang" in its "extras" bundle.
	 */
	private static SettingsActivity settings(String lang) {
		Bundle extras = new Bundle();
		extras.putString("lang", lang);
		return Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("extras", extras)).setup().get();
	}

	@Test
	public void settingsTitleFollowsItsLanguage() {
		// Lowercase "en" and uppercase "NP" are both accepted, and each gives its own title.
		assertEquals("News Reader", settings("en").getSupportActionBar().getTitle().toString());
		assertEquals("समाचार", settings("NP").getSupportActionBar().getTitle().toString());
	}

	@Test
	public void fragmentsShowTheirLayouts() {
		SettingsActivity activity = settings("en");
		// ModelFragment shows the given title, text and picture, and HomeFragment gets an empty
		// story list; both are added in one transaction.
		activity.getFragmentManager().beginTransaction()
				.add(android.R.id.content, ModelFragment.newInstance("Title", "Text", R.drawable.setengnew))
				.add(android.R.id.content, new HomeFragment(activity, new ArrayList<SingleNewsBean>())).commit();
		// Idling the main looper runs the committed transaction, so the views exist.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.findViewById(R.id.txtvTitleSingleNews).isShown());
		assertEquals("Title", ((TextView) activity.findViewById(R.id.txtvTitleSingleNews)).getText().toString());
		assertEquals("Text", ((TextView) activity.findViewById(R.id.txtvBodySingleNews)).getText().toString());
		assertNotNull(((ImageView) activity.findViewById(R.id.imgvSingleNews)).getDrawable());
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// Both fragments' views sit side by side in the content frame.
		assertEquals(2, content.getChildCount());
	}

	@Test
	public void singleNewsAdapterListsTitlesAndPagerReportsOnePage() {
		// The activity is built but not created, only to serve as a context and a fragment manager
		// source.
		SingleNewsActivity activity = Robolectric.buildActivity(SingleNewsActivity.class).get();
		SingleNewsBean bean = new SingleNewsBean();
		bean.setTitle("Story");
		SingleNewsAdapter adapter = new SingleNewsAdapter(activity, R.layout.news_row_single, Arrays.asList(bean));
		View row = adapter.getView(0, null, new ListView(activity));

		assertEquals("Story", ((TextView) row.findViewById(R.id.txtvTitle)).getText().toString());
		// A pager adapter given null still reports one page.
		assertEquals(1, new MyPagerAdapter(activity.getSupportFragmentManager(), activity, null).getCount());
	}
}
