/*
 * Gives every DAO one shared step: after a reply is parsed, its success flag and server message
 * are copied into the bag the caller gets back.
 */
package com.syvatix.aphone.baseapp.dao;

import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * Base of the DAOs: copies a parsed reply's status and message into the caller's bag.
 */
public class BaseAPI {

	@SuppressWarnings("rawtypes")
	public void bagMap(MessageBag msgBag, JsonBag jsonBag) {
		msgBag.isOk = jsonBag.isOk;
		msgBag.message = jsonBag.message;
	}
}
