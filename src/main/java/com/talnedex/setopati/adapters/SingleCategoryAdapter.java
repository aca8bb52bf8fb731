/*
 * Feeds a sticky-header list with one row per news bean and a category header above each group.
 * Rows and headers are inflated once and then recycled, with a holder stored as the view's tag so
 * later calls skip the child-view lookups. Header ids come from each bean's category id, so
 * adjacent beans that share a category sit under one header.
 */
package com.talnedex.setopati.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnedex.setopati.R;
import com.talnedex.setopati.beans.SingleNewsBean;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SingleCategoryAdapter extends BaseAdapter implements StickyListHeadersAdapter{

	/**
	 * Kept to look up the read-more label strings for each row.
	 */
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied; it may be null, in which case the list reports no rows.
	 */
	private ArrayList<SingleNewsBean> newsList;
	
	
	public SingleCategoryAdapter(Context context,
			ArrayList<SingleNewsBean> listNews) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.newsList = listNews;
	}

	@Override
	public int getCount() {
		return newsList!=null?newsList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return newsList!=null && position < newsList.size()?newsList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// An out-of-range position gives -1, the same value a bean's default constructor stores as
		// its id.
		return newsList!=null && position < newsList.size()?newsList.get(position).getItemId():-1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final RowHolder holder;

		// When convertView is not null, we can reuse it directly, there is no need
		// to re-inflate it. We only inflate a new View when the convertView
		// supplied
		// by ListView is null
		if (convertView == null) {
			holder = new RowHolder();
			
			convertView = inflater.inflate(R.layout.news_row_single, parent, false);
			
			holder.imgvNews = (ImageView) convertView.findViewById(R.id.imgvNewsImage);
			
			holder.txtvTitle = (TextView) convertView.findViewById(R.id.txtvTitle);
			holder.txtvBody = (TextView) convertView.findViewById(R.id.txtvBody);
			holder.txtvReadMore = (TextView) convertView.findViewById(R.id.txtvReadMore);

			// bind the data efficiently with the holder
			convertView.setTag(holder);
		} else {
			// The cast relies on every recycled row having come from the branch above, which
			// always sets a RowHolder tag.
			holder = (RowHolder) convertView.getTag();
		}
		
		SingleNewsBean newsObj = newsList.get(position);
		
		holder.txtvTitle.setText(newsObj.getTitle());
		holder.txtvBody.setText(newsObj.getBody());
		
		// Only a language of en, in any letter case, picks the English label; a null or any other
		// code falls back to the np string.
		if(newsObj.getLang()!=null && newsObj.getLang().equalsIgnoreCase("en")){
			holder.txtvReadMore.setText(context.getResources().getString(R.string.str_read_more_en));
		}else{
			holder.txtvReadMore.setText(context.getResources().getString(R.string.str_read_more_np));
		}
		
		
		// When no decoded bitmap is present, the row drops a reused row's bitmap and shows the
		// setopatinew drawable as its background.
		if(newsObj.getImgBmp()!=null){
			holder.imgvNews.setImageBitmap(newsObj.getImgBmp());
		}else{
			holder.imgvNews.setImageDrawable(null);
			holder.imgvNews.setBackgroundResource(R.drawable.setopatinew);
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		
		final HeaderHolder holder;
		if(convertView == null){
			holder = new HeaderHolder();
			convertView = inflater.inflate(R.layout.fragment_home_header, parent, false);
			holder.txtvCatHeader = (TextView) convertView.findViewById(R.id.fragment_home_header);
			convertView.setTag(holder);
		}else{
			holder = (HeaderHolder) convertView.getTag();
		}
		
		// The header shows the category name of the bean at this position, so every bean in a
		// group should carry the same name as well as the same category id.
		holder.txtvCatHeader.setText(newsList.get(position).getCategoryName());
		
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Equal ids on adjacent rows share one header; beans from the default constructor all
		// report -1.
		return newsList.get(position).getCategoryId();
	}

	/**
	 * Caches a row's child views so a recycled row is refilled without another findViewById.
	 */
	private class RowHolder {

		ImageView imgvNews;
		TextView txtvTitle;
		TextView txtvBody;
		TextView txtvReadMore;

	}

	private class HeaderHolder {
		TextView txtvCatHeader;
	}
	
	
}
