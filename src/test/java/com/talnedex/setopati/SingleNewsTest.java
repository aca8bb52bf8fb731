/*
 * Opens SingleNewsActivity on a stored English politics story and on an id that was never stored.
 * The tests check the shown parts, the web and share buttons, and the share activity's hand-off.
 */
package com.talnedex.setopati;

import static com.talnedex.setopati.Host.story;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnedex.setopati.engine.NewsRetriever;
import com.talnedex.setopati.engine.NewsType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleNewsTest {

	@Rule
	public Host host = new Host();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens an English politics story by its id and lets its load end. */
	private static SingleNewsActivity open(String newsId) {
		Bundle extras = new Bundle();
		extras.putString("lang", "EN");
		extras.putString("news_id", newsId);
		// Type 1 must match NewsType.POLITICS, under which the story below is stored.
		extras.putLong("news_type_id", 1);
		SingleNewsActivity activity = Robolectric
				.buildActivity(SingleNewsActivity.class, new Intent().putExtra("extras", extras)).setup().get();
		Host.settle();
		return activity;
	}

	@Test
	public void storedStoryShowsItsPartsAndOpensItsLinkAndShare() throws Exception {
		host.serve(story("politics", "EN", "p1") + "\t../stubs/newsapi/sample.png");
		new NewsRetriever(RuntimeEnvironment.getApplication()).retrieveSingleCategory(NewsType.POLITICS, "EN");
		// The single stored story is read back as id 1.
		SingleNewsActivity activity = open("1");

		assertEquals(View.VISIBLE, activity.findViewById(R.id.svSingleNews).getVisibility());
		assertEquals("p1", text(activity, R.id.txtvTitleSingleNews));
		// The date line is the feed's date prefixed with "- ".
		assertEquals("- Dec p1", text(activity, R.id.txtvAuthorPlaceDate));
		// The body's tags are gone; trim drops whatever whitespace the conversion leaves.
		assertEquals("Body of p1", text(activity, R.id.txtvBodySingleNews).trim());
		BitmapDrawable picture = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgvSingleNews)).getDrawable();
		// The story's picture is decoded 400 pixels wide.
		assertEquals(400, picture.getBitmap().getWidth());

		// View on web opens the story's link.
		activity.findViewById(R.id.btnSingleNewsViewWeb).performClick();
		assertEquals("http://news.example/p1", shadowOf(activity).getNextStartedActivity().getDataString());

		activity.findViewById(R.id.btnSingleNewsshare).performClick();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(facebookcollect.class.getName(), share.getComponent().getClassName());
		assertEquals("p1", share.getStringExtra("title"));
		assertEquals("- Dec p1", share.getStringExtra("date"));
		// facebookcollect is run on the very intent that was started; it must send the link as
		// plain text and finish at once.
		facebookcollect collect = Robolectric.buildActivity(facebookcollect.class, share).setup().get();
		Intent send = shadowOf(collect).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("http://news.example/p1", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(collect.isFinishing());
	}

	@Test
	public void shareOfAStoryThatDidNotLoadStartsNothing() throws Exception {
		// No story with id 9 is stored, so the screen has nothing to share.
		SingleNewsActivity activity = open("9");

		activity.findViewById(R.id.btnSingleNewsshare).performClick();
		// Share after a failed load starts no activity at all.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
