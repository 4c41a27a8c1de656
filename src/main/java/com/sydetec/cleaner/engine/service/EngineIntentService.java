/*
 * Runs engine start-up work and package-change handling on the IntentService worker thread, one
 * intent at a time. Callers use startWithAction, which sends an explicit intent carrying the
 * chosen action, and onHandleIntent routes on that action string. The start action loads the
 * process and system whitelists through ProcessScanner, using the application context. The
 * package-change action passes the whole intent to EnginePackageChangeReceiver.dispatch.
 */
package com.sydetec.cleaner.engine.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sydetec.cleaner.engine.appinfo.EnginePackageChangeReceiver;
import com.sydetec.cleaner.engine.log.EngineLog;
import com.sydetec.cleaner.engine.process.running.ProcessScanner;

public class EngineIntentService extends IntentService {

	/**
	 * Public so outside callers can pass it to startWithAction. The package-change action is
	 * private, so only code in this class can name it.
	 */
	public static final String ACTION_APP_START = "com.sydetec.cleaner.engine.action.APP_START";

	private static final String ACTION_PKG_CHANGE = "com.sydetec.cleaner.engine.action.PKG_CHANGE";

	/**
	 * 启动引擎服务
	 *
	 * @param context
	 *            A context.
	 * @param action
	 *            The action needs
	 * @see {@link EngineIntentService#ACTION_APP_START}
	 * @see {@link EngineIntentService#ACTION_PKG_CHANGE}
	 */
	public static void startWithAction(@NonNull Context context, String action) {
		// Naming this class as the component makes the intent explicit, so it reaches this service
		// whatever the action string is.
		Intent intentService = new Intent(context, EngineIntentService.class);
		intentService.setAction(action);
		context.startService(intentService);
	}

	public EngineIntentService() {
		// IntentService uses this name for its worker thread.
		super("EngineIntentService");
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		// Intents with no action or an unknown action are ignored.
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_APP_START.equals(action)) {
				Thread currentThread = Thread.currentThread();
				// Lowers the worker thread to MIN_PRIORITY + 1 (2) while the whitelists load, then
				// sets it to 4. IntentService reuses this thread, so that value also applies to
				// later intents.
				currentThread.setPriority(Thread.MIN_PRIORITY + 1);
				handleAppStart(this, intent);
				currentThread.setPriority(4);
			} else if (ACTION_PKG_CHANGE.equals(action)) {
				// 包添加删除
				EnginePackageChangeReceiver.dispatch(this, intent);
			}
		}
	}

	private void handleAppStart(Context context, Intent intent) {
		EngineLog.debug("EngineIntentService", "onAppStart");
		initManagers(context);

	}

	/**
	 * 初始化一些类，managers
	 * 
	 * @param context
	 */
	private void initManagers(Context context) {
		Context appContext = context.getApplicationContext();
		// Both whitelists are loaded on each start action, in this order.
		ProcessScanner.loadProcessWhitelist(appContext);
		ProcessScanner.loadSystemWhitelist(appContext);

	}

}
