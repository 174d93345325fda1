/*
 * Search result adapter that makes every row a PersonFollowHolder and can shift the follow counter
 * of matching users in place.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.PersonFollowHolder;

public class SearchUserAdapter extends BaseRVAdapter {

    public SearchUserAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new PersonFollowHolder(context, parent);
    }

    /**
     * Each PostUser whose id equals user_id has _followStatus raised by one when followed and
     * lowered by one otherwise, and items of other types are skipped. A null user_id throws a
     * NullPointerException at the first PostUser.
     */
    public void updateFollowStatus(String user_id, boolean followed) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof PostUser && user_id.equals(((PostUser) items.get(i)).id)) {
                if (followed)
                    ((PostUser) items.get(i))._followStatus++;
                else
                    ((PostUser) items.get(i))._followStatus--;
            }
        }
        // The whole list is redrawn because the loop does not record which positions changed.
        notifyDataSetChanged();
    }
}
