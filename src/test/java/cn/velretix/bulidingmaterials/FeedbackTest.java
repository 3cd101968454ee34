/*
 * Checks the feedback screen reached from the home page. typed() opens it and fills et_res, and
 * commit() presses its submit button. Each test then reads the toast, whether the screen is
 * finishing and what the test service received in AppHost.service.feedback.
 */
package cn.velretix.bulidingmaterials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;

import cn.velretix.bulidingmaterials.activity.FeedbackActivity;
import cn.velretix.hangudamall.R;
import cn.velretix.stubs.AppHost;

public class FeedbackTest extends AppTestCase {

	private static FeedbackActivity typed(String text) throws Exception {
		view(home(), R.id.tv_feedback).performClick();
		FeedbackActivity screen = next();
		((EditText) view(screen, R.id.et_res)).setText(text);
		return screen;
	}

	private static FeedbackActivity commit(FeedbackActivity screen) {
		ArrayList<View> buttons = new ArrayList<View>();
		// The submit button is found by its label text, and the first matching view is pressed.
		screen.getWindow().getDecorView().findViewsWithText(buttons, "提交", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		return screen;
	}

	@Test
	public void feedbackIsSentAsTypedAndTheScreenCloses() throws Exception {
		// The space, '#' and '?' must reach the service unchanged, which only holds if the app
		// percent-encodes the text it puts in the url.
		final FeedbackActivity screen = commit(typed("价格公道 送到5#楼?"));
		waitFor(() -> "提交成功。".equals(toast()));
		assertTrue(screen.isFinishing());
		// The last entry is the one this test sent, whatever earlier tests added before it.
		assertEquals("价格公道 送到5#楼?", AppHost.service.feedback.get(AppHost.service.feedback.size() - 1));
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		// Counts the entries first, so the check below holds whatever earlier tests sent.
		int sent = AppHost.service.feedback.size();
		FeedbackActivity screen = commit(typed("  "));
		// Blank text makes no request, so running the queued main-thread tasks is enough for the
		// toast to show.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请写些意见吧。", toast());
		assertFalse(screen.isFinishing());
		assertEquals(sent, AppHost.service.feedback.size());
	}

	@Test
	public void failedFeedbackKeepsTheScreen() throws Exception {
		final FeedbackActivity screen = typed("很好");
		// The service is down only while the submit runs; it is started again before the screen is
		// checked.
		withServiceDown(() -> {
			commit(screen);
			waitFor(() -> "提交失败，请稍后再试。".equals(toast()));
		});
		assertFalse(screen.isFinishing());
	}
}
