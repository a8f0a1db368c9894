/*
 * Process-wide request runner that screens share through getInstance(). Two worker threads run the
 * get() calls, so at most two requests are in flight and later ones wait in the executor's queue.
 * Results go back to the main thread through one Handler.
 */
package com.syvatix.aphone.baseapp.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import android.os.Handler;
import android.os.Looper;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * Runs each item's get() on a worker thread, keeps the result in item.msgBag and then runs its
 * update() on the main thread.
 */
public class HttpQueue {

	private static HttpQueue instance;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Counts requests from download() until their update() starts; isIdle() reads it.
	 */
	private final AtomicInteger running = new AtomicInteger();

	/**
	 * Synchronized so that two threads can't both see null and build two queues.
	 */
	public static synchronized HttpQueue getInstance() {
		if (instance == null)
			instance = new HttpQueue();
		return instance;
	}

	public void download(final HttpItem item) {
		// Counted before queueing, so isIdle() turns false at once.
		running.incrementAndGet();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					item.msgBag = item.callback.get();
				} catch (Exception ex) {
					// Any exception from get() is logged and replaced by a new bag carrying a
					// failure message, so update() still gets a bag after a failure.
					Log.write(ex);
					MessageBag<Object> bag = new MessageBag<Object>();
					bag.message = "请求失败";
					item.msgBag = bag;
				}
				// Posting to the main looper runs update() on the UI thread, after the worker has
				// written msgBag.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Decremented before update() runs, so during update() this request no
						// longer counts.
						running.decrementAndGet();
						item.callback.update();
					}
				});
			}
		});
	}

	/** True while no request is on its way or waiting for its update(). */
	public boolean isIdle() {
		return running.get() == 0;
	}
}
