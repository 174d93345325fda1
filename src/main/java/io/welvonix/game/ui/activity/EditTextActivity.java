/*
 * Shows a text field with a count of characters left out of 200, then either appends the text as a
 * new item or renames an existing item. The item belongs to the content list of the session chosen
 * by GlobalState's tabIndex and subTabIndex. initViews reads the mode from the intent and, when
 * editing, prefills the item at channelIndex; initData keeps the remaining-count label current.
 * onClickSave trims the input and sends it through saveNewContent or updateContent. Both update
 * the shared keyboard detail from GlobalState, store it with CacheUtils under its id, post an
 * EditEvent and close the screen.
 */
package io.welvonix.game.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.event.keyboard.EditEvent;
import io.welvonix.game.model.request.ContentBody;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.KeyboardUtil;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加、编辑 内容
 */

public class EditTextActivity extends BaseActivity {

    /**
     * Intent boolean extra: true opens the screen on an existing item, while absent or false means
     * a new item will be added.
     */
    public static final String EXTRA_IS_EDIT = "isEdit";

    @Bind(R.id.et_add_text)
    AppCompatEditText mEditText;
    @Bind(R.id.tv_bottom_right)
    TextView tvTips;
    @Bind(R.id.title_text)
    TextView tvTitle;

    /**
     * Read once in initViews and later used by onClickSave to pick which request to send.
     */
    boolean isEditMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_text;
    }

    @Override
    public void initViews() {

        isEditMode = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);

        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();

        List<FKeyboardCategory> categories = keyboardDetail.getCategories();
        // tabIndex picks the category and subTabIndex the session; both must be valid indexes, or
        // get throws.
        List<FKeyboardSession> sessions = categories.get(GlobalState.tabIndex).getSessions();
        FKeyboardSession session = sessions.get(GlobalState.subTabIndex);
        // The size check keeps channelIndex in range, so an out-of-range index leaves the field
        // empty instead of throwing; in add mode nothing is prefilled either way.
        if (session.getContents().size() > GlobalState.channelIndex) {
            if (isEditMode) {
                String content = session.getContents().get(GlobalState.channelIndex).getName();
                if (!TextUtils.isEmpty(content)) {
                    mEditText.setText(content);
                    // The caret goes after the last character. For example, a 30-character name
                    // gives left = 170 and the label 还剩170字.
                    mEditText.setSelection(content.length());
                    int left = 200 - content.length();
                    tvTips.setText("还剩" + left + "字");
                }
            }
        }
        KeyboardUtil.showKeyboard(mEditText, this);
    }

    @Override
    public void initData() {

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s. Typing 12 characters gives 188, and an
                // emptied field falls back to the left_200 string resource.
                String text = mEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    int left = 200 - text.length();
                    tvTips.setText("还剩" + left + "字");
                } else {
                    tvTips.setText(getString(R.string.left_200));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tv_save)
    public void onClickSave(View view) {
        // Trimming first means whitespace-only input counts as empty, so it gets the please_input
        // toast and no request is sent.
        String text = StringUtils2.trimOrEmpty(mEditText.getText().toString());
        if (TextUtils.isEmpty(text)) {
            UiUtils.showToast(getString(R.string.please_input));
            return;
        }

        if (!isEditMode) {
            saveNewContent(text);
        } else {
            updateContent(text);
        }
    }

    /**
     * Appends a new item at the end of the selected session. The position sent in ContentBody is
     * the list size before the append: with 3 existing items it is sent as 3, and the returned
     * item becomes index 3.
     */
    private void saveNewContent(String text) {

        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();

        List<FKeyboardCategory> categories = keyboardDetail.getCategories();
        List<FKeyboardSession> sessions = categories.get(GlobalState.tabIndex).getSessions();
        FKeyboardSession session = sessions.get(GlobalState.subTabIndex);
        // 保存到服务器，并且刷新Fragment页面的Content
        RetrofitClient.getDefaultClient().getApiService().addContent(keyboardDetail.getId(), RequestBodies.createJsonBody(new ContentBody(text, GlobalState.tabIndex, GlobalState.subTabIndex, session.getContents().size())))
                .map(c -> {
                    // map sits before observeOn, so it runs on the io scheduler. It adds the
                    // returned item to the session list captured above and caches the whole detail
                    // before onSuccess runs on the main thread.
                    session.getContents().add(c);
                    CacheUtils.putObject(keyboardDetail.getId(), keyboardDetail);
                    return c;
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FKeyboardContent>(this) {
                    @Override
                    protected void onSuccess(FKeyboardContent fKeyboardContent) {
                        // The event is posted only after the list and cache already include the
                        // new item; closing the screen follows.
                        EventBus.getDefault().post(new EditEvent("refreshContent"));
                        finish();
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        // A request that fails before returning an item never reaches map, so the
                        // list and cache stay as they were and the typed text remains for another
                        // try.
                        UiUtils.showToast(exception.message);
                    }
                });
    }

    /**
     * Renames the item at channelIndex: channelIndex is sent as the position, and map copies the
     * name returned by the server, not the typed text, into the local item before caching the
     * detail.
     */
    private void updateContent(String text) {

        FKeyboardDetail keyboardDetail = GlobalState.getKeyboardDetail();

        List<FKeyboardCategory> categories = keyboardDetail.getCategories();
        List<FKeyboardSession> sessions = categories.get(GlobalState.tabIndex).getSessions();
        FKeyboardSession session = sessions.get(GlobalState.subTabIndex);
        RetrofitClient.getDefaultClient().getApiService().updateContent(keyboardDetail.getId(), RequestBodies.createJsonBody(new ContentBody(text, GlobalState.tabIndex, GlobalState.subTabIndex, GlobalState.channelIndex)))
                .map(c -> {
                    session.getContents().get(GlobalState.channelIndex).setName(c.getName());
                    CacheUtils.putObject(keyboardDetail.getId(), keyboardDetail);
                    return c;
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FKeyboardContent>(this) {
                    @Override
                    protected void onSuccess(FKeyboardContent fKeyboardContent) {
                        // Same order as the add path: the list and cache are updated first, then
                        // the event is posted and the screen closes.
                        EventBus.getDefault().post(new EditEvent("refreshContent"));
                        finish();
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        UiUtils.showToast(exception.message);
                    }
                });
    }
}
