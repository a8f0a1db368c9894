package com.syvatix.aphone.baseapp.ui;

/**
 * SHELL: used by other files; its issue fills it in.
 */
public class LocationFragment extends ThreadFragment {
}
