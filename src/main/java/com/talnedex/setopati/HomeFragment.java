/*
 * Fragment that inflates fragment_home as its view and keeps a reference to it. A second
 * constructor also stores a context and a news list.
 */
package com.talnedex.setopati;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnedex.setopati.adapters.TopStoriesAdapter;
import com.talnedex.setopati.beans.SingleNewsBean;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HomeFragment extends Fragment 
{
	public static boolean isF = true;
	private Context context;
	private ArrayList<SingleNewsBean> dataList;
	private View view;
	private StickyListHeadersListView stickyList;
	private TopStoriesAdapter stickyListAdapter;
	
	/**
	 * The platform uses this no-argument constructor when it recreates a fragment.
	 */
	public HomeFragment() {
		System.out.println("HomeFragment parameter with no arguments");
	}
	
	/**
	 * Fields set here are not restored when the platform recreates the fragment through the
	 * no-argument constructor.
	 */
	public HomeFragment(Context context,ArrayList<SingleNewsBean> data){
		this.context = context;
		this.dataList = data;
		System.out.println("HomeFragment with extra parameters");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		this.view = view;
		return view;
	}

}
