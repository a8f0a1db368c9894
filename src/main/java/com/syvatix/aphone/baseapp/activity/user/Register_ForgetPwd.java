package com.syvatix.aphone.baseapp.activity.user;

import com.syvatix.aphone.baseapp.activity.ThreadActivity;

/**
 * SHELL: other screens open this one; its issue fills it in.
 */
public class Register_ForgetPwd extends ThreadActivity {
}
