/*
 * Adds nothing to PlainActivity; only its manifest label sets it apart.
 */
package com.ixdevia.base.framework.ui.Activities;

public class BindActivity extends PlainActivity {
}
