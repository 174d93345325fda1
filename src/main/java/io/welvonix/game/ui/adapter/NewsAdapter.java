/*
 * Binds a list of FeedInfo posts into a RecyclerView, giving each item one of several row layouts
 * and filling in its text, pictures, video player, like, share and follow controls. The
 * constructor installs a delegate that maps each item to a layout code. convert first handles the
 * header and marker rows, then fills the shared author fields, then does the binding for each
 * layout, with setDefault wiring the like, comment and share footer. Like, follow and unfollow
 * taps send JSON bodies through ApiService on the io scheduler and update the row on the main
 * thread. Share counts are raised afterwards through notifyShareSuccess, which finds the row's
 * TextView in a map keyed by post id that setDefault fills.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.Gson;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.OnVideoClickListener;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiRetrofit;
import io.welvonix.game.api.ApiService;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.FollosEntity;
import io.welvonix.game.model.entity.UnFollosEntity;
import io.welvonix.game.model.entity.post.PostLikeBody;
import io.welvonix.game.model.event.TabRefreshEvent;
import io.welvonix.game.ui.activity.ImagePreviewActivity;
import io.welvonix.game.ui.activity.ProfileActivity;
import io.welvonix.game.utils.DataPreUtils;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.utils.LikeHelper;
import io.welvonix.game.utils.LoginUtils;
import io.welvonix.game.utils.ShareUtils;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.VideoPathDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsAdapter extends BaseQuickAdapter<FeedInfo, BaseViewHolder> {

    /**
     * View-type codes returned by the delegate and each paired with a layout in the constructor.
     * Only their distinctness matters.
     */
    private static final int TEXT_NEWS = 100;
    private static final int CENTER_SINGLE_PIC_NEWS = 200;
    private static final int RIGHT_PIC_VIDEO_NEWS = 300;
    private static final int VIDEO_LIST_NEWS = 500;
    private static final int THREE_PICS_NEWS = 400;
    /**
     * Catch-all code for items that fit no layout. Such rows inflate item_empty and convert binds
     * nothing on them.
     */
    private static final int TYPE_EMPTY = 10001;

    private Context mContext;

    /**
     * Codes for rows whose FeedInfo.type is 1 (profile header) or 2 (last-seen marker) rather than
     * ordinary posts.
     */
    private static final int USER_INFO = 600;
    private static final int USER_LAST_SEE = 700;

    public static final boolean ENTER_BY_MINE_PG = true;
    private ApiService mApiService = ApiRetrofit.getInstance().getApiService();

    /**
     * When true, every row that is not a header or marker uses the video layout, whatever its
     * post_type.
     */
    private boolean isVideoList;

    private Handler mHandler;

    private String mChannelCode;

    /**
     * Maps a post id to the share-count TextView of the row most recently bound for that post.
     * Each bind overwrites the entry for its id, and this class never removes entries.
     */
    private Map<String, TextView> sharedTextView = new ArrayMap<>();

    /**
     * When true, taps on an author never open a profile page.
     */
    private boolean isEnByMinePg;

    /**
     * mContext must be the hosting activity: enterOtherPage starts activities with it and
     * onClickShare casts it to FragmentActivity. The list is handed to the base adapter as its
     * data.
     */
    public NewsAdapter(Context mContext, String channelType, boolean isVideoList , List<FeedInfo> shortVideoNewsList, boolean isEnByMinePg) {
        super(shortVideoNewsList);
        this.mContext = mContext;
        this.isEnByMinePg = isEnByMinePg;
        this.mChannelCode = channelType;
        this.isVideoList = isVideoList;
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int type = msg.what;

            }
        };
        setMultiTypeDelegate(new MultiTypeDelegate<FeedInfo>() {
            @Override
            protected int getItemType(FeedInfo postinfo) {
                // Example: an item with type 0, post_type 1 and three urls gives THREE_PICS_NEWS,
                // but gives VIDEO_LIST_NEWS when isVideoList is true. Image posts need a non-null
                // content.urls here.
                int result = TYPE_EMPTY;
                // Row type is decided in a fixed order: type 1 (profile header) and type 2
                // (last-seen marker) win over everything; then a video-only list or post_type 2
                // forces the video layout; only then is post_type 3 the text layout and post_type
                // 1 split by picture count. Anything else stays TYPE_EMPTY.
                if (postinfo.type == 1)
                    result = USER_INFO;
                else if (postinfo.type == 2)
                    result = USER_LAST_SEE;
                else if (isVideoList || postinfo.post_type == 2)
                    result = VIDEO_LIST_NEWS;
                else if (postinfo.post_type == 3)
                    result = TEXT_NEWS;
                else if (postinfo.post_type == 1) {
                    // Any image post with more than one URL gets the grid layout; exactly one URL
                    // gets the single-picture layout. An image post whose urls list is empty
                    // stays TYPE_EMPTY.
                    if (postinfo.content.urls.size() > 1)
                        result =  THREE_PICS_NEWS;
                    else if (postinfo.content.urls.size() == 1)
                        result =  CENTER_SINGLE_PIC_NEWS;
                }
                return result;
            }
        });


        // Pairs each code with the layout inflated for it. getItemType should only return codes
        // that are registered here.
        getMultiTypeDelegate()
                .registerItemType(TYPE_EMPTY, R.layout.item_empty)
                .registerItemType(TEXT_NEWS, R.layout.item_text_news)
                .registerItemType(CENTER_SINGLE_PIC_NEWS, R.layout.item_center_pic_news)
                .registerItemType(RIGHT_PIC_VIDEO_NEWS, R.layout.item_pic_video_news)
                .registerItemType(VIDEO_LIST_NEWS, R.layout.item_video_list)
                .registerItemType(THREE_PICS_NEWS, R.layout.item_pics_recylist)
                .registerItemType(USER_INFO, R.layout.item_mine)
                .registerItemType(USER_LAST_SEE, R.layout.item_last_see);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FeedInfo item) {
        switch (helper.getItemViewType()) {
            case TYPE_EMPTY:
                return;
            case USER_LAST_SEE:
                // Tapping the marker posts a TabRefreshEvent carrying this adapter's channel code
                // on the default EventBus, so a subscriber can reload that tab. It then logs an
                // analytics event.
                helper.getView(R.id.rlcomment).setOnClickListener(v -> {
                    TabRefreshEvent event=new TabRefreshEvent();
                    event.setChannelCode(mChannelCode);
                    EventBus.getDefault().post(event);
                    Map<String,String> map = new HashMap<>();
                    map.put("click","");
                    MobclickAgent.onEvent(mContext,"ac_read_remind_click",map);
                });
                return;
            case USER_INFO:
                // A header row with no user is left as inflated.
                if (item == null || item.user == null)
                    return;
                // A gender of 1 picks the male icon. Any other value, including 0, picks the
                // female icon.
                int rid = (item.user.gender == 1) ? R.mipmap.male : R.mipmap.female;
                String description = item.user.description;
                // A null or empty description is replaced by fixed Chinese text saying the user
                // wrote no signature.
                if (description == null || description.isEmpty())
                    description = "他比较懒，没有写签名";

                // The button reads 取消关注 (unfollow) when already followed and 关注 (follow)
                // otherwise. onClickFollow later reads this text to choose which request to send.
                helper.setText(R.id.standard_title_text, item.user.name)
                        .setText(R.id.profile_post_count, String.valueOf(item.user.post_count))
                        .setText(R.id.profile_fans_count, String.valueOf(item.user.follower_count))
                        .setText(R.id.profile_follow_count, String.valueOf(item.user.following_count))
                        .setText(R.id.profile_edit_button, item.user.followed ? "取消关注" : "关注")
                        .setText(R.id.profile_user_sign, description)
                        .setImageDrawable(R.id.profile_gender, mContext.getResources().getDrawable(rid));

                TextView editButton = helper.getView(R.id.profile_edit_button);
                // The tap does nothing unless executeLogin returns true. The button's current
                // text, not item.user.followed, decides between follow and unfollow. So once a
                // request succeeds and rewrites the text, the next tap sends the opposite request.
                editButton.setOnClickListener((View v) -> {
                    if (!LoginUtils.executeLogin(mContext))
                        return;
                    onClickFollow(helper, item, editButton.getText().toString());
                });
                ImageLoader2.loadCircleImage(item.user.avatar_url, (ImageView) helper.getView(R.id.profile_user_head));
                return;

        }
        // Shared title, author name and avatar binding runs only for text and ordinary image rows;
        // profile, last-seen and video rows set these fields in their own branches. The chain of
        // checks keeps a partly filled item from stopping the bind; a text post has no urls.
        if (item.type != 2 && item.post_type != 2 && item.type != 1) {
            if (item.content != null)
                if (item.content.text != null) {
                    // post_type 3 is tested first so text posts never index urls. A null first url
                    // skips the shared binding.
                    if (item.post_type == 3 || item.content.urls.get(0) != null)
                        if (item.user != null) {
                            if (item.user.name != null) {
                                // Exceptions from setting the text or loading the avatar are
                                // printed and swallowed, so the rest of convert still runs.
                                try {
                                    helper.setText(R.id.tv_title, item.content.text)
                                            .setText(R.id.name, item.user.name);
                                    ImageLoader2.loadCircleImageWithContext(mContext, item.user.avatar_url, (ImageView) helper.getView(R.id.avator));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                }
        }

        // Binding for each layout. Text rows need nothing beyond the shared block.
        switch (helper.getItemViewType()) {
            case TEXT_NEWS://纯文字
                break;
            case CENTER_SINGLE_PIC_NEWS://单图
                // Hidden for every single-picture row. The drawable and text set on it later
                // change it while it stays GONE.
                TextView tvBottomRight = helper.getView(R.id.tv_bottom_right);
                tvBottomRight.setVisibility(View.GONE);

                //视频
                if (item.post_type == 2) {
                    // A video post in this layout shows its cover, the play icon and its formatted
                    // duration instead of a picture. dealVideo also wires the player and the
                    // footer.
                    dealVideo(helper, item);
                    helper.setVisible(R.id.iv_play, true);
                    tvBottomRight.setCompoundDrawables(null, null, null, null);
                    helper.setText(R.id.tv_bottom_right, TimeUtils.formatDuration(item.content.duration));
                    ImageLoader2.loadImageWithContext(mContext, item.content.cover_url, (ImageView) helper.getView(R.id.iv_img));
                    return;
                }

                // Avatar, name and title all lead to the author's profile through enterOtherPage,
                // which may ignore the tap.
                helper.getView(R.id.avator).setOnClickListener((View v) -> {
                    enterOtherPage(item);
                });
                helper.getView(R.id.name).setOnClickListener((View v) -> {
                    enterOtherPage(item);
                });
                helper.getView(R.id.tv_title).setOnClickListener((View v) -> {
                    enterOtherPage(item);
                });

                // For picture posts the play icon is hidden and the avatar, name and text are
                // bound again here, independently of the shared block.
                helper.setVisible(R.id.iv_play, false);
                ImageLoader2.loadCircleImage(item.user.avatar_url, (ImageView) helper.getView(R.id.avator));
                helper.setText(R.id.name, item.user.name);
                helper.setText(R.id.tv_title, item.content.text);
                tvBottomRight.setCompoundDrawables(mContext.getResources().getDrawable(R.mipmap.icon_picture_group), null, null, null);
                ImageLoader2.loadImageWithContext(mContext, item.content.urls.get(0), (ImageView) helper.getView(R.id.iv_img));

                // Preview data holding just the first url. It is built at bind time and captured
                // by the click listener.
                ArrayList<ThumbViewInfo> list = new ArrayList<>();
                ThumbViewInfo item1 = new ThumbViewInfo(item.content.urls.get(0));
                list.add(item1);

                helper.getView(R.id.iv_img).setOnClickListener((View view) -> {
                    // Stores the picture's on-screen rectangle in the thumb info so the preview
                    // can start from where the picture sits. It then opens ImagePreviewActivity at
                    // index 0 with a numeric indicator.
                    Rect bounds = new Rect();
                    view.getGlobalVisibleRect(bounds);

                    ThumbViewInfo thumbViewInfo = list.get(0);
                    thumbViewInfo.setBounds(bounds);
                    GPreviewBuilder.from(mContext)
                            .to(ImagePreviewActivity.class)
                            .setData(list)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                });
                // Footer: like state, comment and share counts, and their taps.
                setDefault(helper, item);
                break;
            case RIGHT_PIC_VIDEO_NEWS:
                break;
            case THREE_PICS_NEWS://多图
                helper.getView(R.id.avator).setOnClickListener((View v) -> {
                    enterOtherPage(item);
                });
                helper.getView(R.id.name).setOnClickListener((View v) -> {
                    enterOtherPage(item);
                });
                helper.getView(R.id.tv_title).setOnClickListener((View v) -> {
                    enterOtherPage(item);
                });
                // One ThumbViewInfo per url, in list order, for the nested grid.
                ArrayList<ThumbViewInfo> mUrls = new ArrayList<>();
                for (int n = 0; n < item.content.urls.size(); n++) {
                    ThumbViewInfo info = new ThumbViewInfo(item.content.urls.get(n));
                    mUrls.add(info);
                }
                RecyclerView image_recyclerView = helper.getView(R.id.photolist);
                // A three-column grid. A new layout manager and NewsImageAdapter are attached on
                // every bind, replacing those left on the recycled RecyclerView.
                image_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                NewsImageAdapter photoAdapter = new NewsImageAdapter(R.layout.item_news_image, mUrls);
                photoAdapter.bindToRecyclerView(image_recyclerView);
                setDefault(helper, item);
                break;
            case VIDEO_LIST_NEWS://视频
                // Video rows get all their binding, footer included, from dealVideo.
                dealVideo(helper, item);
                break;
        }
    }

    /**
     * Opens ProfileActivity for the author's id unless the context is already a ProfileActivity or
     * the adapter was built with isEnByMinePg true. The analytics event is logged only when the
     * page is started.
     */
    private void enterOtherPage(FeedInfo item) {
        if (!ProfileActivity.class.isInstance(mContext) && !isEnByMinePg) {
            Intent intent = new Intent(mContext, ProfileActivity.class);
            intent.putExtra("io.welvonix.game.ui.activity.ProfileActivity.user.id", item.user.id);
            mContext.startActivity(intent);
            Map<String, String> map = new HashMap<>();
            map.put("enter", "");
            MobclickAgent.onEvent(mContext, "other_profile", map);
        }
    }

    /**
     * A server-side liked flag is first saved to LikeHelper, and the like widgets are then drawn
     * from LikeHelper. A post liked on this device therefore shows as liked on rebind even when
     * item.liked is false.
     */
    private void setDefault(BaseViewHolder helper, FeedInfo item) {
        if (item.liked)
            LikeHelper.save(item.id);
        showLike(helper, item, LikeHelper.isLiked(item.id));
        helper.setText(R.id.tv_comment_num, String.valueOf(item.comment_count));
        helper.setText(R.id.tv_share_count, String.valueOf(item.share_count));
        // Registers this row's share-count view so notifyShareSuccess can raise it after a share.
        sharedTextView.put(item.id, (TextView) helper.getView(R.id.tv_share_count));
        helper.getView(R.id.tv_share_count).setOnClickListener((View v) -> {
            onClickShare(item);
        });
        // Liking needs a login. executeLogin returning false stops the tap.
        helper.getView(R.id.tv_like_layout).setOnClickListener((View v) -> {
            if (!LoginUtils.executeLogin(mContext))
                return;
            onClickLike(helper, item);
        });

    }

    /**
     * Fills a video row: title overlay, footer, play count, author, duration, the player's cover
     * and controls, and the start-to-play handling.
     */
    private void dealVideo(BaseViewHolder helper, FeedInfo item) {
        helper.setVisible(R.id.ll_title, true);
        helper.setVisible(R.id.tv_title, true);
        helper.setText(R.id.tv_title, item.content.text);
        String playCountFormat = UiUtils.getString3(R.string.video_play_count);
        // With null content nothing further is bound: no footer, player setup or listeners.
        if (item.content == null)
            return;

        setDefault(helper, item);
        int playCount = item.content.played_count;
        String suffix = "";
        // Counts above 10000 are shown in units of 万 (ten thousand), using integer division.
        // Example: 123456 becomes 12万, while exactly 10000 stays 10000.
        if (playCount > 10000) {
            playCount = playCount / 10000;
            suffix = "万";
        }
        helper.getView(R.id.item_video_author).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterOtherPage(item);
            }
        });
        // The count and its suffix go into the resource format string as one piece of text.
        helper.setText(R.id.tv_watch_count, String.format(playCountFormat, playCount + suffix));
        ImageLoader2.loadCircleImageWithContext(mContext, item.user.avatar_url, (ImageView) helper.getView(R.id.iv_avatar));
        helper.setVisible(R.id.ll_title, true);
        helper.setVisible(R.id.ll_duration, true).setText(R.id.tv_duration, TimeUtils.formatDuration(item.content.duration));
        helper.setText(R.id.tv_author, item.user.name).setText(R.id.tv_comment_num, String.valueOf(item.comment_count));

        JCVideoPlayerStandard videoPlayer = helper.getView(R.id.video_player);
        ImageLoader2.loadImageWithPlaceholder(mContext, item.content.cover_url, videoPlayer.thumbImageView, R.color.divider);


        videoPlayer.setAllControlsVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE,
                View.VISIBLE, View.VISIBLE, View.GONE);
        videoPlayer.tinyBackImageView.setVisibility(View.GONE);

        videoPlayer.setPosition(helper.getAdapterPosition());

        // The player shows its mask until the post id is recorded as read. onVideoClickToStart
        // records it, so later binds of the same post show no mask.
        if(DataPreUtils.getFeedRead(item.id)){
            videoPlayer.havaMask(false);
        }else {
            videoPlayer.havaMask(true);
        }

        // The player's own share button opens the same share dialog as the footer.
        videoPlayer.addLister(new JCVideoPlayerStandard.Listener() {
            @Override
            public void share() {
                onClickShare(item);
            }
        });

        videoPlayer.setOnVideoClickListener(new OnVideoClickListener() {
            @Override
            public void onClickBack() {

            }

            @Override
            public void onVideoClickToStart() {
                DataPreUtils.putFeedRead(item.id, true);
                KLog.d("NewsAdapter", "clickStart");
                Map<String, String> map = new HashMap<>();
                map.put("play", item.id);
                MobclickAgent.onEvent(mContext, "ac_videoplay", map);
                helper.setVisible(R.id.ll_duration, false);
                helper.setVisible(R.id.ll_title, false);
                helper.setVisible(R.id.tv_title, false);
                // Playback begins at once from the first raw url. The decoder then resolves the
                // same url, and on success the player is set up again with the decoded path and
                // restarted.
                videoPlayer.setUp(item.content.urls.get(0), 1
                        , item.content.text);
                videoPlayer.seekToInAdvance = item.content.duration;
                videoPlayer.startVideo();
                VideoPathDecoder decoder = new VideoPathDecoder() {
                    @Override
                    public void onSuccess(String path) {
                        KLog.i("Video url:" + path);
                        videoPlayer.setUp(path, 1
                                , item.content.text);
                        videoPlayer.seekToInAdvance = item.content.duration;
                        videoPlayer.startVideo();
                    }

                    @Override
                    public void onDecodeError() {
                        KLog.i("Video url:");
                    }
                };
                decoder.decodePath(item.content.urls.get(0));

            }
        });

    }

    /**
     * Sends a like only if LikeHelper has no like for this id; otherwise it shows a toast saying
     * the post is already liked. The body is a PostLikeBody of "post" and the id, serialized by
     * Gson. The id is saved to LikeHelper only in onNext.
     */
    private void onClickLike(BaseViewHolder hd, final FeedInfo info) {
        if (!LikeHelper.isLiked(info.id)) {
            Gson gson = new Gson();
            final PostLikeBody post = new PostLikeBody("post", info.id);
            String bodyjson = gson.toJson(post);
            mApiService.clickLike(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyjson))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request puts the row back to not liked. LikeHelper was
                            // never updated, so a later tap can try again.
                            if (hd != null) {
                                showLike(hd, info, false);
                            }
                            Log.d("mingze", String.format("onError:onClickLike"));
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("feed", info.id);
                            MobclickAgent.onEvent(mContext, "digg", map);
                            Log.d("mingze", String.format("onNext: onClickLike"));
                            LikeHelper.save(info.id);
                        }
                    });
            // Runs as soon as the request is subscribed, before any reply, so the row shows liked
            // at once.
            showLike(hd, info, true);
        } else {
            Toast.makeText(mContext, "已经赞过", Toast.LENGTH_SHORT).show();
        }
    }

    /** The row's like: its picture, its word (赞 or 已赞) and the count, one more than the server's while liked. */
    private void showLike(BaseViewHolder hd, FeedInfo info, boolean liked) {
        hd.setImageDrawable(R.id.tv_like_img, mContext.getResources().getDrawable(liked ? R.mipmap.feed_like_active : R.mipmap.feed_like));
        hd.setText(R.id.tv_like_word, mContext.getString(liked ? R.string.word_liked : R.string.feed_like));
        // Example: like_count 41 shows 42 while liked and 41 otherwise.
        hd.setText(R.id.tv_like_num, String.valueOf(liked ? info.like_count + 1 : info.like_count));
    }


    /**
     * Follows when the given text equals 关注 and unfollows for any other text, sending the user id
     * in a Gson-serialized entity. On success the button text flips and an analytics event is
     * logged. On error only a log line is written and the text stays.
     */
    private void onClickFollow(BaseViewHolder hd, final FeedInfo info, String follow) {
        if (follow.equals("关注")) {
            Gson gson = new Gson();
            FollosEntity ids = new FollosEntity(info.user.id);
            String bodyjson = gson.toJson(ids);
            mApiService.follows(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyjson))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("mingze", String.format("onError:onClickFollow"));
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("detail", "");
                            MobclickAgent.onEvent(mContext, "follow", map);
                            if (hd != null) {
                                hd.setText(R.id.profile_edit_button, "取消关注");
                            }
                            Log.d("mingze", String.format("onNext: onclickUnFollow"));
                        }
                    });
        } else {
            Gson gson = new Gson();
            UnFollosEntity ids = new UnFollosEntity(info.user.id);
            String bodyjson = gson.toJson(ids);
            mApiService.unfollow(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyjson))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("mingze", String.format("onError:onClickFollow"));
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            Map<String, String> map = new HashMap<>();
                            map.put("detail", "");
                            MobclickAgent.onEvent(mContext, "remove_follow", map);
                            if (hd != null) {
                                hd.setText(R.id.profile_edit_button, "关注");
                            }
                            Log.d("mingze", String.format("onNext: onClickFollow"));
                        }
                    });
        }
    }

    private void onClickShare(FeedInfo feedInfo) {
        // Assumes the context is a FragmentActivity. Any other context throws ClassCastException
        // on a share tap.
        ShareUtils.showShareDialog((FragmentActivity) mContext, feedInfo);
    }

    /**
     * Called with a post id after a share succeeds. It parses the registered view's current text
     * and writes it back one higher, for example "7" becomes "8". Non-numeric text is left
     * unchanged, and an unknown id does nothing. FeedInfo.share_count is not touched, so the next
     * bind of the row shows the item's own count.
     */
    public void notifyShareSuccess(String id) {
        TextView textView = sharedTextView.get(id);
        if (textView != null) {
            String shareCount = textView.getText().toString();
            try {
                int count = Integer.parseInt(shareCount);
                count++;
                textView.setText(count + "");
            } catch (Exception e) {

            }

        }
    }
}
