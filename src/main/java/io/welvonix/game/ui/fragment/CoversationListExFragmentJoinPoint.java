/*
 * Wraps the arguments of a CoversationListExFragment view-creation call in an AspectJ
 * AroundClosure; proceeding calls the static onCreateViewImpl with those arguments.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CoversationListExFragmentJoinPoint extends AroundClosure{

    public CoversationListExFragmentJoinPoint(
            Object[] aArgs
    ) {
        super(aArgs);
    }

    /**
     * Runs the fragment's original method body with the captured arguments.
     */
    @Override 
    public Object run(
            Object[] aArgs
    ) {
        Object[] args=this.state;

        // The array passed to run is ignored and the constructor's array is used instead. It needs
        // five entries in this order, and the fifth, a JoinPoint, is passed through to
        // onCreateViewImpl.
        return CoversationListExFragment.onCreateViewImpl((CoversationListExFragment)args[0],(LayoutInflater)args[1],(ViewGroup)args[2],(Bundle)args[3],(JoinPoint)args[4]);
    }
}
