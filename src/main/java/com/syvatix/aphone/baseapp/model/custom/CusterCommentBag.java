/*
 * Reply to a posted comment: the common message bag plus the new comment's id and creation time,
 * both empty until a reply fills them.
 */
package com.syvatix.aphone.baseapp.model.custom;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * The answer to posting a comment: the new comment's id and creation time.
 */
@SuppressWarnings("rawtypes")
public class CusterCommentBag extends MessageBag {
	public String Id = "";
	public String createTime = "";
}
