/*
 * Shows the user's keyboard list, with loading driven by RecycleViewHelper and
 * KeyboardListPresenter. `initListeners` builds the adapter and helper, adds an overlapping item
 * decoration and starts the first refresh. A refresh reaches `onPageLoad`, the presenter answers
 * through `showItems`, which toggles the empty notice, fills the list and asks for missing
 * details. `onResume` regroups the items so that the keyboard whose id is stored under
 * "keyboardid_v1.5.0" comes first. Presenter callbacks and EventBus handlers rename, delete, add
 * or mark keyboards read, keep that stored id and the "keyboard.change" flag in step, or trigger a
 * full refresh.
 */
package io.welvonix.game.ui.fragment;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.welvonix.game.R;
import io.welvonix.game.view.KeyboardView;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.post.CreateKeyboardBody;
import io.welvonix.game.model.event.AddFakeKeyboardEvent;
import io.welvonix.game.model.event.ChangeNameEvent;
import io.welvonix.game.model.event.DelKeyBoardEvent;
import io.welvonix.game.model.event.DownloadKeyboardEvent;
import io.welvonix.game.model.event.EditKeyboardEvent;
import io.welvonix.game.model.event.KeyboardEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.model.event.keyboard.KbCommitReadEvent;
import io.welvonix.game.model.event.keyboard.KeyboardUpdateEvent;
import io.welvonix.game.ui.presenter.KeyboardListPresenter;
import io.welvonix.game.ui.adapter.KeyboardAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.RecycleViewHelper;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.LuckyKeyboardStore;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class MyKeyboardFragment extends BaseFragment implements KeyboardView,
      RecycleViewHelper.PageListener {

  /**
   * The adapter, helper and layout manager are created in `initListeners` and are null before it
   * runs, which is why `onResume` and `onComplete` check the adapter.
   */
  private KeyboardAdapter keyboardAdapter;
  private RecycleViewHelper recycleHelper;
  private LinearLayoutManager layoutManager;
  @Bind(R.id.list_rv)
  RecyclerView      listRv;
  @Bind(R.id.list_srf)
  SwipeRefreshLayout    listSrf;
  @Bind(R.id.empty_notice_tv)
  TextView       emptyNoticeIv;

  @Override protected BasePresenter createPresenter() {
    return createKeyboardPresenter();
  }

  public static Fragment newInstance() {
    return new MyKeyboardFragment();
  }

  protected KeyboardListPresenter createKeyboardPresenter() {
    return new KeyboardListPresenter(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_my_keyboard;
  }

  /**
   * The adapter and helper must exist before the decoration is added and before `onRefresh` starts
   * the first load.
   */
  @Override public void initListeners() {
    layoutManager = new LinearLayoutManager(getContext());
    keyboardAdapter = new KeyboardAdapter(getContext());
    recycleHelper =
          new RecycleViewHelper(getContext(), listRv, keyboardAdapter, layoutManager, listSrf, this);
    //相邻条目向上重叠25dp
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //只用设置y轴的偏移量！
        //如果是第一个，不用设置偏移量
        if (parent.getChildLayoutPosition(view) != 0) {
          // Every item except position 0 gets a top offset of minus 25dp, so it is drawn 25dp up
          // over the bottom of the item before it. For example, item 2 begins 25dp above the point
          // where item 1 ends.
          outRect.top = -UiUtils.dpToPx(25);
        }
      }
    };
    listRv.addItemDecoration(decoration);
    // The first load starts here, because `loadData` is empty.
    recycleHelper.onRefresh();
  }

  @Override protected void loadData() {

  }

  //onResume中重新排序，当前使用的键盘置顶
  @Override public void onResume() {
    // Sorting is skipped before `initListeners` has run and when the list is empty.
    if (keyboardAdapter != null) {
      List<BaseModel> items = keyboardAdapter.getItems();
      if (items != null && items.size() > 0) {
        sortKeyboards(items);
      }
    }
    super.onResume();
  }

  /**
   * The helper's page and pageSize are ignored: every call asks for page 1 with 199 items, so the
   * whole list arrives in one request.
   */
  @Override public void onPageLoad(int page, int pageSize) {
    ((KeyboardListPresenter) presenter).loadKeyboards(UserSession.getUserId(), 1, 199,
          getContext());
  }

  @Override public void showItems(List<BaseModel> items) {
    // An empty result hides the list and shows the notice; the data is still handed to the helper
    // afterwards.
    if (items.size() > 0) {
      listSrf.setVisibility(View.VISIBLE);
      emptyNoticeIv.setVisibility(View.GONE);
    } else {
      listSrf.setVisibility(View.GONE);
      emptyNoticeIv.setVisibility(View.VISIBLE);
    }
    recycleHelper.setFooterState(1);
    recycleHelper.setData(items);
    ((KeyboardListPresenter) presenter).downloadMissingDetails(getContext());
  }

  @Override public void showError(String message) {
    UiUtils.showToast(message);
    recycleHelper.finishRequest(true);
  }

  /**
   * Builds the new order as follows: the user's own keyboards, newest `updated_at` first; then
   * non-own keyboards with `keyboard_type` 0 in their original order; then the other non-own
   * keyboards, newest first; then any non-keyboard items. Finally, the keyboard matching the
   * stored id is moved to the front. Example: own A(5) and B(9), type-0 C, downloaded D(3) and
   * E(7), stored id E gives E, B, A, C, D.
   */
  private void sortKeyboards(List<BaseModel> items) {
    // Because `observeOn` comes before `map`, the regrouping and the subscriber both run on the
    // main thread.
    Observable.just(items)
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .map(items1 -> {
            List<BaseModel> list = new ArrayList<>();
            List<BaseModel> myKeyboards = new ArrayList<BaseModel>();
            List<BaseModel> officePageBoard = new ArrayList<BaseModel>();
            List<BaseModel> otherKeyboards = new ArrayList<BaseModel>();

            //排序自己的创建的键盘
            for (BaseModel baseModel : items1) {
              if (baseModel instanceof LuckyKeyboardInfo) {
                LuckyKeyboardInfo info = ((LuckyKeyboardInfo) baseModel);
                if (info._isMine) {
                  myKeyboards.add(info);
                }
              }
            }
            //按照时间，最近在最前
            Collections.sort(myKeyboards, (lhs, rhs) -> ((int)
                  (((LuckyKeyboardInfo) rhs).updated_at - ((LuckyKeyboardInfo) lhs).updated_at)));
            //把保留的和默认键盘加进去
            for (BaseModel baseModel : items1) {
              if (baseModel instanceof LuckyKeyboardInfo) {
                LuckyKeyboardInfo info = ((LuckyKeyboardInfo) baseModel);
                if (!info._isMine && info.keyboard_type == 0) {
                  myKeyboards.add(info);
                }
              }
            }

            //排序最近下载的键盘
            for (BaseModel baseModel : items1) {
              if (baseModel instanceof LuckyKeyboardInfo) {
                LuckyKeyboardInfo info = ((LuckyKeyboardInfo) baseModel);
                if (!info._isMine && !((info.keyboard_type) == 0)) {
                  officePageBoard.add(baseModel);
                }
              }
            }
            Collections.sort(officePageBoard, (lhs, rhs) -> ((int)
                  (((LuckyKeyboardInfo) rhs).updated_at - ((LuckyKeyboardInfo) lhs).updated_at)));
            /**
             * 添加到list中，保证我创建的在前
             */
            list.addAll(myKeyboards);
            list.addAll(officePageBoard);
            for (BaseModel baseModel : items1) {
              if (!(baseModel instanceof LuckyKeyboardInfo)) {
                list.add(baseModel);
              }
            }
            LuckyKeyboardInfo plusKeyboard = null;
            // Every item matching the stored id is removed, and only the last match is put back at
            // index 0. If nothing matches, the order is left unchanged.
            for (Iterator<BaseModel> it = list.iterator(); it.hasNext(); ) {
              BaseModel baseModel = it.next();
              if (baseModel instanceof LuckyKeyboardInfo) {
                LuckyKeyboardInfo luckyKeyboardInfo = (LuckyKeyboardInfo) baseModel;
                String keyboardid = PreferenceUtils.getString("keyboardid_v1.5.0", "");
                if (TextUtils.equals(luckyKeyboardInfo.id, keyboardid)) {
                  it.remove();
                  plusKeyboard = luckyKeyboardInfo;
                }
              }
            }
            if (plusKeyboard != null) {
              list.add(0, plusKeyboard);
            }
            return list;
          })
          .subscribe(newlist -> {
            keyboardAdapter.clearItems();
            keyboardAdapter.appendItems(newlist);
            keyboardAdapter.notifyDataSetChanged();
          });
  }

  /**
   * 重新命名回调
   */
  @Override public void showResult(int position, String id, String name) {
    // The item at the position is assumed to be a LuckyKeyboardInfo. The id check keeps a stale
    // position from renaming the wrong keyboard.
    BaseModel item = (BaseModel) keyboardAdapter.getItem(position);
    if (item != null) {
      LuckyKeyboardInfo keyboardInfo = (LuckyKeyboardInfo) item;
      if (id.equals(keyboardInfo.id)) {
        keyboardInfo.name = name;
        keyboardAdapter.notifyDataSetChanged();
        // Marks the keyboard set as changed, as the delete and add paths also do.
        PreferenceUtils.putBoolean("keyboard.change", true);
        ((KeyboardListPresenter) presenter).renameLocalKeyboard(getContext(), id, name);
      }
    }
  }

  @Override public void showMessage(String data) {
    UiUtils.showToastOnUiThread(data);
  }

  /**
   * The `progress` argument is used as the adapter position to remove. The keyboard is then
   * dropped from LuckyKeyboardStore and from the presenter's local storage.
   */
  @Override public void updateProgress(String id, int progress) {
    keyboardAdapter.removeItem(progress);
    LuckyKeyboardStore.removeDownloadKeyboard(getContext(), id);
    ((KeyboardListPresenter) presenter).removeLocalKeyboard(getContext(), id);
    PreferenceUtils.putBoolean("keyboard.change", true);
    String keyboardid = PreferenceUtils.getString("keyboardid_v1.5.0", "");
    // When no current keyboard id is stored, the first remaining keyboard whose status is not 3
    // becomes current, or the id is set empty if none qualifies. With one item or fewer left, the
    // empty notice is shown instead.
    if (TextUtils.isEmpty(keyboardid)) {
      if (keyboardAdapter.getItems().size() > 1) {
        listSrf.setVisibility(View.VISIBLE);
        emptyNoticeIv.setVisibility(View.GONE);
        List<BaseModel> items = keyboardAdapter.getItems();
        List<LuckyKeyboardInfo> infos = new ArrayList<>();
        if (items != null) {
          for (BaseModel item : items) {
            if (item instanceof LuckyKeyboardInfo) {
              if (((LuckyKeyboardInfo) item).status != 3) {
                infos.add((LuckyKeyboardInfo) item);
              }
            }
          }
        }
        if (infos.size() > 0) {
          PreferenceUtils.putString("keyboardid_v1.5.0", infos.get(0).id);
        } else {
          PreferenceUtils.putString("keyboardid_v1.5.0", "");
        }
        keyboardAdapter.notifyDataSetChanged();
      } else {
        listSrf.setVisibility(View.GONE);
        emptyNoticeIv.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void showWarning(String message) {
    UiUtils.showToast(message);
  }

  @Override public void showDetail(FKeyboardDetail data) {
    keyboardAdapter.notifyDataSetChanged();
  }

  @Override public void showInfo(String info) {
    UiUtils.showToast(info);
    keyboardAdapter.notifyDataSetChanged();
  }

  @Override public void onComplete() {
    if (keyboardAdapter != null) {
      keyboardAdapter.notifyDataSetChanged();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDelKeyBoard(DelKeyBoardEvent event) {
    // Acts only when the keyboard at `event.position` has `event.id`. If it is the stored current
    // keyboard, the stored id is cleared first, which lets the empty-id branch in `updateProgress`
    // pick another.
    BaseModel item = (BaseModel) keyboardAdapter.getItem(event.position);
    if (item != null) {
      LuckyKeyboardInfo keyboardInfo = (LuckyKeyboardInfo) item;
      if (event.id.equals(keyboardInfo.id)) {
        String ongoingkeyboardId = PreferenceUtils.getString("keyboardid_v1.5.0", "");
        if (event.id.equals(ongoingkeyboardId)) {
          PreferenceUtils.putString("keyboardid_v1.5.0", "");
        }
        ((KeyboardListPresenter) presenter).removeKeyboard(event.id, event.userId, event.position);
      }
    }
  }

  @Deprecated
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditKeyBoard(EditKeyboardEvent event) {
    BaseModel item = (BaseModel) keyboardAdapter.getItem(event.position);
    if (item != null) {
      LuckyKeyboardInfo keyboardInfo = (LuckyKeyboardInfo) item;
      if (event.id.equals(keyboardInfo.id)) {
        // An empty name and a name longer than 8 characters are rejected with a toast. Otherwise a
        // `keyboard_type` 2 body is serialised to JSON for the presenter.
        String name = event.name;
        if (name.equals("")) {
          UiUtils.showToastOnUiThread(getString(R.string.input_is_empty));
        } else if (name.length() > 8) {
          UiUtils.showToastOnUiThread(getString(R.string.phrase_is_limited_eight));
        } else {
          CreateKeyboardBody body = new CreateKeyboardBody();
          body.setKeyboard_type(2);
          body.setName(name);
          body.setUser_id(UserSession.getUserId());
          String gsonString = new Gson().toJson(body);
          ((KeyboardListPresenter) presenter).updateKeyboard(event.position, event.id, gsonString, name);
        }
      }
    }
  }

  /**
   * Keyboard Rename
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeName(ChangeNameEvent event) {
    // Renames by id rather than by position, so it works whatever the current order is.
    keyboardAdapter.renameKeyboard(event.getId(), event.getName());
    keyboardAdapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDownLoadKeyBoard(DownloadKeyboardEvent event) {
    ((KeyboardListPresenter) presenter).loadKeyboardDetail(getContext(), event.id);
  }

  /**
   * 改变已读
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCommitRead(KbCommitReadEvent event) {
    List<BaseModel> items = keyboardAdapter.getItems();
    if (items != null && items.size() > 0) {
    }
    // Sets `commit_unread_count` to 0 on each keyboard whose id equals `event.intent`, and redraws
    // only those rows.
    for (int i = 0; i < items.size(); i++) {
      if ((items.get(i) instanceof LuckyKeyboardInfo)
            && TextUtils.equals(event.intent, ((LuckyKeyboardInfo) items.get(i)).id)) {
        ((LuckyKeyboardInfo) items.get(i)).commit_unread_count = 0;
        keyboardAdapter.notifyItemChanged(i);
      }
    }
  }

  @Override public void showPreview(FKeyboardDetail data) {
    // The final flag is true when the detail's status is 3.
    Navigator.openKeyboardDetail(getContext(), data.getId(), data.getUpdated_at(),
          true, true, data.getStatus() == 3);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddFakeKeyboard(AddFakeKeyboardEvent event) {
    // If nothing is cached under `event.id`, the JSON is null, Gson returns null, and nothing is
    // added.
    String json = CacheManager.get(getContext()).getAsString(event.id);
    LuckyKeyboardInfo keyboardInfo = new Gson().fromJson(json, LuckyKeyboardInfo.class);
    if (keyboardInfo != null) {
      // The keyboard is added to the adapter, to the presenter's local storage and to
      // LuckyKeyboardStore, and the change flag is set.
      keyboardAdapter.addKeyboard(keyboardInfo);
      keyboardAdapter.notifyDataSetChanged();
      ((KeyboardListPresenter) presenter).addLocalKeyboard(getContext(), keyboardInfo.id, keyboardInfo.name
            , keyboardInfo.description, keyboardInfo.combo);
      LuckyKeyboardStore
            .addDownloadKeyboard(getContext(), keyboardInfo.id, keyboardInfo.name,
                  keyboardInfo.description, keyboardInfo.combo);
      PreferenceUtils.putBoolean("keyboard.change", true);
    }
  }

  @OnClick({ R.id.img_add_keyboard })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_add_keyboard:
        // The keyboard is created only when `requireLogin` returns true.
        if (UserSession.requireLogin(getContext())) {
          ((KeyboardListPresenter) presenter).createKeyboard(getContext());
          SensorsTracker.trackClickAddMyKeyboard("my_keyboard");

        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginSuccess(LoginEvent event) {
    // Every login event reloads the list, whatever its intent.
    recycleHelper.onRefresh();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onKeyboardEvent(KeyboardEvent event) {
    switch (event.intent) {
      // Only the create intent reloads the list; other intents are ignored.
      case "io.welvonix.game.model.event.create.keyboard":   //创建键盘
        recycleHelper.onRefresh();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateKeyboardEvent(KeyboardUpdateEvent event) {
    recycleHelper.onRefresh();
  }

  @Override public void showTip(String tip) {
    UiUtils.showToast(tip);
  }
}
