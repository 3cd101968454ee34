package cn.velretix.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.hangudamall.R;

/**
 * Stand-in for the Android host: Robolectric starts the app's launcher activity, as a device
 * would, against the web service stand-in (started here unless one already answers on the
 * jiancai.server port), waits for the home page and prints what it shows. README's start command
 * runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	public static JianCaiService service;

	public static void startService() throws Exception {
		if (service == null) {
			try {
				service = new JianCaiService(URI.create(NetConstant.WEBNAMESPACE).getPort());
			} catch (BindException e) {
				System.out.println("a service already answers at " + NetConstant.WEBNAMESPACE);
			}
		}
	}

	/** Starts the activity the intent names, as the host would, through its whole start-up. */
	public static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(clazz, intent).setup().get();
	}

	public static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/**
	 * Runs the main looper, its clock moving 20 ms a turn, until the condition holds, while the
	 * app's worker threads work.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}

	/** The launcher activity once its home page holds its categories and ads. */
	public static Activity home() throws Exception {
		final Activity main = launch();
		waitFor(() -> main.findViewById(R.id.vpage_adpic) != null
				&& ((ViewPager) main.findViewById(R.id.vpage_adpic)).getAdapter() != null
				&& ((GridView) main.findViewById(R.id.list_category)).getAdapter() != null
				&& ((GridView) main.findViewById(R.id.list_category)).getAdapter().getCount() > 0);
		return main;
	}

	@Test
	public void run() throws Exception {
		startService();
		Activity main = home();
		ListAdapter categories = ((GridView) main.findViewById(R.id.list_category)).getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < categories.getCount(); i++) {
			TextView name = (TextView) categories.getView(i, null, null).findViewById(R.id.tv_category);
			names.append(i == 0 ? "" : ", ").append(name.getText());
		}
		System.out.println(main.getClass().getSimpleName() + " on the home tab, against " + NetConstant.BASEURL);
		System.out.println("categories: " + names);
		System.out.println("ads: " + ((ViewPager) main.findViewById(R.id.vpage_adpic)).getAdapter().getCount());
	}
}
