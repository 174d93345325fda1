/*
 * Drives an emoticon panel inside a soft keyboard: it loads the category list from a local cache
 * or the API, shows it as a horizontal tab strip, and fills a ViewPager with the chosen category's
 * emoticons. Each category's items are padded to a whole multiple of columnCount, and the pager is
 * treated as having size / columnCount pages. One page from the previous and/or next category is
 * stitched onto the ends, so swiping onto a borrowed page calls selectTab for that neighbour and
 * rebuilds the pager. pageMode records which ends were borrowed, and every conversion between
 * pager index and the category's own page index depends on it. A dot row (under 10 own pages) or a
 * draggable slider (10 or more) follows and sets the page. Picking an emoticon while one of two
 * hard-coded packages is the editor downloads the image, writes it to external storage, and then
 * either shares it by intent or commits its path as text.
 */
package io.welvonix.game.imf.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.NongyaoApi;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.imf.KeyboardIME;
import io.welvonix.game.imf.emoticon.EmoticonViewPagerAdapter;
import io.welvonix.game.imf.emoticon.TabAdapter;
import io.welvonix.game.model.entity.FuckingKeyboard.EmoticonData;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import io.welvonix.game.ui.activity.keyboard.KeyboardEmoticonActivity;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.FileUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * setView builds the views and starts the first load. The back button calls keyboardIME without a
 * null check, so setKeyboardIME must be called before it can be tapped.
 */
public class EmotionInputController {

    private Context context;

    private View rootView;

    private TextView backTextView;
    private LinearLayout addLayout;

    private RecyclerView tabRecycler;
    private TabAdapter tabAdapter;

    private ViewPager viewPager;

    private LinearLayout pageNumberLayout;
    private RelativeLayout pageNumberLineLayout;

    /**
     * The same list instance is handed to TabAdapter in setupTabs, so it is only ever changed in
     * place (clear/addAll, _isChoose flags) and never reassigned, or the adapter would keep
     * showing the old list.
     */
    private List<KeyboardEmoticon> tabs = new ArrayList<>();
    private KeyboardIME keyboardIME;

    /**
     * Which neighbour pages were borrowed into the pager: NONE has none, NEXT has one trailing
     * page from the next tab, PREV has one leading page from the previous tab, and BOTH has one at
     * each end.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_NEXT = 1;
    private static final int MODE_PREV = 2;
    private static final int MODE_BOTH = 3;

    /**
     * Set by showPages before the pager adapter is swapped. The page listener, updateIndicator and
     * ownFirstPage read it to tell borrowed pages from the tab's own pages.
     */
    private int pageMode;
    /**
     * Index into tabs of the selected category, not a pager index; the page listener adds or
     * subtracts 1 from it to move to the neighbouring tab.
     */
    private int currentPage;
    /**
     * Items per pager page; initViews sets 14 in landscape and 8 otherwise. Every padding, slicing
     * and page-count calculation below divides by it.
     */
    private int columnCount = 8;
    /**
     * Created by buildIndicators only in slider mode (10 or more own pages); it stays null until
     * then, which updateIndicator checks.
     */
    private ImageView pageIndicator;
    private View indicatorBg;
    /**
     * Total pager pages including borrowed ones, e.g. 4 for MODE_BOTH with a two-page tab; not the
     * same as pageTotal.
     */
    private int pageCount;
    /**
     * Own pages of the current tab only (pageCount minus borrowed pages); moveIndicator divides
     * the slider width by pageTotal - 1.
     */
    private int pageTotal;

    private CompositeSubscription subscription;

    private int reserved;

    private NongyaoApi apiService;

    /**
     * The API service is fetched once here and reused for both the category list and each
     * category's contents.
     */
    public EmotionInputController(Context context) {
        this.context = context;
        apiService = RetrofitClient.getDefaultClient().getApiService();
    }

    public void setKeyboardIME(KeyboardIME keyboardIME) {
        this.keyboardIME = keyboardIME;
    }

    /**
     * Keeps the root and immediately wires every child view and starts loading, so the layout must
     * already contain all the ids initViews looks up.
     */
    public void setView(View rootView) {
        this.rootView = rootView;
        initViews(rootView);
    }


    private void initViews(@NonNull View rootView) {

        // The column count is fixed here from the orientation at setup time; it is not recomputed
        // later, so a rotation takes effect only when setView runs again.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = 14;
        } else {
            columnCount = 8;
        }

        backTextView = (TextView) rootView.findViewById(R.id.backTv);
        addLayout = (LinearLayout) rootView.findViewById(R.id.addLl);
        tabRecycler = (RecyclerView) rootView.findViewById(R.id.chooseTabRv);
        viewPager = (ViewPager) rootView.findViewById(R.id.vpEmotion);

        pageNumberLayout = (LinearLayout) rootView.findViewById(R.id.llPageNumber);
        pageNumberLineLayout = (RelativeLayout) rootView.findViewById(R.id.llPageNumber_line);
        indicatorBg = rootView.findViewById(R.id.indicator_bg);

        // setupTabs must run before refresh at the end of this method, because the load callback
        // calls tabAdapter.notifyDataSetChanged and selectTab, which need the adapter to exist.
        setupTabs();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // In NEXT and BOTH the last page (position + 1 == pageCount) is the next tab's
                // first page, so landing there switches to that tab and opens it at its start
                // (true). The pager keeps showing the borrowed page until the asynchronous load in
                // selectTab replaces the adapter.
                if (pageMode == MODE_NEXT) {
                    if (position + 1 == pageCount) {
                        selectTab(currentPage + 1, true);
                    } else {
                        updateIndicator(position);
                    }
                } else if (pageMode == MODE_PREV) {
                    // In PREV and BOTH pager page 0 is the previous tab's last page, so landing
                    // there switches back and opens that tab at its end (false). Other pages are
                    // shifted by one to get the own-page index for the indicator.
                    if (position == 0) {
                        selectTab(currentPage - 1, false);
                    } else {
                        updateIndicator(position - 1);
                    }
                } else if (pageMode == MODE_BOTH) {
                    if (position == 0) {
                        selectTab(currentPage - 1, false);
                    } else if (position + 1 == pageCount) {
                        selectTab(currentPage + 1, true);
                    } else {
                        updateIndicator(position - 1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Hands control back to the IME so it can switch the panel back to a keyboard.
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardIME.showKeyboardByMode();
            }
        });

        // The activity is started from a non-activity context, which is why FLAG_ACTIVITY_NEW_TASK
        // is added; the tracking call is made before launching.
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, KeyboardEmoticonActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SensorsTracker.trackManageEmoticon("keyboard");
                context.startActivity(intent);
            }
        });
        // Runs last so the listeners above are in place before any data arrives.
        refresh();

    }

    public void refresh() {
        loadEmoticons();
    }

    /**
     * 加载表情
     */
    public void loadEmoticons() {

        // Starting from just("") and doing the cache lookup inside flatMap delays the lookup until
        // subscription, so with subscribeOn(io) it runs off the main thread.
        Observable.just("")
         .flatMap(k -> {
             List<KeyboardEmoticon> list = (ArrayList<KeyboardEmoticon>) CacheManager.getInstance(
                     context)
                                                                                         .get("emotion.list");
             // A null or empty cached list counts as a cache miss and goes to the network. Any
             // non-empty cached list is reused as-is, so the list is not refreshed from the API
             // while the cache holds it.
             if (list != null && list.size() > 0) {
                 return Observable.just(list);
             } else {
                 return apiService.getEmoticons();
             }
         })
         .map(o -> {
             // Runs for cached and fetched lists alike, so a cache hit is written back unchanged;
             // the result must be Serializable for the cast to succeed.
             CacheManager.getInstance(context)
                         .put("emotion.list", (Serializable) o);
             return o;
         })
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new ApiSubscriber<List<KeyboardEmoticon>>() {
             @Override
             protected void onSuccess(List<KeyboardEmoticon> keyboardEmoticons) {
                 // Replaces the contents in place because TabAdapter holds this same list, then
                 // always opens the first category at its start.
                 tabs.clear();
                 tabs.addAll(keyboardEmoticons);
                 tabAdapter.notifyDataSetChanged();
                 selectTab(0, true);

             }

             @Override
             protected void onFailure(HttpException e) {
                 UiUtils.showToast(e.message);
             }
         });

    }

    /**
     * 表情列表
     */
    private void setupTabs() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(layoutManager);
        // Tapping the tab that is already selected is ignored, so the pager is not reloaded and
        // the current page is kept.
        tabAdapter = new TabAdapter(tabs, new TabAdapter.OnTabClickListener() {
            @Override
            public void onTabSelected(int position) {
                if (position != currentPage) {
                    selectTab(position, true);
                }
            }
        });
        tabRecycler.setAdapter(tabAdapter);
    }

    /**
     * 获取某一个分类的表情，用空项补齐到整页
     * @param keyboardEmoticon
     * @return
     */
    private List<EmoticonData> getPageItems(KeyboardEmoticon keyboardEmoticon) {
        // Pads to a whole number of columnCount-sized pages with empty EmoticonData items. Example
        // with columnCount 8: 13 items leave 13 % 8 = 5, so 3 blanks are added for 16 items (2
        // pages). 16 items get no padding, and 0 items get 8 blanks so even an empty category
        // yields one page. A null category gives an empty list.
        List<EmoticonData> items = new ArrayList<>();
        if (keyboardEmoticon != null) {
            items.addAll(keyboardEmoticon.data);
            int count = keyboardEmoticon.data.size() == 0 ? columnCount : (items.size()
                    % columnCount == 0 ? 0
                                       : (columnCount - items.size() % columnCount));
            for (int i = 0; i < count; i++) {
                EmoticonData emoticonData = new EmoticonData();
                items.add(emoticonData);
            }
        }
        return items;
    }

    /**
     * isSelected chooses where showPages lands: true opens the tab's first own page, false its
     * last. The flags and tab-strip scroll are updated before any loading, so the strip reflects
     * the choice even if the load fails.
     */
    private void selectTab(int position, boolean isSelected) {

        this.currentPage = position;

        // Exactly one tab gets _isChoose 1 when position is in range; an out-of-range position
        // clears every flag.
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                tabs.get(i)._isChoose = 1;
            } else {
                tabs.get(i)._isChoose = 0;
            }
        }
        tabAdapter.notifyDataSetChanged();

        tabRecycler.smoothScrollToPosition(position);

        // Stops after the strip update when the position is past the list (e.g. tabs is empty on
        // first load) or the category has no id, leaving the pager as it was.
        if (position >= tabs.size() || TextUtils.isEmpty(tabs.get(position).id)) {
            return;
        }
        // With one category there is no neighbour, so only its own padded pages are shown in
        // MODE_NONE. The branches below are chosen so that NEXT and BOTH are used only when a next
        // tab exists and PREV and BOTH only when a previous one does, which the page listener
        // relies on.
        if (tabs.size() == 1) {
            loadEmoticon(tabs.get(position).id).subscribeOn(Schedulers.io())
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new ApiSubscriber<KeyboardEmoticon>() {
                                                   @Override
                                                   protected void onSuccess(
                                                           KeyboardEmoticon gifsEntity2) {
                                                       List<EmoticonData> fList = getPageItems(
                                                               gifsEntity2);
                                                       showPages(fList, MODE_NONE, isSelected);
                                                   }

                                                   @Override
                                                   protected void onFailure(HttpException e) {
                                                       UiUtils.showToast(e.message);
                                                   }
                                               });
        } else if (position == 0) {
            //加后一个分类的第一页
            Observable.zip(loadEmoticon(tabs.get(position).id), loadEmoticon(tabs.get(position + 1).id), (KeyboardEmoticon gifsEntity1, KeyboardEmoticon gifsEntity2) -> {
                    // Both categories are loaded in parallel by zip and only combined once both
                    // arrive; a failure in either goes to onFailure. The result is this tab's
                    // padded pages followed by exactly one page of the next tab.
                    List<EmoticonData> bigList = new ArrayList<>();

                    //原数据
                    List<EmoticonData> firstPage = getPageItems(gifsEntity1);
                    if (firstPage.size() > 0) {
                        bigList.addAll(firstPage);
                    }

                    List<EmoticonData> secondPage = gifsEntity2.data;
                    // A next tab with at least columnCount items gives its first columnCount raw
                    // items. With fewer, padding makes exactly one page: 5 items plus 3 blanks at
                    // columnCount 8. So the borrowed tail is always one page.
                    if (secondPage.size() >= columnCount) {
                        bigList.addAll(secondPage.subList(0, columnCount ));
                    } else {
                        secondPage = getPageItems(gifsEntity2);
                        bigList.addAll(secondPage);
                    }

                    return bigList;
            }).subscribeOn(Schedulers.io())
                                                           .observeOn(AndroidSchedulers.mainThread())
                                                           .subscribe(new ApiSubscriber<List<EmoticonData>>() {
                                                               @Override
                                                               protected void onSuccess(
                                                                       List<EmoticonData> emoticonData) {
                                                                   if (emoticonData.size() > 0) {
                                                                       showPages(emoticonData,
                                                                                 MODE_NEXT, isSelected);
                                                                   }
                                                               }

                                                               @Override
                                                               protected void onFailure(
                                                                       HttpException e) {
                                                                   UiUtils.showToast(e.message);
                                                               }
                                                           });
        } else if (position == tabs.size() - 1) {
            //加前一个分类的最后一页
            Observable.zip(loadEmoticon(tabs.get(position - 1).id), loadEmoticon(tabs.get(position).id), (KeyboardEmoticon gifsEntity1, KeyboardEmoticon gifsEntity2) -> {
                    List<EmoticonData> bigList = new ArrayList<>();

                    //数据少于columnCount
                    List<EmoticonData> firstPage = gifsEntity1.data;
                    // Takes the previous tab's last padded page. Example at columnCount 8: 13
                    // items pad to 16, and subList(8, 16) gives items 8 to 12 plus 3 blanks. With
                    // fewer than columnCount items the padded list is itself exactly one page.
                    if (firstPage.size() >= columnCount) {
                        List<EmoticonData> fList = getPageItems(gifsEntity1);
                        bigList.addAll(fList.subList(fList.size() - columnCount, fList.size()));
                    } else {
                        List<EmoticonData> fList = getPageItems(gifsEntity1);
                        bigList.addAll(fList);
                    }

                    // Appended after the borrowed page, so this tab's own pages start at pager
                    // index 1, matching ownFirstPage for MODE_PREV.
                    List<EmoticonData> secondPage = getPageItems(gifsEntity2);
                    bigList.addAll(secondPage);

                    return bigList;
            }).subscribeOn(Schedulers.io())
                                                           .observeOn(AndroidSchedulers.mainThread())
                                                           .subscribe(new ApiSubscriber<List<EmoticonData>>() {
                                                               @Override
                                                               protected void onSuccess(
                                                                       List<EmoticonData> emoticonData) {
                                                                   if (emoticonData.size() > 0) {
                                                                       showPages(emoticonData,
                                                                                 MODE_PREV, isSelected);
                                                                   }
                                                               }

                                                               @Override
                                                               protected void onFailure(
                                                                       HttpException e) {
                                                                   UiUtils.showToast(e.message);
                                                               }
                                                           });
        } else {
            //加前后分类各一页
            Observable.zip(loadEmoticon(tabs.get(position - 1).id), loadEmoticon(tabs.get(position).id), loadEmoticon(tabs.get(position + 1).id), (KeyboardEmoticon pageOne, KeyboardEmoticon pageTwo, KeyboardEmoticon pageThree) -> {
                    // Layout is [previous tab's last page][this tab's padded pages][next tab's
                    // first page], giving pageCount = own pages + 2.
                    List<EmoticonData> bigList = new ArrayList<>();

                    //原数据少于columnCount
                    List<EmoticonData> firstPage = pageOne.data;
                    // Same tail slice as the last-tab branch: one page ending with the previous
                    // tab's padding.
                    if (firstPage.size() >= columnCount) {
                        List<EmoticonData> fList = getPageItems(pageOne);
                        bigList.addAll(fList.subList(fList.size() - columnCount, fList.size()));
                    } else {
                        List<EmoticonData> fList = getPageItems(pageOne);
                        bigList.addAll(fList);
                    }

                    List<EmoticonData> secondPage = getPageItems(pageTwo);
                    bigList.addAll(secondPage);

                    List<EmoticonData> thirdPage = pageThree.data;
                    // Same head slice as the first-tab branch: one page taken from the next tab's
                    // start, padded if the next tab is short.
                    if (thirdPage.size() >= columnCount) {
                        bigList.addAll(thirdPage.subList(0, columnCount));
                    } else {
                        secondPage = getPageItems(pageThree);
                        bigList.addAll(secondPage);
                    }
                    return bigList;
            }).subscribeOn(Schedulers.io())
                                                           .observeOn(AndroidSchedulers.mainThread())
                                                           .subscribe(new ApiSubscriber<List<EmoticonData>>() {
                                                               @Override
                                                               protected void onSuccess(
                                                                       List<EmoticonData> emoticonData) {
                                                                   // Lists that come out empty are dropped, so the
                                                                   // pager keeps its previous adapter and mode.
                                                                   if (emoticonData.size() > 0) {
                                                                       showPages(emoticonData,
                                                                                 MODE_BOTH, isSelected);
                                                                   }
                                                               }

                                                               @Override
                                                               protected void onFailure(
                                                                       HttpException e) {
                                                                   UiUtils.showToast(e.message);
                                                               }
                                                           });
        }





    }

    /**
     * Cold observable: the cache lookup in flatMap runs only when subscribed, so it takes the
     * caller's subscribeOn thread. Entries are keyed by FileUtils.getCacheKey(id), and each
     * result, cached or fetched, is written back under the same key.
     */
    private Observable<KeyboardEmoticon> loadEmoticon(String id) {
        return Observable.just(id).flatMap(key -> {
            KeyboardEmoticon emoticon = (KeyboardEmoticon)CacheManager.getInstance(context).get(FileUtils.getCacheKey(key));
            if (emoticon != null) {
                return Observable.just(emoticon);
            } else {
                return apiService.getEmoticonData(key);
            }
        }).map(o -> {
            CacheManager.getInstance(context).put(FileUtils.getCacheKey(id), o);
            return o;
        });
    }

    // 保存图片文件到本地
    private Uri saveImageFile(byte[] imageByte, String suffix) {
        // Every file already in the picEmoticon folder is deleted before the new one is written,
        // so a URI returned by an earlier call no longer points to a file once this runs again.
        // The suffix is appended directly to the millisecond timestamp, so it must include its
        // leading dot.
        Uri shareUri = null;
        try {
            String jpgFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/picEmoticon/" +
                             System.currentTimeMillis() + suffix;
            String jpgDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/picEmoticon/";
            File tempJpgDir = new File(jpgDir);
            // Only runs when the folder already exists; on the first call it is created below
            // through mkdirs.
            if (tempJpgDir.isDirectory()) {
                // 清除缓存
                File[] allFiles = tempJpgDir.listFiles();
                for (File deleteFile : allFiles) {
                    deleteFile.delete();
                }
            }
            File jpgFilePath = new File(jpgFile);
            if (!jpgFilePath.exists()) {
                jpgFilePath.getParentFile().mkdirs();
                jpgFilePath.createNewFile();
            }
            // 生成图片文件
            FileOutputStream fos = new FileOutputStream(jpgFilePath);
            fos.write(imageByte);
            fos.flush();
            fos.close();
            // 生成uri
            shareUri = Uri.fromFile(jpgFilePath);
            FileProvider.getUriForFile(context,
                                       context.getPackageName() + ".provider", jpgFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return shareUri;
    }

    /**
     * pageitems must be a whole multiple of columnCount, which getPageItems and the one-page
     * borrowed slices ensure. pageMode is set before the adapter swap so the page listener reads
     * the new mode.
     */
    private void showPages(List<EmoticonData> pageitems, int mode, boolean isSelected) {
        this.pageMode = mode;
        EmoticonViewPagerAdapter adapter = new EmoticonViewPagerAdapter(pageitems, columnCount,
                                                                        new EmoticonViewPagerAdapter.EmoticonPageListener() {
                                                                            @Override
                                                                            public void onEmoticonSelected(
                                                                                    String url) {
                                                                                // 发送表情
                                                                                if (keyboardIME != null) {
                                                                                    // Only the editor's package name decides what
                                                                                    // happens. For any package other than the two
                                                                                    // checked below, selecting an emoticon does nothing.
                                                                                    final EditorInfo editorInfo = keyboardIME
                                                                                            .getCurrentInputEditorInfo();

                                                                                    if (TextUtils
                                                                                                .equals(
                                                                                                        editorInfo.packageName,
                                                                                                        "com.tencent.mm")
                                                                                            || TextUtils
                                                                                                       .equals(
                                                                                                               editorInfo.packageName,
                                                                                                               "com.tencent.mobileqq")) {
                                                                                        // currentPage indexes tabs, so the tracked name is
                                                                                        // the selected category's, even if the emoticon sits
                                                                                        // on a borrowed neighbour page.
                                                                                        SensorsTracker
                                                                                                .trackSendEmoticon(
                                                                                                        tabs.get(
                                                                                                                currentPage).name);
                                                                                    }
                                                                                    //特殊处理微信
                                                                                    if (TextUtils
                                                                                                .equals(
                                                                                                        editorInfo.packageName,
                                                                                                        "com.tencent.mm"))
                                                                                    {
                                                                                        //下载图片
                                                                                        Glide.with(context).asFile().load(url).into(
                                                                                                new SimpleTarget<File>() {
                                                                                                    // Glide has already downloaded the image to a local
                                                                                                    // file; its bytes are read back so the real format
                                                                                                    // can be detected from the content rather than from
                                                                                                    // the URL.
                                                                                                    @Override
                                                                                                    public void onResourceReady(
                                                                                                            @NonNull File file,
                                                                                                            @Nullable Transition<? super File> transition) {

                                                                                                        // 保存图片file
                                                                                                        byte[] fileContent = FileUtils
                                                                                                                .readFileBytes(
                                                                                                                        file.getPath());
                                                                                                        String fileSuffix = FileUtils
                                                                                                                .getFileExtension(
                                                                                                                        fileContent);
                                                                                                        // Images whose format cannot be identified are
                                                                                                        // dropped without any message to the user.
                                                                                                        if (TextUtils
                                                                                                                    .isEmpty(
                                                                                                                            fileSuffix) || fileSuffix
                                                                                                                    .equals(
                                                                                                                            "unknown")) {
                                                                                                            return;
                                                                                                        }
                                                                                                        // Saved before the branch, so both the share intent
                                                                                                        // and the committed path use this copy.
                                                                                                        Uri uri = saveImageFile(
                                                                                                                fileContent,
                                                                                                                fileSuffix);

                                                                                                        // For the first package, only GIFs are shared
                                                                                                        // through an explicit ACTION_SEND to a named
                                                                                                        // activity. Other formats are sent by committing the
                                                                                                        // saved file's path as plain text.
                                                                                                        if (fileSuffix
                                                                                                                .equals(
                                                                                                                        ".gif")) {
                                                                                                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                                                                                            StrictMode.setVmPolicy(
                                                                                                                    builder
                                                                                                                            .build());
                                                                                                            Intent shareIntent = new Intent();
                                                                                                            shareIntent
                                                                                                                    .setAction(
                                                                                                                            Intent.ACTION_SEND);
                                                                                                            shareIntent
                                                                                                                    .setType(
                                                                                                                            "image/*");
                                                                                                            shareIntent
                                                                                                                    .putExtra(
                                                                                                                            Intent.EXTRA_STREAM,
                                                                                                                            uri);
                                                                                                            shareIntent
                                                                                                                    .setClassName(
                                                                                                                            "com.tencent.mm",
                                                                                                                            "com.tencent.mm.ui.tools.ShareImgUI");
                                                                                                            shareIntent
                                                                                                                    .setFlags(
                                                                                                                            Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                            context
                                                                                                                    .startActivity(
                                                                                                                            shareIntent);
                                                                                                        } else {
                                                                                                            // 提交图片的path
                                                                                                            InputConnection inputConnection = keyboardIME
                                                                                                                    .getCurrentInputConnection();
                                                                                                            // Both can be missing: the editor may have gone away
                                                                                                            // while the download ran, and saveImageFile returns
                                                                                                            // null on failure.
                                                                                                            if (inputConnection != null && uri != null) {
                                                                                                                inputConnection
                                                                                                                        .commitText(
                                                                                                                                uri.getPath(),
                                                                                                                                0);
                                                                                                            }
                                                                                                        }

                                                                                                    }
                                                                                                });

                                                                                    } else if (
                                                                                            TextUtils
                                                                                                    .equals(
                                                                                                            editorInfo.packageName,
                                                                                                            "com.tencent.mobileqq"))
                                                                                    {
                                                                                        // For the second package every format, GIF or not,
                                                                                        // is shared as an image by intent.
                                                                                        Glide.with(context).asFile().load(url).into(
                                                                                                new SimpleTarget<File>() {
                                                                                                    @Override
                                                                                                    public void onResourceReady(
                                                                                                            @NonNull File file,
                                                                                                            @Nullable Transition<? super File> transition) {
                                                                                                        byte[] fileContent = FileUtils
                                                                                                                .readFileBytes(
                                                                                                                        file.getPath());
                                                                                                        String fileSuffix = FileUtils
                                                                                                                .getFileExtension(
                                                                                                                        fileContent);
                                                                                                        // Same format check as the first package; an unknown
                                                                                                        // format aborts before anything is saved.
                                                                                                        if (TextUtils
                                                                                                                    .isEmpty(
                                                                                                                            fileSuffix) || fileSuffix
                                                                                                                    .equals(
                                                                                                                            "unknown")) {
                                                                                                            return;
                                                                                                        }

                                                                                                        // Same process-wide VM policy replacement as in the
                                                                                                        // GIF branch.
                                                                                                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                                                                                        StrictMode.setVmPolicy(
                                                                                                                builder.build());
                                                                                                        Intent shareIntent = new Intent();
                                                                                                        shareIntent
                                                                                                                .setAction(
                                                                                                                        Intent.ACTION_SEND);
                                                                                                        shareIntent
                                                                                                                .setType(
                                                                                                                        "image/*");
                                                                                                        // The file is saved inline here, so a save failure
                                                                                                        // puts a null stream extra into the intent.
                                                                                                        shareIntent
                                                                                                                .putExtra(
                                                                                                                        Intent.EXTRA_STREAM,
                                                                                                                        saveImageFile(
                                                                                                                                fileContent,
                                                                                                                                fileSuffix));
                                                                                                        shareIntent
                                                                                                                .setClassName(
                                                                                                                        "com.tencent.mobileqq",
                                                                                                                        "com.tencent.mobileqq.activity.JumpActivity");
                                                                                                        shareIntent
                                                                                                                .setFlags(
                                                                                                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                        context
                                                                                                                .startActivity(
                                                                                                                        shareIntent);
                                                                                                    }
                                                                                                });

                                                                                    }
                                                                                }
                                                                            }
                                                                        }
        );
        // The adapter is rebuilt for every tab change; the pager has no memory of the previous
        // page.
        viewPager.setAdapter(adapter);
        // Set before setCurrentItem below, because that call fires onPageSelected, which compares
        // against pageCount. Example: BOTH with a two-page tab gives 32 / 8 = 4.
        pageCount = pageitems.size() / columnCount;
        // Entering from the start skips a borrowed leading page (item 1 in PREV/BOTH). Entering
        // from the end skips a borrowed trailing page: pageCount - 2 in NEXT/BOTH, otherwise the
        // last page.
        if (isSelected) {
            if (mode == MODE_PREV || mode == MODE_BOTH) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
        }else {
            if (mode == MODE_NEXT || mode == MODE_BOTH) {
                viewPager.setCurrentItem(pageCount-2);
            } else {
                viewPager.setCurrentItem(pageCount-1);
            }
        }

        // Passes the total page count; buildIndicators subtracts the borrowed pages itself.
        buildIndicators(pageitems.size() / columnCount, mode, isSelected);

    }

    /** The pager index of the tab's own first page: 1 after a borrowed previous-tab page. */
    private int ownFirstPage() {
        // Example: MODE_BOTH returns 1, so own page 3 is pager item 4.
        return pageMode == MODE_PREV || pageMode == MODE_BOTH ? 1 : 0;
    }

    /**
     * 移动指示器
     */
    private void moveIndicator(int offset) {
        // The indicator is clamped so its 8dp width stays inside the line; its x is the raw touch
        // offset otherwise.
        if (offset >= pageNumberLineLayout.getWidth() - UiUtils.dpToPx(8)) {
            pageIndicator.setX(pageNumberLineLayout.getWidth() - UiUtils.dpToPx(8));
        } else {
            pageIndicator.setX(offset);
        }
        // Splits the usable width into pageTotal - 1 equal steps. Example: 728px usable and 10
        // pages give block 80, so a touch at 250 maps to own page 3 (pager item 3 + shift). Only
        // called in slider mode, where pageTotal is at least 10.
        int block = (pageNumberLineLayout.getWidth() - UiUtils.dpToPx(8)) / (pageTotal - 1);
        // 根据触摸位置计算当前页
        int shift = ownFirstPage();
        // Offsets at or left of the first step go to the first own page and those past the last
        // step to the last own page, so borrowed pages are never reached from the slider.
        // setCurrentItem then fires the page listener, which snaps the indicator to that page's
        // slot through updateIndicator.
        if (offset / block <= 0) {
            viewPager.setCurrentItem(shift);
        } else if (offset / block >= pageTotal - 1) {
            // The page is set only when it changes, so repeated move events within one step do not
            // call setCurrentItem again.
            if (viewPager.getCurrentItem() != pageTotal - 1 + shift) {
                viewPager.setCurrentItem(pageTotal - 1 + shift);
            }
        } else {
            if (viewPager.getCurrentItem() != offset / block + shift) {
                viewPager.setCurrentItem(offset / block + shift);
            }
        }
    }

    /**
     * 创建页面指示器
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buildIndicators(int pageCount, int mode, boolean isSelected) {

        // Converts total pages to the tab's own pages by removing the borrowed ones: one for NEXT
        // or PREV, two for BOTH. Example: 4 total pages in BOTH leave 2 dots.
        int moreItem = 0;
        if (mode == MODE_NEXT || mode == MODE_PREV) {
            moreItem = 1;
        } else if (mode == MODE_BOTH) {
            moreItem = 2;
        }
        pageCount = pageCount - moreItem;

        pageTotal = pageCount;
        // Ten or more own pages switch from dots to a slider; the same threshold is checked in
        // updateIndicator so both stay in the same mode.
        if (pageCount >= 10) {
            pageNumberLineLayout.removeAllViews();
            pageNumberLayout.setVisibility(View.GONE);
            pageNumberLineLayout.setVisibility(View.VISIBLE);


            // removeAllViews above also detached the track view, so it is added back first and the
            // indicator added after it draws on top.
            pageNumberLineLayout.addView(indicatorBg);
            pageIndicator = new ImageView(context);
            pageIndicator.setBackgroundResource(R.drawable.page_selected);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    UiUtils.dpToPx(8), UiUtils.dpToPx(8));
            params1.addRule(RelativeLayout.CENTER_VERTICAL);

            // Entering from the end places the indicator at the right edge; this uses the line's
            // current width.
            if (!isSelected) {
                params1.leftMargin = pageNumberLineLayout.getWidth() - UiUtils.dpToPx(8);
            }
            pageIndicator.setLayoutParams(params1);
            pageNumberLineLayout.addView(pageIndicator);
            // Down and move both reposition and page; up and cancel do nothing, so the page stays
            // where the finger left it.
            pageNumberLineLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    final int touchedX = (int) event.getX();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            moveIndicator(touchedX);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            moveIndicator(touchedX);
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    // Returning true consumes ACTION_DOWN, which the view needs in order to keep
                    // receiving the MOVE events of the same gesture.
                    return true;
                }
            });

        } else {
            pageNumberLayout.setVisibility(View.VISIBLE);
            pageNumberLineLayout.setVisibility(View.GONE);
            pageNumberLayout.removeAllViews();
            // One dot per own page; the dot row is rebuilt from scratch on each tab change.
            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.drawable.selector_view_page_indicator);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        UiUtils.dpToPx(8), UiUtils.dpToPx(8));
                imageView.setLayoutParams(params);
                params.leftMargin = UiUtils.dpToPx(3);
                params.rightMargin = UiUtils.dpToPx(3);
                // The tag is the own-page index, which the click handler turns into a pager index.
                imageView.setTag(i);

                pageNumberLayout.addView(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds the leading borrowed page, if any. Example: in MODE_BOTH tapping
                        // dot 2 opens pager item 3.
                        viewPager.setCurrentItem((int) v.getTag() + ownFirstPage());
                    }
                });
            }
            // Matches the landing page chosen in showPages: the first dot when entering from the
            // start, the last when entering from the end.
            if (isSelected) {
                pageNumberLayout.getChildAt(0).setSelected(true);
            }else {
                pageNumberLayout.getChildAt(pageNumberLayout.getChildCount()-1).setSelected(true);
            }
        }
    }

    /**
     * 当页面发生变化时更新指示器
     * @param position
     */
    private void updateIndicator(int position) {
        // position is an own-page index already shifted by the page listener. count is the
        // own-page total for NEXT/PREV/BOTH. In MODE_NONE count stays 0 and the dot branch runs,
        // but the page listener never calls this method in that mode.
        int count = 0;
        if (pageMode == MODE_NEXT || pageMode == MODE_PREV) {
            count = pageCount -1;
        } else if (pageMode == MODE_BOTH) {
            count = pageCount - 2;
        }

        if (count >= 10) {
            if (pageIndicator == null) {
                return;
            }
            // Multiplies before dividing to keep integer precision. Example: 12 own pages and
            // 880px usable width put page 5 at 5 * 880 / 11 = 400.
            pageIndicator.setX(position * (pageNumberLineLayout.getWidth() - UiUtils.dpToPx(8)) / (count - 1));
        } else {
            // Exactly one dot is selected when position is within the row; a larger position
            // clears every dot.
            int childCount = pageNumberLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView childAt = (ImageView) pageNumberLayout.getChildAt(i);
                childAt.setSelected(i == position ? true : false);
            }
        }

    }

    /**
     * Cancels whatever the composite holds, only if it exists and holds something.
     */
    public void unsubscribe() {
        if (subscription != null && subscription.hasSubscriptions()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Clearing the IME reference makes the emoticon handler skip sending; the back button would
     * then fail, so the panel should not be used after this.
     */
    public void release() {
        if (keyboardIME != null) {
            keyboardIME = null;
        }
        unsubscribe();
    }

}
