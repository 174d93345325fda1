/*
 * Splits a flat emoticon list into ViewPager pages. Each page is a centered RelativeLayout holding
 * one of two things: a RecyclerView grid over a pageSize-long slice of the list, or a centered
 * text message when every entry in that slice has an empty url. A tap inside a page's
 * EmoticonKBAdapter is relayed to the EmoticonPageListener. The page layout itself is the key
 * object, so isViewFromObject compares identity and destroyItem removes it from the container.
 */
package io.welvonix.game.imf.emoticon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.welvonix.game.model.entity.FuckingKeyboard.EmoticonData;

import java.util.List;

public class EmoticonViewPagerAdapter extends PagerAdapter {
    private List<EmoticonData> emoticons;
    private EmoticonPageListener listener;
    private int pageSize;
    
    public EmoticonViewPagerAdapter(List<EmoticonData> data, int pageSize, EmoticonPageListener listener) {
        this.emoticons = data;
        this.listener = listener;
        this.pageSize = pageSize;
    }
    
    @Override
    public int getCount() {
        // The page count is the list size divided by 8 in integer division. For example, 24
        // entries give 3 pages, while 23 give 2 and the last 7 are never paged.
        return this.emoticons.size() / 8;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();
        RelativeLayout layout = new RelativeLayout(context);
        // 17 equals Gravity.CENTER, and -1 and -2 below are MATCH_PARENT and WRAP_CONTENT.
        layout.setGravity(17);
        RecyclerView rv = new RecyclerView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rv.setLayoutParams(lp);
        rv.setTag(position);
        // The column count is half the page size, which gives two rows. For example, a pageSize of
        // 8 gives 4 columns.
        GridLayoutManager glm = new GridLayoutManager(context, pageSize / 2);
        rv.setLayoutManager(glm);
        
        // The slice for page p covers indices pageSize*p up to, but not including, pageSize*(p+1).
        // For example, page 1 with a pageSize of 8 shows entries 8 to 15, so the list must hold at
        // least that many entries.
        EmoticonKBAdapter adapter = new EmoticonKBAdapter(
                emoticons.subList(pageSize * position, pageSize * (position + 1)),
                new EmoticonKBAdapter.OnEmoticonClickListener() {
                    @Override
                    public void onEmoticonSelected(String emoticonUrl) {
                        listener.onEmoticonSelected(emoticonUrl);
                    }
                });
        rv.setAdapter(adapter);
        //处理空表情
        
        int count = 0;
        // Counts the entries in this page's slice whose url is empty. EmoticonKBAdapter leaves
        // such cells without an image.
        for (int i = 0; i < pageSize; i++) {
            String url = emoticons.subList(pageSize * position, pageSize * (position + 1)).get(i).url;
            if (TextUtils.isEmpty(url)) {
                count++;
            }
        }
        // The grid is replaced by the message only when all pageSize entries are empty. A page
        // with even one real emoticon shows the grid.
        if (count == pageSize) {
            TextView tv = new TextView(context);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-2, -2);
            lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(lp);
            tv.setGravity(17);
            tv.setText("空空如也~快去添加心爱的表情吧~");
            layout.addView(tv);
        } else {
            layout.addView(rv);
        }
        // The page is added to the container here and returned as its key, which destroyItem later
        // receives.
        container.addView(layout);
        return layout;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
    
    public interface EmoticonPageListener {
        void onEmoticonSelected(String emoticonUrl);
    }
}
