/*
 * Binds ProductBean records to rows of the sellerdetail layout, one row per product with four text
 * views for title, model, unit name and price. initItemView wires the four holder slots to those
 * views, and initItemData writes the product's fields into the same slots, so both must agree on
 * which slot holds which view.
 */
package cn.velretix.bulidingmaterials.adapter.listview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.MyBaseAdapter;
import cn.velretix.bulidingmaterials.bean.ProductBean;
import cn.velretix.hangudamall.R;

import java.util.List;

public class SellerDetailAdapter extends MyBaseAdapter<ProductBean> {

	Context ctx;

	public SellerDetailAdapter(Context ctx, List<ProductBean> datas) {
		super(ctx, datas);

		this.ctx = ctx;
	}

	@Override
	public ViewHolder createViewHolder() {

		return new ViewHolder();
	}

	@Override
	public void initItemView(ViewHolder vh, View convertView) {

		vh.description = (TextView) convertView.findViewById(R.id.tv_desc);
		vh.delete = (TextView) convertView.findViewById(R.id.tv_model);
		vh.dateTitle = (TextView) convertView.findViewById(R.id.tv_unit);
		vh.recomedPrice = (TextView) convertView.findViewById(R.id.tv_price);

	}
	
	@Override
	public void initItemData(ViewHolder vh, int position) {

		ProductBean product = getData().get(position);

		vh.description.setText(product.Title);
		vh.delete.setText(product.Model);
		vh.dateTitle.setText(product.UnitName);
		// Price is passed to setText unchanged; no formatting is applied here.
		vh.recomedPrice.setText(product.Price);

	}

	@Override
	public View getItemView() {

		return View.inflate(ctx, R.layout.listitem_sellerdetail, null);
	}
}
