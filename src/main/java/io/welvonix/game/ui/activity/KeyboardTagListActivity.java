/*
 * Shows a list of keyboards chosen either by a tag or by a user, with both taken from intent
 * extras. initListeners reads the extras, styles the collapsing title and builds the RecyclerView
 * through RecycleViewHelper with overlapping item offsets. On every resume, the presenter loads
 * data by tag id, or by user id when there is no tag. The presenter answers through the
 * LuckyKeyboardListener callbacks, which fill the helper, show errors or open a keyboard's detail
 * screen. The add button is shown only for the signed-in user's own list and starts keyboard
 * creation.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.callback.LuckyKeyboardListener;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.keyboard.LuckyKeyboardPresenter;
import io.welvonix.game.ui.adapter.keyboard.TagAdapter;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UserSession;

import java.util.List;

public class KeyboardTagListActivity extends BaseActivity implements LuckyKeyboardListener, RecycleViewHelper.PageListener {


    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.img_add_keyboard)
    ImageView imgAddKeyboard;
    private RecycleViewHelper recycleViewHelper;
    private String tagId;
    private String userId;
    /**
     * Intent extra keys. When both ids are set, onResume uses tagId and ignores userId.
     */
    public static final String EXTRA_TAG_ID = "tagId";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_TAG_NAME = "tagName";

    @Override
    protected BasePresenter createPresenter() {
        // The casts in onResume and onViewClicked assume presenter is a LuckyKeyboardPresenter,
        // which this factory guarantees.
        return createKeyboardTagPresenter();
    }

    protected LuckyKeyboardPresenter createKeyboardTagPresenter() {
        return new LuckyKeyboardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keyboard_tag_list;
    }

    @Override
    public void initViews() {
        setSupportActionBar(toolbar);
    }

    @Override
    public void initListeners() {
        Intent intent = getIntent();
        // A missing extra gives null, which TextUtils.isEmpty in onResume treats the same as an
        // empty id.
        tagId = intent.getStringExtra(EXTRA_TAG_ID);
        userId = intent.getStringExtra(EXTRA_USER_ID);
        String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        // BOTTOM and LEFT are separate bit flags, so adding them gives the same bottom-left value
        // as OR-ing them.
        toolbarLayout.setExpandedTitleGravity(Gravity.BOTTOM + Gravity.LEFT);
        // This is the starting title only. In tag mode it is replaced by the first result's topic
        // name once data arrives.
        toolbarLayout.setTitle(tagName);
        toolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.color_333333));
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_333333));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        TagAdapter tagAdapter = new TagAdapter(this);
        // The helper takes the adapter, layout manager and swipe-refresh view, and this activity
        // is passed as its page listener.
        recycleViewHelper = new RecycleViewHelper(this, listRv, tagAdapter, layoutManager, listSrf, this);
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // every item after the first overlaps the previous one
                if (parent.getChildLayoutPosition(view) != 0) {
                    // A negative top offset of 25dp pulls every item except position 0 up over the
                    // one above it. Position 0 keeps its normal place.
                    outRect.top = -UiUtils.dpToPx(25);
                }
            }
        });
        recycleViewHelper.onRefresh();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so it is fetched again after returning from
        // another screen. If both ids are empty, nothing is loaded.
        if (!TextUtils.isEmpty(tagId)){
            ((LuckyKeyboardPresenter) presenter).loadLuckyKeyboards(1, 199, tagId);
        }else if(!TextUtils.isEmpty(userId)){
            // Calling equals on userId, which is known to be non-empty, gives false when the
            // session id is null. The button is only ever made visible here and never hidden
            // again.
            if (userId.equals(UserSession.getUserId())){
                imgAddKeyboard.setVisibility(View.VISIBLE);
            }
            ((LuckyKeyboardPresenter) presenter).loadLuckyKeyboardList(this, userId);
        }
    }

    @Override
    public void onPageLoad(int page, int limit) {
    }

    @Override
    public void onLuckyListLoaded(List<LuckyKeyboardInfo> list) {
        // The size check keeps get(0) from running on an empty result. The title changes only in
        // tag mode.
        if (!TextUtils.isEmpty(tagId) && list.size() > 0){
            toolbarLayout.setTitle(list.get(0).topic.getName());
        }
        recycleViewHelper.setFooterState(1);
        recycleViewHelper.setData(list);
    }

    @Override
    public void onLuckyError(String error) {
        UiUtils.showToast(error);
        // finishRequest(true) is called only on this error path; on success, setFooterState and
        // setData are used instead.
        recycleViewHelper.finishRequest(true);
    }

    @Override
    public void onLuckyDetail(FKeyboardDetail keyboardDetail) {
        // The last flag is true only when the keyboard's status equals 3. The two flags before it
        // are always true from this screen.
        Navigator.openKeyboardDetail(this, keyboardDetail.getId(), keyboardDetail.getUpdated_at(), true, true, keyboardDetail.getStatus() == 3);
    }

    /**
     * This is reached through the binder's debounced click listener on the same view id.
     */
    @OnClick(R.id.img_add_keyboard)
    public void onViewClicked() {
        ((LuckyKeyboardPresenter) presenter).createKeyboard(this);
    }
}
