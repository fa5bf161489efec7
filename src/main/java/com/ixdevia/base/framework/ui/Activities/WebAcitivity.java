/*
 * Loads the server page named by R.string.url_web, whatever extras the intent holds.
 */
package com.ixdevia.base.framework.ui.Activities;

import com.ixdevia.base.framework.R;
import com.ixdevia.base.framework.web.Html5Activity;

/**
 * The app's web site.
 */
public class WebAcitivity extends Html5Activity {
    @Override
    protected int getPage() {
        return R.string.url_web;
    }
}
