/*
 * Adds a header TextView as the first child, hidden by a negative top margin equal to its height;
 * touches on the list change that margin. onTouch moves between the pull and release states, and
 * on lift either calls the listener and keeps the header open until finishRefreshing, or hides it
 * again.
 */
package com.ixdevia.base.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevia.base.framework.R;

import dolphin.tools.util.DensityUtil;

/**
 * Pull-to-refresh around the ListView that is its only child in the layout: pulling the list
 * down from its top past the header's height and letting go refreshes; less springs back.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {
    public interface PullToRefreshListener {
        void onRefresh();
    }

    /**
     * currentStatus moves from FINISHED to PULL, then RELEASE when pulled far enough, then
     * REFRESHING, and back to FINISHED.
     */
    public static final int STATUS_PULL_TO_REFRESH = 0;
    public static final int STATUS_RELEASE_TO_REFRESH = 1;
    public static final int STATUS_REFRESHING = 2;
    public static final int STATUS_REFRESH_FINISHED = 3;

    private final TextView header;
    private final int headerHeight;
    private ListView listView;
    private PullToRefreshListener mListener;
    /** How far the header follows the finger. */
    private float speed = 0.5f;
    private float yDown;
    private int currentStatus = STATUS_REFRESH_FINISHED;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = DensityUtil.dip2px(context, 60);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText(R.string.pull_to_refresh);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A margin of minus the height places the header just above the visible area.
        params.topMargin = -headerHeight;
        // Index 0 puts the header before the inflated children, which is why the list is then
        // child 1.
        addView(header, 0, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A view at index 1 that is not a ListView throws ClassCastException here.
        listView = (ListView) getChildAt(1);
        listView.setOnTouchListener(this);
    }

    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
    }

    /**
     * E.g. 0.5 moves the header half as far as the finger moves.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void updateStateMessage(String message) {
        header.setText(message);
    }

    public void refreshManual() {
        // A margin of 0 shows the header fully while the listener runs.
        setHeaderTop(0);
        currentStatus = STATUS_REFRESHING;
        if (mListener != null)
            mListener.onRefresh();
    }

    public void finishRefreshing() {
        setHeaderTop(-headerHeight);
        currentStatus = STATUS_REFRESH_FINISHED;
        header.setText(R.string.pull_to_refresh);
    }

    private void setHeaderTop(int top) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = top;
        header.setLayoutParams(params);
    }

    private boolean listAtTop() {
        View first = listView.getChildAt(0);
        // An empty list counts as at the top; otherwise the first item must be visible and not
        // scrolled up at all.
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While refreshing, the list handles touches itself and the header stays until
        // finishRefreshing.
        if (currentStatus == STATUS_REFRESHING)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!listAtTop()) {
                    // While the list is scrolled, the anchor follows the finger, so a pull is
                    // measured only from where the top was reached.
                    yDown = event.getRawY();
                    return false;
                }
                // With a header height of 180 px and speed 0.5, a 400 px drag gives -180 + 200 =
                // 20, past 0, so letting go refreshes; an upward drag is clamped at -180.
                int top = Math.max(-headerHeight, -headerHeight + (int) ((event.getRawY() - yDown) * speed));
                // No pull has started yet, so the list keeps scrolling as usual.
                if (top == -headerHeight && currentStatus == STATUS_REFRESH_FINISHED)
                    return false;
                setHeaderTop(top);
                // A positive margin means the header is fully out and then some, hence release to
                // refresh.
                currentStatus = top > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
                header.setText(top > 0 ? R.string.release_to_refresh : R.string.pull_to_refresh);
                // Consuming the move keeps the list from scrolling while the header is dragged.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting past the threshold refreshes, and lifting before it hides the header
                // again; lift or cancel in any other state goes to the list.
                if (currentStatus == STATUS_RELEASE_TO_REFRESH)
                    refreshManual();
                else if (currentStatus == STATUS_PULL_TO_REFRESH)
                    finishRefreshing();
                else
                    return false;
                return true;
        }
        return false;
    }
}
