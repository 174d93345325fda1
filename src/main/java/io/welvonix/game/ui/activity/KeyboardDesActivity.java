/*
 * Renders the detail page for one keyboard: a collapsing header filled from a KeyboardInfo, a
 * comments tab, and a statements tab whose layout depends on whether the viewer owns the keyboard.
 * Data arrives either as a serialized intent extra or through KeyboardPresenter.loadKeyboardInfo,
 * which calls back showKeyboardInfo; both paths go through bindKeyboardInfo. That method builds
 * the lists and adapters and starts the first page loads. The presenter then calls view methods
 * such as showComments and showStatements, which append to the shared lists and notify the
 * adapters. Three page counters, one isLoadingMore flag shared by all lists, and isEditing (which
 * picks the list that showStatements fills) tie the pieces together, and EventBus events keep
 * counts and header fields in sync with other screens.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.ibooker.ztextviewlib.AutoVerticalScrollTextView;

import com.chaychan.uikit.powerfulrecyclerview.DividerDecoration;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.model.event.AddFakeKeyboardEvent;
import io.welvonix.game.model.event.ChooseKeyboardEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.model.event.keyboard.KbCommitReadEvent;
import io.welvonix.game.model.event.keyboard.KeyboardUpdateEvent;
import io.welvonix.game.ui.adapter.imf.KeyboardCommentAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardDesAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.keyboard.KeyboardPresenter;
import io.welvonix.game.ui.view.KeyboardSendStatementDialog;
import io.welvonix.game.ui.view.keyboard.KeyboardDesView;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.LuckyKeyboardStore;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.ShareUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements KeyboardDesView, so the KeyboardPresenter created in newPresenter pushes every
 * network result back through the overridden view methods below.
 */
public class KeyboardDesActivity extends BaseActivity implements KeyboardDesView {

    /**
     * Modes for switchStatus: a visitor's statement list, the owner's statement list with a batch
     * button, and the owner's batch-edit list.
     */
    private static final String STATUS_MINE = "mine.status";
    private static final String STATUS_MINE_EDIT = "mine.edit.status";
    private static final String STATUS_OTHER = "other.status";
    @Bind(R.id.activity_keyboard_des_back_iv) ImageView mBackIv;
    @Bind(R.id.activity_keyboard_des_try_tv) TextView mTryTv;
    @Bind(R.id.activity_keyboard_des_share_iv) ImageView mShareIv;
    @Bind(R.id.activity_keyboard_des_keyboard_name_l) LinearLayout mNameL;
    @Bind(R.id.activity_keyboard_des_keyboard_name_tv) TextView mNameTv;
    @Bind(R.id.activity_keyboard_des_des_tv) TextView mDesTv;
    @Bind(R.id.activity_keyboard_des_avatar_iv) ImageView mAvatarIv;
    @Bind(R.id.activity_keyboard_des_quality_tv) TextView mQualityTv;
    @Bind(R.id.activity_keyboard_des_content_father_l) RelativeLayout mContentFatherL;
    @Bind(R.id.activity_keyboard_des_content_l) RelativeLayout mContentL;
    @Bind(R.id.activity_keyboard_des_collapsing_bar_ly) CollapsingToolbarLayout mCollapsingBarLy;
    @Bind(R.id.activity_keyboard_des_bar_ly) AppBarLayout mDesBarLy;
    @Bind(R.id.activity_keyboard_des_comment_tv) TextView mCommentTv;
    @Bind(R.id.activity_keyboard_des_message_tv) TextView mMessageTv;
    @Bind(R.id.activity_keyboard_des_comment_count_tv) TextView mCommentCountTv;
    @Bind(R.id.activity_keyboard_des_comment_recycler) RecyclerView mCommentRecycler;
    @Bind(R.id.activity_keyboard_des_comment_refresh) SwipeRefreshLayout mCommentRefresh;
    @Bind(R.id.activity_keyboard_des_recycler) RecyclerView mRecycler;
    @Bind(R.id.activity_keyboard_des_un_recycler) RecyclerView mUnRecycler;
    @Bind(R.id.activity_keyboard_des_refresh) SwipeRefreshLayout mRefresh;
    @Bind(R.id.activity_keyboard_des_empty_tv) TextView mEmptyTv;
    @Bind(R.id.activity_keyboard_des_un_refresh) SwipeRefreshLayout mUnRefresh;
    @Bind(R.id.activity_keyboard_des_coordinator) CoordinatorLayout mCoordinator;
    @Bind(R.id.activity_keyboard_des_author_tv) TextView mAuthorTv;
    @Bind(R.id.activity_keyboard_des_user_count_tv) TextView mUseCountTv;
    @Bind(R.id.activity_keyboard_des_line_v) View mLine;
    @Bind(R.id.activity_keyboard_des_preview_l) LinearLayout mPreviewLayout;
    @Bind(R.id.activity_keyboard_des_preview_tv) TextView mPreviewTv;
    @Bind(R.id.activity_keyboard_des_preview_content_tv) AutoVerticalScrollTextView mContentTv;
    @Bind(R.id.activity_keyboard_des_user_btn_tv) TextView mUseTv;
    @Bind(R.id.activity_keyboard_des_user_btn_l) RelativeLayout mUseL;
    @Bind(R.id.activity_keyboard_des_preview_btn_tv) TextView mPreviewBtnTv;
    @Bind(R.id.activity_keyboard_des_user_btn_v) View mUseV;
    @Bind(R.id.activity_keyboard_des_batch_cancel_tv) TextView mBatchCancelTv;
    @Bind(R.id.activity_keyboard_des_batch_confirm_tv) TextView mBatchConfirmTv;
    @Bind(R.id.activity_keyboard_des_batch_operation_tv) TextView mBatchOperationTv;
    @Bind(R.id.activity_keyboard_des_bottom_iv) ImageView mBottomIv;
    @Bind(R.id.activity_keyboard_des_bottom_tv) TextView mBottomTv;
    @Bind(R.id.activity_keyboard_des_bottom_count_tv) TextView mCountTv;
    @Bind(R.id.activity_keyboard_des_bottom_ll) LinearLayout mBottomL;
    @Bind(R.id.activity_keyboard_des_danger_tv) TextView mDangerTv;

    /**
     * otherAdapter and otherStatements feed mRecycler, which is loaded with -1 as the last
     * loadStatements argument. mineAdapter and mineStatements feed mUnRecycler, loaded with 0.
     */
    private KeyboardCommentAdapter commentAdapter;
    private KeyboardDesAdapter otherAdapter;
    private KeyboardDesAdapter mineAdapter;
    private List<Comment> commentList;
    private List<KeyboardNewStatement> otherStatements;
    private List<KeyboardNewStatement> mineStatements;
    private KeyboardInfo keyboardInfo;
    /**
     * Geometry captured once by the posted runnables in initLayoutCallbacks; every value stays 0
     * until the first layout pass, and the header animation checks for that.
     */
    private RelativeLayout.LayoutParams contentLayoutParams;
    private int contentHeight;
    private float contentY;
    private float qualityY;
    private int totalScrollRange;
    private int commentLastPosition;
    private int otherLastPosition;
    private int mineLastPosition;
    private int previewTop;
    private int previewHeight;
    private int useButtonWidth;

    /**
     * Last AppBarLayout offset seen, so repeated callbacks with the same offset do not trigger a
     * relayout.
     */
    private int scrollOffset = 0;

    /**
     * Paging rule shared by all three counters: 1 means the next result replaces the list, it is
     * incremented after a full page, and it becomes -1 after a short page.
     */
    private int commentPage = 1;
    private int otherPage = 1;
    private int minePage = 1;
    private int pageSize = 12;
    /**
     * True when this keyboard's id equals the id stored in preferences; it picks the grey styling
     * of the use button in the header animation.
     */
    private boolean isInUse = false;
    private boolean isEditing = false;
    private boolean isBanned = false;
    private boolean isOwner = false;
    private boolean isCommentTab = true;
    /**
     * One flag for all three scroll listeners, so a load in flight on any list blocks load-more on
     * the others until showComments, showStatements or onRequestFailed clears it.
     */
    private boolean isLoadingMore = false;
    /**
     * Number shown on the mCountTv badge; changed by setCommitCount, updateStatement,
     * onBatchCommitted and EditEvent.
     */
    private int commitCount;
    private int commentCount;

    /**
     * Delegates to newPresenter, which is protected, so a subclass can supply a different
     * KeyboardPresenter; the rest of the class casts presenter to KeyboardPresenter.
     */
    @Override protected BasePresenter createPresenter() {return newPresenter();}

    @Override protected int getLayoutId() {return R.layout.activity_keyboard_des;}

    protected KeyboardPresenter newPresenter() {return new KeyboardPresenter(this);}

    @Override protected void onPreInit() {
        super.onPreInit();
    }

    /**
     * Captures the measured geometry first, then adds two cooperating listeners. The offset
     * listener shrinks mContentL as the app bar collapses, and the layout-change listener reads
     * the new bottom of mContentL to run the rest of the animation.
     */
    @Override public void initViews() {
        super.initViews();
        initLayoutCallbacks();
        // verticalOffset is 0 when expanded and negative while collapsing, so with contentHeight
        // 600 and offset -200 the content height becomes 400.
        mDesBarLy.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollOffset != verticalOffset) {
                    scrollOffset = verticalOffset;
                    // contentHeight is 0 until the posted runnable has measured mContentL;
                    // resizing before that would set a height equal to the raw offset.
                    if (contentHeight != 0) {
                        contentLayoutParams.height = contentHeight + verticalOffset;
                        mContentL.setLayoutParams(contentLayoutParams);
                    }
                }
            }
        });
        mContentL.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // distance is the expanded bottom edge of mContentL, and offset is how far the
                // edge has moved up. Example: contentY 100 and contentHeight 600 give distance
                // 700; a bottom of 500 gives offset 200, and with totalScrollRange 400 the count
                // is 0.5.
                float distance = contentHeight + contentY;
                float offset = distance - bottom;
                // collapse progress: 0 when expanded, 1 when fully collapsed
                float count = offset / totalScrollRange;

                // distance is 0 only before the geometry is captured, so the animation is skipped
                // until then.
                if (distance != 0) {
                    if (bottom != oldBottom) {
                        // Fades over the first fifth of the collapse: count 0.1 gives alpha 0.5,
                        // and anything above 0.2 gives 0.
                        float alpha = count > 0.2 ? 0 : 1 - 5 * count;
                        mLine.setAlpha(alpha);
                        mAuthorTv.setAlpha(alpha);
                        mUseCountTv.setAlpha(alpha);

                        mPreviewTv.setAlpha(alpha);
                        mContentTv.setAlpha(alpha);
                    }
                    // The preview button shows only when count is exactly 0, so any partial
                    // collapse hides it.
                    if (count == 0) {
                        mPreviewBtnTv.setVisibility(View.VISIBLE);
                    } else {
                        mPreviewBtnTv.setVisibility(View.GONE);
                    }
                    // The full name shows once more than 20% collapsed, when the name row is also
                    // scaled down; in the expanded state names longer than 9 characters are
                    // truncated.
                    if (count > 0.2) {
                        setNameText(false);
                    } else {
                        setNameText(true);
                    }
                    if (bottom != oldBottom) {
                        // The avatar shrinks 2.5 times as fast as the collapse: count 0.2 gives
                        // scale 0.5, and the avatar is gone from 0.4 on.
                        float avatarScale = count > 0.4 ? 0 : 1 - 2.5f * count;
                        mAvatarIv.setScaleX(avatarScale);
                        mAvatarIv.setScaleY(avatarScale);
                    }

                    if (bottom != oldBottom) {
                        // A new background is built on each change. Its corner radius grows from 0
                        // to 16dp at full collapse. The banned check comes after the in-use check,
                        // so banned keyboards are always grey.
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(UiUtils.dpToPx(16) * count);
                        if (isInUse) {
                            drawable.setColor(Color.parseColor("#d8d8d8"));
                        } else {
                            drawable.setColor(Color.parseColor("#3C77FF"));
                        }
                        if (isBanned) {
                            drawable.setColor(Color.parseColor("#d8d8d8"));
                        }
                        // Moves the content up to 15dp and the quality label up to 10dp at full
                        // collapse, measured from the positions captured at the first layout.
                        mContentL.setY(contentY - UiUtils.dpToPx(15) * count);
                        mQualityTv.setY(qualityY - UiUtils.dpToPx(10) * count);
                        // Interpolates from 1.0 expanded to 0.8 collapsed; count 0.5 gives 0.9.
                        float scale = 0.8f + (0.2f * (1 - count));
                        mUseTv.setScaleX(scale);
                        mUseTv.setScaleY(scale);
                        mNameL.setScaleX(scale);
                        mNameL.setScaleY(scale);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mUseL.getLayoutParams();
                        // The top margin goes from previewTop down to 15% of it. With previewTop
                        // 200 and count 0.5 it is 30 + 85 = 115, and the right margin drops from
                        // 8dp to 0.
                        layoutParams.topMargin = (int) (previewTop * 0.15f + previewTop * 0.85f * (1 - count));
                        layoutParams.rightMargin = (int) (UiUtils.dpToPx(8) * (1 - count));
                        mUseL.setLayoutParams(layoutParams);
                        layoutParams = (RelativeLayout.LayoutParams) mUseV.getLayoutParams();
                        mUseV.setBackgroundDrawable(drawable);
                        // The height shrinks to 55% of previewHeight and the width to 70% of
                        // useButtonWidth. With previewHeight 100 and count 1 the height is 55.
                        layoutParams.height = (int) (previewHeight * (0.55f + 0.45f * (1 - count)));
                        layoutParams.width = (int) (useButtonWidth * (0.7f + 0.3f * (1 - count)));
                        mUseV.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * When a "keyboard.id" extra is present the presenter fetches the info, and the result comes
     * back through showKeyboardInfo. In both cases the "keyboard_info" extra is read and bound. If
     * that extra is absent, keyboardInfo is null and bindKeyboardInfo does nothing until the
     * presenter replies.
     */
    @Override public void initListeners() {
        super.initListeners();
        String id = getIntent().getStringExtra("keyboard.id");
        if (TextUtils.isEmpty(id)) {
            keyboardInfo = (KeyboardInfo) getIntent().getSerializableExtra("keyboard_info");
        } else {
            ((KeyboardPresenter) presenter).loadKeyboardInfo(this, id);
        }
        keyboardInfo = (KeyboardInfo) getIntent().getSerializableExtra("keyboard_info");
        bindKeyboardInfo();
    }

    /**
     * Truncates to the first 9 characters plus "..." when isSub is true; "ABCDEFGHIJK" becomes
     * "ABCDEFGHI...". A null keyboardInfo leaves the text unchanged.
     */
    private void setNameText(boolean isSub) {
        if (keyboardInfo != null) {
            if (isSub && keyboardInfo.name.length() > 9) {
                String sub = keyboardInfo.name.substring(0, 9) + "...";
                mNameTv.setText(sub);
            } else {
                mNameTv.setText(keyboardInfo.name);
            }
        }
    }

    /**
     * Visitors are turned away from banned (status 3) or grade -1 keyboards, and the owner sees
     * the page in a restricted state. The method then fills the header, selects the comments tab,
     * starts the preview, builds the lists, requests first pages and styles the use button. It is
     * called again whenever showKeyboardInfo delivers new info.
     */
    private void bindKeyboardInfo() {
        if (keyboardInfo != null) {
            // Opens the unavailable screen and finishes, so nothing below runs for a visitor on a
            // banned keyboard.
            if (!TextUtils.equals(keyboardInfo.user.id, UserSession.getUserId()) && keyboardInfo.status == 3){
                Navigator.openKeyboardUnavailable(this, Navigator.UNAVAILABLE_BANNED, keyboardInfo.id);
                finish();
                return;
            }
            if (!TextUtils.equals(keyboardInfo.user.id, UserSession.getUserId()) && keyboardInfo.grade == -1) {
                Navigator.openKeyboardUnavailable(this, Navigator.UNAVAILABLE_LOW_GRADE, keyboardInfo.id);
                finish();
                return;
            }
            // Only the owner reaches this with status 3. The bottom bar, the try button and the
            // share button's parent are hidden, and a warning is shown.
            if (keyboardInfo.status == 3) {
                isBanned = true;
                mBottomL.setVisibility(View.GONE);
                mDangerTv.setVisibility(View.VISIBLE);
                mTryTv.setVisibility(View.GONE);
                ((View) mShareIv.getParent()).setVisibility(View.GONE);
            }
            if (keyboardInfo.grade == -1) {
                ((View) mShareIv.getParent()).setVisibility(View.GONE);
            }

            // Computed before initRecyclers because both adapters receive isOwner when they are
            // constructed.
            isOwner = keyboardInfo.user.id.equals(UserSession.getUserId());
            if (!TextUtils.isEmpty(keyboardInfo.name)) {
                setNameText(true);
            }
            if (!TextUtils.isEmpty(keyboardInfo.description)) {
                mDesTv.setText(keyboardInfo.description);
            }
            ImageLoader2.loadRoundedImageWithRadius(keyboardInfo.icon, mAvatarIv, 3);
            mAuthorTv.setText("作者： " + keyboardInfo.user.name);
            mUseCountTv.setText(CountFormatter.buildKeyboardCountText(keyboardInfo.used_count, this),
                                TextView.BufferType.SPANNABLE);

            // Grade 0 hides the quality label and 1 shows it; any other grade keeps whatever
            // visibility the layout declares.
            switch (keyboardInfo.grade) {
                case 0:
                    mQualityTv.setVisibility(View.GONE);
                    break;
                case 1:
                    mQualityTv.setVisibility(View.VISIBLE);
                    break;
            }

            // At the first bind commentList is still null, so updateCommentEmpty hides the empty
            // text. switchTab also asks the presenter for the comment count.
            switchTab(true);

            showPreviewText();

            initRecyclers();

            ((KeyboardPresenter) presenter).loadComments(this, keyboardInfo.id, commentPage, pageSize);
            ((KeyboardPresenter) presenter).loadStatements(this, keyboardInfo.id, otherPage, pageSize, -1);

            // The same preference key is written by tryUseKeyboard, so a keyboard picked there
            // shows as already in use on the next bind.
            if (keyboardInfo.id.equals(PreferenceUtils.getString("keyboardid_v1.5.0", ""))) {
                isInUse = true;
                mUseV.setBackgroundColor(GameApp.getColorById(R.color.text_gray_d8));
                mUseTv.setText(R.string.already_use);
                mUseTv.setTextColor(GameApp.getColorById(R.color.text_gray_9b));
                if (isBanned) {
                    mUseTv.setTextColor(GameApp.getColorById(R.color.background_content));
                }
            } else {
                isInUse = false;
                if (isBanned) {
                    mUseV.setBackgroundColor(GameApp.getColorById(R.color.text_gray_d8));
                    mUseTv.setText(R.string.start_use);
                    mUseTv.setTextColor(GameApp.getColorById(R.color.background_content));
                } else {
                    mUseV.setBackgroundColor(GameApp.getColorById(R.color.colorPrimary));
                    mUseTv.setText(R.string.start_use);
                    mUseTv.setTextColor(GameApp.getColorById(R.color.bg_white));
                }
            }
        }
    }

    /**
     * The comments branch shows only mCommentRefresh, hides the batch controls and badge, sets the
     * bottom action to "add comment" and reloads the count. The statements branch restyles the tab
     * headers and leaves layout and bottom action to updateOwnerStatus.
     */
    private void switchTab(boolean isComment) {
        if (isComment) {
            isCommentTab = true;
            mCommentTv.setTextColor(UiUtils.getColor2(R.color._33_black));
            Drawable drawable = getResources().getDrawable(R.drawable.bg_black_indicator);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCommentTv.setCompoundDrawables(null, null, null, drawable);
            mMessageTv.setTextColor(UiUtils.getColor2(R.color._90_gray));
            mMessageTv.setCompoundDrawables(null, null, null, null);
            mCommentCountTv.setVisibility(View.VISIBLE);

            mBatchOperationTv.setVisibility(View.GONE);
            mBatchConfirmTv.setVisibility(View.GONE);
            mBatchCancelTv.setVisibility(View.GONE);
            mCountTv.setVisibility(View.GONE);
            ImageLoader2.loadResourceImageWithContext(this, R.mipmap.keyboard_des_edit, mBottomIv);
            mBottomTv.setText(R.string.keyboard_add_comment);

            mCommentRefresh.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
            mUnRefresh.setVisibility(View.GONE);

            updateCommentEmpty();

            ((KeyboardPresenter) presenter).loadCommentCount(this, keyboardInfo.id);
        } else {
            isCommentTab = false;
            mMessageTv.setTextColor(UiUtils.getColor2(R.color._33_black));
            Drawable drawable = getResources().getDrawable(R.drawable.bg_black_indicator);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mMessageTv.setCompoundDrawables(null, null, null, drawable);
            mCommentTv.setTextColor(UiUtils.getColor2(R.color._90_gray));
            mCommentTv.setCompoundDrawables(null, null, null, null);
            mCommentCountTv.setVisibility(View.GONE);
            updateOwnerStatus(keyboardInfo.user.id);
        }
    }

    /**
     * Ownership is re-evaluated against the current session each time. Owners get the commit count
     * loaded, STATUS_MINE and an edit action; others get STATUS_OTHER, no badge and an add action.
     */
    private void updateOwnerStatus(String userId) {
        if (userId.equals(UserSession.getUserId())) {
            ((KeyboardPresenter) presenter).loadStatusCount(this, keyboardInfo.id);
            isOwner = true;
            switchStatus(STATUS_MINE);
            ImageLoader2.loadResourceImageWithContext(this, R.mipmap.keyboard_des_edit, mBottomIv);
            mBottomTv.setText(R.string.keyboard_des_edit);
        } else {
            isOwner = false;
            mCountTv.setVisibility(View.GONE);
            switchStatus(STATUS_OTHER);
            ImageLoader2.loadResourceImageWithContext(this, R.mipmap.keyboard_des_add, mBottomIv);
            mBottomTv.setText(R.string.keyboard_des_add_one);
        }
    }

    /**
     * Ignored while any of the three refresh layouts is refreshing, so a tab or batch tap during a
     * refresh keeps the previous list visibility even though the bottom action text may already
     * have changed.
     */
    private void switchStatus(String status) {
        if (!mRefresh.isRefreshing() && !mUnRefresh.isRefreshing() &&
            !mCommentRefresh.isRefreshing()) {
            switch (status) {
                case STATUS_OTHER:
                    updateOtherEmpty();
                    mBatchCancelTv.setVisibility(View.GONE);
                    mBatchConfirmTv.setVisibility(View.GONE);
                    mBatchOperationTv.setVisibility(View.GONE);
                    mCommentRefresh.setVisibility(View.GONE);
                    mRefresh.setVisibility(View.VISIBLE);
                    updateOtherEmpty();
                    break;
                case STATUS_MINE:
                    isEditing = false;
                    updateOtherEmpty();
                    mBatchCancelTv.setVisibility(View.GONE);
                    mBatchConfirmTv.setVisibility(View.GONE);
                    mBatchOperationTv.setVisibility(View.VISIBLE);
                    mCommentRefresh.setVisibility(View.GONE);
                    mRefresh.setVisibility(View.VISIBLE);
                    mUnRefresh.setVisibility(View.GONE);
                    updateOtherEmpty();
                    break;
                // Entering edit mode sets isEditing before the load, so showStatements routes the
                // result into mineStatements. It also restarts that list at page 1.
                case STATUS_MINE_EDIT:
                    isEditing = true;
                    updateMineEmpty();
                    mBatchCancelTv.setVisibility(View.VISIBLE);
                    mBatchConfirmTv.setVisibility(View.VISIBLE);
                    mBatchOperationTv.setVisibility(View.GONE);
                    mCommentRefresh.setVisibility(View.GONE);
                    mRefresh.setVisibility(View.GONE);
                    mUnRefresh.setVisibility(View.VISIBLE);
                    updateMineEmpty();
                    minePage = 1;
                    ((KeyboardPresenter) presenter).loadStatements(this, keyboardInfo.id, minePage,
                                                                   pageSize, 0);
                    break;
            }
        }
    }

    /**
     * View.post runs each runnable after the view has been attached and laid out, so the sizes and
     * positions read here are measured values. The header animation relies on all of them being
     * non-zero.
     */
    private void initLayoutCallbacks() {
        contentLayoutParams = (RelativeLayout.LayoutParams) mContentL.getLayoutParams();
        mContentL.post(new Runnable() {
            @Override public void run() {
                contentHeight = mContentL.getHeight();
                contentY = mContentL.getY();
            }
        });
        mQualityTv.post(new Runnable() {
            @Override public void run() {
                qualityY = mQualityTv.getY();
            }
        });
        mDesBarLy.post(new Runnable() {
            @Override public void run() {
                totalScrollRange = mDesBarLy.getTotalScrollRange();
            }
        });
        mNameL.post(new Runnable() {
            @Override public void run() {
                mNameL.setPivotX(0);
                mNameL.setPivotY(0);
            }
        });
        // Aligns the use button container and the preview button with the top and height of the
        // preview row, and records those values as the expanded baseline for the animation.
        mPreviewLayout.post(new Runnable() {
            @Override public void run() {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) mUseL.getLayoutParams();
                layoutParams.topMargin = mPreviewLayout.getTop();
                mUseL.setLayoutParams(layoutParams);
                layoutParams = (RelativeLayout.LayoutParams) mUseV.getLayoutParams();
                layoutParams.height = mPreviewLayout.getHeight();
                layoutParams = (RelativeLayout.LayoutParams) mPreviewBtnTv.getLayoutParams();
                layoutParams.height = mPreviewLayout.getHeight();
                layoutParams.topMargin = mPreviewLayout.getTop();
                previewHeight = mUseV.getLayoutParams().height;
                previewTop = mPreviewLayout.getTop();

            }
        });
        // Captured only while still 0, so later layout changes made by the animation cannot
        // overwrite the expanded width.
        mUseV.post(new Runnable() {
            @Override public void run() {
                if (useButtonWidth == 0) {
                    useButtonWidth = mUseV.getWidth();
                }
            }
        });
    }

    /**
     * Creates new lists and adapters on every call. A second call, such as after login, discards
     * items already loaded, and the page counters must be reset by the caller.
     */
    private void initRecyclers() {
        commentList = new ArrayList<>();
        commentAdapter = new KeyboardCommentAdapter(R.layout.item_keyboard_comment, commentList,
                                                    this);
        mCommentRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Resetting to page 1 makes showComments clear the list before appending the fresh
                // first page.
                commentPage = 1;
                ((KeyboardPresenter) presenter).loadComments(KeyboardDesActivity.this, keyboardInfo.id, commentPage, pageSize);
                ((KeyboardPresenter) presenter).loadCommentCount(KeyboardDesActivity.this, keyboardInfo.id);
            }
        });
        final LinearLayoutManager commentLayoutManager = new LinearLayoutManager(this);
        mCommentRecycler.setLayoutManager(commentLayoutManager);
        // initRecyclers runs again after a login; each list's divider is added only once.
        if (mCommentRecycler.getItemDecorationCount() == 0) {
            mCommentRecycler.addItemDecoration(
                    new DividerDecoration(this, 1, getResources().getColor(
                            R.color.line_btn), UiUtils.dpToPx(1), UiUtils.dpToPx(50), 0));
        }
        mCommentRecycler.setAdapter(commentAdapter);
        mCommentRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests the next page when the last adapter item becomes visible and no load is
                // in flight. It uses commentPage as it stands, including -1 after the final short
                // page.
                commentLastPosition = commentLayoutManager.findLastVisibleItemPosition();
                if ((commentLastPosition + 1 == commentAdapter.getItemCount()) &&
                    !isLoadingMore) {
                    isLoadingMore = true;
                    ((KeyboardPresenter) presenter).loadComments(KeyboardDesActivity.this, keyboardInfo.id, commentPage, pageSize);
                }
            }
        });

        otherStatements = new ArrayList<>();
        mineStatements = new ArrayList<>();
        // isOwner is read at construction, so a later ownership change only reaches the adapters
        // when initRecyclers runs again.
        otherAdapter =
                new KeyboardDesAdapter(R.layout.item_keyboard_des, this, otherStatements, isOwner);
        mineAdapter = new KeyboardDesAdapter(R.layout.item_keyboard_des, this, mineStatements, isOwner);
        // In the visitor list an include click publishes that single statement id for this
        // keyboard; batch selection has no effect here.
        otherAdapter.setOperationListener(new KeyboardDesAdapter.OperationListener() {
            @Override public void onIncludeClick(String id) {
                ((KeyboardPresenter) presenter).publishStatement(KeyboardDesActivity.this, keyboardInfo.id, id);
            }

            @Override public void onBatchSelect(String id, int status) {

            }
        });
        mineAdapter.setOperationListener(new KeyboardDesAdapter.OperationListener() {
            @Override public void onIncludeClick(String id) {
            }

            // Stores the status on every item with a matching id. The batch confirm click later
            // collects the items whose value is 2.
            @Override public void onBatchSelect(String id, int status) {
                for (int i = 0; i < mineStatements.size(); i++) {
                    if (mineStatements.get(i).id.equals(id)) {
                        mineStatements.get(i)._batchOperation = status;
                    }
                }
                mineAdapter.notifyDataSetChanged();
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                otherPage = 1;
                ((KeyboardPresenter) presenter).loadStatements(KeyboardDesActivity.this, keyboardInfo.id, otherPage, pageSize, -1);
            }
        });
        mUnRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                minePage = 1;
                ((KeyboardPresenter) presenter).loadStatements(KeyboardDesActivity.this, keyboardInfo.id, minePage, pageSize, 0);
            }
        });
        // Two managers are needed because a LayoutManager can be attached to only one
        // RecyclerView.
        final LinearLayoutManager manager1 = new LinearLayoutManager(this);
        final LinearLayoutManager manager2 = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager1);
        mUnRecycler.setLayoutManager(manager2);
        if (mRecycler.getItemDecorationCount() == 0) {
            mRecycler.addItemDecoration(
                    new DividerDecoration(this, 1, getResources().getColor(
                            R.color.line_btn), UiUtils.dpToPx(1), UiUtils.dpToPx(50), 0));
        }
        if (mUnRecycler.getItemDecorationCount() == 0) {
            mUnRecycler.addItemDecoration(
                    new DividerDecoration(this, 1, getResources().getColor(
                            R.color.line_btn), UiUtils.dpToPx(1), UiUtils.dpToPx(50), 0));
        }
        mRecycler.setAdapter(otherAdapter);
        mUnRecycler.setAdapter(mineAdapter);
        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                otherLastPosition = manager1.findLastVisibleItemPosition();
                // The same load-more rule as the comments list, using otherPage and the -1 filter.
                if ((otherLastPosition + 1 == otherAdapter.getItemCount()) && !isLoadingMore) {
                    isLoadingMore = true;
                    ((KeyboardPresenter) presenter).loadStatements(KeyboardDesActivity.this, keyboardInfo.id, otherPage, pageSize, -1);
                }
            }
        });
        mUnRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mineLastPosition = manager2.findLastVisibleItemPosition();
                // The same rule for the owner's edit list, using minePage and filter 0; results
                // land in mineStatements only while isEditing is true.
                if ((mineLastPosition + 1 == mineAdapter.getItemCount()) &&
                    !isLoadingMore) {
                    isLoadingMore = true;
                    ((KeyboardPresenter) presenter).loadStatements(KeyboardDesActivity.this, keyboardInfo.id, minePage, pageSize, 0);
                }

            }
        });
    }

    private void showPreviewText() {
        ArrayList<CharSequence> texts = new ArrayList<>();
        // Falls back to a single placeholder line, so the list handed to the rolling text view is
        // never empty.
        if (keyboardInfo.common_content != null && keyboardInfo.common_content.size() > 0) {
            texts.addAll(keyboardInfo.common_content);
        } else {
            texts.add("还没有添加任何语句哦～");
        }
        cc.ibooker.ztextviewlib.a contentRoll = new cc.ibooker.ztextviewlib.a(mContentTv, texts);
        contentRoll.a(3000L)
                   .a();
    }

    /**
     * All three empty-state helpers share one mEmptyTv. A null list hides it, and the last helper
     * called decides its text.
     */
    private void updateCommentEmpty() {
        if (commentList != null && commentList.size() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText("此键盘暂时没有留言哦~");
        } else {
            mEmptyTv.setVisibility(View.GONE);
        }
    }

    private void updateOtherEmpty() {
        if (otherStatements != null && otherStatements.size() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText("此键盘暂时没有人添加语录哦~");
        } else {
            mEmptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same message as updateOtherEmpty, applied to the owner's edit list.
     */
    private void updateMineEmpty() {
        if (mineStatements != null && mineStatements.size() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText("此键盘暂时没有人添加语录哦~");
        } else {
            mEmptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * On page 1 the list is cleared first. With pageSize 12, a reply of 5 items sets commentPage
     * to -1 and a reply of 12 advances it to 2; the items are then appended.
     */
    @Override public void showComments(List<Comment> comments) {
        isLoadingMore = false;
        if (mCommentRefresh.isRefreshing()) {
            mCommentRefresh.setRefreshing(false);
        }
        if (commentPage == 1) {
            commentList.clear();
            commentAdapter.notifyDataSetChanged();
        }
        if (comments.size() < pageSize) {
            commentPage = -1;
        } else {
            commentPage++;
        }
        commentList.addAll(comments);
        updateCommentEmpty();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Posts a read event for this keyboard before handling the reply. isEditing chooses the target
     * list, so a reply that arrives after the mode changed goes to the list that is current then.
     */
    @Override public void showStatements(List<KeyboardNewStatement> statements) {
        EventBus.getDefault()
         .post(new KbCommitReadEvent(keyboardInfo.id));
        isLoadingMore = false;
        if (mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        if (mUnRefresh.isRefreshing()) {
            mUnRefresh.setRefreshing(false);
        }
        if (isEditing) {
            if (minePage == 1) {
                mineStatements.clear();
                mineAdapter.notifyDataSetChanged();
            }
            if (statements.size() < pageSize) {
                minePage = -1;
            } else {
                minePage++;
            }
            for (int i = 0; i < statements.size(); i++) {
                // Every newly loaded edit item starts at 1, so nothing is selected for the batch
                // confirm until onBatchSelect sets it to 2.
                statements.get(i)._batchOperation = 1;
            }
            mineStatements.addAll(statements);
            updateMineEmpty();
            mineAdapter.notifyDataSetChanged();
        } else {
            if (otherPage == 1) {
                otherStatements.clear();
                otherAdapter.notifyDataSetChanged();
            }
            if (statements.size() < pageSize) {
                otherPage = -1;
            } else {
                otherPage++;
            }
            otherStatements.addAll(statements);
            // The empty text is only updated on the statements tab, so a background reload does
            // not overwrite the comment tab's empty message.
            if (!isCommentTab) {
                updateOtherEmpty();
            }
            otherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops every spinner and clears isLoadingMore so scrolling can retry. The page counters are
     * left as they were, so a retry asks for the same page.
     */
    @Override public void onRequestFailed(String message) {
        UiUtils.showToast(message);
        if (mCommentRefresh.isRefreshing()) {
            mCommentRefresh.setRefreshing(false);
        }

        isLoadingMore = false;
        if (mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
        if (mUnRefresh.isRefreshing()) {
            mUnRefresh.setRefreshing(false);
        }
    }

    /**
     * Inserts the new statement at the top of the visitor list and scrolls there so it is visible.
     */
    @Override public void addStatement(KeyboardNewStatement statement) {
        otherStatements.add(0, statement);
        updateOtherEmpty();
        otherAdapter.notifyItemInserted(0);
        mRecycler.scrollToPosition(0);
    }

    /**
     * For each item with the returned id, copies the new status, adds one to the badge and removes
     * that id from the owner's edit list. The visitor adapter is refreshed once at the end.
     */
    @Override public void updateStatement(KeyboardNewStatement statement) {
        for (int i = 0; i < otherStatements.size(); i++) {
            if (otherStatements.get(i).id.equals(statement.id)) {
                otherStatements.get(i).status = statement.status;
                commitCount++;
                updateCountView();
                for (int j = 0; j < mineStatements.size(); j++) {
                    if (statement.id.equals(mineStatements.get(j).id)) {
                        mineStatements.remove(j);
                        updateMineEmpty();
                        mineAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the batch mark on every visitor item and copies the new status onto committed ones.
     * It then removes committed items from the edit list and adds the number of committed items to
     * the badge.
     */
    @Override public void onBatchCommitted(List<KeyboardNewStatement> statements) {
        for (int i = 0; i < otherStatements.size(); i++) {
            otherStatements.get(i)._batchOperation = 0;
            for (int j = 0; j < statements.size(); j++) {
                if (statements.get(j).id.equals(otherStatements.get(i).id)) {
                    otherStatements.get(i).status = statements.get(j).status;
                }
            }
        }
        otherAdapter.notifyDataSetChanged();
        for (int i = 0; i < mineStatements.size(); i++) {
            for (int j = 0; j < statements.size(); j++) {
                if (mineStatements.get(i).id.equals(statements.get(j).id)) {
                    // i-- keeps the index on the element that slid into the removed slot. With [A,
                    // B, C] and B committed, B is removed at i = 1, i drops to 0, and the loop
                    // moves to 1 to check C.
                    mineStatements.remove(i--);
                    break;
                }
            }
        }
        updateMineEmpty();
        mineAdapter.notifyDataSetChanged();
        commitCount += statements.size();
        updateCountView();
    }

    /**
     * Presenter callback for the id-based path in initListeners; it replaces the current info and
     * runs the full bind again.
     */
    @Override public void showKeyboardInfo(KeyboardInfo keyboardInfo) {
        this.keyboardInfo = keyboardInfo;
        bindKeyboardInfo();
    }

    @Override public void setCommitCount(int count) {
        commitCount = count;
        updateCountView();
    }

    /**
     * Opens MyKeyboardActivity, broadcasts the start-use event and closes this page, in the same
     * order as tryUseKeyboard's branch for keyboards already in the store.
     */
    @Override public void onStartUseSuccess() {
        startActivity(new Intent(this, MyKeyboardActivity.class));
        EventBus.getDefault()
         .post(new ChooseKeyboardEvent("keyboard.start.use"));
        finish();
    }

    /**
     * New comments go to the top and raise the local count, so the "共N条" label changes without a
     * reload.
     */
    @Override public void addComment(Comment comment) {
        commentList.add(0, comment);
        commentAdapter.notifyDataSetChanged();
        updateCommentEmpty();
        commentCount++;
        updateCommentCountView();
    }

    @Override public void setCommentCount(int count) {
        commentCount = count;
        updateCommentCountView();
    }

    @Override public void showToast(String message) {
        UiUtils.showToast(message);
    }

    /**
     * ButterKnife routes clicks on all listed ids to this one handler, which switches on the view
     * id.
     */
    @OnClick({R.id.activity_keyboard_des_back_iv, R.id.activity_keyboard_des_try_tv, R.id.activity_keyboard_des_share_iv, R.id.activity_keyboard_des_author_tv, R.id.activity_keyboard_des_content_l, R.id.activity_keyboard_des_comment_tv, R.id.activity_keyboard_des_message_tv, R.id.activity_keyboard_des_user_btn_l, R.id.activity_keyboard_des_batch_cancel_tv, R.id.activity_keyboard_des_batch_confirm_tv, R.id.activity_keyboard_des_batch_operation_tv, R.id.activity_keyboard_des_bottom_iv, R.id.activity_keyboard_des_bottom_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_keyboard_des_back_iv:
                onBackPressed();
                break;
            case R.id.activity_keyboard_des_try_tv:
                // The try screen receives the id and updated_at of the keyboard currently bound.
                Intent intent = new Intent(this, KeyboardTryActivity.class);
                intent.putExtra("keyboard.detail.activity.id", keyboardInfo.id);
                intent.putExtra("keyboard.detail.activity.update.at",
                                keyboardInfo.updated_at);
                startActivity(intent);
                break;
            case R.id.activity_keyboard_des_share_iv:
                shareKeyboard();
                break;
            case R.id.activity_keyboard_des_author_tv:
                Intent mIntent = new Intent(this, ProfileOtherActivity.class);
                mIntent.putExtra("io.welvonix.game.ui.activity.ProfileOtherActivity.user.id", keyboardInfo.user.id);
                startActivity(mIntent);
                break;
            // Opens the keyboard detail with the owner flag and whether status is 3 (banned).
            case R.id.activity_keyboard_des_content_l:
                Navigator.openKeyboardDetail(this, keyboardInfo.id, keyboardInfo.updated_at, isOwner, false,
                            keyboardInfo.status == 3);
                break;
            case R.id.activity_keyboard_des_comment_tv:
                switchTab(true);
                break;
            case R.id.activity_keyboard_des_message_tv:
                switchTab(false);
                break;
            case R.id.activity_keyboard_des_user_btn_l:
                // Banned keyboards cannot be selected for use, although their button is still
                // drawn.
                if (!isBanned) {
                    tryUseKeyboard();
                    SensorsTracker.trackClickUseKeyboard(keyboardInfo.id);
                }
                break;
            case R.id.activity_keyboard_des_batch_cancel_tv:
                switchStatus(STATUS_MINE);
                break;
            case R.id.activity_keyboard_des_batch_confirm_tv:
                // Collects ids marked 2 by onBatchSelect; the request is sent even when nothing is
                // selected, with an empty list.
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < mineStatements.size(); i++) {
                    if (mineStatements.get(i)._batchOperation == 2) {
                        ids.add(mineStatements.get(i).id);
                    }
                }
                ((KeyboardPresenter) presenter).publishCommits(this, keyboardInfo.id, ids);
                break;
            case R.id.activity_keyboard_des_batch_operation_tv:
                switchStatus(STATUS_MINE_EDIT);
                break;
            case R.id.activity_keyboard_des_bottom_iv:
            case R.id.activity_keyboard_des_bottom_tv:
                onBottomClick();
                break;
        }
    }

    /**
     * On the comments tab, after a login check, a dialog sends a comment. Owners on the statements
     * tab open the detail editor. Other users, after a login check, get a dialog that creates a
     * statement.
     */
    private void onBottomClick() {
        if (isCommentTab) {
            if (UserSession.requireLogin(this)) {
                new KeyboardSendStatementDialog(this, true, new KeyboardSendStatementDialog.OnSendListener() {
                    @Override public void onSend(String content) {
                        ((KeyboardPresenter) presenter).loadComment(KeyboardDesActivity.this, keyboardInfo.id, content);
                    }
                }).show();
            }
        } else if (isOwner) {
            Navigator.openKeyboardDetail(this, keyboardInfo.id, keyboardInfo.updated_at, true, false,
                        keyboardInfo.status == 3);
        } else {
            if (UserSession.requireLogin(this)) {
                new KeyboardSendStatementDialog(this, false, new KeyboardSendStatementDialog.OnSendListener() {
                    @Override public void onSend(String content) {
                        ((KeyboardPresenter) presenter).createStatement(KeyboardDesActivity.this, keyboardInfo.id, content);
                    }
                }).show();
            }
        }
    }

    private void shareKeyboard() {
        // Sharing is skipped when the keyboard has no id; the title embeds the keyboard name.
        if (keyboardInfo.id != null) {
            String title = "推荐「" + keyboardInfo.name + "」键盘给你啦~";
            SensorsTracker.trackShare(this, "keyboard.describe", "", keyboardInfo.id, true);
            ShareUtils.showKeyboardShareDialog(this, title, keyboardInfo.share_url, keyboardInfo.description, keyboardInfo.icon, keyboardInfo.id,keyboardInfo.name,keyboardInfo.used_count);
        }
    }

    /**
     * Keyboards with a non-zero type need a logged-in user, and a keyboard that is already current
     * returns early. Otherwise the id is stored as current before anything else. A keyboard
     * missing from LuckyKeyboardStore has its detail loaded when its type is 0, 1 or 2; a stored
     * one opens MyKeyboardActivity directly.
     */
    private void tryUseKeyboard() {
        if (keyboardInfo.keyboard_type != 0 && !UserSession.requireLogin(this)) {
            return;
        }
        if (keyboardInfo.id.equals(PreferenceUtils.getString("keyboardid_v1.5.0", ""))) {
            return;
        }
        SensorsTracker.trackAddMyKeyboard(this, keyboardInfo.id);
        PreferenceUtils.putString("keyboardid_v1.5.0", keyboardInfo.id);
        // The add event is posted only for keyboards not yet stored locally and only when both
        // name and description are non-empty.
        if (!LuckyKeyboardStore.hasKeyboard(this, keyboardInfo.id) && !TextUtils.isEmpty(keyboardInfo.name) &&
            !TextUtils.isEmpty(keyboardInfo.description)) {
            EventBus.getDefault()
             .post(new AddFakeKeyboardEvent(
                     keyboardInfo.id, keyboardInfo.name, keyboardInfo.description));
        }
        if (!LuckyKeyboardStore.hasKeyboard(this, keyboardInfo.id)) {
            if (keyboardInfo.keyboard_type == 0 || keyboardInfo.keyboard_type == 1 || keyboardInfo.keyboard_type == 2) {
                ((KeyboardPresenter) presenter).loadKeyboardDetail(this, keyboardInfo.id, keyboardInfo.updated_at);
            }
        } else {
            startActivity(new Intent(this, MyKeyboardActivity.class));
            EventBus.getDefault()
             .post(new ChooseKeyboardEvent("keyboard.start.use"));
            finish();
        }
    }

    /**
     * The badge is hidden at 0 or below, and values above 99 show as "99+"; a count of 150
     * displays "99+".
     */
    private void updateCountView() {
        if (commitCount <= 0) {
            mCountTv.setVisibility(View.GONE);
        } else {
            mCountTv.setVisibility(View.VISIBLE);
        }
        String countStr = commitCount > 99 ? "99+" : commitCount + "";
        mCountTv.setText(countStr);
    }

    /**
     * Hidden when the count is 0; otherwise shows "共" + count + "条", for example "共7条".
     */
    private void updateCommentCountView() {
        if (commentCount == 0) {
            mCommentCountTv.setVisibility(View.GONE);
        } else {
            mCommentCountTv.setVisibility(View.VISIBLE);
        }
        mCommentCountTv.setText("共" + commentCount + "条");
    }


    /**
     * Lets another screen trigger the same use flow as the use button when its event intent is
     * "keyboard.try.use".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChooseKeyboardEvent event) {
        if (event.intent.equals("keyboard.try.use")) {
            tryUseKeyboard();
        }
    }

    /**
     * An edit elsewhere that posts "refresh.commit.num" lowers the badge by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditEvent event) {
        if (TextUtils.equals(event.intent, "refresh.commit.num")) {
            commitCount--;
            updateCountView();
        }
    }

    /**
     * Handled only when the statements tab is showing. Ownership is re-evaluated, the lists are
     * rebuilt, and comments and statements reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event.intent.equals("io.welvonix.game.model.event.login.event.IN")) {
            if (!isCommentTab) {
                updateOwnerStatus(keyboardInfo.user.id);
                initRecyclers();
                commentPage = 1;
                ((KeyboardPresenter) presenter).loadComments(this, keyboardInfo.id, commentPage, pageSize);
                otherPage = 1;
                ((KeyboardPresenter) presenter).loadStatements(this, keyboardInfo.id, otherPage, pageSize, -1);
            }
        }
    }

    /**
     * Copies the edited name, description and icon onto the bound info and refreshes the header.
     * keyboardInfo must already be bound when this event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardUpdate(KeyboardUpdateEvent event) {
        this.keyboardInfo.name = event.name;
        this.keyboardInfo.description = event.des;
        this.keyboardInfo.icon = event.icon;

        if (!TextUtils.isEmpty(keyboardInfo.name)) {
            setNameText(true);
        }
        if (!TextUtils.isEmpty(keyboardInfo.description)) {
            mDesTv.setText(keyboardInfo.description);
        }
        ImageLoader2.loadRoundedImageWithRadius(keyboardInfo.icon, mAvatarIv, 3);
    }
}
