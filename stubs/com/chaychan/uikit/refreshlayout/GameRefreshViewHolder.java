// Stand-in for chaychan UIKit's refresh header holder (com.chaychan.uikit.refreshlayout
// .GameRefreshViewHolder): builds the pull-down header of BGARefreshLayout, a spinner and a status
// text, and shows the layout's refresh status in it.
package com.chaychan.uikit.refreshlayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GameRefreshViewHolder {
    private final Context context;
    private LinearLayout header;
    private ProgressBar spinner;
    private TextView statusText;
    private int backgroundColorRes;

    /** The header is built for pull-down refresh only; no load-more footer is built. */
    public GameRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
    }

    public void setRefreshViewBackgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        if (header != null) header.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    View getRefreshHeaderView() {
        if (header == null) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            header = new LinearLayout(context);
            header.setGravity(Gravity.CENTER);
            header.setPadding(pad, pad, pad, pad);
            spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            header.addView(spinner);
            statusText = new TextView(context);
            statusText.setPadding(pad, 0, 0, 0);
            statusText.setTextColor(0xFF666666);
            header.addView(statusText);
            if (backgroundColorRes != 0) setRefreshViewBackgroundColorRes(backgroundColorRes);
        }
        return header;
    }

    void showStatus(BGARefreshLayout.RefreshStatus status) {
        if (header == null) return;
        spinner.setVisibility(status == BGARefreshLayout.RefreshStatus.REFRESHING ? View.VISIBLE : View.GONE);
        switch (status) {
            case RELEASE_REFRESH:
                statusText.setText("释放更新");
                break;
            case REFRESHING:
                statusText.setText("加载中...");
                break;
            default:
                statusText.setText("下拉刷新");
        }
    }
}
