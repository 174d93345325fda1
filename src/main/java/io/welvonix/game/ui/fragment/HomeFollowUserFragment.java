/*
 * Lists users by name in a plain ListView. A FollowPresenter created with the view loads them, and
 * showFollowStatus fills the users list and the adapter in the same order, so a row's position
 * indexes its PostUser. A tap opens that user's profile. The presenter is released when the view
 * is destroyed.
 */
package io.welvonix.game.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.presenter.FollowPresenter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.FollowView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown when the follow timeline cannot be loaded: the recommended users, a tap opens one.
 */
public class HomeFollowUserFragment extends Fragment implements FollowView2 {
    private FollowPresenter presenter;
    private ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter's rows, since the click handler reads the user at the tapped
     * position.
     */
    private final List<PostUser> users = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                Navigator.openUserProfile(view.getContext(), users.get(position).id));
        // A new presenter comes with each created view and is released in onDestroyView.
        presenter = new FollowPresenter(this);
        presenter.loadFollowStatus();
        return list;
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void showError(String msg) {
        UiUtils.showToast(msg);
    }

    @Override
    public void showFollowStatus(List<PostUser> user, List<String> type) {
        // Both lists are cleared together to stay aligned; a null user list leaves the page empty.
        users.clear();
        adapter.clear();
        if (user != null) {
            for (PostUser u : user) {
                users.add(u);
                adapter.add(u.name);
            }
        }
    }

    @Override
    public void onFollowDone() {
    }
}
