package cn.velretix.bulidingmaterials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.velretix.hangudamall.R;
import cn.velretix.stubs.AppHost;

/**
 * Runs the app as its user does: from the launcher activity, against the web service's stand-in,
 * each next screen started from the intent the app itself sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startService() throws Exception {
		AppHost.startService();
	}

	/** The launcher activity once its home page has loaded. */
	public static MainActivity home() throws Exception {
		return (MainActivity) AppHost.home();
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		AppHost.waitFor(condition);
	}

	/** The intent the app started last, or null. */
	public static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the screen the app asked for last, as the host would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next() throws Exception {
		Intent intent = nextIntent();
		assertNotNull("the app started no screen", intent);
		return (T) AppHost.start(intent);
	}

	public static void tap(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
	}

	/** Taps a row and starts the screen the app asks for. */
	public static <T extends Activity> T nextOf(AdapterView<?> list, int position) throws Exception {
		tap(list, position);
		return next();
	}

	public interface Body {
		void run() throws Exception;
	}

	/** Stops the stand-in for the run of the body, then starts it again. */
	public static void withServiceDown(Body body) throws Exception {
		AppHost.service.stop();
		AppHost.service = null;
		try {
			body.run();
		} finally {
			AppHost.startService();
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T view(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	public static int count(AdapterView<?> list) {
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** A row as the list's adapter builds it. */
	public static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The colour of the shape an ImageView's placeholder draws, read above any word it carries. */
	public static int colour(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 8);
	}

	/** Gives the app's workers half a second without the main thread: a shown list changes only on it. */
	public static void assertUnchangedOffTheMainThread(AdapterView<?> list, int rows) throws InterruptedException {
		Thread.sleep(500);
		assertEquals("the list changed off the main thread", rows, count(list));
	}

	/** Scrolls the list to its last row and lets it come to rest there. */
	public static void scrollToEnd(AbsListView list) throws InterruptedException {
		final int last = list.getAdapter().getCount() - 1;
		list.setSelection(last);
		waitFor(() -> list.getLastVisiblePosition() == last);
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
