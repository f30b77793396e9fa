/*
 * Shows one list row per position, filling six text views from six parallel string lists. Rows
 * alternate between a drawable background and transparent. Row views are inflated once and then
 * reused, with the looked-up children kept in a holder stored on the view's tag. The row count
 * comes only from the first list, so the other five are indexed by the same position and must be
 * at least as long.
 */
package com.bs.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.ramadanguide.R;

import java.util.ArrayList;

public class CustomListNamaj extends ArrayAdapter<String> {
	private final Activity context;
	private ArrayList<String> web = new ArrayList<String>();
	private ArrayList<String> web1 = new ArrayList<String>();
	private ArrayList<String> web2 = new ArrayList<String>();
	private ArrayList<String> web3 = new ArrayList<String>();
	private ArrayList<String> web4 = new ArrayList<String>();
	private ArrayList<String> web5 = new ArrayList<String>();

	public CustomListNamaj(Activity context, ArrayList<String> web,
			ArrayList<String> web1, ArrayList<String> web2,
			ArrayList<String> web3, ArrayList<String> web4,
			ArrayList<String> web5) {
		// Only web is passed to the superclass, so getCount follows web's size. If web1 to web5
		// are shorter than web, get(position) throws IndexOutOfBoundsException for the extra rows.
		super(context, R.layout.custom_list_namaj, web);
		this.context = context;
		this.web = web;
		this.web1 = web1;
		this.web2 = web2;
		this.web3 = web3;
		this.web4 = web4;
		this.web5 = web5;

	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// The layout is inflated and findViewById runs only when there is no recycled view. A
		// recycled view brings back its holder through getTag instead.
		if (view == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			view = inflator.inflate(R.layout.custom_list_namaj, null, true);
			holder = new ViewHolder();
			holder.txtTitle = view.findViewById(R.id.txt);
			holder.txtTitle1 = view.findViewById(R.id.txt1);
			holder.txtTitle2 = view.findViewById(R.id.txt2);
			holder.txtTitle3 = view.findViewById(R.id.txt3);
			holder.txtTitle4 = view.findViewById(R.id.txt4);
			holder.txtTitle5 = view.findViewById(R.id.txt5);
			holder.linearcontant = view.findViewById(R.id.linearlayoutnamaj);
			view.setTag(holder);

		} else
			holder = (ViewHolder) view.getTag();

		// Positions 0, 2 and 4 get the semitranssmall drawable, and 1 and 3 get transparent. Both
		// branches must set a background, because a recycled view keeps whatever background it had
		// at its last position.
		if (position % 2 == 0)
			holder.linearcontant.setBackgroundResource(R.drawable.semitranssmall);
		else
			holder.linearcontant.setBackgroundColor(Color.TRANSPARENT);

		holder.txtTitle.setText(web.get(position));
		holder.txtTitle1.setText(web1.get(position));
		holder.txtTitle2.setText(web2.get(position));
		holder.txtTitle3.setText(web3.get(position));
		holder.txtTitle4.setText(web4.get(position));
		holder.txtTitle5.setText(web5.get(position));

		return view;
	}

	class ViewHolder {

		LinearLayout linearcontant;
		TextView txtTitle, txtTitle1, txtTitle2, txtTitle3, txtTitle4,
				txtTitle5;

	}
}
