/*
 * Opens HelpActivity and taps the scale tab. The scale question list should then be shown with 15
 * groups and the band list hidden. The band list keeps its adapter while hidden, and that
 * adapter's first group has 5 children.
 */
package com.ixdevia.base.framework;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;

import com.ixdevia.base.framework.ui.Activities.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Test
    public void theScaleTabShowsFifteenQuestionsInsteadOfTheBandList() {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        ExpandableListView band = (ExpandableListView) help.findViewById(R.id.ep_list);
        ExpandableListView scale = (ExpandableListView) help.findViewById(R.id.scale_ep_list);
        help.findViewById(R.id.help_tab_scale).performClick();
        assertEquals(View.VISIBLE, scale.getVisibility());
        assertEquals(View.GONE, band.getVisibility());
        assertEquals(15, scale.getExpandableListAdapter().getGroupCount());
        assertEquals(5, band.getExpandableListAdapter().getChildrenCount(0));
    }
}
