/*
 * Load task contract: start/finish hooks, readiness, runnable, cleanup.
 */
package com.xm.ark.adcore.ad.loader;

public interface LoadTaskListener {
		void onStart();

		void onFinish();

		boolean isReady();

		Runnable getTask();

		void cleanup();
	}
