/*
 * HttpQueue keeps what get() returns in HttpItem.msgBag, where update() reads it; an exception
 * thrown from get() is swapped for a failure bag.
 */
package com.syvatix.aphone.baseapp.net;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * One request: get() runs off the main thread and returns its result; update() then runs on the
 * main thread.
 */
public interface HttpCallback {
	@SuppressWarnings("rawtypes")
	MessageBag get();

	void update();
}
