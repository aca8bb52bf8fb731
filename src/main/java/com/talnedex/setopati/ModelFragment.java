/*
 * Shows a title, body text and drawable image in the single-news layout. newInstance stores the
 * three values in the argument bundle, and onCreateView reads them back under the same keys into
 * the layout's views.
 */
package com.talnedex.setopati;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ModelFragment extends Fragment {
	
	public static final String _title = "title";
	public static final String _text = "text";
	public static final String _image = "image";
	
	/**
	 * Putting the values in arguments rather than fields lets the system recreate the fragment
	 * with the same content.
	 */
	public static final ModelFragment newInstance(String title, String text, int img) {
		ModelFragment mf = new ModelFragment();
		Bundle bundle = new Bundle();
		bundle.putString(_title, title);
		bundle.putString(_text, text);
		bundle.putInt(_image, img);
		mf.setArguments(bundle);
		
		return mf;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
	
		View view = inflater.inflate(R.layout.activity_single_news, container, false);			
		
		String text = getArguments().getString(_text);
		String title = getArguments().getString(_title);
		int image = getArguments().getInt(_image);
		
		TextView tv_text = (TextView)view.findViewById(R.id.txtvBodySingleNews);
		TextView tv_title = (TextView)view.findViewById(R.id.txtvTitleSingleNews);
		ImageView iv_image = (ImageView)view.findViewById(R.id.imgvSingleNews);
		
		tv_text.setText(text);
		tv_title.setText(title);
		// The image value is a drawable resource id, so it must name an existing resource.
		iv_image.setImageResource(image);
		
		return view;
		
	}
	
}
