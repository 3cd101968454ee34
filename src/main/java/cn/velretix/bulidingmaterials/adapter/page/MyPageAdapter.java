/*
 * Supplies a ViewPager with one stretched ImageView per AdBean and routes a tap on a page to a
 * detail screen chosen by the ad's LinkType. instantiateItem loads the picture, attaches an
 * ImageClickListener holding that ad, adds the view to the container and returns it as the page
 * key; isViewFromObject and destroyItem rely on that same view being the key.
 */
package cn.velretix.bulidingmaterials.adapter.page;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.velretix.bulidingmaterials.activity.KnowledgeDetailActivity;
import cn.velretix.bulidingmaterials.activity.NewsDetailActivity;
import cn.velretix.bulidingmaterials.activity.SellerDetailActivity;
import cn.velretix.bulidingmaterials.bean.AdBean;
import cn.velretix.bulidingmaterials.utils.MyBitmapUtils;

import java.util.List;

public class MyPageAdapter extends PagerAdapter {

	private List<AdBean> ads;
	private Context ctx;

	public MyPageAdapter(List<AdBean> ads, Context ctx) {

		this.ads = ads;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {

		// A null list is treated as having no pages.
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
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		
		AdBean ad = ads.get(position);
        
		MyBitmapUtils.display(view, ad.ImageUrl);
		
		view.setOnClickListener(new ImageClickListener(ad));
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

			Intent intent = null;

			// LinkType "1" opens the seller detail screen, "2" the knowledge detail screen and "3"
			// the news detail screen; for example an ad with LinkType "2" and ID 7 starts
			// KnowledgeDetailActivity with extra id set to 7.
			if (ad.LinkType.equals("1")) {

				intent = new Intent(ctx, SellerDetailActivity.class);
			} else if (ad.LinkType.equals("2")) {

				intent = new Intent(ctx, KnowledgeDetailActivity.class);
			} else if (ad.LinkType.equals("3")) {

				intent = new Intent(ctx, NewsDetailActivity.class);
			}

			// unknown link type: nothing to open
			if (intent == null) {
				return;
			}

			intent.putExtra("id", ad.ID);
			ctx.startActivity(intent);
		}

	}
}
