/*
 * Creates, in onCreate, a Handler tied to the looper of the thread that runs onCreate (the app's
 * main thread) and hands it out through a static getter, which returns null until onCreate has
 * run.
 */
package cn.velretix.bulidingmaterials.application;

import android.app.Application;
import android.os.Handler;

/**
 * Holds the main-thread handler that ThreadUtils posts to.
 */
public class BaseApplication extends Application {
	private static Handler mainThreadHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		mainThreadHandler = new Handler();
	}

	public static Handler getMainThreadHandler() {
		return mainThreadHandler;
	}
}
