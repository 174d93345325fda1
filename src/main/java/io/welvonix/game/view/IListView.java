/*
 * Generic success callback carrying one value of type T, plus a failure message.
 */
package io.welvonix.game.view;

public interface IListView<T> {

    void onSuccess(T t);

    void onFail(String msg);

}
