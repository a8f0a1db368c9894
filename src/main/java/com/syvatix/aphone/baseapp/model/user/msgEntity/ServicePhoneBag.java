/*
 * Adds the service contact's user id and photo URL to the common reply; the id starts at -1 and
 * the URL empty until set.
 */
package com.syvatix.aphone.baseapp.model.user.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * The customer service contact: its user id for chat and its photo.
 */
@SuppressWarnings("rawtypes")
public class ServicePhoneBag extends MessageBag {
	public long serviceUserId = -1;
	public String servicePhotoUrl = "";
}
