package com.dalvevo.common.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the SDK's own activities (pay, web, network check): a FragmentActivity, so they can host
 * fragments and use the back-press dispatcher.
 */
public class BaseActivity extends FragmentActivity {
}
