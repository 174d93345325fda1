/*
 * Callbacks for a follow list and follow actions; onListDataSuccess has two overloads, one of
 * which also carries a list of ids.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.PostUser;

import java.util.List;

public interface IFollowView {

    void onListDataSuccess(List<PostUser> list,List<String> ids);

    void onListDataFail(String msg);

    void onFollowSuccess();

    void onListDataSuccess(List<PostUser> list);

    void onFollowFailed(String id);

    void onUnFollowFailed(String id);

}
