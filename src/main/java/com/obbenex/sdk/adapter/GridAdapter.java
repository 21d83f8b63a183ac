/*
 * Binds a list of Animal entries to grid cells inflated from dkm_grid_item, setting each cell's
 * icon and label from its entry. A recycled convertView is reused, and a new cell is inflated only
 * when none is given.
 */
package com.obbenex.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.X5ResourcesUtil;

import java.util.List;

/**
 * One cell per entry, its icon above its label.
 */
public class GridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is held, not copied, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private List<Animal> datas;

	public GridAdapter(Context context, List<Animal> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the grid adds the returned view to its parent itself.
			convertView = LayoutInflater.from(context).inflate(X5ResourcesUtil.getLayoutId(context, "dkm_grid_item"), parent, false);
		}
		Animal animal = datas.get(position);
		// Views are looked up on every bind. Both icon and label are set each time, so a recycled
		// cell keeps nothing from its last entry.
		ImageView icon = (ImageView) convertView.findViewById(X5ResourcesUtil.getViewId(context, "iv_grid_icon"));
		icon.setImageResource(animal.getImageId());
		TextView label = (TextView) convertView.findViewById(X5ResourcesUtil.getViewId(context, "tv_grid_label"));
		label.setText(animal.getAnimal());
		return convertView;
	}
}
