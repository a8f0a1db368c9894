/*
 * Adds the seller flag to the common reply; it stays false until a reply sets it.
 */
package com.syvatix.aphone.baseapp.model.seller.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * Whether the signed-in user is a seller.
 */
@SuppressWarnings("rawtypes")
public class SellerCheckBag extends MessageBag {
	public boolean isSeller;
}
