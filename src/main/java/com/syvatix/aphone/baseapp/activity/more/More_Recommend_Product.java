package com.syvatix.aphone.baseapp.activity.more;

import com.syvatix.aphone.baseapp.activity.ThreadActivity;

/**
 * SHELL: other screens open this one; its issue fills it in.
 */
public class More_Recommend_Product extends ThreadActivity {
}
