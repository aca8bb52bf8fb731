/*
 * Builds and shows the about dialog from the dialog_about_us layout. Its row can be tapped to open
 * the page in Constants.URL_SETOPATI_FACEBOOK with an ACTION_VIEW intent, and its texts are chosen
 * by language.
 */
package com.talnedex.setopati.engine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnedex.setopati.R;

public class MyAlertDialogBuilder {
	 
	 public static void showDialog(final Context context, String lang){
		 final Dialog dialog = new Dialog(context);
		 // requestWindowFeature has to come before setContentView, or Android throws.
		 dialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
		 dialog.setContentView(R.layout.dialog_about_us);
		 ImageView imgvSetopati = (ImageView)dialog.findViewById(R.id.imgvSetopati);
		 TextView txtvAboutApp = (TextView)dialog.findViewById(R.id.txtvAboutApp);
		 TextView txtvFacebook = (TextView)dialog.findViewById(R.id.txtvFacebook);
		 LinearLayout layLikeUs = (LinearLayout)dialog.findViewById(R.id.layLikeUs);
		 layLikeUs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(Constants.URL_SETOPATI_FACEBOOK));
                context.startActivity(i);
			}
		});
		 
		 // lang "en", in any case, sets only the _en title and keeps the layout's own image and
		 // texts. A null lang or any other value takes the _np title and also replaces the image,
		 // the body text and the like-us text.
		 if(lang!=null && lang.equalsIgnoreCase("en")){
			 dialog.setTitle(context.getResources().getString(R.string.str_about_en));
		 }else{
			 dialog.setTitle(context.getResources().getString(R.string.str_about_np));
			 
			 imgvSetopati.setImageResource(R.drawable.setopathinepaliicon);
			 txtvAboutApp.setText(context.getResources().getString(R.string.str_about_us_body_np));
			 txtvFacebook.setText(context.getResources().getString(R.string.str_like_us_on_facebook_np));
		 }
		 
		 // Sizing the window after setContentView lets the dialog span the screen width while its
		 // height follows the content.
		 dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 dialog.show();
	 }	 
	 
}
