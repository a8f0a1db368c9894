/*
 * Pairs a callback with the bag its get() produced; msgBag is null until HttpQueue sets it on the
 * worker thread.
 */
package com.syvatix.aphone.baseapp.net;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * A queued request and, once it has run, its result.
 */
@SuppressWarnings("rawtypes")
public class HttpItem {
	public HttpCallback callback;
	public MessageBag msgBag;
}
