package com.ixdevia.base.framework.ui.Activities;

import android.app.Activity;

/**
 * The base of every screen.
 */
public class BaseActivity extends Activity {
}
