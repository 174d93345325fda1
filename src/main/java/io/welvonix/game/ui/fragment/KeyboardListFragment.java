/*
 * Shows the user's keyboards in a pull-to-refresh list that starts with a banner row and an add
 * row, and lets the user create, rename and delete custom keyboards, switch input method and open
 * the quick-phrase detail screen. The presenter's list callback sorts incoming keyboards into
 * per-type lists. refreshKeyboardList flattens those lists into displayedKeyboards, and row
 * positions from the adapter index that list. initView must find the recycler before loadData
 * attaches the adapter, and loadData must create the adapter before any list result reaches
 * refreshKeyboardList. onResume, onVisibleChanged and the switch button each check whether this
 * app's package is among the enabled input methods.
 */
package io.welvonix.game.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.logger.core.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.welvonix.game.R;
import io.welvonix.game.storage.FastKeyboardStore;
import io.welvonix.game.view.KeyboardListView;
import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.SheetDialogData;
import io.welvonix.game.model.entity.post.CreateKeyboardBody;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.ui.KeyboardDialog;
import io.welvonix.game.ui.presenter.NewskeyboardListPresenter;
import io.welvonix.game.ui.activity.EditKeyboardActivity;
import io.welvonix.game.ui.activity.KeyBoardVideoActivity;
import io.welvonix.game.ui.activity.KeyboardSimpleDetailActivity;
import io.welvonix.game.ui.adapter.KeyboardDialogAdapter;
import io.welvonix.game.ui.adapter.imf.KeyboardListAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.GlideImageLoader;
import io.welvonix.game.utils.KeyboardRequests;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the list view for the presenter, the banner click listener, and the listener for taps on
 * template rows in the create-keyboard dialog, which arrive in showCreateDialog.
 */
public class KeyboardListFragment extends BaseFragment implements OnBannerListener, KeyboardListView, KeyboardDialogAdapter.OnRecyclerviewItemOnclickListener {

    ImageView defaultVideo;
    RelativeLayout guideLayout;
    KeyboardListAdapter adapter;
    RecyclerView keyboardRecycler;
    private TextView changeButton;
    private KeyboardRequests keyboardApi;
    /**
     * Per-type lists refilled on each list success. The local and custom lists feed the "my
     * keyboard" section, the recommend list feeds the second section, and the official and
     * featured lists are read only to pick the fast keyboard entry.
     */
    private List<FKeyboardInfo> localKeyboards;
    private List<FKeyboardInfo> recommendKeyboards;
    private List<FKeyboardInfo> customKeyboards;
    private List<FKeyboardInfo> officialKeyboards;
    private List<FKeyboardInfo> featuredKeyboards;
    /**
     * The list the adapter is built on. For keyboard rows it holds the same FKeyboardInfo objects
     * as the per-type lists, because addAll copies references. Positions passed to the slide
     * listener index this list.
     */
    private List<FKeyboardInfo> displayedKeyboards;
    TextView iKnowButton;
    private SwipeRefreshLayout swipeRefresh;
    private Banner banner;

    /**
     * Starts empty, so onBannerReady hides the banner until onGetBannerSuccess supplies a list.
     */
    private List<BannersDetailData> banners = new ArrayList<>();
    KeyboardDialogAdapter dialogAdapter;
    /**
     * Template rows rebuilt on every add click. The position that showCreateDialog receives
     * indexes this list to choose the keyboard_id for the new keyboard.
     */
    private ArrayList<SheetDialogData> sheetDialogItems = new ArrayList<>();
    /**
     * Stays null until the first add click creates it. showCreateDialog dismisses it first, so
     * that method depends on an add click having happened.
     */
    KeyboardDialog createKeyboardDialog;
    private Gson gson = new Gson();
    private TextView simplePhraseButton;
    /**
     * Created lazily by showLoading and reused on later calls.
     */
    private ProgressDialog progressDialog;


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected createListPresenter. Whatever that returns must be a
        // NewskeyboardListPresenter, because other methods cast presenter to that type.
        return createListPresenter();
    }

    @Override
    public void onGetFKeyboardListSuccess(List<FKeyboardInfo> keyboards) {
        // Clears all five lists before sorting, so a refresh replaces the old data instead of
        // appending to it. A null list leaves them all empty, and the two fixed rows are still
        // redrawn.
        localKeyboards.clear();
        customKeyboards.clear();
        officialKeyboards.clear();
        featuredKeyboards.clear();
        recommendKeyboards.clear();
        if (keyboards != null) {
            for (int i = 0; i < keyboards.size(); i++) {
                // Types outside 0 to 4 match no case and are dropped. For example, types [2, 0, 7]
                // give customKeyboards the first item, localKeyboards the second, and discard the
                // third.
                switch (keyboards.get(i).getKeyboard_type()) {
                    case 0 ://本地键盘
                        localKeyboards.add(keyboards.get(i));
                        break;
                    case 1 : //荐
                        recommendKeyboards.add(keyboards.get(i));
                        break;
                    case 2 ://自定义键盘
                        customKeyboards.add(keyboards.get(i));
                        break;
                    case 3 ://官方键盘
                        officialKeyboards.add(keyboards.get(i));
                        break;
                    case 4://推荐键盘
                        featuredKeyboards.add(keyboards.get(i));
                        break;
                }
            }
        }

        // The fast keyboard entry is requested only when at least one official or featured
        // keyboard exists. Otherwise the simple phrase button keeps its current state.
        if ((officialKeyboards.size() + featuredKeyboards.size()) > 0) {
            showFastKeyboardEntry();
        }
        refreshKeyboardList();
        // Stops the spinner that a pull gesture or onLoginSuccess started.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // hideLoading dismisses only a dialog that is showing, so the call does nothing when no
        // loading dialog was opened.
        hideLoading();
    }

    private void showFastKeyboardEntry() {
        // The button stays unclickable until onGetRapidKeyboard enables it again. Featured
        // keyboards take precedence over official ones, and only the first of each list is used.
        // For example, with no featured keyboards and official keyboards [A, B], the detail of A
        // is requested.
        simplePhraseButton.setClickable(false);
        if (featuredKeyboards.size() > 0) {
            ((NewskeyboardListPresenter) presenter).getFKeyboardDetail(getContext(), featuredKeyboards.get(0).getId());
        } else if (officialKeyboards.size() > 0) {
            ((NewskeyboardListPresenter) presenter).getFKeyboardDetail(getContext(), officialKeyboards.get(0).getId());
        }
    }

    @Override
    public void onError(String message) {
        // Stops the pull spinner. The message goes only to the debug log and is not shown to the
        // user.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        Logger.debug((Object) message);
    }

    protected NewskeyboardListPresenter createListPresenter() {
        return new NewskeyboardListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keyboard_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request helper and all lists are created here because presenter callbacks and
        // refreshKeyboardList use them without null checks.
        keyboardApi = new KeyboardRequests(getContext());
        displayedKeyboards = new ArrayList<>();
        localKeyboards = new ArrayList<>();
        customKeyboards = new ArrayList<>();
        officialKeyboards = new ArrayList<>();
        featuredKeyboards = new ArrayList<>();
        recommendKeyboards = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If this app is an enabled input method and the "guideVisible" preference is still false,
        // the list is hidden and the guide is shown. The flag is then stored as true, so the guide
        // appears on only one resume.
        boolean keyboardEnabled = false;
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //能取到则表示输一法已经开启
        List<InputMethodInfo> enabledInfos = manager.getEnabledInputMethodList();
        for (InputMethodInfo enabledInfo : enabledInfos) {
            if (getActivity().getPackageName().equals(enabledInfo.getPackageName())) {
                keyboardEnabled = true;
            }
        }
        if (keyboardEnabled && !PreferenceUtils.getBoolean("guideVisible", false)) {
            keyboardRecycler.setVisibility(View.GONE);
            guideLayout.setVisibility(View.VISIBLE);
            PreferenceUtils.putBoolean("guideVisible", true);
        }
        // Redraws rows on each resume. adapter is null until loadData has run.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        defaultVideo=view.findViewById(R.id.default_video);
        changeButton = (TextView) view.findViewById(R.id.fragment_keyboard_list_change);
        changeButton.setText(R.string.change_keyboards);

        simplePhraseButton = (TextView) view.findViewById(R.id.fragment_keyboard_list_simple_phrase);
        simplePhraseButton.setText(R.string.simple_phrase);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_keyboard_list_swipe_refresh);

        simplePhraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached "fastKeyboardId" value holds an FKeyboardDetail as JSON, which Gson
                // parses. An empty or missing value makes the tap do nothing. Otherwise the parsed
                // detail is passed to the detail screen as an extra.
                String fKeyboardDetailString = CacheManager.getInstance(getActivity()).getString("fastKeyboardId");
                if (!TextUtils.isEmpty(fKeyboardDetailString)) {
                    FKeyboardDetail detail = gson.fromJson(fKeyboardDetailString, FKeyboardDetail.class);
                    if (detail != null) {
                        Intent intent = new Intent(getContext(), KeyboardSimpleDetailActivity.class);
                        intent.putExtra("keyboardSimpleDetailActivity.fast.keyboard", detail);
                        startActivity(intent);
                    }
                }
            }
        });

        // 切换键盘
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If this app is an enabled input method, the system picker opens so the user can
                // switch to it. Otherwise the input method settings screen opens.
                // FLAG_ACTIVITY_NEW_TASK lets that start succeed even when UiUtils.getContext() is
                // not an Activity.
                boolean keyboardEnabled = false;
                InputMethodManager imManager = (InputMethodManager) UiUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //能取到则表示输一法已经开启
                List<InputMethodInfo> enabledInfos = imManager.getEnabledInputMethodList();
                for (InputMethodInfo enabledInfo : enabledInfos) {
                    if (UiUtils.getContext().getPackageName().equals(enabledInfo.getPackageName())) {
                        keyboardEnabled = true;
                        InputMethodManager imeManager = (InputMethodManager) UiUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imeManager.showInputMethodPicker();
                    }
                }

                if (!keyboardEnabled) {
                    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UiUtils.getContext().startActivity(intent);
                }

            }
        });
        // A pull asks the presenter for the list again. The spinner is cleared in
        // onGetFKeyboardListSuccess or onError.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((NewskeyboardListPresenter) presenter).getFKeyboardList();
            }
        });

        defaultVideo.setOnClickListener(v->
            startActivity(new Intent(getContext(),KeyBoardVideoActivity.class))
        );
        // onResume shows and hides this layout, so it depends on initView having run. The banner
        // request sent right after this line is answered through onGetBannerSuccess.
        guideLayout = (RelativeLayout) view.findViewById(R.id.keyboard_list_guide_layout);
        ((NewskeyboardListPresenter) presenter).getBannerData();

        iKnowButton = (TextView) view.findViewById(R.id.i_know);
        iKnowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideLayout.setVisibility(View.GONE);
                keyboardRecycler.setVisibility(View.VISIBLE);
            }
        });
        // Looked up last. loadData sets its layout manager and adapter, so this lookup must come
        // first.
        keyboardRecycler = (RecyclerView) view.findViewById(R.id.fragment_keyboard_list_keyboards);

    }

    /**
     * 轮播图图片点击事件
     */
    @Override
    public void OnBannerClick(int position) {
        Logger.debug((Object) ("onBannerCLick  " + position));
        // Positions map to banners because onBannerReady builds the image URLs in the same order
        // as this list.
        if (banners == null || banners.size() == 0)
            return;

        String bannerLink = banners.get(position).getLink();
        Navigator.openLink(getContext(), bannerLink);
    }

    /**
     * 弹出自定义键盘对话框
     */
    @Override
    public void showCreateDialog(int position) {
        // Called with the tapped template row's index in sheetDialogItems. The template dialog is
        // closed before the naming dialog opens.
        createKeyboardDialog.dismiss();
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.keyboard_add_dialog, null);
        TextView cancel = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_cancel);
        TextView confirm = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_confirm);
        TextView content = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_content);
        TextView title = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_title);
        final EditText editText = (EditText) inflate.findViewById(R.id.keyboard_add_dialog_edit);
        // Pre-fills a default name and places the cursor at its end.
        editText.setText("我的键盘");
        editText.setSelection("我的键盘".length());
        title.setText(R.string.name_a_keyboard);
        content.setText(R.string.name_keyboard_alert);
        final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog appears before validation and is hidden again on each branch
                // that rejects the name. A name must be non-empty and at most 8 chars long by
                // String.length. For example, the 4-char default passes and a 9-char name is
                // rejected.
                showLoading(activity, "正在努力创建，请稍后");
                String keyboardName = editText.getText().toString();
                if (keyboardName.equals("")) {
                    UiUtils.showToast(getString(R.string.input_is_empty));
                    hideLoading();
                } else if (keyboardName.length() > 8) {
                    UiUtils.showToast(getString(R.string.phrase_is_limited_eight));
                    hideLoading();
                } else {

                    // The new keyboard takes its keyboard_id from the chosen template and type 2,
                    // the value that onGetFKeyboardListSuccess sorts into customKeyboards.
                    CreateKeyboardBody body = new CreateKeyboardBody();
                    body.setKeyboard_id(sheetDialogItems.get(position).getId());
                    body.setKeyboard_type(2);
                    body.setName(keyboardName);
                    body.setUser_id(UserSession.getUserId());
                    String json = gson.toJson(body);

                    keyboardApi.loadKeyboard(json, new KeyboardRequests.DetailResultCallback() {
                        @Override
                        public void onSuccess(FKeyboardDetail keyboard) {
                            Intent intent = new Intent(activity, EditKeyboardActivity.class);

                            // The server's detail is stored through FastKeyboardStore. A summary
                            // built from it is then appended to customKeyboards, so
                            // refreshKeyboardList shows the new keyboard under "my keyboard"
                            // without reloading the list.
                            FastKeyboardStore.save(keyboard);
                            hideLoading();
                            FKeyboardInfo fKeyboardInfo = new FKeyboardInfo();
                            fKeyboardInfo.setKeyboard_type(keyboard.getKeyboard_type());
                            fKeyboardInfo.setName(keyboard.getName());
                            fKeyboardInfo.setBadge(keyboard.getBadge());
                            fKeyboardInfo.setCreated_at(keyboard.getCreated_at());
                            fKeyboardInfo.setUpdated_at(keyboard.getUpdated_at());
                            fKeyboardInfo.setOwned(keyboard.isOwned());
                            fKeyboardInfo.setId(keyboard.getId());
                            fKeyboardInfo.setPriority(keyboard.getPriority());
                            customKeyboards.add(fKeyboardInfo);
                            refreshKeyboardList();
                            // Closes the naming dialog before the editor opens.
                            ad.dismiss();
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onError(String message) {
                            UiUtils.showToast(message);
                            hideLoading();
                        }
                    });
                }

            }
        });

        // The custom view is installed after show(). Clearing FLAG_ALT_FOCUSABLE_IM lets the
        // EditText in an AlertDialog bring up the soft keyboard.
        ad.show();
        ad.setContentView(inflate);
        Window dialogWindow = ad.getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    protected void loadData() {
        // The adapter is built on displayedKeyboards before the list request's result can reach
        // refreshKeyboardList, which notifies this adapter.
        adapter = new KeyboardListAdapter(getContext(), displayedKeyboards);
        ((NewskeyboardListPresenter) presenter).getFKeyboardList();
        adapter.setSlideListener(new KeyboardListAdapter.SlideListener() {
            @Override
            public void onDelete(int position) {
                // Asks for confirmation, using the row's name in the title.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("是否删除" + displayedKeyboards.get(position).getName() + "?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If the keyboard being deleted is the stored current one, the id
                                // of the first other keyboard row after the two fixed header rows
                                // is stored instead; section title rows (type 9) are skipped. With
                                // no other keyboard, null removes the stored id.
                                if (displayedKeyboards.get(position).getId().equals(PreferenceUtils.getString("keyboardid", ""))) {
                                    String nextId = null;
                                    for (int i = 2; i < displayedKeyboards.size(); i++) {
                                        if (i != position && displayedKeyboards.get(i).getKeyboard_type() != KeyboardListAdapter.VIEW_TYPE_TITLE) {
                                            nextId = displayedKeyboards.get(i).getId();
                                            break;
                                        }
                                    }
                                    PreferenceUtils.putString("keyboardid", nextId);
                                }
                                // The row is removed locally right after the delete request is
                                // sent, without waiting for its callback.
                                String keyboardId = displayedKeyboards.get(position).getId();
                                keyboardApi.deleteKeyboard(keyboardId, new KeyboardRequests.ClearCallback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(String message) {

                                    }
                                });
                                // Removes the row only from displayedKeyboards. The per-type lists
                                // keep the keyboard until the next list load refills them.
                                displayedKeyboards.remove(position);
                                getActivity().runOnUiThread(() -> {
                                    adapter.notifyItemRemoved(position);
                                    adapter.notifyDataSetChanged();
                                });

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancelling redraws all rows.
                                getActivity().runOnUiThread(() -> {
                                    adapter.notifyDataSetChanged();
                                });
                            }
                        }).show();

            }

            @Override
            public void onEdit(int position) {

                // Opens a rename dialog pre-filled with the row's current name. It applies the
                // same empty and 8-char checks as creation but shows no loading dialog.
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.keyboard_add_dialog, null);
                TextView cancel = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_cancel);
                TextView confirm = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_confirm);
                TextView content = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_content);
                TextView title = (TextView) inflate.findViewById(R.id.keyboard_add_dialog_title);
                final EditText editText = (EditText) inflate.findViewById(R.id.keyboard_add_dialog_edit);
                String name = displayedKeyboards.get(position).getName();
                editText.setText(name);
                editText.setSelection(name.length());
                title.setText(R.string.name_a_keyboard);
                content.setText(R.string.name_keyboard_alert);
                final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyboardName = editText.getText().toString();
                        if (keyboardName.equals("")) {
                            UiUtils.showToast(getString(R.string.input_is_empty));
                        } else if (keyboardName.length() > 8) {
                            UiUtils.showToast(getString(R.string.phrase_is_limited_eight));
                        } else {
                            CreateKeyboardBody body = new CreateKeyboardBody();
                            body.setKeyboard_type(2);
                            body.setName(keyboardName);
                            body.setUser_id(UserSession.getUserId());
                            String json = gson.toJson(body);
                            // The update body carries no keyboard_id. The row's id is passed
                            // separately.
                            keyboardApi.updateKeyboard(displayedKeyboards.get(position).getId(),
                                    json, new KeyboardRequests.ClearCallback() {
                                        @Override
                                        public void onSuccess() {
                                            ad.dismiss();
                                            // Renaming the shared FKeyboardInfo object also
                                            // updates the matching entry in the per-type list. The
                                            // adapter refresh is posted to the UI thread because
                                            // adapter notifications must run there.
                                            displayedKeyboards.get(position).setName(keyboardName);
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(String message) {
                                            UiUtils.showToast(message);
                                        }
                                    });
                        }

                    }
                });

                ad.show();
                ad.setContentView(inflate);
                Window dialogWindow = ad.getWindow();
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        });


        adapter.setOnAddClickListener(new KeyboardListAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                // The template dialog opens only for a logged-in user. Otherwise the tap does
                // nothing.
                if (UserSession.isLoggedIn()) {
                    createKeyboardDialog = new KeyboardDialog(getContext());

                    sheetDialogItems.clear();

                    // Templates are the local keyboards followed by the recommend keyboards. The
                    // type checks repeat the sorting done in onGetFKeyboardListSuccess.
                    for (FKeyboardInfo localKeyboard : localKeyboards) {
                        if (localKeyboard.getKeyboard_type() == 0)
                            sheetDialogItems.add(new SheetDialogData(localKeyboard.getName(), localKeyboard.getId()));
                    }

                    for (FKeyboardInfo recommendKeyboard : recommendKeyboards) {
                        if (recommendKeyboard.getKeyboard_type() == 1)
                            sheetDialogItems.add(new SheetDialogData(recommendKeyboard.getName(), recommendKeyboard.getId()));
                    }
                    // The dialog lists the templates in the same order, so a tapped row's position
                    // indexes sheetDialogItems.
                    List<LuckyKeyboardInfo> templates = new ArrayList<>();
                    for (SheetDialogData item : sheetDialogItems) {
                        templates.add(new LuckyKeyboardInfo(item.getId(), item.getKeyboard(), null, 0));
                    }
                    dialogAdapter = new KeyboardDialogAdapter(getContext(), templates);
                    dialogAdapter.setOnRecyclerviewItemOnclickListener(KeyboardListFragment.this);

                    RecyclerView dialogRv = createKeyboardDialog.findViewById(R.id.create_keyboard_dialog_keyboard_recycler);
                    // The description text is hidden when there are no templates to show.
                    if (sheetDialogItems == null || sheetDialogItems.size() == 0) {
                        TextView discribe = createKeyboardDialog.findViewById(R.id.create_keyboard_dialog_custom_keyboard_describe);
                        discribe.setVisibility(View.GONE);
                    }
                    createKeyboardDialog.setListener(new KeyboardDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            // Confirm only shows a toast and closes the dialog.
                            UiUtils.showToast("新增空键盘弹窗");
                            createKeyboardDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            createKeyboardDialog.dismiss();
                        }
                    });
                    dialogRv.setLayoutManager(new LinearLayoutManager(getContext()));
                    dialogRv.setAdapter(dialogAdapter);
                    createKeyboardDialog.show();
                }

            }
        });
        adapter.setBannerListener(new KeyboardListAdapter.BannerListener() {
            @Override
            public void onBannerReady(Banner banner) {
                // The URL list follows the order of banners, so the position in OnBannerClick maps
                // back to the right link. An empty or null banner list hides the view.
                if (banners != null && banners.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    List<String> urls = new ArrayList();
                    for (int i = 0; i < banners.size(); i++) {
                        urls.add(banners.get(i).getUrl());
                    }
                    banner
                            .setImages(urls)
                            .setImageLoader(new GlideImageLoader())
                            .setOnBannerListener(KeyboardListFragment.this)
                            .start();
                } else {
                    banner.setVisibility(View.GONE);
                }

            }
        });

        keyboardRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        keyboardRecycler.setAdapter(adapter);
    }

    /**
     * Builds the rows as banner, add, then "my keyboard" (local then custom) and "recommend"
     * sections. Each section gets a title row only when it is non-empty. For example, local [L1],
     * custom [C1] and recommend [R1, R2] give [banner, add, title, L1, C1, title, R1, R2], and the
     * first two positions are always fixed.
     */
    private void refreshKeyboardList() {
        // 列表顶部的两个固定项
        FKeyboardInfo myKeyboards = new FKeyboardInfo();
        myKeyboards.setKeyboard_type(KeyboardListAdapter.VIEW_TYPE_BANNER);

        FKeyboardInfo juejinKeyboards = new FKeyboardInfo();
        juejinKeyboards.setKeyboard_type(KeyboardListAdapter.VIEW_TYPE_ADD);

        //我的键盘
        List<FKeyboardInfo> keyboards = new ArrayList<>();

        keyboards.addAll(localKeyboards);
        keyboards.addAll(customKeyboards);
        // Adds a title row only when the section's first item is not already a title, so a section
        // never starts with two titles.
        if (keyboards.size() > 0 && keyboards.get(0).getKeyboard_type() != KeyboardListAdapter.VIEW_TYPE_TITLE) {
            FKeyboardInfo tempKeyboardinfo = new FKeyboardInfo();
            tempKeyboardinfo.setKeyboard_type(KeyboardListAdapter.VIEW_TYPE_TITLE);
            tempKeyboardinfo.setName(UiUtils.getString3(R.string.my_keyboard));
            keyboards.add(0, tempKeyboardinfo);
        }

        List<FKeyboardInfo> crushKeyboards = new ArrayList<>();
        crushKeyboards.addAll(recommendKeyboards);
        if (crushKeyboards.size() > 0 && crushKeyboards.get(0).getKeyboard_type() != KeyboardListAdapter.VIEW_TYPE_TITLE) {
            FKeyboardInfo tempKeyboardinfo = new FKeyboardInfo();
            tempKeyboardinfo.setKeyboard_type(KeyboardListAdapter.VIEW_TYPE_TITLE);
            tempKeyboardinfo.setName(UiUtils.getString3(R.string.recommend_keyboard));
            crushKeyboards.add(0, tempKeyboardinfo);
        }

        // The list is cleared and refilled in place. The notify call below requires that loadData
        // has already created adapter.
        displayedKeyboards.clear();
        displayedKeyboards.add(myKeyboards);
        displayedKeyboards.add(juejinKeyboards);
        displayedKeyboards.addAll(keyboards);
        displayedKeyboards.addAll(crushKeyboards);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onVisibleChanged(boolean isUserVisible) {
        super.onVisibleChanged(isUserVisible);
        // Each time the fragment becomes visible, the rows are redrawn. If this app is not an
        // enabled input method, the guide dialog appears, and it reappears on every visible change
        // until the user enables it.
        if (isUserVisible) {
            adapter.notifyDataSetChanged();
            boolean keyboardEnabled = false;
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //能取到则表示输一法已经开启
            List<InputMethodInfo> enabledInfos = manager.getEnabledInputMethodList();
            for (InputMethodInfo enabledInfo : enabledInfos) {
                if (getActivity().getPackageName().equals(enabledInfo.getPackageName())) {
                    keyboardEnabled = true;
                }
            }
            if (!keyboardEnabled) {
                showInputMethodGuide();
            }
        }
    }

    private void showInputMethodGuide() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("去系统设置中添加键盘");
        // Not cancelable, so only the two buttons close the dialog. "关闭" just dismisses it.
        builder.setCancelable(false);
        builder.setPositiveButton("添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void onGetRapidKeyboard(FKeyboardDetail keyboard) {
        // Shows the simple phrase button and makes it clickable again. The detail argument is not
        // read here, because the button's click handler reads the cached JSON instead.
        simplePhraseButton.setVisibility(View.VISIBLE);
        simplePhraseButton.setClickable(true);
    }

    public void showLoading(Context context, String msg) {
        // The first call creates the dialog with the given context. Later calls reuse that dialog
        // and only change its message, so their context argument is ignored.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, "", msg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onGetBannerSuccess(List<BannersDetailData> banners) {
        // Replaces the stored list. The images are applied the next time the adapter calls
        // onBannerReady.
        this.banners = banners;
    }

    /**
     * Runs on the main thread. A login shows the refresh spinner and reloads the list, and the
     * spinner is cleared in onGetFKeyboardListSuccess or onError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent event) {
        swipeRefresh.setRefreshing(true);
        ((NewskeyboardListPresenter) presenter).getFKeyboardList();
    }

}
