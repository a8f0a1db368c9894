package com.syvatix.aphone.baseapp.activity.common;

import com.syvatix.aphone.baseapp.activity.ThreadActivity;

/**
 * SHELL: other screens open this one; its issue fills it in.
 */
public class LogisticsQuery extends ThreadActivity {
}
