/*
 * Unbindable Service base class: onBind returns null. onCreate registers the service on EventBus,
 * creates the presenter list, then calls the onInit hook where subclasses add presenters.
 * onDestroy unregisters and detaches each non-null presenter.
 */
package io.welvonix.game.ui.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseService extends Service {
    protected List<BasePresenter> presenters;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus throws on register when the class has no @Subscribe methods, so subclasses need
        // at least one.
        EventBus.getDefault().register(this);
        // Created before onInit, so addPresenter works inside that hook; any earlier call would
        // find the list null.
        presenters = new ArrayList<>();
        onInit();
    }

    protected void onInit() {

    }

    protected void addPresenter(BasePresenter presenter) {
        presenters.add(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (presenters != null) {
            for (BasePresenter presenter : presenters) {
                if (presenter != null) {
                    presenter.detach();
                }
            }
        }
    }
}
