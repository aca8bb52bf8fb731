/*
 * Backs a sticky-header news list in which each row shows a bean's title, body, a
 * language-dependent read-more label and its bitmap or a placeholder, under a header naming its
 * category. Every call inflates new row and header views instead of recycling the supplied ones.
 * It also implements SectionIndexer, but reports no sections and maps every position and section
 * to zero.
 */
package com.talnedex.setopati.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talnedex.setopati.R;
import com.talnedex.setopati.beans.SingleNewsBean;
import com.talnedex.setopati.engine.Constants;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TopStoriesAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer{

	private LayoutInflater inflater;
	private ArrayList<SingleNewsBean> newsList;
	private Context context;
	
	public TopStoriesAdapter(Context context, ArrayList<SingleNewsBean> listNews){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.newsList = listNews;
	}
	
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getCount() {
		return newsList!=null?newsList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Only the null list is guarded; a position past the end reaches ArrayList.get and throws
		// IndexOutOfBoundsException.
		return newsList!=null?newsList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Returns the bean's own id, which is -1 for a bean built with the default constructor.
		return newsList.get(position).getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// a fresh row is inflated every time; convertView is not reused
		final RowHolder holder = new RowHolder();
		View view = inflater.inflate(R.layout.news_row_single, parent, false);
		
		holder.imgvNews = (ImageView) view.findViewById(R.id.imgvNewsImage);
		
		holder.txtvTitle = (TextView) view.findViewById(R.id.txtvTitle);
		holder.txtvBody = (TextView) view.findViewById(R.id.txtvBody);
		holder.txtvReadMore = (TextView) view.findViewById(R.id.txtvReadMore);
		
		view.setTag(holder);
		
		// ListView only asks for positions below getCount, so newsList is non-null here.
		SingleNewsBean newsObj = newsList.get(position);
		
		holder.txtvTitle.setText(newsObj.getTitle());
		holder.txtvBody.setText(newsObj.getBody());
		
		// en in any letter case selects the English label; a null or any other language gets the
		// np string.
		if(newsObj.getLang()!=null && newsObj.getLang().equalsIgnoreCase("en")){
			holder.txtvReadMore.setText(context.getResources().getString(R.string.str_read_more_en));
		}else{
			holder.txtvReadMore.setText(context.getResources().getString(R.string.str_read_more_np));
		}
		
		if(newsObj.getImgBmp()!=null){
			holder.imgvNews.setImageBitmap(newsObj.getImgBmp());
		}else{
			// The view was just inflated, so there is no earlier bitmap to clear before the
			// placeholder background is set.
			holder.imgvNews.setBackgroundResource(R.drawable.setopatinew);
		}

		// Logs the image view's toString and the title for every row that is drawn.
		Log.d(Constants.APP_TAG, "HOLDER imgvId = " + holder.imgvNews + "\nTEXT = " + holder.txtvTitle.getText());

		return view;
		
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		final HeaderViewHolder headerViewHolder = new HeaderViewHolder();
		// A new header view is inflated on each call; convertView is ignored.
		View view = inflater.inflate(R.layout.fragment_home_header, parent, false);
		headerViewHolder.txtvHeader = (TextView) view.findViewById(R.id.fragment_home_header);
		view.setTag(headerViewHolder);
		
		headerViewHolder.txtvHeader.setText(newsList.get(position).getCategoryName());
		
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		// Adjacent beans with the same category id are grouped under one header.
		return newsList.get(position).getCategoryId();
	}

	/**
	 * Holds the looked-up child views; here it is set as the tag but only used within the same
	 * call.
	 */
	private class RowHolder{
		ImageView imgvNews;
		TextView txtvTitle;
		TextView txtvBody;
		TextView txtvReadMore;
	}
	
	private class HeaderViewHolder{
		TextView txtvHeader;
	}
	
	private class ViewHolder{
		ListView listView;
	}
}
