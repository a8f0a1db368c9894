package com.syvatix.aphone.baseapp.activity.dynamic;

import com.syvatix.aphone.baseapp.activity.ThreadActivity;

/**
 * SHELL: other screens open this one; its issue fills it in.
 */
public class Search_Tag extends ThreadActivity {
}
