/*
 * Base list adapter holding a data list and a Context, with view-holder recycling built into
 * getView. A new row view calls createViewHolder, getItemView and initItemView, in that order,
 * then stores the holder as the view's tag. A recycled view reads the holder back from its tag.
 * Both paths end in initItemData, so subclasses supply only the four hooks.
 */
package cn.velretix.bulidingmaterials.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

	public List<T> datas;
	public Context ctx;

	/**
	 * One holder shape shared by all subclasses; each fills only the fields its layout has.
	 */
	public class ViewHolder {
		public ImageView icon;
		public View convertView;
		public TextView dateTitle;
		public TextView oldPrice;
		public TextView recomedPrice;
		public TextView saleCount;
		public List<ImageView> stars;
		public TextView description;
		public LinearLayout ll_stars;
		public TextView delete;
		public RelativeLayout top;
		public View line;
		public EditText num;
	}

	public MyBaseAdapter(Context ctx, List<T> datas) {
		this.datas = datas;
		this.ctx = ctx;
	}

	public List<T> getData() {
		return datas;
	}
	public void setData(List<T> datas) {
		this.datas = datas;
	}

	public int getCount() {

		// A null list counts as zero rows instead of failing.
		return datas == null ? 0 : datas.size();
	}

	public Object getItem(int position) {

		return datas.get(position);
	}

	public long getItemId(int position) {

		// The position itself serves as the row id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = createViewHolder();
			convertView = getItemView();
			initItemView(vh, convertView);
			// The tag keeps the holder, so recycled rows skip the view lookups.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled views alike, so it must overwrite every per-row value.
		initItemData(vh, position);
		return convertView;
	}

	public abstract ViewHolder createViewHolder();

	public abstract View getItemView();

	public abstract void initItemView(ViewHolder vh, View convertView);

	public abstract void initItemData(ViewHolder vh, int position);

}
