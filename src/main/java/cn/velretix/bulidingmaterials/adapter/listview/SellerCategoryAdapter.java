/*
 * Binds SellerBean records to rows of the sellercategory layout, showing each seller's logo, brand
 * and title. It does not override setData, and its holder uses only the icon, dateTitle and
 * description slots: initItemView looks them up and initItemData fills them, with the logo loaded
 * by URL through MyBitmapUtils.
 */
package cn.velretix.bulidingmaterials.adapter.listview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.MyBaseAdapter;
import cn.velretix.bulidingmaterials.bean.SellerBean;
import cn.velretix.bulidingmaterials.utils.MyBitmapUtils;
import cn.velretix.hangudamall.R;

import java.util.List;

public class SellerCategoryAdapter extends MyBaseAdapter<SellerBean> {

	Context ctx;

	public SellerCategoryAdapter(Context ctx, List<SellerBean> datas) {
		super(ctx, datas);

		this.ctx = ctx;

	}

	@Override
	public ViewHolder createViewHolder() {

		return new ViewHolder();
	}
	
	@Override
	public void initItemView(ViewHolder vh, View convertView) {

		vh.icon = (ImageView) convertView.findViewById(R.id.iv_desc_pic);
		vh.dateTitle = (TextView) convertView.findViewById(R.id.tv_mark);
		vh.description = (TextView) convertView
				.findViewById(R.id.tv_company_name);

	}

	@Override
	public void initItemData(ViewHolder vh, final int position) {

		// position indexes straight into getData(), so it must lie within the list's bounds.
		SellerBean sellerBean = getData().get(position);

        MyBitmapUtils.display(vh.icon, sellerBean.Logo);
		vh.dateTitle.setText(sellerBean.Brand);
		vh.description.setText(sellerBean.Title);


	}

	@Override
	public View getItemView() {

		return View.inflate(ctx, R.layout.listitem_sellercategory, null);
	}
}
