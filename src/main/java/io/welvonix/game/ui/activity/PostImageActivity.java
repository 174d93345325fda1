/*
 * Lets a user compose a post: text with a 140-character counter, chosen images or video in a
 * four-column grid, and an optional vote. When the Intent carries a keyboard id, the screen
 * switches to a keyboard-share layout instead. initView reads the Intent extras, builds the grid
 * and starts UploadService, and in the ordinary mode it may open a picker or camera at once. A
 * submit passes the text, the inherited selectedMedia list, votes and keyboardId to
 * PublishPresenter.publishFeed. The presenter answers through the PageStatusView callbacks, where
 * hideLoading means success and closes the screen.
 */
package io.welvonix.game.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjt2325.cameralibrary.CameraActivity;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.view.PageStatusView;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.libs.picselect.PictureSelectorHelper;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.ui.presenter.PublishPresenter;
import io.welvonix.game.ui.adapter.ImageChooseAdapter;
import io.welvonix.game.ui.base.BaseCameraActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.holder.VoteListView;
import io.welvonix.game.ui.service.UploadService;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.KeyboardUtil;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.weight.VoteDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PostImageActivity extends BaseCameraActivity implements PageStatusView {

    /**
     * The Intent extra keys this screen reads; a non-empty EXTRA_KEYBOARD_ID turns on the
     * keyboard-share mode.
     */
    public static final String EXTRA_KEYBOARD_ID = "io.welvonix.game.keyboard.id";
    public static final String EXTRA_KEYBOARD_NAME = "io.welvonix.game.keyboard.name";
    public static final String EXTRA_KEYBOARD_ICON = "io.welvonix.game.keyboard.icon";
    public static final String EXTRA_KEYBOARD_SENTENCE = "io.welvonix.game.keyboard.sentence";
    public static final String EXTRA_KEYBOARD_USED_COUNT = "io.welvonix.game.keyboard.used.count";
    /**
     * Values 1 to 4 pick the picker, photo, video or CameraActivity in initView; the default 0
     * matches no case, so nothing opens.
     */
    public static final String EXTRA_OPEN_NEXT_TYPE = "io.welvonix.game.open.next.type";

    /**
     * Shared by all instances; only used to post the delayed soft-keyboard show for the vote
     * dialog.
     */
    private static Handler handler = new Handler();

    @Bind(R.id.post_text)
    AppCompatEditText mPostText;
    @Bind(R.id.text_count)
    TextView mTextCount;
    @Bind(R.id.post_feed_root_rl)
    RelativeLayout postFeedRootRl;
    @Bind(R.id.tv_cancel)
    View mCancel;
    @Bind(R.id.title)
    View mTitle;
    @Bind(R.id.submit)
    View mSubmit;
    @Bind(R.id.layout_post_top)
    LinearLayout layoutPostTop;
    @Bind(R.id.vote_ll)
    LinearLayout voteLl;
    @Bind(R.id.vote_delete_iv)
    ImageView voteDeleteIv;
    @Bind(R.id.vote_rl)
    RelativeLayout voteRl;
    @Bind(R.id.vote_tv)
    TextView voteTv;
    @Bind(R.id.option_ll)
    LinearLayout optionLl;
    @Bind(R.id.tv_keyboard_cancel)
    TextView tvKeyboardCancel;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    @Bind(R.id.layout_publish_keyboard)
    View mLayoutPublishKeyboard;
    @Bind(R.id.feed_key_name_tv)
    TextView tvKeyboardName;
    @Bind(R.id.feed_key_des_tv)
    TextView tvKeyboardDes;
    @Bind(R.id.feed_key_count_tv)
    TextView tvKeyboardCount;
    @Bind(R.id.layout_keyboard)
    View mLayoutKeyboard;
    @Bind(R.id.keyboard_icon_iv)
    ImageView keyboardIconIv;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.feed_key_tag_tv)
    TextView keyTagTv;

    /**
     * Looked up by hand in initView rather than bound, and must be set before setupAdapter runs.
     */
    private RecyclerView mRecyclerView;
    /**
     * Time of the last publish that passed the login check. It starts at 0, so the first tap
     * always goes through; a tap at t sends, one at t+1500 ms is ignored, one at t+2100 ms sends
     * again.
     */
    private long lastPublishTime;

    /**
     * Null or empty means an ordinary post; otherwise a keyboard share, which may be published
     * with no text and no media.
     */
    private String keyboardId;
    /**
     * Null until the vote dialog returns options, and reset to null when the vote is deleted;
     * publishFeed receives it as is.
     */
    private List<Vote> votes;
    private VoteDialog voteDialog;
    private int openNextType;
    private int maxImageCount = 9;

    @Override
    protected BasePresenter createPresenter() {
        return createPostPresenter();
    }

    /**
     * Kept separate so a subclass can supply its own PublishPresenter; onViewClicked casts
     * presenter to that type.
     */
    protected PublishPresenter createPostPresenter() {
        return new PublishPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_media;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);

        // fillKeyboardInfo sets keyboardId, which the openNextType check below reads; running the
        // auto-open first would treat every launch as an ordinary post.
        fillKeyboardInfo();
        setupAdapter();
        // Started on every initView, before any publish is attempted.
        startService(new Intent(this, UploadService.class));

        //如果从其他页面点击进入并打开相机、视频、相册选择器
        openNextType = getIntent().getIntExtra(EXTRA_OPEN_NEXT_TYPE, 0);
        // Auto-open happens only in ordinary mode; a keyboard share ignores EXTRA_OPEN_NEXT_TYPE.
        if (TextUtils.isEmpty(keyboardId)) {
            switch (openNextType) {
                case 1:
                    PictureSelectorHelper.openPicker(this, selectedMedia, new PictureSelectorHelper.SelectOptions().setCamera(true));
                    break;
                case 2:
                    takePhoto();
                    break;
                case 3:
                    recordVideo();
                    break;
                case 4:
                    startActivityForResult(new Intent(this, CameraActivity.class), 100);
                    break;
            }
        }
    }

    private void setupAdapter() {
        // Four thumbnails per row. The adapter and this grid share the same selectedMedia instance.
        GridLayoutManager layoutManager = new GridLayoutManager(PostImageActivity.this, 4);
        imageAdapter = new ImageChooseAdapter(this, 1);
        imageAdapter.setMediaList(selectedMedia);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * 填充键盘信息
     */
    private void fillKeyboardInfo() {
        Intent intent = getIntent();
        // A missing extra yields null, which TextUtils.isEmpty treats the same as "".
        keyboardId = intent.getStringExtra(EXTRA_KEYBOARD_ID);

        if (TextUtils.isEmpty(keyboardId)) {
            // Only the ordinary publish view is tracked; the return skips all keyboard UI setup.
            SensorsTracker.trackPublishView(this);
            return;
        }

        mPostText.setHint(R.string.share_keyboard_hint);
        // Puts the cursor after any text already present in the field.
        mPostText.setSelection(mPostText.getText().length());

        // Hides the vote entry and the normal cancel and submit pair, and shows the title plus
        // both keyboard panels, whose tv_publish and tv_keyboard_cancel then drive the flow.
        voteTv.setVisibility(View.GONE);
        mLayoutKeyboard.setVisibility(View.VISIBLE);
        mCancel.setVisibility(View.GONE);
        mSubmit.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mLayoutPublishKeyboard.setVisibility(View.VISIBLE);

        String icon = intent.getStringExtra(EXTRA_KEYBOARD_ICON);
        String name = intent.getStringExtra(EXTRA_KEYBOARD_NAME);
        String sentence = intent.getStringExtra(EXTRA_KEYBOARD_SENTENCE);
        // Defaults to 0 when the extra is absent.
        int usedCount = intent.getIntExtra(EXTRA_KEYBOARD_USED_COUNT, 0);

        tvKeyboardCount.setText(CountFormatter.buildKeyboardCountText(usedCount, this), TextView.BufferType.SPANNABLE);
        // Name and sentence overwrite the layout text only when non-empty, so absent extras leave
        // whatever the layout shows.
        if (!TextUtils.isEmpty(name)) {
            tvKeyboardName.setText(name);
        }
        if (!TextUtils.isEmpty(sentence)) {
            tvKeyboardDes.setText(sentence);
        }
        ImageLoader2.loadRoundedImage(this, icon, keyboardIconIv, 3, R.mipmap.icon_keyboard_default);
    }

    @Override
    public void initListener() {
        mPostText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters remain out of 140; for example, typing 120 characters
                // formats 20.
                mTextCount.setText(String.format(GameApp.getStringById(R.string.publish_text_long), 140 - s.length()));
            }
        });
        // When storage permission is granted, the picture library's cache directory is cleared; a
        // denial only shows a toast, and errors are ignored.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(PostImageActivity.this);
                        } else {
                            Toast.makeText(PostImageActivity.this,
                                    PostImageActivity.this.getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void showError(String msg) {
        dismissProgressDialog();
    }

    /**
     * The presenter uses this callback to signal a finished publish, so it toasts success and
     * closes the screen.
     */
    @Override
    public void hideLoading() {
        UiUtils.showToast("发表成功");
        finish();
    }

    @Override
    public void showEmpty() {
        UiUtils.showToast("取消发布");
    }

    @OnClick({R.id.publish_select_pic_tv, R.id.publish_select_video_tv, R.id.submit, R.id.vote_delete_iv,
            R.id.vote_tv, R.id.tv_keyboard_cancel, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_select_pic_tv:
                selectMedia(new PictureSelectorHelper.SelectOptions().setCamera(true));
                break;
            case R.id.publish_select_video_tv:
                openCamera();
                break;
            case R.id.submit:
            case R.id.tv_publish:
                // Blocks only when all three are empty: trimmed text, media list (null or size 0)
                // and keyboardId.
                if (TextUtils.isEmpty(mPostText.getText().toString().trim()) && (selectedMedia == null || selectedMedia.size() < 1)
                        && TextUtils.isEmpty(keyboardId)) {
                    UiUtils.showToast("请选择要发布的内容");
                    return;
                }

                // requireLogin is checked first, then the 2000 ms gate; lastPublishTime updates
                // only when both pass, so a logged-out tap does not start the cooldown.
                if (UserSession.requireLogin(this) && System.currentTimeMillis() - lastPublishTime > 2000) {
                    lastPublishTime = System.currentTimeMillis();
                    String content = mPostText.getText().toString().trim();
                    // Non-empty text has its blank lines normalized; empty text in keyboard mode
                    // becomes share_keyboard_des; otherwise it stays "" for a media-only post.
                    if (!TextUtils.isEmpty(content)) {
                        content = CountFormatter.normalizeBlankLines(content).toString();
                    } else if (!TextUtils.isEmpty(keyboardId)) {
                        content = getString(R.string.share_keyboard_des);
                    }
                    ((PublishPresenter) presenter).publishFeed(content, selectedMedia, votes, keyboardId, this);
                }
                break;
            case R.id.vote_delete_iv:
                // Clearing votes here means the next publish sends null, and the empty preview row
                // is hidden again.
                votes = null;
                voteLl.removeAllViews();
                voteRl.setVisibility(View.GONE);
                voteTv.setText("投票");
                break;
            case R.id.vote_tv:
                // A new dialog is built on each tap; fillItems runs after show and prefills it
                // with the current votes, if any.
                voteDialog = new VoteDialog(this);
                voteDialog.show();

                voteDialog.fillItems(votes);
                // Waits 300 ms after the dialog shows before raising the keyboard on its first
                // item field.
                voteDialog.setOnShowListener(dialog -> {
                    handler.postDelayed(() -> KeyboardUtil.showKeyboard(voteDialog.item1Et, PostImageActivity.this), 300);
                });
                // The lambda parameter shadows the field, so this.votes is what stores the result.
                // A null or empty list restores the "投票" label and hides the preview; otherwise
                // the label becomes "编辑" and the preview is rebuilt from scratch.
                voteDialog.setListener(votes -> {
                    this.votes = votes;
                    if (this.votes == null || this.votes.size() <= 0) {
                        voteTv.setText("投票");
                        voteRl.setVisibility(View.GONE);
                    } else {
                        voteTv.setText("编辑");
                        voteRl.setVisibility(View.VISIBLE);
                        voteLl.removeAllViews();
                        VoteListView votelv = new VoteListView(this);
                        votelv.bindVotes(votes, null, voteLl);
                    }
                });
                break;
            case R.id.tv_keyboard_cancel:
                // Closes the keyboard-share screen without publishing.
                finish();
                break;
        }
    }
}
