/*
 * Manages a list of quick phrases. It loads one keyboard detail through KeyboardPresenter3 and
 * shows the contents of that detail's first category's first session. On every add, edit or delete
 * it keeps that nested list, the adapter and a JSON copy in the cache in step. initListeners
 * builds the RecyclerView helper, loadData calls onRefresh, and the helper reaches onPageLoad and
 * the presenter; replies come back through the KeyboardContentView callbacks. Adds and edits go
 * through AddTextActivity for a result, while delete requests arrive as bus events.
 */
package io.welvonix.game.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.welvonix.game.R;
import io.welvonix.game.view.KeyboardContentView;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardCategory;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardSession;
import io.welvonix.game.model.entity.post.ContentBody;
import io.welvonix.game.model.entity.post.CreateKeyboardBody;
import io.welvonix.game.model.event.DelFastKeyboardEvent;
import io.welvonix.game.model.event.EditFastKeyboardEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.ui.presenter.KeyboardPresenter3;
import io.welvonix.game.ui.activity.AddTextActivity;
import io.welvonix.game.ui.adapter.PhraseAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class PhraseFragment extends BaseFragment implements KeyboardContentView, RecycleViewHelper.PageListener {
    /**
     * Request codes that let onActivityResult tell an added phrase from an edited one.
     */
    public static final int REQUEST_ADD_PHRASE = 101;
    public static final int REQUEST_EDIT_PHRASE = 102;
    @Bind(R.id.list_rv)
    RecyclerView listRv;
    @Bind(R.id.list_srf)
    SwipeRefreshLayout listSrf;

    private LinearLayoutManager layoutManager;
    private PhraseAdapter adapter;
    private RecycleViewHelper helper;
    /**
     * Null until showDetail or showPreview stores a reply; addPhrase, showCount, showContentAt and
     * showContent check it before touching the nested list.
     */
    private FKeyboardDetail keyboardDetail;
    /**
     * Set by onEditFastKeyBoard and read when the edit result returns; it is not cleared
     * afterwards, so it keeps the last edit event.
     */
    private EditFastKeyboardEvent editingEvent = null;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is cast back to KeyboardPresenter3 throughout, which matches what
        // initJoinPoints2 returns.
        return initJoinPoints2();
    }

    protected KeyboardPresenter3 initJoinPoints2() {
        return new KeyboardPresenter3(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phrase;
    }

    @Override
    public void initListeners() {
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new PhraseAdapter(getContext());
        // Built here because loadData below calls onRefresh on it.
        helper = new RecycleViewHelper(getContext(), listRv, adapter, layoutManager, this.listSrf, this);
    }

    @Override
    protected void loadData() {
        helper.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelFastKeyBoard(DelFastKeyboardEvent event) {
        ContentBody body = new ContentBody();
        // Only the entry's path goes into the JSON body, which is sent together with the event's
        // id and position.
        body.setPath(event.path);

        Gson gson = new Gson();
        String json = gson.toJson(body);
        // The request is sent only when requireLogin returns true.
        if (UserSession.requireLogin(getContext())) {
            ((KeyboardPresenter3) presenter).renameKeyboard(event.id, json, event.position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditFastKeyBoard(EditFastKeyboardEvent event) {
        // Kept so onActivityResult can send the edited text with this entry's id, position and
        // path.
        editingEvent = event;
        Intent intent = new Intent(getContext(), AddTextActivity.class);
        intent.putExtra("io.welvonix.game.ui.activity.AddTextActivity.title", getString(R.string.edit_sentence));
        intent.putExtra("io.welvonix.game.ui.activity.AddTextActivity.text", event.text);

        // The edited text comes back in onActivityResult under REQUEST_EDIT_PHRASE.
        startActivityForResult(intent, REQUEST_EDIT_PHRASE);
    }

    /**
     * Ignores the page number and count and always requests loadDefaultKeyboard(-2), so each
     * refresh reloads the whole list.
     */
    @Override
    public void onPageLoad(int currentPage, int prePageCount) {
        ((KeyboardPresenter3) presenter).loadDefaultKeyboard(-2);
    }

    @Override
    public void showDetail(FKeyboardDetail keyboardDetail) {
        // A missing detail or category list leaves the earlier detail and list untouched.
        if (keyboardDetail == null || keyboardDetail.getCategories() == null) {
            return;
        }

        this.keyboardDetail = keyboardDetail;
        // Requires at least one category and one session; only the first of each is shown.
        List<FKeyboardContent> datas = keyboardDetail.getCategories().get(0).getSessions().get(0).getContents();
        helper.setData(datas);
        listSrf.setRefreshing(false);

        // The whole list arrives in one reply, so the footer is always set to its last-page state.
        helper.setFooterState(1);
        // Only keyboard type 4 makes entries editable; every other type shows them read-only.
        if (keyboardDetail.getKeyboard_type() == 4) {
            adapter.setEditable(true);
        } else {
            adapter.setEditable(false);
        }

        // Saved after setData, so the cache holds the same detail the list shows.
        saveFastKeyboard();

        // Creates a type 4 keyboard when a logged-in user gets type 3, or when the list is empty
        // whether logged in or not; for example, a logged-out user with no entries still triggers
        // createKeyboard.
        if ((UserSession.isLoggedIn() && keyboardDetail.getKeyboard_type() == 3) || datas.size() == 0) {
            CreateKeyboardBody body = new CreateKeyboardBody();
            body.setKeyboard_id(keyboardDetail.getId());
            body.setKeyboard_type(4);
            body.setName("type 4 keyboard");
            body.setUser_id(UserSession.getUserId());
            Gson gson = new Gson();
            String json = gson.toJson(body);

            ((KeyboardPresenter3) presenter).createKeyboard(json);
        }
    }

    @Override
    public void showError(String message) {
        UiUtils.showToastOnUiThread(message);
        // Ends the helper's pending request after showing the error message.
        helper.finishRequest(true);
    }

    /**
     * Removes the same index from the model list and the adapter and saves in between; if no
     * detail is held, neither list changes.
     */
    @Override
    public void showCount(int position) {
        if (keyboardDetail != null) {
            keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().remove(position);
            saveFastKeyboard();

            adapter.removeItem(position);
        }
    }

    /**
     * Stores the whole detail as JSON under the cache key fastKeyboardId and raises the
     * keyboard.change preference; every change path above calls it after editing the model.
     */
    private void saveFastKeyboard() {
        Gson gson = new Gson();
        String json = gson.toJson(keyboardDetail);
        CacheManager.get(getContext()).put("fastKeyboardId", json);
        PreferenceUtils.putBoolean("keyboard.change", true);
    }

    @Override
    public void hideLoading() {
        // Only shows a fixed toast message.
        UiUtils.showToastOnUiThread("删除失败");
    }

    @Override
    public void showContentAt(int position, FKeyboardContent content) {
        if (keyboardDetail != null) {
            ((FKeyboardContent) adapter.getItem(position)).setText(content.getText());
            keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().remove(position);
            keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().add(position, content);
            saveFastKeyboard();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete() {
        // Only shows a fixed toast message.
        UiUtils.showToastOnUiThread("编辑失败");
    }

    @Override
    public void showContent(FKeyboardContent content) {
        if (keyboardDetail != null) {
            // Prepends to both the adapter and the model at index 0 so their order matches;
            // without a detail it reloads instead.
            adapter.prependItem(content);
            adapter.notifyDataSetChanged();
            keyboardDetail.getCategories().get(0).getSessions().get(0).getContents().add(0, content);
            saveFastKeyboard();
        } else {
            helper.onRefresh();
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void showPreview(FKeyboardDetail keyboardDetail) {
        // Unlike showDetail, it does not check for null, cache the detail, set the footer or set
        // editability.
        this.keyboardDetail = keyboardDetail;
        hideProgress();

        helper.setData(this.keyboardDetail.getCategories().get(0).getSessions().get(0).getContents());
    }

    @Override
    public void showMessage(String message) {
        UiUtils.showToast(message);
    }

    @OnClick(R.id.img_add_fast_keyboard)
    public void addPhrase() {
        // Stops here when requireLogin returns false.
        if (!UserSession.requireLogin(getContext())) {
            return;
        }

        // The editor only opens once a detail is loaded, so the add result can read
        // keyboardDetail; otherwise a refresh is started instead.
        if (keyboardDetail == null) {
            helper.onRefresh();
        } else {
            startActivityForResult(new Intent(getContext(), AddTextActivity.class), REQUEST_ADD_PHRASE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode, the returned data and its text decide what happens; resultCode is just
        // passed on to super.
        switch (requestCode) {
            case REQUEST_ADD_PHRASE:
                if (data != null) {
                    String result = data.getStringExtra("io.welvonix.game.ui.activity.AddTextActivity.result");
                    // Needs non-empty text and a session id, and sends the text with that
                    // session's id and path.
                    if (!TextUtils.isEmpty(result) && keyboardDetail.getCategories().get(0).getSessions().get(0).getId() != null) {
                        ((KeyboardPresenter3) presenter).addKeyboardContent(
                                keyboardDetail.getCategories().get(0).getSessions().get(0).getId(),
                                result,
                                keyboardDetail.getCategories().get(0).getSessions().get(0).getPath()
                        );
                    }
                }
                break;
            case REQUEST_EDIT_PHRASE:
                if (data != null) {
                    String result = data.getStringExtra("io.welvonix.game.ui.activity.AddTextActivity.result");
                    // An edit result is dropped if no edit event was recorded.
                    if (!TextUtils.isEmpty(result) && editingEvent != null) {
                        ((KeyboardPresenter3) presenter).saveKeyboardContent(
                                editingEvent.id,
                                editingEvent.position,
                                result,
                                editingEvent.path
                        );
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent event) {
        // Reloads the phrase list after any login event.
        helper.onRefresh();
    }
}
