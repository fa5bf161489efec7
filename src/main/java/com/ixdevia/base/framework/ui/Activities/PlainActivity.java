/*
 * Base of the placeholder screens, whose subclasses add no code and differ only by the manifest
 * label that getTitle returns here.
 */
package com.ixdevia.base.framework.ui.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdevia.base.framework.R;

/**
 * A screen with only its title (its label in the manifest) and a back button.
 */
public class PlainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, or the findViewById calls below return null.
        setContentView(R.layout.layout_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(getTitle());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
