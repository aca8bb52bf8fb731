/*
 * Starts CategoryNewsActivity in English with a category id in its "extras" bundle. The tests
 * check that stories fetched into an empty cache are listed once each, newest first, that a row
 * click opens that story, and that rows arrive only through the main looper.
 */
package com.talnedex.setopati;

import static com.talnedex.setopati.Host.story;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class CategoryNewsTest {

	@Rule
	public Host host = new Host();

	private static CategoryNewsActivity start(long category) {
		Bundle extras = new Bundle();
		extras.putString("lang", "EN");
		extras.putLong("news_cat_id", category);
		return Robolectric.buildActivity(CategoryNewsActivity.class, new Intent().putExtra("extras", extras)).setup().get();
	}

	/**
	 * Also runs the background tasks and the main looper, so the list holds what was loaded.
	 */
	private static CategoryNewsActivity open(long category) {
		CategoryNewsActivity activity = start(category);
		Host.settle();
		return activity;
	}

	private static List<String> titles(CategoryNewsActivity activity) {
		StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.news_list_cat_news);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtvTitle)).getText().toString());
		}
		return titles;
	}

	@Test
	public void categoryOpenedOnAnEmptyCacheListsEachStoryOnceNewestFirst() throws Exception {
		List<String> lines = new ArrayList<String>();
		List<String> expected = new ArrayList<String>();
		for (int i = 1; i <= 7; i++) {
			lines.add(story("art", "EN", "a" + i));
			// Each title goes to the front, giving a7 down to a1.
			expected.add(0, "a" + i);
		}
		host.serve(lines.toArray(new String[0]));

		assertEquals(expected, titles(open(4)));
		// Opening again on the filled cache must not duplicate rows.
		CategoryNewsActivity again = open(4);
		assertEquals(expected, titles(again));

		StickyListHeadersListView list = (StickyListHeadersListView) again.findViewById(R.id.news_list_cat_news);
		list.getWrappedList().performItemClick(null, 0, 0);
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(SingleNewsActivity.class.getName(), next.getComponent().getClassName());
		// The first row is a7, read back with id 7, and the category id passes through as the
		// story type.
		assertEquals("7", next.getBundleExtra("extras").getString("news_id"));
		assertEquals(4, next.getBundleExtra("extras").getLong("news_type_id"));
	}

	@Test
	public void storiesReachTheListOnTheMainThreadAndReusedRowsDropTheirPicture() throws Exception {
		host.serve(story("blog", "EN", "b1") + "\t../stubs/newsapi/sample.png", story("blog", "EN", "b2"));
		CategoryNewsActivity activity = start(8);
		StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.news_list_cat_news);

		// The fetch has run, yet the list stays empty until the main looper delivers the result.
		Host.background();
		assertEquals(0, list.getAdapter().getCount());
		Host.settle();
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 (b1, the story with a picture) is built first and handed back as the view for row
		// 0 (b2, no picture), whose picture must then be cleared.
		View reused = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
		assertNull(((ImageView) reused.findViewById(R.id.imgvNewsImage)).getDrawable());
	}
}
