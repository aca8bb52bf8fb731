/*
 * Shows news beans in a plain list through ArrayAdapter, recycling rows with a tagged holder and
 * setting each row's title from the bean at its position.
 */
package com.talnedex.setopati.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnedex.setopati.R;
import com.talnedex.setopati.beans.SingleNewsBean;

import java.util.List;

public class SingleNewsAdapter extends ArrayAdapter<SingleNewsBean>{

	private Context context;
	private LayoutInflater inflater;
	
	private List<SingleNewsBean> singleNewsList;
	
	public SingleNewsAdapter(Context context, int textViewResourceId,
			List<SingleNewsBean> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		// The same list handed to ArrayAdapter is kept here so that getCount and getView read it
		// directly.
		this.singleNewsList = objects;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
		return singleNewsList!=null?singleNewsList.size():0;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so an item's id changes when it moves in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Prints every call to standard output, recycled rows included.
		System.out.println("Single News getView() " + position );
		final RowHolder holder;
		if(convertView == null){
			holder = new RowHolder();
			convertView = inflater.inflate(R.layout.news_row_single, parent, false);
			holder.imgvNews = (ImageView) convertView.findViewById(R.id.imgvNewsImage);
			holder.txtvTitle = (TextView) convertView.findViewById(R.id.txtvTitle);
			holder.txtvBody = (TextView) convertView.findViewById(R.id.txtvBody);
			convertView.setTag(holder);
		}else{
			// Recycled rows were inflated in the branch above and carry a RowHolder tag.
			holder = (RowHolder) convertView.getTag();
		}
		
		SingleNewsBean newsObj = singleNewsList.get(position);
		
		holder.txtvTitle.setText(newsObj.getTitle());
		
		return convertView;
	}
	
	
	
	private class RowHolder{
		ImageView imgvNews;
		TextView txtvTitle;
		TextView txtvBody;
	}
	
	
	
}
