package com.syvatix.aphone.baseapp.ui;

import com.syvatix.aphone.baseapp.activity.ThreadActivity;

/**
 * SHELL: other screens open this one; its issue fills it in.
 */
public class MyOrderActivity extends ThreadActivity {
}
