/*
 * The result that a request's callback hands back to the screen that made the request.
 */
package com.syvatix.aphone.baseapp.common.entity;

import java.util.List;

/**
 * The result of one request: whether it succeeded, the server's message, and its item or list.
 */
public class MessageBag<T> {
	/** False until the reply says success, so an error on the way reads as a failure. */
	public boolean isOk = false;
	public String message = "";
	/**
	 * A request fills either item or list; whichever one is unused stays null.
	 */
	public T item;
	public List<T> list;
}
