/*
 * Follows the path from the home page to sellers and their products. category() opens a category
 * from the home grid, sellersOf() one of the first category's sub-categories and seller() one of
 * that list's sellers; search() opens a keyword's results. Each screen is started from the intent
 * the previous tap sent, then loaded() waits until its list has rows or its tv_none view shows.
 * The category, seller-list, seller, search and collection screens all keep their main list under
 * list_category. Collected sellers live in the materials shared preferences under the collected
 * key.
 */
package cn.velretix.bulidingmaterials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.velretix.bulidingmaterials.activity.CategoryActivity;
import cn.velretix.bulidingmaterials.activity.GoodsDetailActivity;
import cn.velretix.bulidingmaterials.activity.MyCollectionActivity;
import cn.velretix.bulidingmaterials.activity.SearchResultActivity;
import cn.velretix.bulidingmaterials.activity.SellerCategoryActivity;
import cn.velretix.bulidingmaterials.activity.SellerDetailActivity;
import cn.velretix.bulidingmaterials.utils.Dialognetwork;
import cn.velretix.hangudamall.R;
import cn.velretix.stubs.AppHost;

/** From the home page to the sellers, their products and the collection. */
public class SellerTest extends AppTestCase {

	private static <T extends Activity> T loaded(final T screen, final int listId) throws Exception {
		// Either outcome ends the wait: a filled list, or the empty view of a request that found
		// nothing.
		waitFor(() -> count((AdapterView<?>) screen.findViewById(listId)) > 0
				|| screen.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);
		return screen;
	}

	private static <T extends Activity> T nextLoaded(int listId) throws Exception {
		return loaded(SellerTest.<T>next(), listId);
	}

	private static CategoryActivity category(int position) throws Exception {
		// Tapping the home grid only sends the intent; nextLoaded starts that screen and waits for
		// its data.
		tap((GridView) view(home(), R.id.list_category), position);
		return nextLoaded(R.id.list_category);
	}

	private static SellerCategoryActivity sellersOf(int subCategory) throws Exception {
		tap((AdapterView<?>) view(category(0), R.id.list_category), subCategory);
		return nextLoaded(R.id.list_category);
	}

	private static SellerDetailActivity seller(int position) throws Exception {
		tap((AdapterView<?>) view(sellersOf(0), R.id.list_category), position);
		return nextLoaded(R.id.list_category);
	}

	private static SearchResultActivity search(String keyword) throws Exception {
		MainActivity main = home();
		((EditText) view(main, R.id.et_search)).setText(keyword);
		view(main, R.id.iv_search).performClick();
		return nextLoaded(R.id.list_category);
	}

	@Test
	public void searchListsMatchingSellersPageByPage() throws Exception {
		// This keyword yields 23 sellers: a first page of 20, then 3 more after scrolling to the
		// end.
		SearchResultActivity result = search("建材商行");
		final ListView list = view(result, R.id.list_category);
		assertEquals(20, count(list));
		scrollToEnd(list);
		assertUnchangedOffTheMainThread(list, 20);
		waitFor(() -> count(list) == 23);
		// Position 22 is the last row, the seller with id 23.
		tap(list, 22);
		Intent intent = nextIntent();
		assertEquals(SellerDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("23", intent.getStringExtra("id"));

		// typed as it is, with a space
		assertEquals(1, count((AdapterView<?>) view(search("实木地板 安装"), R.id.list_category)));
	}

	@Test
	public void searchWithoutKeywordOrMatch() throws Exception {
		MainActivity main = home();
		((EditText) view(main, R.id.et_search)).setText("   ");
		view(main, R.id.iv_search).performClick();
		// A blank keyword makes no request, so running the queued main-thread tasks is enough for
		// the toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入搜索关键字", toast());
		// No intent: the result screen never opened.
		assertNull(nextIntent());

		// the ampersand is part of the keyword
		SearchResultActivity none = search("地板&瓷砖");
		// Nothing matches, so the result screen shows its empty view in place of the seller list.
		assertEquals(View.VISIBLE, view(none, R.id.tv_none).getVisibility());
		assertEquals(View.GONE, view(none, R.id.ll_seller_list).getVisibility());
	}

	@Test
	public void categoryShowsItsSubCategoriesAndAds() throws Exception {
		CategoryActivity tiles = category(0);
		// The category's name heads the screen, its grid lists 3 sub-categories, and its pager
		// holds 2 ads with a dot each.
		assertEquals("瓷砖", text(tiles.getWindow().getDecorView(), R.id.tv_category_name));
		GridView grid = view(tiles, R.id.list_category);
		assertEquals(3, count(grid));
		assertEquals("仿古砖", text(row(grid, 1), R.id.tv_category));
		assertEquals(2, ((ViewPager) view(tiles, R.id.vpage_adpic)).getAdapter().getCount());
		assertEquals(2, ((LinearLayout) view(tiles, R.id.ll_points)).getChildCount());
		tap(grid, 1);
		// The sub-category's name and id travel to the seller list as the extras category and id.
		Intent intent = nextIntent();
		assertEquals(SellerCategoryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("仿古砖", intent.getStringExtra("category"));
		assertEquals("12", intent.getStringExtra("id"));

		// The third category has no sub-categories: the empty view shows and a toast tells the
		// user.
		CategoryActivity paint = category(2);
		assertEquals(View.VISIBLE, view(paint, R.id.tv_none).getVisibility());
		assertEquals("暂无该分类信息", toast());
	}

	@Test
	public void sellersOfACategoryShowLogoBrandAndTitleAndPage() throws Exception {
		SellerCategoryActivity polished = sellersOf(0);
		final ListView list = view(polished, R.id.list_category);
		assertEquals(20, count(list));
		View first = list.getChildAt(0);
		assertEquals("马可波罗", text(first, R.id.tv_mark));
		assertEquals("马可波罗抛光砖专卖", text(first, R.id.tv_company_name));
		final ImageView logo = (ImageView) first.findViewById(R.id.iv_desc_pic);
		// The colour leaves the placeholder's only once the seller's logo has been fetched.
		waitFor(() -> colour(logo) == 0xFF43A047);
		assertEquals(2, ((LinearLayout) view(polished, R.id.ll_points)).getChildCount());
		scrollToEnd(list);
		assertUnchangedOffTheMainThread(list, 20);
		// 20 rows, then 3 more after the scroll.
		waitFor(() -> count(list) == 23);
		tap(list, 20);
		// Position 20, the first row of the second page, is the seller with id 21.
		assertEquals("21", nextIntent().getStringExtra("id"));

		// The first category's third sub-category has no sellers, so the list's container is
		// hidden and the empty view shown.
		SellerCategoryActivity mosaic = loaded(
				AppTestCase.<SellerCategoryActivity>nextOf(view(category(0), R.id.list_category), 2), R.id.list_category);
		assertEquals(View.VISIBLE, view(mosaic, R.id.tv_none).getVisibility());
		assertEquals(View.GONE, view(mosaic, R.id.ll_seller_list).getVisibility());
	}

	@Test
	public void sellerDetailShowsPicturesProductsAndContactAndCalls() throws Exception {
		SellerDetailActivity shop = seller(0);
		assertEquals(2, ((LinearLayout) view(shop, R.id.ll_points)).getChildCount());
		ListView products = view(shop, R.id.list_category);
		// The first seller has 3 products, each row showing description, model, unit and price.
		assertEquals(3, count(products));
		View row = row(products, 0);
		assertEquals("抛光砖 800x800", text(row, R.id.tv_desc));
		assertEquals("JS8001", text(row, R.id.tv_model));
		assertEquals("片", text(row, R.id.tv_unit));
		assertEquals("45.00", text(row, R.id.tv_price));
		View page = shop.getWindow().getDecorView();
		assertEquals("马可波罗建材商行1号店", text(page, R.id.tv_seller_name));
		assertEquals("建材市场1号", text(page, R.id.tv_seller_address));
		assertEquals("05718800001", text(page, R.id.tv_seller_tel));

		tap(products, 1);
		Intent goods = nextIntent();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("2", goods.getStringExtra("id"));
		// Tapping the phone number starts a call intent to that number.
		view(shop, R.id.tv_seller_tel).performClick();
		Intent call = nextIntent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:05718800001", call.getDataString());

		// The second seller has no data, so ll_data is hidden in favour of the empty view.
		SellerDetailActivity empty = seller(1);
		assertEquals(View.VISIBLE, view(empty, R.id.tv_none).getVisibility());
		assertEquals(View.GONE, view(empty, R.id.ll_data).getVisibility());

		// products, but no seller row: the pictures still come, the rest is the empty view
		final SellerDetailActivity gone = (SellerDetailActivity) AppHost.start(
				new Intent(RuntimeEnvironment.getApplication(), SellerDetailActivity.class).putExtra("id", "99"));
		// Waits until the pictures are in the pager; the seller part of the screen still ends in
		// the empty view.
		waitFor(() -> ((ViewPager) gone.findViewById(R.id.vpage_adpic)).getAdapter() != null);
		assertEquals(View.VISIBLE, view(gone, R.id.tv_none).getVisibility());
	}

	@Test
	public void collectTogglesTheSellerAndShowsAgainOnReopening() throws Exception {
		SellerDetailActivity shop = seller(0);
		int collected = 0xFFFF3D00;
		ImageView collect = view(shop, R.id.iv_collect);
		// Not yet collected, so the icon is drawn in some other colour.
		assertTrue(collected != colour(collect));
		collect.performClick();
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("materials", Context.MODE_PRIVATE);
		// Collecting stores the seller's id under collected at once, and the icon turns the
		// collected colour.
		assertEquals("1", sp.getString("collected", null));
		assertEquals(collected, colour(collect));

		// A new detail screen for the same seller reads the stored state, so it opens already
		// collected.
		SellerDetailActivity again = AppTestCase.<SellerDetailActivity>nextOf(view(sellersOf(0), R.id.list_category), 0);
		ImageView shown = view(again, R.id.iv_collect);
		assertEquals(collected, colour(shown));
		shown.performClick();
		// Un-collecting leaves an empty string under the key rather than removing it.
		assertEquals("", sp.getString("collected", null));
		assertTrue(collected != colour(shown));
	}

	@Test
	public void myCollectionListsTheCollectedSellers() throws Exception {
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("materials", Context.MODE_PRIVATE);
		view(home(), R.id.tv_mycollection).performClick();
		MyCollectionActivity nothing = next();
		// With nothing collected the screen shows its empty view and hides ll_content.
		assertEquals(View.VISIBLE, view(nothing, R.id.tv_none).getVisibility());
		assertEquals(View.GONE, view(nothing, R.id.ll_content).getVisibility());

		// Stores two collected seller ids separated by a comma.
		sp.edit().putString("collected", "24,3").commit();
		view(home(), R.id.tv_mycollection).performClick();
		MyCollectionActivity mine = nextLoaded(R.id.list_category);
		ListView list = view(mine, R.id.list_category);
		assertEquals(2, count(list));
		// Row 1 is the seller with id 24.
		assertEquals("古韵", text(row(list, 1), R.id.tv_mark));
		tap(list, 1);
		assertEquals("24", nextIntent().getStringExtra("id"));
	}

	@Test
	public void goodsDetailShowsPicturesAndOpensThemFullWindow() throws Exception {
		tap((AdapterView<?>) view(seller(0), R.id.list_category), 0);
		final GoodsDetailActivity goods = nextLoaded(R.id.gv_goodformat_list);
		assertEquals("JS8001", text(goods.getWindow().getDecorView(), R.id.tv_category_name));
		final GridView grid = view(goods, R.id.gv_goodformat_list);
		assertEquals(2, count(grid));
		assertEquals("铺贴效果", text(row(grid, 1), R.id.tv_format));
		// The picture is clicked on the grid's own child view, so the wait is for both cells to be
		// laid out.
		waitFor(() -> grid.getChildCount() == 2);
		((View) grid.getChildAt(1).findViewById(R.id.iv_desc_pic)).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup fills the whole display in both width and height.
		assertEquals(goods.getResources().getDisplayMetrics().widthPixels, popup.getWidth());
		assertEquals(goods.getResources().getDisplayMetrics().heightPixels, popup.getHeight());
		// A click on the full-size picture dismisses the popup.
		popup.getContentView().findViewById(R.id.iv_detail).performClick();
		assertFalse(popup.isShowing());

		// The second product has no pictures, so the grid is hidden and the empty view shown.
		tap((AdapterView<?>) view(seller(0), R.id.list_category), 1);
		GoodsDetailActivity none = nextLoaded(R.id.gv_goodformat_list);
		assertEquals(View.VISIBLE, view(none, R.id.tv_none).getVisibility());
		assertEquals(View.GONE, view(none, R.id.gv_goodformat_list).getVisibility());
	}

	@Test
	public void loadingDialogShowsWhileTheRequestsRunAndBackSlidesOut() throws Exception {
		tap((GridView) view(home(), R.id.list_category), 0);
		Intent intent = nextIntent();
		// Keeps the home screen's loading dialog so the loop below can tell when the new screen
		// shows its own.
		Dialog homeLoading = ShadowDialog.getLatestDialog();
		// Only created, not resumed; its queued main-thread tasks are run one at a time by the
		// loop below.
		CategoryActivity tiles = Robolectric.buildActivity(CategoryActivity.class, intent).create().get();
		// the screen's first message shows the dialog; its worker's answers queue up behind it
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == homeLoading; i++) {
			// At most 100 tasks are run, so a dialog that never appears fails the checks instead
			// of hanging.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		final Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof Dialognetwork);
		assertTrue(loading.isShowing());
		// While the dialog shows, no answer has reached the list yet.
		assertEquals(0, count((AdapterView<?>) view(tiles, R.id.list_category)));
		// The dialog goes once the requests have answered, and by then the list holds the 3
		// sub-categories.
		waitFor(() -> !loading.isShowing());
		assertEquals(3, count((AdapterView<?>) view(tiles, R.id.list_category)));

		view(tiles, R.id.iv_back).performClick();
		assertTrue(tiles.isFinishing());
		// Back finishes the screen with the station enter animation and the pre_out exit
		// animation.
		assertEquals(R.anim.station, shadowOf(tiles).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.pre_out, shadowOf(tiles).getPendingTransitionExitAnimationResourceId());
	}
}
