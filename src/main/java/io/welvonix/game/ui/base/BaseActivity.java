/*
 * Gives every screen one onCreate sequence: EventBus registration, the presenter, the layout and
 * view binding, then hook methods that subclasses override as needed. It also keeps a progress
 * dialog, tracks Rx subscriptions, adds a swipe-from-the-left-edge close gesture, and opens the
 * store page. onDestroy undoes the registration, the presenters, the subscriptions and the
 * bindings.
 */
package io.welvonix.game.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;
import io.welvonix.game.model.event.IntentEvent;
import io.welvonix.game.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base activity: onCreate runs onPreInit, creates the presenter, sets the layout, binds the views
 * and then runs the view, data and listener hooks. onDestroy detaches the presenter and any extra
 * presenters, cancels tracked subscriptions and unbinds the views.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Null unless the subclass's createPresenter returns one.
     */
    protected T presenter;
    protected List<BasePresenter> presenters = new ArrayList<>();
    /**
     * Every subscription added here is cancelled in onDestroy.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    private ProgressDialog progressDialog;
    /**
     * The x where an edge swipe began, or -1 when no edge swipe is in progress.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against registering the same object twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onPreInit();
        // The presenter exists before the layout and the hooks, so any hook can use it.
        presenter = createPresenter();
        initPresenter();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views do not exist before it.
        ButterKnife.bind(this);
        setStatusBarColor();
        // Hooks run in this fixed order, and subclasses override whichever one suits them.
        initViews();
        initView();
        initData();
        initListeners();
        initListener();
        bindListeners();
    }

    protected abstract int getLayoutId();

    protected T createPresenter() {
        return null;
    }

    protected void onPreInit() {
    }

    protected void initPresenter() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void initListener() {
    }

    public void bindListeners() {
    }

    protected void setStatusBarColor() {
        flyn.a.b(this, getResources().getColor(R.color.white));
    }

    /**
     * Gives every subclass at least one subscriber method; EventBus refuses to register an object
     * that has none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentEvent event) {
    }

    /** Puts the title into the layout's standard title view, or the window title without one. */
    public void setTitle2(String title, String subtitle) {
        TextView titleView = (TextView) findViewById(R.id.standard_title_text);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            setTitle(title);
        }
        ActionBar actionBar = getSupportActionBar();
        // A null or empty subtitle leaves the action bar's subtitle as it was.
        if (actionBar != null && subtitle != null && subtitle.length() > 0) {
            actionBar.setSubtitle(subtitle);
        }
    }

    /** A right swipe that starts at the left edge closes the screen unless this returns false. */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            // 20 dp in pixels; at density 3 that is 60 px.
            float edge = 20 * getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A press that starts farther from the left than the edge width is not tracked
                    // as a swipe.
                    swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    // The move must exceed a third of the window width. With a width of 1080 that
                    // is 360 px (integer division), so a swipe from 40 must end past 400.
                    if (swipeStartX >= 0 && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3) {
                        swipeStartX = -1;
                        finish();
                        return true;
                    }
                    swipeStartX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
            }
        }
        // Every other event, and any swipe that does not qualify, goes on to the views as usual.
        return super.dispatchTouchEvent(ev);
    }

    /** Extra presenters are detached together with the main one in onDestroy. */
    public void addPresenter(BasePresenter extra) {
        presenters.add(extra);
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * The work runs on the io scheduler and the result arrives on the main thread. The
     * subscription is tracked so onDestroy cancels it.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void showProgressDialog(String message) {
        // Created on first use and reused afterwards, which keeps at most one dialog per screen.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        // Showing a dialog on a finishing activity can fail, so this is skipped.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showLoadingDialog(String message) {
        showProgressDialog(message);
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    /** Opens the app's store page; with no store app installed it only tells the user. */
    public void checkUpdate(int type) {
        // Builds a market URI for this app's own package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        // Without any app that can handle the URI, startActivity would throw, so a toast is shown
        // instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            UiUtils.showToast("未找到应用市场");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
        dismissProgressDialog();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        // Extra presenters are detached but stay in the list.
        for (BasePresenter extra : presenters) {
            if (extra != null) {
                extra.detach();
            }
        }
        // Cancels every tracked subscription. Subscriptions added after this point are cancelled
        // as soon as they are added.
        subscriptions.unsubscribe();
        ButterKnife.unbind(this);
    }
}
