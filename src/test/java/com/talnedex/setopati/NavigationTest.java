/*
 * Menu and back-button tests run on the top-stories screen, opened in English or Nepali through
 * TopStoriesTest.open. The home button shows the side menu, and back first closes that menu.
 * Otherwise back asks for a second press with a toast, and the options menu switches language or
 * shows an about dialog.
 */
package com.talnedex.setopati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.devspark.sidenavigation.SideNavigationView;
import com.talnedex.setopati.engine.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Rule
	public Host host = new Host();

	@Test
	public void homeButtonOpensTheSideMenuWhosePoliticsItemOpensThatCategory() throws Exception {
		MainActivity activity = TopStoriesTest.open("EN");
		SideNavigationView sideNav = (SideNavigationView) activity.findViewById(R.id.side_nav);
		assertFalse(sideNav.isShown());

		// The home item in the action bar shows the side menu.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(sideNav.isShown());
		ListView items = (ListView) sideNav.findViewById(com.devspark.sidenavigation.R.id.side_navigation_listview);
		// There are nine entries; index 1 is Politics, and clicking it must close the menu and
		// open category 1.
		assertEquals(9, items.getAdapter().getCount());
		TextView politics = (TextView) items.getAdapter().getView(1, null, items)
				.findViewById(com.devspark.sidenavigation.R.id.side_navigation_item_text);
		assertEquals("Politics", politics.getText().toString());

		items.performItemClick(null, 1, 1);
		assertFalse(sideNav.isShown());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CategoryNewsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getBundleExtra("extras").getLong("news_cat_id"));
	}

	@Test
	public void backClosesAnOpenSideMenuWithoutLeaving() throws Exception {
		MainActivity activity = TopStoriesTest.open("NP");
		shadowOf(activity).clickMenuItem(android.R.id.home);

		// With the menu open, back only closes it and the activity keeps running.
		activity.onBackPressed();

		assertFalse(activity.findViewById(R.id.side_nav).isShown());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backTwiceLeavesTopStoriesAfterAToast() throws Exception {
		MainActivity activity = TopStoriesTest.open("EN");

		// The first back press only shows the English close message; the second finishes the
		// activity.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.app_close_en), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuSwitchesLanguageAndShowsTheAboutDialog() throws Exception {
		MainActivity activity = TopStoriesTest.open("EN");

		// The English language item restarts MainActivity with a lowercase "np" and finishes the
		// current one.
		shadowOf(activity).clickMenuItem(R.id.app_menu_item1_en);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("np", next.getBundleExtra("extras").getString("lang"));
		assertTrue(activity.isFinishing());

		// The second item opens the about dialog on the same, already finishing, activity.
		shadowOf(activity).clickMenuItem(R.id.app_menu_item2_en);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// The like row opens the page at URL_SETOPATI_FACEBOOK through ACTION_VIEW.
		about.findViewById(R.id.layLikeUs).performClick();
		Intent like = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals(Constants.URL_SETOPATI_FACEBOOK, like.getDataString());
	}

	@Test
	public void nepaliAboutDialogIsInNepali() throws Exception {
		MainActivity activity = TopStoriesTest.open("NP");

		shadowOf(activity).clickMenuItem(R.id.app_menu_item2_np);
		Dialog about = ShadowDialog.getLatestDialog();
		// The Nepali menu item gives the dialog a Nepali title and a Nepali like text.
		assertEquals("हाम्रो बारेमा", shadowOf(about).getTitle().toString());
		assertEquals("फेसबुकमा हामीलाई लाइक गर्नुहोस्", ((TextView) about.findViewById(R.id.txtvFacebook)).getText().toString());
	}
}
