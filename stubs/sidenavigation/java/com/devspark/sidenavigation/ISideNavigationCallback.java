/*
 * Stand-in for the SideNavigation side-menu library, which no registry serves: a small
 * replacement written from its callers in this app.
 */
package com.devspark.sidenavigation;

/**
 * Told which menu item was tapped.
 */
public interface ISideNavigationCallback {

	public void onSideNavigationItemClick(int itemId);
}
