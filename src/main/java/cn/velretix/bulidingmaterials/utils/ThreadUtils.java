/*
 * Runs a Runnable either on a newly started thread or by posting it to the Handler the application
 * supplies.
 */
package cn.velretix.bulidingmaterials.utils;

import android.os.Handler;

import cn.velretix.bulidingmaterials.application.BaseApplication;

public class ThreadUtils {
    private static Handler handler = BaseApplication.getMainThreadHandler();

    public static void runInThread(Runnable run){
        new Thread(run).start();
    }

    public static void runUIThread(Runnable run){
        handler.post(run);
    }
}
