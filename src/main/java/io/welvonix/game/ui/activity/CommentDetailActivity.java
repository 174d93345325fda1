/*
 * Shows one top-level comment with its replies and lets the user post a text or image reply to it
 * or to one of its replies. onPageLoad asks CommentListPresenter for a page of replies to
 * commentId. Pages arrive in showComments and the top comment in showComment. CommentSendPresenter
 * sends replies, and the outcome is handled in showModel or showSendFailed. The reply target
 * defaults to the top comment, a CommentEvent switches it to one reply, and a tap on the input
 * resets it; sendComment reads it together with postId.
 */
package io.welvonix.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.R;
import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.event.CommentEvent;
import io.welvonix.game.model.event.CommentLongClickEvent;
import io.welvonix.game.model.request.CommentBody;
import io.welvonix.game.ui.adapter.ImageChooseAdapter;
import io.welvonix.game.ui.adapter.ReplyAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.presenter.CommentListPresenter;
import io.welvonix.game.ui.presenter.CommentSendPresenter;
import io.welvonix.game.ui.view.InputEditText;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.CommentView;
import io.welvonix.game.view.ModelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseActivity implements CommentView, ModelView, RecycleViewHelper.PageListener {
    /**
     * Intent extra keys. a carries the serialized Comment and b carries its id; initViews reads
     * both and prefers b.
     */
    public static final String a = "io.welvonix.game.ui.activity.comment.son.comment";
    public static final String b = "io.welvonix.game.ui.activity.comment.son.comment.id";

    @Bind(R.id.comment_son_recycler)
    RecyclerView commentSonRecycler;
    @Bind(R.id.comment_son_swipe)
    SwipeRefreshLayout commentSonSwipe;
    @Bind(R.id.comment_son_add_comment)
    InputEditText commentSonAddComment;
    @Bind(R.id.comment_son_send_message)
    TextView commentSonSendMessage;
    @Bind(R.id.layout_input)
    LinearLayout layoutInput;
    @Bind(R.id.recyclerView)
    RecyclerView imgRecyclerView;
    @Bind(R.id.line)
    View line;

    private ReplyAdapter replyAdapter;
    private RecycleViewHelper recycleHelper;
    /**
     * Images picked for the reply. The list starts empty, so sendComment and imageAdapter have a
     * list before any picker result replaces it.
     */
    private List<LocalMedia> selectedMedia;
    private String commentId;//一级评论id
    private Comment comment;
    /**
     * Post the comment belongs to, read from comment.patch_target.post in showComment; it stays
     * null until showComment runs, and sendComment passes it to the send presenter.
     */
    private String postId;
    /**
     * Current reply target. showComment and resetReplyTarget set it to the top comment, and
     * addComment sets it to a tapped reply; sendComment copies both ids into the CommentBody.
     */
    private String replyToCommentId;
    private String replyToUserId;
    /**
     * Presenter used only for sending replies, kept apart from the list presenter that
     * createPresenter returns.
     */
    private CommentSendPresenter presenter2;
    InputMethodManager inputMethodManager;
    private ImageChooseAdapter imageAdapter;

    public CommentDetailActivity() {
        selectedMedia = new ArrayList<>();
        // The input method service is fetched once from the application-wide context and reused to
        // show and hide the keyboard.
        inputMethodManager = (InputMethodManager) UiUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createCommentPresenter();
    }

    /**
     * This method is protected, so a subclass may override it, but what it returns must still be a
     * CommentListPresenter, because onPageLoad and onLongClick cast presenter to that type.
     */
    protected CommentListPresenter createCommentPresenter() {
        return new CommentListPresenter(this);
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // The send presenter is created here and registered through addPresenter, alongside the
        // list presenter.
        presenter2 = new CommentSendPresenter(this);
        addPresenter(presenter2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_son_comment_detail;
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitle2("评论详情", "");

        commentSonAddComment.requestFocus();

        // The id extra wins. The Comment object's id is used only when no id was passed, so an
        // intent carrying just the Comment still yields a commentId; with neither extra, commentId
        // stays null.
        commentId = getIntent().getStringExtra(b);
        comment = (Comment) getIntent().getSerializableExtra(a);
        if (commentId == null && comment != null) commentId = comment.id;
        // commentId is settled before initRecycler, whose onRefresh may request the first page
        // through onPageLoad.
        initRecycler();
        initImageList();
    }

    private void initRecycler() {
        replyAdapter = new ReplyAdapter(this);
        recycleHelper = new RecycleViewHelper(this, commentSonRecycler, replyAdapter, new LinearLayoutManager(this), commentSonSwipe, this);
        recycleHelper.setEmptyText("没有更多评论");
        recycleHelper.onRefresh();
    }

    private void initImageList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imageAdapter = new ImageChooseAdapter(this);
        // imageAdapter is handed selectedMedia here, and onActivityResult hands it the new list
        // whenever the picker returns.
        imageAdapter.setMediaList(selectedMedia);
        imgRecyclerView.setLayoutManager(layoutManager);
        imgRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // This listener replaces any click listener set on the input earlier, including the one
        // the binder attaches. Both routes end in resetReplyTarget, so a tap returns the reply to
        // the top comment, and finishing composition does the same.
        commentSonAddComment.setOnClickListener(view -> resetReplyTarget());
        commentSonAddComment.setOnFinishComposingListener(() -> resetReplyTarget());
    }

    /**
     * Called through the PageListener passed to RecycleViewHelper in initRecycler; it forwards the
     * requested start and count, with commentId, to the list presenter.
     */
    @Override
    public void onPageLoad(int start, int count) {
        ((CommentListPresenter)presenter).loadComments(commentId, start, count);
    }

    @Override
    public void showComments(List<BaseModel> list) {
        // A null page, or one with fewer than 20 entries, sets footer state 1 before the data is
        // applied. For example, a page of 12 replies sets it and a full page of 20 does not.
        if (list == null || list.size() < 20)
            recycleHelper.setFooterState(1);

        recycleHelper.setData(list);

    }

    @Override
    public void showError(String msg) {
        // finishRequest(true) ends the pending load in the helper before the error toast appears.
        recycleHelper.finishRequest(true);
        UiUtils.showToast(msg);
    }

    @Override
    public void showComment(Comment comment) {
        this.comment = comment;
        replyAdapter.setComment(this.comment);
        // patch_target.post and user are dereferenced here, so the comment must carry them. The
        // top comment also becomes the default reply target.
        postId = comment.patch_target.post.id;
        replyToCommentId = comment.id;
        replyToUserId = comment.user.id;
    }

    /**
     * 清除评论对象
     */
    private void resetReplyTarget() {
        // Does nothing until a Comment is known, either from the intent or from showComment.
        // Otherwise it restores the default hint and points the reply back at the top comment.
        if (comment != null) {
            this.commentSonAddComment.setHint(getString(R.string.i_have_a_idea));
            replyToCommentId = comment.id;
            replyToUserId = comment.user.id;
        }
    }

    /**
     * 获取评论对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addComment(CommentEvent event) {
        // Only the at-comment intent is handled. It points the reply at the tapped reply and its
        // author and shows a "reply to" hint with their name; other intents are ignored.
        switch (event.intent) {
            case "io.welvonix.game.model.event.at.comment":
                setReplyHint("回复 " + event.sonComment.user.name);
                replyToCommentId = event.sonComment.id;
                replyToUserId = event.sonComment.user.id;
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with request code 188 is handled. The picked list replaces
        // selectedMedia and is handed to the adapter before it redraws.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setMediaList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 增加二级评论
     *
     * @param hint 二级评论的hint
     */
    public void setReplyHint(String hint) {
        // The input takes focus first, then the keyboard is shown for it with flags 0.
        commentSonAddComment.requestFocus();
        commentSonAddComment.setHint(hint);
        inputMethodManager.showSoftInput(commentSonAddComment, 0);
    }

    /**
     * 长按删除二级评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLongClick(CommentLongClickEvent event) {
        switch (event.intent) {
            case "io.welvonix.game.model.event.comment.long.son.comment":
                // The reply leaves the list at once, before the presenter is asked to delete it by
                // id.
                replyAdapter.removeSonComment(event.sonComment);
                ((CommentListPresenter) presenter).deleteComment(event.sonComment.id);
                break;
        }
    }

    @OnClick({R.id.comment_son_add_comment, R.id.comment_son_send_message, R.id.add_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_son_add_comment:
                resetReplyTarget();
                break;
            case R.id.comment_son_send_message:
                sendComment();
                break;
            case R.id.add_img:
                // Passes the current selectedMedia and options with media type 1.
                PictureSelectorHelper.openPicker(this,
                        selectedMedia,
                        new PictureSelectorHelper.SelectOptions().setMediaType(1));
                break;
        }
    }

    private void sendComment() {
        // Returns early when requireLogin returns false.
        if (!UserSession.requireLogin(this))
            return;

        if (comment == null) {
            UiUtils.showToast("初始化失败");
            return;
        }
        // A reply needs text or at least one image. For example, zero characters with two images
        // passes and is sent with empty content.
        if (TextUtils.isEmpty(commentSonAddComment.getText().toString()) && (selectedMedia== null || selectedMedia.size() <=0)) {
            UiUtils.showToast("评论内容不能为空");
        } else {
            String content = commentSonAddComment.getText().toString().trim();
            CommentBody body = new CommentBody();
            body.content = content;
            // The reply always targets a comment: the top comment by default, or a reply chosen
            // through addComment.
            body.target_type = "comment";
            body.target_user_id = replyToUserId;
            body.target_id = replyToCommentId;
            presenter2.sendComment(this, postId, body, selectedMedia);
            try{
                //统计
                SensorsTracker.trackCommentDetail(this, replyToCommentId, selectedMedia.size());
            }catch (Exception e){}

        }
    }

    @Override
    public void showModel(BaseModel model) {
        // After a send, the input, keyboard, focus and image selection are reset so the next reply
        // starts empty.
        commentSonAddComment.setText("");
        inputMethodManager.hideSoftInputFromWindow(commentSonAddComment.getWindowToken(), 0); //强制隐藏键盘
        commentSonAddComment.clearFocus();
        selectedMedia.clear();
        imageAdapter.notifyDataSetChanged();
        // The new reply is inserted at index 1, leaving index 0 in place, and only when the list
        // already has items; the list then scrolls to the top.
        if (replyAdapter.getItemCount() > 0) {
            replyAdapter.insertItem(1, model);
            replyAdapter.notifyItemInserted(1);
        }
        this.commentSonRecycler.smoothScrollToPosition(0);
    }

    @Override
    public void showSendFailed() {
        UiUtils.showToast("评论发送失败");
    }

    @Override
    public void hideLoading() {
        // Closes the progress dialog and tells the user the comment was cancelled.
        dismissProgressDialog();
        UiUtils.showToast("取消评论");
    }
}
