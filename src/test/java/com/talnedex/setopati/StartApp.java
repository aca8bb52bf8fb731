/*
 * The run follows the launcher's forward and lets loading settle. It then walks the view tree for
 * the first sticky-header list and prints each row's texts, with a bracketed header line whenever
 * the header id changes.
 */
package com.talnedex.setopati;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Starts the app as Android would, under Robolectric, and prints what its first screen shows.
 * It does the host's part only (launch, follow the forwarded activity, wait for loading) with the
 * news API stand-in serving the story file in -Dstories (the sample file by default).
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * A path other than Host.STORIES keeps the Host rule from emptying the file, so the chosen
	 * stories are served as written.
	 */
	@Rule
	public Host host = new Host(Paths.get(System.getProperty("stories", "stubs/newsapi/sample-stories.tsv")));

	@Test
	public void start() throws Exception {
		// Launches, then starts the forwarded activity with the intent the launcher sent.
		Activity screen = Host.start(shadowOf(Host.launch()).getNextStartedActivity());
		Host.settle();
		print(screen);
	}

	private static void print(Activity screen) {
		StringBuilder out = new StringBuilder("\n===== " + screen.getClass().getSimpleName() + ": "
				+ ((SherlockActivity) screen).getSupportActionBar().getTitle() + "\n");
		StickyListHeadersListView list = find(screen.getWindow().getDecorView(), StickyListHeadersListView.class);
		StickyListHeadersAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A header line is printed for the first row and wherever the header id differs from
			// the row before; for example, ids 1, 1, 2 print headers before rows 0 and 2.
			if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
				out.append("[").append(texts(adapter.getHeaderView(i, null, list))).append("]\n");
			}
			out.append("  ").append(texts(adapter.getView(i, null, list))).append("\n");
		}
		System.out.println(out.append("=====\n"));
	}

	/**
	 * Depth-first search that returns the first view of the type, or null when the tree holds
	 * none.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Joins with " | " the view's own non-empty text and each child's non-empty result, depth
	 * first, in layout order.
	 */
	private static String texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String child = texts(((ViewGroup) view).getChildAt(i));
			if (!child.isEmpty()) {
				texts.add(child);
			}
		}
		return String.join(" | ", texts);
	}
}
