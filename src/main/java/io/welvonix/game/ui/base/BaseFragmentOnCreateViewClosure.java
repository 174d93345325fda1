/*
 * AspectJ around-closure whose run unpacks its captured state and calls the fragment's
 * onCreateView. The state holds fragment, inflater, container, saved state and join point in that
 * order. The args passed to run are not read, so the state order must match these slots.
 */
package io.welvonix.game.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragmentOnCreateViewClosure extends AroundClosure {

    public BaseFragmentOnCreateViewClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        BaseFragment fragment = (BaseFragment)closureState[0];
        LayoutInflater inflater = (LayoutInflater)closureState[1];
        ViewGroup container = (ViewGroup)closureState[2];
        Bundle savedInstanceState = (Bundle)closureState[3];
        JoinPoint joinPoint = (JoinPoint)closureState[4];
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
