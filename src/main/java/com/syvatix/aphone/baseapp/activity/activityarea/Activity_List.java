package com.syvatix.aphone.baseapp.activity.activityarea;

import com.syvatix.aphone.baseapp.activity.ThreadActivity;

/**
 * SHELL: other screens open this one; its issue fills it in.
 */
public class Activity_List extends ThreadActivity {
}
