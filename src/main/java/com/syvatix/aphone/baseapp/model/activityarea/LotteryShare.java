/*
 * A plain holder with no parsing; its fields start false and null until a caller sets them.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

/**
 * The answer to joining or sharing a lottery: whether the user may join, the tip to show and the
 * page to share.
 */
public class LotteryShare {
	public boolean canAccede;
	public String tips;
	public String shareUrl;
}
