/*
 * Shows the keyboard screen of an input-method app: a banner loaded from the server, plus the
 * user's and the recommended keyboards read from one local greenDAO table, where the type field
 * splits rows into default (0), recommended (1) and user-made (2). loadData runs queryList to fill
 * those lists and binds readList (default plus user-made) and recommendList to two adapters, which
 * later refreshes reuse. Adding a keyboard goes through a template picker dialog, a name prompt
 * and the detail activity. An AddEvent is handed to the presenter, and the onGetNewsIDSuccess view
 * callback stores a new type-2 row and appends it to readList. onResume and visibility changes
 * check whether this app is among the enabled input methods, to show a one-time guide or a
 * settings prompt.
 */
package io.welvonix.game.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiRetrofit;
import io.welvonix.game.app.MyApp;
import io.welvonix.game.gen.DBbeanDao;
import io.welvonix.game.model.entity.BannersDetailData;
import io.welvonix.game.model.entity.IMF.DBbean;
import io.welvonix.game.model.entity.SheetDialogData;
import io.welvonix.game.model.event.AddEvent;
import io.welvonix.game.ui.KeyboardDialog;
import io.welvonix.game.ui.activity.KeyBoardDetailActivity;
import io.welvonix.game.ui.activity.KeyBoardVideoActivity;
import io.welvonix.game.ui.activity.KeyboardSimpleDetailActivity;
import io.welvonix.game.ui.activity.WebPageActivity;
import io.welvonix.game.ui.adapter.KeyboardDialogAdapter;
import io.welvonix.game.ui.adapter.imf.MyKeyboardAdapter;
import io.welvonix.game.ui.adapter.imf.RecommendAdapter;
import io.welvonix.game.ui.base.BaseFragment;
import io.welvonix.game.ui.presenter.NewskeyboardListPresenter;
import io.welvonix.game.utils.GlideImageLoader;
import io.welvonix.game.utils.LoginUtils;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.KeyboardListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ruijie.com.test.DeleteRecyclerView;
import ruijie.com.test.OnItemClickListener;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's KeyboardListView, the banner's click listener and the template
 * dialog's item listener, so all three kinds of callback land on this one instance.
 */
public class IMFFragment extends BaseFragment<NewskeyboardListPresenter> implements KeyboardListView, OnBannerListener, KeyboardDialogAdapter.RecyclerviewItemOnclickListener {


    private TextView mSimplePhrase;
    private TextView mChangeKeyBoard;
    ImageView mVideoBtn;
    private Banner mBanner;
    /**
     * Replaced by each non-empty banner response; OnBannerClick indexes it by the clicked position
     * to find the link.
     */
    private List<BannersDetailData> mBannerData = new ArrayList<>();
    /**
     * Template entries for the add dialog, rebuilt on every add click. onItemClick reads the
     * chosen entry by the same position, so the list must not change while the dialog is open.
     */
    private ArrayList<SheetDialogData> mDialogDatas = new ArrayList<>();


    /**
     * Saves a user-made keyboard (type 2) under the id from the server and makes it the current
     * keyboard. Because insertOrReplace is used, a repeated id overwrites the stored row, but the
     * row is still appended to readList and keyboardSize still grows by one.
     */
    @Override
    public void onGetNewsIDSuccess(String json, String name, String id) {
        DBbean data = new DBbean();
        data.setName(name);
        data.type = 2;
        data.setId(id);
        // Every occurrence of the placeholder literal is replaced by the real id; it is the same
        // literal onItemClick sends as the id extra.
        data.setJson(json.replace("需要更新的id", id));
        MyApp.getInstances().getDaoSession().getDBbeanDao().insertOrReplace(data);
        PreferenceUtils.putString("keyboardid", data.getId());
        // keyboardSize counts keyboards added here and starts from 0 when unset, so a stored 3
        // becomes 4.
        PreferenceUtils.putInt("keyboardSize", PreferenceUtils.getInt("keyboardSize", 0) + 1);
        // This callback may arrive off the main thread, so the list change and the adapter
        // refresh are posted to the UI thread.
        getActivity().runOnUiThread(() -> {
            readList.add(data);
            adapterkey.notifyDataSetChanged();
        });
    }

    @Override
    public void onError() {
        Toast.makeText(getContext(), "service error", Toast.LENGTH_LONG).show();
    }

    RelativeLayout guideLayout;
    TextView iKnow;
    TextView addKeyborad;
    DeleteRecyclerView myKeyborads;
    RecyclerView RecommendKeyborads;
    /**
     * defaultList, recommendList and myList hold rows of type 0, 1 and 2. readList is default
     * followed by user-made, and it is the list that the my-keyboards adapter and its click
     * handler index.
     */
    List<DBbean> defaultList;
    List<DBbean> recommendList;
    List<DBbean> myList;
    List<DBbean> readList;
    RecommendAdapter adapterRecom;
    MyKeyboardAdapter adapterkey;
    /**
     * Created anew on each add click; onItemClick dismisses whichever one is current.
     */
    KeyboardDialog mDialog;


    @Override
    protected NewskeyboardListPresenter createPresenter() {
        return new NewskeyboardListPresenter(this);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_micro;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created before any view exists, so the adapters built in loadData and all
        // callbacks share these same instances.
        defaultList = new ArrayList<>();
        recommendList = new ArrayList<>();
        myList = new ArrayList<>();
        readList = new ArrayList<>();
    }


    @Override
    public void initView(View rootView) {
        // Finds the views, wires the shortcut buttons, starts the banner request, and sets up the
        // guide, the add button and the list click handlers; the adapters themselves are attached
        // later in loadData.
        mVideoBtn = rootView.findViewById(R.id.default_video);
        mChangeKeyBoard = rootView.findViewById(R.id.fragment_keyboard_change);
        mChangeKeyBoard.setText(R.string.change_keyboards);
        mSimplePhrase = rootView.findViewById(R.id.fragment_keyboard_simple_phrase);
        mSimplePhrase.setText(R.string.simple_phrase);
        mSimplePhrase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), KeyboardSimpleDetailActivity.class);
                startActivity(intent);
            }
        });
        mChangeKeyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system input method picker so the user can switch keyboards.
                InputMethodManager inputMethodManager = (InputMethodManager) UiUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showInputMethodPicker();
            }
        });
        mVideoBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), KeyBoardVideoActivity.class);
            startActivity(intent);

        });
        guideLayout = rootView.findViewById(R.id.keyboard_list_guide_layout);
        mBanner = rootView.findViewById(R.id.fragment_keyboard_banner);
        // The request runs on an IO thread and its result is handled on the main thread, so onNext
        // can touch the banner view directly.
        ApiRetrofit.getInstance().getApiService().getBannerList(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                KLog.d("banner", "onComp");
            }

            @Override
            public void onError(Throwable throwable) {
                KLog.d("banner", "error");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                Gson gson = new Gson();
                String jsonResponse = null;
                try {
                    // If reading the body fails, jsonResponse stays null; Gson returns null for
                    // null input, so the empty check below ends the handler.
                    jsonResponse = responseBody.string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Type type = new TypeToken<ArrayList<BannersDetailData>>() {
                }.getType();
                List<BannersDetailData> mBannerBean = gson.fromJson(jsonResponse, type);
                // An empty or missing list leaves the banner hidden and keeps the previous
                // mBannerData.
                if (mBannerBean == null || mBannerBean.size() == 0) {
                    return;
                }
                mBannerData = mBannerBean;
                mBanner.setVisibility(View.VISIBLE);
                // Only the image URLs go to the banner. The links stay in mBannerData at the same
                // index, which OnBannerClick relies on.
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < mBannerBean.size(); i++) {
                    mList.add(mBannerBean.get(i).getUrl());
                }
                mBanner.setImages(mList).setImageLoader(new GlideImageLoader()).setOnBannerListener(IMFFragment.this).start();
            }
        });
        iKnow = rootView.findViewById(R.id.i_know);
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the guide brings back the three views that onResume hid when it showed
                // the guide.
                guideLayout.setVisibility(View.GONE);
                addKeyborad.setVisibility(View.VISIBLE);
                myKeyborads.setVisibility(View.VISIBLE);
                RecommendKeyborads.setVisibility(View.VISIBLE);
            }
        });
        // These fields are assigned after the iKnow listener is set; that listener reads them only
        // when it is clicked, by which time they are set.
        addKeyborad = rootView.findViewById(R.id.addkeyborad);
        myKeyborads = rootView.findViewById(R.id.mykeyboard);
        RecommendKeyborads = rootView.findViewById(R.id.recommendkeyboard);
        addKeyborad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when executeLogin returns false.
                if (!LoginUtils.executeLogin(getContext())) {
                    return;
                }
                mDialog = new KeyboardDialog(getContext());
                // Cleared first so repeated clicks don't pile up entries. Defaults come first,
                // then recommended: with 2 defaults and 3 recommended, positions run 0 to 4 and
                // position 2 is the first recommended.
                mDialogDatas.clear();
                for (DBbean bean : defaultList) {
                    mDialogDatas.add(new SheetDialogData(bean.getName(), bean.getId()));
                }
                for (DBbean bean : recommendList) {
                    mDialogDatas.add(new SheetDialogData(bean.getName(), bean.getId()));
                }
                KeyboardDialogAdapter adapter = new KeyboardDialogAdapter(getContext(), mDialogDatas);
                adapter.setOnRecyclerviewItemOnclickListener(IMFFragment.this);
                // The recycler is looked up inside the dialog, so KeyboardDialog's layout must
                // contain this id.
                RecyclerView recyclerView = mDialog.findViewById(R.id.create_keyboard_dialog_keyboard_recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);

                mDialog.show();
            }
        });
        myKeyborads.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Logs an analytics event with a single empty click attribute before opening the
                // detail screen.
                HashMap<String, String> map = new HashMap<>();
                map.put("click", "");
                MobclickAgent.onEvent(getContext(), "default_keyboard", map);
                KLog.d("board", "my  " + readList.get(position).getType());
                Intent intent = new Intent(getActivity(), KeyBoardDetailActivity.class);
                // The position indexes readList: with 2 defaults and 1 user-made keyboard,
                // position 2 opens the user-made one. Only the id and name are passed, unlike the
                // recommended path, which also sends json and type.
                intent.putExtra("id", readList.get(position).getId());
                intent.putExtra("name", readList.get(position).getName());
                getActivity().startActivity(intent);

            }

            @Override
            public void onDeleteClick(int position) {

            }
        });

    }


    @Override
    public void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        Boolean isInIMFList = false;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
        // Every enabled input method is checked; any entry from this package counts.
        for (InputMethodInfo imi : mInputMethodProperties) {
            if (getActivity().getPackageName().equals(imi.getPackageName())) {
                isInIMFList = true;

            }
        }
        if (isInIMFList && !PreferenceUtils.getBoolean("guideVisible", false)) {
            addKeyborad.setVisibility(View.GONE);
            myKeyborads.setVisibility(View.GONE);
            RecommendKeyborads.setVisibility(View.GONE);
            guideLayout.setVisibility(View.VISIBLE);
            PreferenceUtils.putBoolean("guideVisible", true);
        }
        // The adapters exist only after loadData, hence the null checks; the refresh picks up list
        // changes made while the screen was paused.
        if (adapterkey != null) {
            adapterkey.notifyDataSetChanged();
        }
        if (adapterRecom != null) {
            adapterRecom.notifyDataSetChanged();
        }
    }


    @Override
    protected void loadData() {

        // The adapters receive the same list instances that queryList clears and refills, so later
        // reloads only need a notify.
        queryList();
        adapterkey = new MyKeyboardAdapter(getContext(), readList);
        adapterRecom = new RecommendAdapter(getActivity(), R.layout.keyboard_rec_item, recommendList);
        myKeyborads.setLayoutManager(new LinearLayoutManager(getActivity()));
        myKeyborads.setAdapter(adapterkey);
        RecommendKeyborads.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecommendKeyborads.setAdapter(adapterRecom);


        adapterRecom.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("click", "");
                MobclickAgent.onEvent(getContext(), "recomend_keyboard", map);
                KLog.d("board", "Re  " + recommendList.get(position).getType());
                Intent intent = new Intent(getActivity(), KeyBoardDetailActivity.class);
                // Unlike the my-keyboards click, this passes the stored json and type along with
                // the id and name.
                intent.putExtra("json", recommendList.get(position).getJson());
                intent.putExtra("id", recommendList.get(position).getId());
                intent.putExtra("name", recommendList.get(position).getName());
                intent.putExtra("type", recommendList.get(position).getType());
                getActivity().startActivity(intent);
            }
        });
    }


    /**
     * Rebuilds all four lists from rows whose id is not null; rows with any type other than 0, 1
     * or 2 are left out. For example, types [2, 0, 1, 0] give two defaults, one recommended and
     * one user-made row, and readList ordered 0, 0, 2.
     */
    private void queryList() {
        // The lists are cleared in place rather than replaced, because the adapters and click
        // handlers hold these references.
        readList.clear();
        defaultList.clear();
        myList.clear();
        recommendList.clear();

        List<DBbean> list = MyApp.getInstances().getDaoSession().getDBbeanDao().queryBuilder().where(DBbeanDao.Properties.Id.isNotNull()).list();
        for (DBbean bean : list) {

            if (bean.getType() == 0) {
                defaultList.add(bean);
            } else if (bean.getType() == 1) {
                recommendList.add(bean);
            } else if (bean.getType() == 2) {
                myList.add(bean);
            }
        }
        readList.addAll(defaultList);
        readList.addAll(myList);
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        // Each time the fragment becomes visible, both lists are refreshed. If no enabled input
        // method comes from this package, the settings prompt is shown; unlike the guide, it
        // repeats on every visible change until the keyboard is enabled.
        if (isVisible) {
            adapterkey.notifyDataSetChanged();
            adapterRecom.notifyDataSetChanged();
            Boolean isInIMFList = false;
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
            List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
            for (InputMethodInfo imi : mInputMethodProperties) {
                if (getActivity().getPackageName().equals(imi.getPackageName())) {
                    isInIMFList = true;

                }
            }
            if (!isInIMFList)

            {
                showNormalDialog();
            }

        }
    }


    /**
     * Builds a non-cancelable prompt, so it can only be closed through its buttons. The positive
     * button opens the system input method settings, and the negative one just closes the dialog.
     */
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("去系统设置中添加键盘");
        normalDialog.setCancelable(false);
        normalDialog.setPositiveButton("添加",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                        startActivity(mIntent);
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }


    /**
     * Reloads every list from the database and refreshes the my-keyboards adapter. Before loadData
     * has created that adapter, only the lists are refilled.
     */
    public void updateList() {
        // Posted to the UI thread so that updateList can be called from a background thread.
        // queryList refills the list the adapters read, so it runs there too.
        getActivity().runOnUiThread(() -> {
            queryList();
            if (adapterkey != null) {
                adapterkey.setData(readList);
                adapterkey.notifyDataSetChanged();
            }
        });
    }

    /**
     * EventBus delivers this on the main thread whichever thread posted it, and the event's json
     * is forwarded to the presenter's addKeyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddKeyBoard(AddEvent event) {
        mPresenter.addKeyboard(event.getJson());

    }


    /*
    *Banner跳转
    */
    @Override
    public void OnBannerClick(int position) {
        KLog.d("IMFFragment", "onBannerCLick  " + position);
        // Returns without navigating until a non-empty banner list has arrived.
        if (mBannerData == null || mBannerData.size() == 0) {
            return;
        }
        // The clicked position indexes mBannerData, which is built in the same order as the images
        // given to the banner; the page opens with an empty title.
        String url = mBannerData.get(position).getLink();
        Intent intent = new Intent(UiUtils.getContext(), WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Handles a template picked in the add dialog: it closes the picker, asks for a name
        // prefilled with a default, and opens the detail screen in edit mode with the chosen
        // template.
        mDialogDatas.get(position).getKeyboard();
        mDialog.dismiss();
        final EditText et = new EditText(getActivity());
        et.setText("我的键盘");
        new AlertDialog.Builder(getActivity())
                .setTitle("请输入键盘名")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        // Only an exactly empty name is rejected with a toast, and the prompt
                        // still closes; a name made of spaces passes.
                        if (input.equals("")) {
                            Toast.makeText(getActivity(),
                                    "命名不能为空！" + input,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("click", "");
                            MobclickAgent.onEvent(getContext(), "add_my_keyboard", map);
                            Intent intent = new Intent(getActivity(), KeyBoardDetailActivity.class);
                            intent.putExtra("name", et.getText().toString());
                            intent.putExtra("edit", true);
                            // The position still indexes mDialogDatas, which stays unchanged until
                            // the next add click rebuilds it.
                            intent.putExtra("templateId", mDialogDatas.get(position).getId());
                            // Passes the same placeholder literal that onGetNewsIDSuccess replaces
                            // with the server id in the json it stores.
                            intent.putExtra("id", "需要更新的id");
                            getActivity().startActivity(intent);

                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
