/*
 * Gives screens a shared fragment base built on the lazy-load parent. onCreate reads arguments,
 * registers on the default EventBus, creates the releasable list, runs initData and then builds
 * the presenter. onCreateView inflates and binds the layout and runs the view hooks on first
 * inflation, and the first visible load calls loadData. onDestroy unregisters, releases the
 * presenter and every added releasable, and drops the cached root view.
 */
package io.welvonix.game.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;

import io.welvonix.game.R;
import io.welvonix.game.model.event.IntentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends BasePresenter> extends LazyLoadFragment {

    protected StateView stateView;
    protected Activity activity;
    protected ProgressDialog progressDialog;
    protected T presenter;
    private View rootView;
    protected List<BasePresenter> releasables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The list is created before initData and createPresenter, so both hooks can call
        // addReleasable without hitting a null list.
        releasables = new ArrayList<>();
        initData();
        presenter = createPresenter();
    }

    protected void initData() {

    }


    protected void addReleasable(BasePresenter presenter) {
        releasables.add(presenter);
    }

    protected void handleArguments(Bundle savedInstanceState) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentEvent event) {

    }

    // The root view is inflated only once; a cached view is detached from its previous parent before reuse.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            stateView = StateView.a(getRootView());
            if (stateView != null) {
                stateView.setRetryResource(R.layout.page_net_error);
            }
            // The hooks run in this order and only when the view is first inflated; a reused view
            // skips them, so listeners and state set there carry over.
            initView(rootView);
            initListeners();
            afterViewCreated();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView unbinds the view fields, so bind them again to the reused view.
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
    }


    public void initView(View rootView) {

    }

    public void initListeners() {

    }

    public void afterViewCreated() {

    }

    protected abstract int getLayoutId();

    /**
     * LazyLoadFragment calls this once, when the view exists and the fragment is first visible, so
     * loadData is deferred until then.
     */
    @Override
    protected void lazyLoad() {
        loadData();
    }

    protected abstract void loadData();


    public void openActivity(Class cls) {
        startActivity(new Intent(getContext(), cls));
    }

    /**
     * Returning null means no presenter; onDestroy checks for null before releasing.
     */
    protected T createPresenter() {
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The main presenter is released and nulled, while added releasables are released but kept
        // in the list.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        if (releasables != null) {
            for (BasePresenter presenter : releasables) {
                if (presenter != null) {
                    presenter.release();
                }
            }
        }

        // With rootView cleared, a later onCreateView inflates anew and reruns the setup hooks.
        rootView = null;
    }


    public void showProgress(String tip) {
        if (progressDialog == null) {
            // ProgressDialog.show creates and shows the dialog with an empty title; later calls
            // reuse that dialog, so the tip passed to a later call does not change its text.
            progressDialog = ProgressDialog.show(getContext(), "", tip);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The cast is unchecked: a wrong target type fails with ClassCastException where the caller
     * assigns the result, and rootView must be set, i.e. after onCreateView and before onDestroy.
     */
    protected <T> T findView(int viewId) {
        return (T) rootView.findViewById(viewId);
    }


}
