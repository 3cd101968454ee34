/*
 * Drives the knowledge and news tabs from the home screen. tab() opens a tab and waits for its
 * first page. pageToTheEnd scrolls to load the next page and then checks that the list is
 * complete. html() reads what a detail screen loaded into its WebView. Both tabs show their
 * articles in the same lv_knowledgelist list.
 */
package cn.velretix.bulidingmaterials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

import cn.velretix.bulidingmaterials.activity.KnowledgeDetailActivity;
import cn.velretix.bulidingmaterials.activity.NewsDetailActivity;
import cn.velretix.hangudamall.R;

/** The knowledge and news tabs and their articles. */
public class ArticleTest extends AppTestCase {

	/**
	 * Waits for the list to exist and to have rows, since the tab fills it from the service after
	 * the click.
	 */
	private static ListView tab(int tabId) throws Exception {
		final MainActivity main = home();
		view(main, tabId).performClick();
		waitFor(() -> main.findViewById(R.id.lv_knowledgelist) != null
				&& count((ListView) main.findViewById(R.id.lv_knowledgelist)) > 0);
		return view(main, R.id.lv_knowledgelist);
	}

	private static String html(Activity detail) throws Exception {
		final WebView web = view(detail, R.id.webview);
		// The detail screen loads its article with loadDataWithBaseURL only once the answer
		// arrives, so the shadow's last such call stays null until then.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Scrolls to the end: the next page joins on the main thread, below the rows in view. Scrolls
	 * again: nothing more comes.
	 */
	private static void pageToTheEnd(final ListView list, final int all) throws Exception {
		scrollToEnd(list);
		// The first page holds 20 rows, and the count must still be 20 half a second later while
		// the next page is fetched off the main thread.
		assertUnchangedOffTheMainThread(list, 20);
		// isLayoutRequested turning false means the list has laid out the added rows, so the
		// visible position read next is current.
		waitFor(() -> count(list) == all && !list.isLayoutRequested());
		// A first visible position above 0 shows the list kept its place near the end rather than
		// jumping back to the top.
		assertTrue(list.getFirstVisiblePosition() > 0);
		scrollToEnd(list);
		// A second scroll to the end finds no more pages, which the app reports with this toast.
		waitFor(() -> "没有更多消息，已加载全部".equals(toast()));
		assertEquals(all, count(list));
	}

	@Test
	public void knowledgeTabListsArticlesPageByPageAndOpensOne() throws Exception {
		final ListView list = tab(R.id.ll_knowledge);
		assertEquals(20, count(list));
		View row = row(list, 1);
		assertEquals("建材知识2：瓷砖怎么选", text(row, R.id.tv_knowledge_name));
		assertEquals("2026-11-02", text(row, R.id.tv_knowledge_date));
		assertEquals("第2篇，讲瓷砖的选购。", text(row, R.id.tv_knowledge_desc));
		// 22 rows: the first page of 20 plus 2 from the second page.
		pageToTheEnd(list, 22);

		// Position 21 is the last row, whose article is the 22nd.
		KnowledgeDetailActivity detail = nextOf(list, 21);
		assertEquals("<h1>建材知识22</h1><p>看釉面，听声音，量尺寸。</p>", html(detail));
	}

	@Test
	public void newsTabListsArticlesWithPicturesAndOpensOne() throws Exception {
		final ListView list = tab(R.id.ll_news);
		assertEquals(20, count(list));
		assertEquals("市场新闻3", text(row(list, 2), R.id.tv_knowledge_name));
		final ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.iv_newspic);
		// The colour leaves the placeholder's only once the row's picture has been fetched and
		// shown.
		waitFor(() -> colour(picture) == 0xFF00897B);
		pageToTheEnd(list, 23);

		NewsDetailActivity detail = nextOf(list, 1);
		assertTrue(html(detail).startsWith("<h1>市场新闻2</h1>"));
	}
}
