/*
 * Adds nothing to PlainActivity; only its manifest label gives it a title.
 */
package com.ixdevia.base.framework.ui.Activities;

public class ProductActivity extends PlainActivity {
}
