/*
 * Fills a grid cell per CategoryBean with the bean's CName by overriding MyBaseAdapter's hooks.
 * createViewHolder makes the holder and getItemView inflates gridview_category. initItemView finds
 * tv_category into the holder, and initItemData writes the name at a position. HomeCategoryAdapter
 * reuses the last two through super calls, so any layout it inflates must also contain
 * tv_category.
 */
package cn.velretix.bulidingmaterials.adapter.gridview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.MyBaseAdapter;
import cn.velretix.bulidingmaterials.bean.CategoryBean;
import cn.velretix.hangudamall.R;

import java.util.List;

/**
 * Grid of category names.
 */
public class CategoryAdapter extends MyBaseAdapter<CategoryBean> {

	public CategoryAdapter(Context ctx, List<CategoryBean> datas) {
		super(ctx, datas);
	}

	@Override
	public ViewHolder createViewHolder() {
		return new ViewHolder();
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.gridview_category, null);
	}

	@Override
	public void initItemView(ViewHolder vh, View convertView) {
		vh.dateTitle = (TextView) convertView.findViewById(R.id.tv_category);
	}

	@Override
	public void initItemData(ViewHolder vh, int position) {
		// position indexes getData() directly, so it must lie within that list, and initItemView
		// must already have filled dateTitle in this holder.
		vh.dateTitle.setText(getData().get(position).CName);
	}
}
