package com.syvatix.aphone.baseapp.activity.shoppingcart;

import com.syvatix.aphone.baseapp.activity.ThreadActivity;

/**
 * SHELL: other screens open this one; its issue fills it in.
 */
public class ShoppingCart extends ThreadActivity {
}
