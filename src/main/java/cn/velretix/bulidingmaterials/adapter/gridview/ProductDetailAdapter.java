/*
 * Grid adapter for goods that shows each item's image and title. Tapping an image opens a
 * window-sized popup with the same image, and tapping that popup image closes it. One popup view
 * is inflated in the constructor and shared by every row. The popup itself is created on the first
 * tap.
 */
package cn.velretix.bulidingmaterials.adapter.gridview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.MyBaseAdapter;
import cn.velretix.bulidingmaterials.bean.GoodsBean;
import cn.velretix.bulidingmaterials.utils.MyBitmapUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.hangudamall.R;

import java.util.List;

public class ProductDetailAdapter extends MyBaseAdapter<GoodsBean> {

	private PopupWindow popWindow;
	private View popView;
	private ImageView iv_detail;

	/**
	 * Holds the same Context that the constructor also passes to the superclass field.
	 */
	Context ctx;

	public ProductDetailAdapter(Context ctx, List<GoodsBean> datas) {
		super(ctx, datas);
		this.ctx = ctx;
		// Inflated once here and reused for every popup shown by this adapter.
		popView = View.inflate(ctx, R.layout.pop_imgdetail, null);
	}

	@Override
	public ViewHolder createViewHolder() {
		return new ViewHolder();
	}

	@Override
	public void initItemView(ViewHolder vh, View convertView) {
		vh.icon = (ImageView) convertView.findViewById(R.id.iv_desc_pic);
		vh.dateTitle = (TextView) convertView.findViewById(R.id.tv_format);
	}

	@Override
	public void initItemData(final ViewHolder vh, int position) {
		final GoodsBean goods = getData().get(position);
		MyBitmapUtils.display(vh.icon, goods.ImageUrl);
		vh.dateTitle.setText(goods.Title);
		System.out.println(vh.icon.getWidth()+"");

		// Set again on each bind, so a recycled cell opens the image of its current goods item.
		vh.icon.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Created lazily on the first tap, sized to the window, and reused afterwards.
				if (popWindow == null) {
					popWindow = MyUtils.getPopWindow(popView);
					popWindow.setWidth(MyUtils.getWindowWidth(ctx));
					popWindow.setHeight(MyUtils.getWindowHeight(ctx));
					iv_detail = (ImageView) popView.findViewById(R.id.iv_detail);
					iv_detail.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							popWindow.dismiss();
						}
					});
				}
				// Reloaded on every tap because the single popup image is shared across all items.
				MyBitmapUtils.display(iv_detail, goods.ImageUrl);
				// The tapped icon only anchors the popup to its window; it appears at the bottom
				// with no offset.
				popWindow.showAtLocation(vh.icon, Gravity.BOTTOM, 0, 0);
			}
		});
	}

	@Override
	public View getItemView() {
		// Inflated with no parent; the grid attaches it when the cell is shown.
		return View.inflate(ctx, R.layout.griditem_gooddetail, null);

	}
}
