/*
 * Binds one feed post to a list-row view: author, text, an optional keyboard card, vote options,
 * the first hottest comment and like state. Taps on those views lead to profile, detail, keyboard,
 * share and delete actions. bindFeed runs a fixed chain of bind steps that read the holder's data
 * field; the title, keyboard, vote and comment steps each show or hide their section, so a reused
 * row does not keep sections from the previous feed. Liking flows from PraiseView's listener,
 * which updates the feed in memory and PostLikeStore, into likePost, and bindPraise later reads
 * both sources. onContentClick and the empty onDetailHook let subclasses change what opening a
 * post_type 2 post does.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.welvonix.game.R;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.post.PostLikeBody;
import io.welvonix.game.model.event.DeleteEvent;
import io.welvonix.game.ui.activity.ProfileOtherActivity;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.PostLikeStore;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.ShareUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.PraiseView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * Subclasses pass their own layout id, and that layout must contain every view id bound below.
 */
public class FeedBaseHolder extends BaseHolderView<FeedInfo> {
    /**
     * The constructor reads feedDeleteIv and praisePv right after super, so these fields must
     * already be bound by then.
     */
    @Bind(R.id.avator)
    ImageView avator;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.tv_share_count)
    TextView tvShareCount;
    @Bind(R.id.vote_ll)
    LinearLayout voteLl;
    @Bind(R.id.praise_pv)
    PraiseView praisePv;
    @Bind(R.id.comment_ll)
    LinearLayout commentLl;
    @Bind(R.id.feed_delete_iv)
    ImageView feedDeleteIv;
    @Bind(R.id.feed_keyboard_rl)
    FrameLayout feedKeyboardRl;
    @Bind(R.id.feed_key_name_tv)
    TextView feedKeyNameTv;
    @Bind(R.id.feed_key_des_tv)
    TextView feedKeyDesTv;
    @Bind(R.id.tv_keyboard_quality)
    TextView tvKeyboardQuality;
    @Bind(R.id.feed_key_tag_tv)
    TextView feedKeyTagTv;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.feed_key_count_tv)
    TextView feedKeyCountTv;
    @Bind(R.id.keyboard_icon_iv)
    ImageView keyboardIconIv;

    /**
     * Optional shared pool handed to each HotCommentHolder; null when the three-argument
     * constructor is used.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    public FeedBaseHolder(Context context, ViewGroup parent, int layoutResId) {
        this(context, parent, layoutResId, null);
    }

    public FeedBaseHolder(Context context, ViewGroup parent, int layoutResId, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, parent, layoutResId);
        // Visibility is decided once per holder, not per bound feed, so a change in GlobalState
        // only shows on holders created afterwards.
        feedDeleteIv.setVisibility(GlobalState.isEnabled() ? View.VISIBLE : View.GONE);
        // The listener reads data at tap time, so it acts on whichever feed is bound then. Only a
        // like updates the feed and PostLikeStore, but likePost is called for both like and
        // unlike. Example: like_count 4, tap to like, and the feed becomes liked with like_count
        // 5, its id is stored, and the request is sent.
        praisePv.setOnLikeListener((isLiked, count) -> {
            if (isLiked) {
                data.liked = true;
                data.like_count++;
                PostLikeStore.addLike(data.id);
            }
            likePost(data);
        });
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public void bindFeed(FeedInfo feed) {
        // bindHottestComments, bindTitle, bindKeyboard and bindVotes read the data field rather
        // than the feed argument, so they show whatever data holds.
        name.setText(feed.user.name);
        praisePv.setScrollEnabled(true);
        ImageLoader2.loadCircleImageWithContext(context, feed.user.avatar_url, avator);
        bindHottestComments();
        bindTitle();
        bindKeyboard();
        bindVotes();
        bindPraise(feed);

        // Counts are shown raw through string concatenation, unlike the keyboard use count, which
        // goes through CountFormatter.
        tvCommentNum.setText(feed.comment_count + "");
        tvShareCount.setText(feed.share_count + "");

        // Set on every bind; a tap on the row outside its own clickable children goes through
        // onContentClick and its double-click guard.
        itemView.setOnClickListener(v->onContentClick());
    }

    /**
     * Fills the keyboard card only when the feed carries a keyboard; otherwise the card is hidden
     * and its inner views keep old values out of sight.
     */
    private void bindKeyboard() {
        if (data.keyboard != null) {
            feedKeyboardRl.setVisibility(View.VISIBLE);
            feedKeyNameTv.setText(data.keyboard.name + "");
            feedKeyDesTv.setText(data.keyboard.description + "");
            // BufferType.SPANNABLE stores the formatted count as spannable text in the view.
            feedKeyCountTv.setText(CountFormatter.buildKeyboardCountText(data.keyboard.used_count, context), TextView.BufferType.SPANNABLE);
            ImageLoader2.loadRoundedImage(context, data.keyboard
                    .icon, keyboardIconIv, 3, R.mipmap.icon_keyboard_default);
            tvAuthor.setText("作者：" + data.keyboard.user.name);

            // Only grade 1 shows the quality label; grade 0 and any other value hide it, e.g.
            // grade 2 gives GONE. Every branch sets visibility, so a recycled row never keeps the
            // label from an earlier feed.
            switch (data.keyboard.grade) {
                case 0:
                    tvKeyboardQuality.setVisibility(View.GONE);
                    break;
                case 1:
                    tvKeyboardQuality.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvKeyboardQuality.setVisibility(View.GONE);
                    break;
            }

            // When topic is null, the tag text and click listener from an earlier bind are
            // cleared on a recycled view.
            if (data.keyboard.topic != null) {
                feedKeyTagTv.setText("# " + data.keyboard.topic.getName());
                // The lambda reads data.keyboard.topic when tapped, so it opens the topic of the
                // feed bound at that moment.
                feedKeyTagTv.setOnClickListener(v-> Navigator.openTopic(context, data.keyboard.topic.getId(), "",data.keyboard.topic.getName()));
            } else {
                feedKeyTagTv.setText("");
                feedKeyTagTv.setOnClickListener(null);
            }
        } else {
            feedKeyboardRl.setVisibility(View.GONE);
        }
    }

    private void bindTitle() {
        // Hidden for null content or empty text; normalizeBlankLines is applied only to text that
        // is shown.
        if (data.content != null && !TextUtils.isEmpty(data.content.text)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(CountFormatter.normalizeBlankLines(data.content.text));
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    private void bindVotes() {
        if (data.options != null && data.options.size() > 0) {
            voteLl.setVisibility(View.VISIBLE);
            // Clears the options of a previously bound feed before FeedVoteManager adds this
            // feed's; without it a reused row would stack both sets.
            voteLl.removeAllViews();
            new FeedVoteManager(context).bindVotes(data.options, data, voteLl);
        } else {
            voteLl.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the comment area on every bind: old child views are removed, a new HotCommentHolder
     * sharing recycledViewPool is made for the first comment, and its item click opens the post
     * the same way a tap on the row does.
     */
    private void bindHottestComments() {
        if (data.hottest_comments != null && data.hottest_comments.size() > 0) {
            commentLl.setVisibility(View.VISIBLE);
            commentLl.removeAllViews();
            // Only the first hottest comment is shown.
            for (int i = 0; i < data.hottest_comments.size() && i < 1; i++) {

                HotCommentHolder hotCommentHolder = new HotCommentHolder(context, recycledViewPool) {
                    @Override
                    public void onItemClick() {
                        FeedBaseHolder.this.onContentClick();
                    }
                };

                hotCommentHolder.bindComment(data.hottest_comments.get(i));
                commentLl.addView(hotCommentHolder.getView());
            }
        } else {
            commentLl.setVisibility(View.GONE);
        }
    }

    /**
     * Builds tvTitle as the post text followed by a fixed link suffix, each with its own
     * ClickableSpan and colour. Example: text "Hi" gives linkTitle "Hi " of length 3, so the
     * detail span covers 0 to 2, leaving out the added space, and the keyboard span covers 3 to 9
     * over the six-character suffix. With no text, a fixed placeholder is used as linkTitle.
     */
    public void bindTitleSpans() {
        String linkTitle;
        if (data.content != null && data.content.text != null && !TextUtils.isEmpty(data.content
                .text)) {
            linkTitle = data.content.text + " ";
        } else {
            linkTitle = "标题";
        }
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append(linkTitle + "查看键盘详情");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openFeedDetail(context, data);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops both the default underline and the
                // default link colour, so the colours come from the ForegroundColorSpans added
                // below.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan keyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openKeyboardDetail(context, data.keyboard_id);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spanText.setSpan(clickableSpan, 0, (linkTitle.length() - 1 > 0 ? linkTitle.length() - 1 : 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(keyClickSpan, linkTitle.length(), linkTitle.length() + "查看键盘详情".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spanText);

        ForegroundColorSpan titleSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan lickSpan = new ForegroundColorSpan(Color.parseColor("#0083FF"));
        spanText.setSpan(titleSpan, 0, (linkTitle.length() - 1 > 0 ? linkTitle.length() - 1 : 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(lickSpan, linkTitle.length(), linkTitle.length() + "查看键盘详情".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the builder is then set
        // again so the view gets the colour spans added after the first setText.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setText(spanText);
    }

    @OnClick({R.id.name, R.id.avator, R.id.tv_title, R.id.tv_comment_num, R.id.tv_share_count,
            R.id.feed_delete_iv, R.id.feed_keyboard_rl})
    public void onViewClicked(View view) {
        // Dispatches by id over the seven views given listeners in the binder.
        switch (view.getId()) {
            case R.id.avator:
            case R.id.name:
                // Skipped when the row is already shown inside ProfileOtherActivity, so tapping an
                // author there does not open another profile screen on top.
                if (!ProfileOtherActivity.class.isInstance(context)) {
                    SensorsTracker.trackPvOtherProfile(context, data.user.id,"feed");
                    Navigator.openUserProfile(context, data.user.id);
                }
                break;
            case R.id.feed_delete_iv:
                // Deletion runs only from the positive button; the negative button just closes the
                // dialog.
                new AlertDialog.Builder(context).setTitle("删除这条内容").setPositiveButton(GameApp.getStringById(R.string.dialog_enter), (dialogInterface, i) -> {
                    deleteFeed();
                }).setNegativeButton(GameApp.getStringById(R.string.dialog_des), (dialogInterface, i) -> {
                }).show();
                break;
            case R.id.tv_title:
            case R.id.tv_comment_num:
                // Title and comment-count taps share the content path, then record a detail entry
                // and a comment event for this feed id.
                onContentClick();
                SensorsTracker.trackDetailEnter(context, "feed_comment");
                SensorsTracker.trackFeedComment(context, data.id);
                break;
            case R.id.feed_keyboard_rl:
                Navigator.openKeyboardDetail(context, data.keyboard_id);
                break;
            case R.id.tv_share_count:
                share();
                break;
            default:
                break;
        }
    }

    private void deleteFeed() {
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the callbacks below touch the UI.
        RetrofitClient.getDefaultClient().getApiService().deletePost(data.id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ResponseBody>(context) {
                    @Override
                    protected void onSuccess(ResponseBody aeVar) {
                        // The row is not removed here: a DeleteEvent carrying the feed id is
                        // posted on EventBus, and any subscriber to that event reacts to it.
                        DeleteEvent deleteEvent = new DeleteEvent("io.welvonix.game.model.event.delete.feed");
                        deleteEvent.feedId = data.id;
                        org.greenrobot.eventbus.EventBus.getDefault().post(deleteEvent);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        UiUtils.showToast("删除失败");
                    }
                });
    }

    /**
     * Needs context to be a BaseActivity because of the cast, and does nothing when the feed id is
     * null or empty. The share event records whether the feed has a keyboard_id.
     */
    protected void share() {
        if (!TextUtils.isEmpty(data.id)) {
            ShareUtils.showShareDialog((BaseActivity) context, data);
            if (data != null || data.id != null) {
                SensorsTracker.trackShare(context, "feed", data.id, "", !TextUtils.isEmpty(data.keyboard_id));

            }
        }
    }

    protected void onContentClick() {
        // isFastDoubleClick drops rapid repeat taps so the detail screen is not opened twice.
        if (!UiUtils.isFastDoubleClick()) {
            // post_type 2 goes to onDetailHook, which is empty here, so such posts open nothing
            // unless a subclass overrides the hook.
            if (data.post_type == 2) {
                onDetailHook();
            } else {
                Navigator.openFeedDetail(context, data);
            }
        }
    }

    protected void onDetailHook(){

    }

    /**
     * Sends a like request whose JSON body is serialized by Gson from a PostLikeBody of "post" and
     * the feed id. onError and onCompleted do nothing, so a failed request leaves the local like
     * state as the listener set it.
     */
    protected void likePost(FeedInfo feed) {
        Gson gson = new Gson();
        PostLikeBody body = new PostLikeBody("post", feed.id);
        String content = gson.toJson(body);
        RetrofitClient.getDefaultClient().getApiService().likePost(RequestBodies.createJsonBody(content))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        onResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    // Runs for each response: logs a digg analytics event with the feed id, adds
                    // the id to PostLikeStore again, and tracks whether the feed has a keyboard.
                    public void onResponse(ResponseBody aeVar) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("feed", feed.id);
                        MobclickAgent.onEvent(context, "digg", map);
                        PostLikeStore.addLike(feed.id);
                        SensorsTracker.trackDigg(context, "feed", feed.id, !TextUtils.isEmpty(feed.keyboard_id));
                    }
                });
    }

    /**
     * Chooses what the praise view shows, checking the server flag first and then the local store.
     * Example with like_count 10: liked true shows 10 and stores the id; liked false but the id
     * stored shows 11, counting the local like on top; neither shows 10 and not liked.
     */
    private void bindPraise(FeedInfo feed) {
        if (feed.liked) {
            PostLikeStore.addLike(feed.id);
            praisePv.setLiked(true);
            praisePv.setCount(feed.like_count);
        } else if (PostLikeStore.isLiked(feed.id)) {
            praisePv.setLiked(true);
            praisePv.setCount(feed.like_count + 1);
        } else {
            praisePv.setLiked(false);
            praisePv.setCount(feed.like_count);

        }
    }

    /**
     * Returns the feed this holder is currently bound to.
     */
    public FeedInfo getFeedInfo(){
        return data;
    }

}
