/*
 * Defers a fragment's first data load until it has a view and is visible to the user, then reports
 * visibility changes. setUserVisibleHint and onViewCreated share the firstLoad and loaded flags,
 * so whichever first sees a created view while visible calls lazyLoad once. Each
 * setUserVisibleHint call is also reported to an analytics aspect through a join point built once
 * in the static initializer. onDestroy resets the flags so the instance loads again if reused.
 */
package io.welvonix.game.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class LazyLoadFragment extends Fragment {


    /**
     * Decides whether super.onViewCreated receives the first cached view or the view just passed
     * in.
     */
    private boolean cacheView = true;
    private boolean firstLoad = true;
    private boolean loaded;
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setUserVisibleHintJoinPoint, this, this, Conversions.booleanObject(isVisibleToUser));
            try {
                super.setUserVisibleHint(isVisibleToUser);
                // Before a view exists the hint only reaches super; for example, a hint of true
                // before creation does nothing here, and onViewCreated then sees
                // getUserVisibleHint true and loads.
                if (rootView != null) {
                    if (firstLoad && isVisibleToUser) {
                        lazyLoad();
                        firstLoad = false;
                    }
                    // onVisibleChanged(true) fires on every visible hint, even repeated ones,
                    // while false fires only once after a visible state.
                    if (isVisibleToUser) {
                        loaded = true;
                        onVisibleChanged(loaded);
                    } else if (loaded) {
                        loaded = false;
                        onVisibleChanged(loaded);
                    }
                }
            } finally {
                // The analytics aspect is notified even when the body throws.
                FragmentAspectj.aspectOf().setUserVisibleHintMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            // The join-point calls are declared to throw Throwable; sneakyThrow passes it up
            // unchanged without wrapping or declaring it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view is stored; later onViewCreated calls skip the load and visibility
        // steps.
        if (rootView == null) {
            rootView = view;

            if (getUserVisibleHint()) {
                if (firstLoad) {
                    lazyLoad();
                    firstLoad = false;
                }
                onVisibleChanged(true);
                loaded = true;
            }
        }

        super.onViewCreated(cacheView ? rootView : view, savedInstanceState);

    }

    protected void setCacheView(boolean cacheView) {
        this.cacheView = cacheView;
    }

    protected void lazyLoad() {

    }

    protected void onVisibleChanged(boolean visible) {

    }

    protected boolean isLoaded() {
        return loaded;
    }

    private void resetState() {
        firstLoad = true;
        cacheView = true;
        loaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }


    /**
     * Built once in initJoinPoints and passed to Factory.makeJP on each setUserVisibleHint call.
     */
    private static JoinPoint.StaticPart setUserVisibleHintJoinPoint;

    static {
        initJoinPoints();
    }

    private static final String TAG = LazyLoadFragment.class.getSimpleName();

    private static void initJoinPoints() {
        Factory factory = new Factory("LazyLoadFragment.java", LazyLoadFragment.class);
        setUserVisibleHintJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setUserVisibleHint", "io.welvonix.game.ui.base.LazyLoadFragment", "boolean", "isVisibleToUser", "", "void"), 35);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
