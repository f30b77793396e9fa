/*
 * Fills a two-column list row from two parallel string lists, using the same position in each. The
 * row view and its holder are reused through the view tag. The row count follows only the first
 * list, so the second must be at least as long.
 */
package com.bs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.ramadanguide.R;

import java.util.ArrayList;

public class CustomListPrayer extends ArrayAdapter<String> {
	private final Activity context;
	private ArrayList<String> web = new ArrayList<String>();
	private ArrayList<String> web1 = new ArrayList<String>();

	public CustomListPrayer(Activity context, ArrayList<String> web,
			ArrayList<String> web1) {
		// getCount follows web alone. If web1 is shorter than web, the get(position) call on it
		// throws for the extra rows.
		super(context, R.layout.custom_list_prayer, web);
		this.context = context;
		this.web = web;
		this.web1 = web1;

	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when nothing is recycled. The holder also keeps
		// linearcontant, but getView never touches it.
		if (view == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			view = inflator.inflate(R.layout.custom_list_prayer, null, true);
			holder = new ViewHolder();
			holder.txtTitle1 = view.findViewById(R.id.txt1);
			holder.txtTitle2 = view.findViewById(R.id.txt2);

			holder.linearcontant = view.findViewById(R.id.linearcontant);
			view.setTag(holder);

		} else
			holder = (ViewHolder) view.getTag();

		holder.txtTitle1.setText(web.get(position));
		holder.txtTitle2.setText(web1.get(position));

		return view;
	}

	class ViewHolder {

		LinearLayout linearcontant;
		TextView txtTitle1, txtTitle2;

	}
}
