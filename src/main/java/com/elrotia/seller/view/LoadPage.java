package com.elrotia.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a screen's content (its children from XML) and switches between four pages:
 * 0 loading, 1 error (a tap asks the GetDataListener for the data again), 2 empty, 3 the content.
 * The loading, error and empty views are built in code and added on the first switch.
 */
public class LoadPage extends FrameLayout {

    private static final int PAGE_LOADING = 0;
    private static final int PAGE_ERROR = 1;
    private static final int PAGE_EMPTY = 2;
    private static final int PAGE_CONTENT = 3;

    private View loadingView;
    private TextView errorView;
    private TextView emptyView;
    private GetDataListener getDataListener;

    public interface GetDataListener {
        void onGetData();
    }

    public LoadPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams centered = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        loadingView = new ProgressBar(context);
        loadingView.setLayoutParams(centered);

        errorView = createText(context, "Load failed, tap to retry");
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDataListener != null)
                    getDataListener.onGetData();
            }
        });
        emptyView = createText(context, "No data");
    }

    private TextView createText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    public void setGetDataListener(GetDataListener listener) {
        this.getDataListener = listener;
    }

    /**
     * Shows one page and hides the others; every child that is not a state view is content.
     */
    public void switchPage(int page) {
        if (loadingView.getParent() == null) {
            addView(loadingView);
            addView(errorView);
            addView(emptyView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean show;
            if (child == loadingView)
                show = page == PAGE_LOADING;
            else if (child == errorView)
                show = page == PAGE_ERROR;
            else if (child == emptyView)
                show = page == PAGE_EMPTY;
            else
                show = page == PAGE_CONTENT;
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
