/*
 * Reads a string "type" extra, unlike the int one that Html5Activity reads.
 */
package com.ixdevia.base.framework.ui.Activities;

import com.ixdevia.base.framework.R;
import com.ixdevia.base.framework.web.Html5Activity;

/**
 * The user agreement (type "1") or the privacy policy (type "2").
 */
public class TuppActivity extends Html5Activity {
    @Override
    protected int getPage() {
        // Any other value, including a missing extra, opens the privacy policy.
        return "1".equals(getIntent().getStringExtra("type")) ? R.string.url_tupp_1 : R.string.url_tupp_2;
    }
}
