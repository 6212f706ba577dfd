package com.elrotia.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a load-more footer. The footer shows only while pull-load is enabled; scrolling
 * to the end of the list or tapping the footer calls onLoadMore() once, until setPullLoadEnable is
 * called again. No header view is added, so getHeaderViewsCount() counts only the caller's own.
 * Pull-refresh keeps its flag and the last refresh time; no gesture starts a refresh.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TEXT_LOAD_MORE = "Load more";
    private static final String TEXT_LOADING = "Loading...";

    private IXListViewListener listener;
    private TextView footerText;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable;
    private boolean loading;
    private String refreshTime;
    private int scrollState = SCROLL_STATE_IDLE;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        // The text sits in a wrapper: a list row hidden with GONE would still take space.
        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(pad, pad, pad, pad);
        footerText.setText(TEXT_LOAD_MORE);
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Not selectable: a click on the footer row never reaches the OnItemClickListener.
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        loading = false;
        footerText.setText(TEXT_LOAD_MORE);
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading)
            return;
        loading = true;
        footerText.setText(TEXT_LOADING);
        if (listener != null)
            listener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user counts; layout passes also report onScroll while idle.
        if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount)
            startLoadMore();
    }
}
