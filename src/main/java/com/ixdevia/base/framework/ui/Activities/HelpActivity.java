/*
 * Shows a help screen with two tabbed expandable lists of question-and-answer text, both filled
 * from string resources. onCreate sets the layout, then initView finds the views, removes the
 * default group arrows and dividers and attaches one adapter to each list, and setListener wires
 * both tab headers to onClick. onClick switches which list is visible and swaps the focused and
 * unfocused tab backgrounds; nothing else changes between tabs. Each adapter keeps an array of
 * group titles and a parallel two-dimensional array of child texts, and the outer index of the
 * second must line up with the title index.
 */
package com.ixdevia.base.framework.ui.Activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevia.base.framework.R;

/**
 *
 * 帮助界面
 * 列表应用
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * List fed by MyAdapter; the tab clicks show it and hide scale_ep_list, or the reverse.
     */
    private ExpandableListView band_ep_list;
    private ExpandableListView scale_ep_list;
    /**
     * Tab headers; their backgrounds mark which of the two lists is showing.
     */
    private TextView help_tab_band;
    private TextView help_tab_scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // initView must run after setContentView, which supplies the views it looks up, and before
        // setListener, which uses the tab views that initView assigns.
        initView();
        setListener();
    }


    /**
     * 初始化视图
     */
    private void initView(){
        help_tab_band=findViewById(R.id.help_tab_band);
        help_tab_scale=findViewById(R.id.help_tab_scale);
        // The band list is looked up under the layout id ep_list, not a name matching the field.
        band_ep_list = findViewById(R.id.ep_list);
        scale_ep_list = findViewById(R.id.scale_ep_list);
        // With no group indicator and zero divider height, the only separators left are the
        // divider views that getGroupView shows or hides.
        band_ep_list.setGroupIndicator(null);
        band_ep_list.setDividerHeight(0);
        scale_ep_list.setGroupIndicator(null);
        scale_ep_list.setDividerHeight(0);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapters' field initializers call the activity's getString, so they are built here,
        // once the activity is created and its resources are available.
        MyAdapter bandAdapter = new MyAdapter();
        band_ep_list.setAdapter(bandAdapter);
        MyScaleAdapter scaleAdapter = new MyScaleAdapter();
        scale_ep_list.setAdapter(scaleAdapter);

    }

    /**
     * 设置监听
     */
    private void setListener(){
        help_tab_band.setOnClickListener(this);
        help_tab_scale.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Which list shows first is left to the layout file; nothing here sets visibility before
        // the first tab click.
        switch (v.getId()){
            case R.id.help_tab_band:
                band_ep_list.setVisibility(View.VISIBLE);
                scale_ep_list.setVisibility(View.GONE);
                // Both tabs are restyled on every click, so exactly one carries the focus drawable
                // afterwards.
                help_tab_band.setBackground(getResources().getDrawable(R.drawable.help_focus_tab));
                help_tab_scale.setBackground(getResources().getDrawable(R.drawable.help_unfocus_tab));
                break;
            case R.id.help_tab_scale:
                band_ep_list.setVisibility(View.GONE);
                scale_ep_list.setVisibility(View.VISIBLE);
                help_tab_band.setBackground(getResources().getDrawable(R.drawable.help_unfocus_tab));
                help_tab_scale.setBackground(getResources().getDrawable(R.drawable.help_focus_tab));
                break;

        }
    }

    /**
     * Adapter for the scale list: fifteen groups, and each has exactly one child string.
     */
    class MyScaleAdapter extends BaseExpandableListAdapter {
        private String[] scaleGeneralsTypes = {
                getString(R.string.scale_help_1),
                getString(R.string.scale_help_2),
                getString(R.string.scale_help_3),
                getString(R.string.scale_help_4),
                getString(R.string.scale_help_5),
                getString(R.string.scale_help_6),
                getString(R.string.scale_help_7),
                getString(R.string.scale_help_8),
                getString(R.string.scale_help_9),
                getString(R.string.scale_help_10),
                getString(R.string.scale_help_11),
                getString(R.string.scale_help_12),
                getString(R.string.scale_help_13),
                getString(R.string.scale_help_14),
                getString(R.string.scale_help_15)
        };
        /**
         * Row i holds the answer for scaleGeneralsTypes[i]. The trailing comma after the last row
         * adds no element, so both arrays have 15 entries.
         */
        private String[][] scaleGenerals = {
                {getString(R.string.scale_help_1_1)},
                {getString(R.string.scale_help_2_1)},
                {getString(R.string.scale_help_3_1)},
                {getString(R.string.scale_help_4_1)},
                {getString(R.string.scale_help_5_1)},
                {getString(R.string.scale_help_6_1)},
                {getString(R.string.scale_help_7_1)},
                {getString(R.string.scale_help_8_1)},
                {getString(R.string.scale_help_9_1)},
                {getString(R.string.scale_help_10_1)},
                {getString(R.string.scale_help_11_1)},
                {getString(R.string.scale_help_12_1)},
                {getString(R.string.scale_help_13_1)},
                {getString(R.string.scale_help_14_1)},
                {getString(R.string.scale_help_15_1)},
        };

        @Override
        public int getGroupCount() {
            return scaleGeneralsTypes.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reads the row length, so adding a string to a row changes its child count with no
            // other edit; a group index past the array throws.
            return scaleGenerals[groupPosition].length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return scaleGeneralsTypes[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return scaleGenerals[groupPosition][childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids; with hasStableIds true this holds only while the arrays
            // never change order.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids repeat across groups, since every group's first child gets 0, so a child
            // is only identified together with its group.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // A new group row is inflated on each call and convertView is not reused.
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.ep_listview_group, null);
            View v = linearLayout.findViewById(R.id.ep_list_group_diver);
            // The divider view is INVISIBLE while the group is expanded and VISIBLE while
            // collapsed; INVISIBLE keeps its space, so the row height is the same in both states.
            if(isExpanded){
                v.setVisibility(View.INVISIBLE);
            }else{
                v.setVisibility(View.VISIBLE);
            }
            ((TextView) linearLayout.findViewById(R.id.ep_list_group_text))
                    .setText(getGroup(groupPosition).toString());
            return linearLayout;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // Like the group rows, each child row is inflated anew and filled from getChild.
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.ep_listview_child, null);

            ((TextView) linearLayout.findViewById(R.id.ep_list_child_text))
                    .setText(getChild(groupPosition, childPosition).toString());

            return linearLayout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children accept clicks, though no child click listener is set on either list here.
            return true;
        }

    }

    /**
     * Adapter for the band list: seven groups whose rows in generals hold 5, 5, 2, 4, 1, 4 and 1
     * children.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        private String[] generalsTypes = {
                getString(R.string.lenovo_help_1),
                getString(R.string.lenovo_help_2),
                getString(R.string.lenovo_help_3),
                getString(R.string.lenovo_help_4),
                getString(R.string.lenovo_help_5),
                getString(R.string.lenovo_help_6),
                getString(R.string.lenovo_help_7),
        };
        /**
         * Trailing commas inside rows add no elements, so the counts above hold. The row order
         * must match generalsTypes.
         */
        private String[][] generals = {
                {getString(R.string.lenovo_help_1_0),
                        getString(R.string.lenovo_help_1_1),
                        getString(R.string.lenovo_help_1_2),
                        getString(R.string.lenovo_help_1_3),
                        getString(R.string.lenovo_help_1_4)},
                {getString(R.string.lenovo_help_2_1),
                        getString(R.string.lenovo_help_2_2),
                        getString(R.string.lenovo_help_2_3),
                        getString(R.string.lenovo_help_2_4),
                        getString(R.string.lenovo_help_2_5)},
                {getString(R.string.lenovo_help_3_1),
                        getString(R.string.lenovo_help_3_2),},
                {getString(R.string.lenovo_help_4_1),
                        getString(R.string.lenovo_help_4_2),
                        getString(R.string.lenovo_help_4_3),
                        getString(R.string.lenovo_help_4_4),},
                {getString(R.string.lenovo_help_5_1),},
                {
                        getString(R.string.lenovo_help_6_0),
                        getString(R.string.lenovo_help_6_1),
                        getString(R.string.lenovo_help_6_2),
                        getString(R.string.lenovo_help_6_3),},
                {getString(R.string.lenovo_help_7_1),},

        };

        @Override
        public int getGroupCount() {
            return generalsTypes.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // the VFit build shows only the first entry of the third group
            if ("VFit".equals(getString(R.string.app_name)) && groupPosition == 2) {
                return 1;
            }
            // In every other case the count is the row length; for example group 0 gives 5. While
            // the override returns 1 for group 2, the list asks getChild only for child 0 there,
            // so the second string in that row is not shown.
            return generals[groupPosition].length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return generalsTypes[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return generals[groupPosition][childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // The group rows use the same layout and the same divider toggling as the scale list.
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.ep_listview_group, null);
            View v = linearLayout.findViewById(R.id.ep_list_group_diver);
            if(isExpanded){
                v.setVisibility(View.INVISIBLE);
            }else{
                v.setVisibility(View.VISIBLE);
            }
            ((TextView) linearLayout.findViewById(R.id.ep_list_group_text))
                    .setText(getGroup(groupPosition).toString());
            return linearLayout;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.ep_listview_child, null);

            ((TextView) linearLayout.findViewById(R.id.ep_list_child_text))
                    .setText(getChild(groupPosition, childPosition).toString());

            return linearLayout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children accept clicks here too, with no child listener attached.
            return true;
        }

    }


}
