/*
 * Stand-in for the SideNavigation side-menu library, which no registry serves: a small
 * replacement written from its callers in this app.
 */
package com.devspark.sidenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A side menu that lies over the screen: its items come from a menu resource, and it is hidden
 * (so isShown() is false) until toggleMenu opens it.
 */
public class SideNavigationView extends LinearLayout {

	public enum Mode {
		LEFT, RIGHT
	}

	private final List<MenuItem> menuItems = new ArrayList<MenuItem>();
	private final ArrayAdapter<MenuItem> adapter;
	private ISideNavigationCallback callback;

	public SideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new ArrayAdapter<MenuItem>(context, R.layout.side_navigation_item, R.id.side_navigation_item_text,
				menuItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(R.id.side_navigation_item_text)).setText(getItem(position).getTitle());
				((ImageView) view.findViewById(R.id.side_navigation_item_icon)).setImageDrawable(getItem(position).getIcon());
				return view;
			}
		};
		setMode(Mode.LEFT);
		setVisibility(View.GONE);
	}

	public void setMenuItems(int menuResId) {
		Menu menu = new PopupMenu(getContext(), this).getMenu();
		new MenuInflater(getContext()).inflate(menuResId, menu);
		menuItems.clear();
		for (int i = 0; i < menu.size(); i++) {
			menuItems.add(menu.getItem(i));
		}
		adapter.notifyDataSetChanged();
	}

	public void setMode(Mode mode) {
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(
				mode == Mode.LEFT ? R.layout.side_navigation_left : R.layout.side_navigation_right, this, true);
		ListView listView = (ListView) findViewById(R.id.side_navigation_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hideMenu();
				if (callback != null) {
					callback.onSideNavigationItemClick(menuItems.get(position).getItemId());
				}
			}
		});
		findViewById(R.id.side_navigation_outside_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMenu();
			}
		});
	}

	public void setMenuClickCallback(ISideNavigationCallback callback) {
		this.callback = callback;
	}

	public void toggleMenu() {
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void hideMenu() {
		setVisibility(View.GONE);
	}
}
