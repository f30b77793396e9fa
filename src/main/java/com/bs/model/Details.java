/*
 * Shows a fixed list of 99 items, each carrying only an image number. A tap stores the clicked
 * position in a static field and opens AllahNamesDetail. The position travels through that field
 * rather than through the intent, so the detail screen depends on item being set before it starts.
 */
package com.bs.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.bs.adapter.ItemListBaseAdapter;
import com.bs.ramadanguide.AllahNamesDetail;
import com.bs.ramadanguide.R;

import java.util.ArrayList;

public class Details extends Activity {
	private static ArrayList<ItemDetails> itemDetailsrrayList;
	private LayoutInflater l_Inflater;
	public static int item;
	ImageView image2;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// creating View
		{
			// Android requires requestWindowFeature to be called before setContentView. Called
			// after it, the call throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.details);
		}

		{
			final ListView lv1 = findViewById(R.id.listV_main);
			lv1.setAdapter(new ItemListBaseAdapter(this, GetSearchResults()));
			lv1.setScrollingCacheEnabled(false);
			lv1.clearFocus();
			lv1.setOnItemClickListener(new ItemClickListener(lv1));
		}
	}

	public void onBackPressed() {
		super.onBackPressed();

		finish();
	}

	class ItemClickListener implements OnItemClickListener {
		private final ListView lv1;

		ItemClickListener(ListView listView) {
			lv1 = listView;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View v,
				int position, long id) {

			lv1.getItemAtPosition(position);

			// The intent below carries no extras, so the static item is the only place the tapped
			// index is handed over. A second tap overwrites it before the next screen opens.
			item = position;
			Intent intent1 = new Intent(Details.this, AllahNamesDetail.class);
			startActivity(intent1);

		}
	}

	private ArrayList<ItemDetails> GetSearchResults() {

		ArrayList<ItemDetails> results = new ArrayList<ItemDetails>();
		/** setting all items data into itemdetails that are displayed in list */
		for (int i = 0; i <= 98; i++) {
			ItemDetails item_details = new ItemDetails();
			item_details.setImageNumber(i);
			results.add(item_details);
		}

		return results;

	}

}
