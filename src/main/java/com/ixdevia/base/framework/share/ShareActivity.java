/*
 * Inherits everything from PlainActivity: a titled page with a back button.
 */
package com.ixdevia.base.framework.share;

import com.ixdevia.base.framework.ui.Activities.PlainActivity;

public class ShareActivity extends PlainActivity {
}
