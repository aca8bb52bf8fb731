package com.talnedex.setopati;

import static com.talnedex.setopati.Host.story;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnedex.db.Dao;
import com.talnedex.setopati.engine.NewsType;

import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

@RunWith(RobolectricTestRunner.class)
public class TopStoriesTest {

	@Rule
	public Host host = new Host();

	private static ActivityController<MainActivity> start(String lang) {
		Bundle extras = new Bundle();
		extras.putString("lang", lang);
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("extras", extras)).setup();
	}

	static MainActivity open(String lang) {
		MainActivity activity = start(lang).get();
		Host.settle();
		return activity;
	}

	private static StickyListHeadersAdapter adapter(MainActivity activity) {
		return ((StickyListHeadersListView) activity.findViewById(R.id.top_stories_list)).getAdapter();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void englishTopStoriesShowTwoNewestStoriesUnderEachCategoryHeader() throws Exception {
		host.serve(story("politics", "EN", "p1"), story("politics", "EN", "p2"), story("politics", "EN", "p3"),
				story("society", "EN", "s1"), story("politics", "NP", "n1"));
		MainActivity activity = open("EN");

		StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.top_stories_list);
		StickyListHeadersAdapter adapter = list.getAdapter();
		assertEquals(3, adapter.getCount());
		String[] titles = { "p3", "p2", "s1" };
		String[] headers = { "Politics", "Politics", "Society" };
		for (int i = 0; i < titles.length; i++) {
			View row = adapter.getView(i, null, list);
			assertEquals(titles[i], text(row, R.id.txtvTitle));
			assertEquals("Read more", text(row, R.id.txtvReadMore));
			assertEquals(headers[i], text(adapter.getHeaderView(i, null, list), R.id.fragment_home_header));
		}
		assertEquals(View.GONE, activity.findViewById(R.id.pbMain).getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.pbMainOthers).getVisibility());
	}

	@Test
	public void unreadableStoryFileEndsLoadingWithAnEmptyList() throws Exception {
		Files.delete(Host.STORIES);
		MainActivity activity = open("EN");

		StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.top_stories_list);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.pbMain).getVisibility());
		assertEquals(0, new Dao(RuntimeEnvironment.getApplication()).getNews(NewsType.POLITICS, 10, "EN", 200).size());
	}

	@Test
	public void tapsOpenTheStoryAndTheCategory() throws Exception {
		host.serve(story("society", "NP", "s1"), story("sports", "NP", "t1"));
		MainActivity activity = open("NP");
		StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.top_stories_list);

		list.getWrappedList().performItemClick(null, 1, 0);
		Bundle story = shadowOf(activity).getNextStartedActivity().getBundleExtra("extras");
		assertEquals("2", story.getString("news_id"));
		assertEquals(5, story.getLong("news_type_id"));

		((WrapperView) list.getListChildAt(0)).getHeader().performClick();
		Intent category = shadowOf(activity).getNextStartedActivity();
		assertEquals(CategoryNewsActivity.class.getName(), category.getComponent().getClassName());
		assertEquals(2, category.getBundleExtra("extras").getLong("news_cat_id"));
		assertEquals("NP", category.getBundleExtra("extras").getString("lang"));
	}

	@Test
	public void nepaliTopStoriesIncludeLiterature() throws Exception {
		host.serve(story("literature", "NP", "l1"));
		MainActivity activity = open("NP");
		StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.top_stories_list);

		assertEquals(1, list.getAdapter().getCount());
		assertEquals("साहित्यपाटी", text(list.getAdapter().getHeaderView(0, null, list), R.id.fragment_home_header));
	}

	@Test
	public void storiesReachTheListOnTheMainThreadAndOnceAfterAPauseMidLoad() throws Exception {
		host.serve(story("politics", "EN", "p1"), story("society", "EN", "s1"));
		ActivityController<MainActivity> controller = start("EN");

		Host.background();
		assertEquals(0, adapter(controller.get()).getCount());
		controller.pause().resume();
		Host.settle();
		assertEquals(2, adapter(controller.get()).getCount());
	}
}
