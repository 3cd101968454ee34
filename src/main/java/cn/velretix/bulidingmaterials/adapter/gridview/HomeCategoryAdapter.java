/*
 * Adds a picture to each category cell. It swaps in the gridview_homecategory layout, then builds
 * on the inherited name lookup and binding: it finds iv_desc_img and hands the bean's ImageUrl to
 * MyBitmapUtils.display, which shows default_pic until the fetched picture arrives.
 */
package cn.velretix.bulidingmaterials.adapter.gridview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.velretix.bulidingmaterials.bean.CategoryBean;
import cn.velretix.bulidingmaterials.utils.MyBitmapUtils;
import cn.velretix.hangudamall.R;

import java.util.List;

/**
 * The home grid: each category's picture above its name.
 */
public class HomeCategoryAdapter extends CategoryAdapter {

	public HomeCategoryAdapter(Context ctx, List<CategoryBean> datas) {
		super(ctx, datas);
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.gridview_homecategory, null);
	}

	@Override
	public void initItemView(ViewHolder vh, View convertView) {
		// The parent looks up tv_category in this layout, so gridview_homecategory must carry that
		// id as well as the picture.
		super.initItemView(vh, convertView);
		vh.icon = (ImageView) convertView.findViewById(R.id.iv_desc_img);
	}

	@Override
	public void initItemData(ViewHolder vh, int position) {
		super.initItemData(vh, position);
		// display tags the view with this url, so if the cell is rebound to another position
		// before the download ends, the earlier picture is dropped rather than shown in the wrong
		// cell.
		MyBitmapUtils.display(vh.icon, getData().get(position).ImageUrl);
	}
}
