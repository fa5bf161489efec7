/*
 * Base web screen: onCreate makes a WebView the whole content and loads the server address for the
 * string that getPage returns. Subclasses override only getPage.
 */
package com.ixdevia.base.framework.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ixdevia.base.framework.R;
import com.ixdevia.base.framework.network.NetWorkManager;
import com.ixdevia.base.framework.ui.Activities.BaseActivity;

/**
 * Shows a page of the app's server in a WebView: the privacy page (type 0) or the terms (1).
 * Other web screens extend it and name their own page.
 */
public class Html5Activity extends BaseActivity {
    public static void gotoUrl(Context context, int type) {
        // type is an int extra; the screen it opens is always this base class.
        context.startActivity(new Intent(context, Html5Activity.class).putExtra("type", type));
    }

    /** The string resource with the page's path on the server. */
    protected int getPage() {
        // Any value other than 0, e.g. 5, also opens the terms; a missing extra counts as 0.
        return getIntent().getIntExtra("type", 0) == 0 ? R.string.url_privacy : R.string.url_terms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // A new NetWorkManager sets the server host before the address is built.
        webView.loadUrl(new NetWorkManager(this).getUrl(getPage()));
    }
}
