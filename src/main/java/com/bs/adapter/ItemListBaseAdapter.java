/*
 * Binds a list of ItemDetails to list rows, each row holding a single image picked from imgid by
 * the item's image number. The adapter reads the list passed to its constructor directly, so the
 * count, the items and the rows follow that list, and a row's position also serves as its id.
 */
package com.bs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bs.model.ItemDetails;
import com.bs.ramadanguide.R;

import java.util.ArrayList;

/**
 * Rows of the names list, each showing the image of its name; imgid[i] is the image of name i.
 */
public class ItemListBaseAdapter extends BaseAdapter {
	/**
	 * Indexes run from 0 to 98, so index 0 shows name1 and index 98 shows name99.
	 */
	public static Integer[] imgid = {
			R.drawable.name1, R.drawable.name2, R.drawable.name3, R.drawable.name4, R.drawable.name5, R.drawable.name6,
			R.drawable.name7, R.drawable.name8, R.drawable.name9, R.drawable.name10, R.drawable.name11, R.drawable.name12,
			R.drawable.name13, R.drawable.name14, R.drawable.name15, R.drawable.name16, R.drawable.name17, R.drawable.name18,
			R.drawable.name19, R.drawable.name20, R.drawable.name21, R.drawable.name22, R.drawable.name23, R.drawable.name24,
			R.drawable.name25, R.drawable.name26, R.drawable.name27, R.drawable.name28, R.drawable.name29, R.drawable.name30,
			R.drawable.name31, R.drawable.name32, R.drawable.name33, R.drawable.name34, R.drawable.name35, R.drawable.name36,
			R.drawable.name37, R.drawable.name38, R.drawable.name39, R.drawable.name40, R.drawable.name41, R.drawable.name42,
			R.drawable.name43, R.drawable.name44, R.drawable.name45, R.drawable.name46, R.drawable.name47, R.drawable.name48,
			R.drawable.name49, R.drawable.name50, R.drawable.name51, R.drawable.name52, R.drawable.name53, R.drawable.name54,
			R.drawable.name55, R.drawable.name56, R.drawable.name57, R.drawable.name58, R.drawable.name59, R.drawable.name60,
			R.drawable.name61, R.drawable.name62, R.drawable.name63, R.drawable.name64, R.drawable.name65, R.drawable.name66,
			R.drawable.name67, R.drawable.name68, R.drawable.name69, R.drawable.name70, R.drawable.name71, R.drawable.name72,
			R.drawable.name73, R.drawable.name74, R.drawable.name75, R.drawable.name76, R.drawable.name77, R.drawable.name78,
			R.drawable.name79, R.drawable.name80, R.drawable.name81, R.drawable.name82, R.drawable.name83, R.drawable.name84,
			R.drawable.name85, R.drawable.name86, R.drawable.name87, R.drawable.name88, R.drawable.name89, R.drawable.name90,
			R.drawable.name91, R.drawable.name92, R.drawable.name93, R.drawable.name94, R.drawable.name95, R.drawable.name96,
			R.drawable.name97, R.drawable.name98, R.drawable.name99 };

	/**
	 * Held by reference, not copied; it must not be null, since getCount calls size on it.
	 */
	private ArrayList<ItemDetails> itemDetailsrrayList;
	private LayoutInflater l_Inflater;

	public ItemListBaseAdapter(Context context, ArrayList<ItemDetails> results) {
		itemDetailsrrayList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return itemDetailsrrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsrrayList.get(position);
	}

	/**
	 * Row ids are positions, so they stay stable only while the list order does not change.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the layout, so only a new row is inflated; passing parent
		// with false gives the row the parent's layout parameters but leaves attaching it to the
		// list.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.item_details_view, parent, false);
		}
		ImageView itemImage = (ImageView) convertView.findViewById(R.id.photo);
		// The image number must lie in 0 to 98: 5 shows name6, while 99 or a negative number
		// throws ArrayIndexOutOfBoundsException.
		itemImage.setImageResource(imgid[itemDetailsrrayList.get(position).getImageNumber()]);
		return convertView;
	}
}
