/*
 * Supplies a ViewPager with one ImageView per AdBean, stretched to fill the page and loaded from
 * the ad's ImageUrl. The page view is both added to the container and returned as the page key, so
 * isViewFromObject matches by identity and destroyItem removes the key cast back to a View.
 */
package cn.velretix.bulidingmaterials.adapter.page;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.velretix.bulidingmaterials.activity.SellerDetailActivity;
import cn.velretix.bulidingmaterials.bean.AdBean;
import cn.velretix.bulidingmaterials.utils.MyBitmapUtils;

import java.util.List;

public class GoodsDetailAdapter extends PagerAdapter {

	private List<AdBean> ads;
	private Context ctx;

	public GoodsDetailAdapter(List<AdBean> ads, Context ctx) {

		this.ads = ads;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {

		// A null list counts as zero pages rather than failing.
		return ads == null ? 0 : ads.size();
	}

	/**
	 * 销毁item条目
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	/**
	 * 初始化条目
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageView view = new ImageView(ctx);
		// FIT_XY stretches the image to the page bounds in both directions, ignoring its aspect
		// ratio.
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		
		AdBean ad = ads.get(position);
		MyBitmapUtils.display(view, ad.ImageUrl);
		
		// PagerAdapter expects instantiateItem to add the page to the container itself; returning
		// the view alone would leave the page empty.
		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	private class ImageClickListener implements View.OnClickListener {
		private AdBean ad;

		public ImageClickListener(AdBean ad) {

			this.ad = ad;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(ctx, SellerDetailActivity.class);

			intent.putExtra("id", ad.ID);
			ctx.startActivity(intent);
		}

	}
}
