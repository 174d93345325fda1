/*
 * Shows one vote option: a seven-column grid of recent voters' avatars, the option's labelled text
 * and its vote count. onBindItem builds the avatar list and gives it to a fresh VotePeopleAdapter.
 * Its VotePeopleHolder draws either a voter avatar or a trailing show-more tile. A tap goes to the
 * voter's page or, on the show-more tile, to the full vote detail.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Vote;
import io.welvonix.game.model.entity.VoteInfo;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class VoteDetailHolder extends BaseRVHolder<Vote> {

    @Bind(R.id.vote_people_rv)
    RecyclerView votePeopleRv;
    @Bind(R.id.vote_title_tv)
    TextView voteTitleTv;
    @Bind(R.id.vote_count_tv)
    TextView voteCountTv;

    public VoteDetailHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_vote);
    }


    @Override
    public void onBindItem(Vote data) {

        VotePeopleAdapter adapter = new VotePeopleAdapter(context);
        List<BaseModel> list = new ArrayList<>();
        // Only the first six voters are added, and a show-more tile carrying the vote id follows
        // the sixth. So six or more voters give exactly seven cells filling one grid row, while
        // four voters give four cells and no tile.
        for (int i = 0; i < data.latest_votes.size(); i++) {
            if (i < 6) {
                list.add(data.latest_votes.get(i));
                if (i == 5) {
                    VoteInfo showMore = new VoteInfo();
                    showMore._VOTE_ID = data.id;
                    showMore._IS_SHOW_MORE = true;
                    list.add(showMore);
                }
            }
        }

        adapter.appendItems(list);
        votePeopleRv.setLayoutManager(new GridLayoutManager(context,7));
        votePeopleRv.setAdapter(adapter);

        // _option_position 0 to 3 picks a fixed label prefix for the title. Any other value leaves
        // the title text as it was from the last bind.
        switch (data._option_position){
            case 0:
                voteTitleTv.setText("选项一 "+data.content);
                break;
            case 1:
                voteTitleTv.setText("选项二 "+data.content);
                break;
            case 2:
                voteTitleTv.setText("选项三 "+data.content);
                break;
            case 3:
                voteTitleTv.setText("选项四 "+data.content);
                break;
        }
        voteCountTv.setText(data.vote_count+"人");

    }



    /**
     * Starts empty; items arrive through appendItems, and every position uses VotePeopleHolder.
     */
    class VotePeopleAdapter extends BaseRVAdapter {

        public VotePeopleAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
            return new VotePeopleHolder(context, parent);
        }
    }


    class VotePeopleHolder extends BaseRVHolder<VoteInfo> {

        @Bind(R.id.vote_avatar_iv)
        ImageView voteAvatarIv;

        public VotePeopleHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_vote_people);
        }

        @Override
        public void onBindItem(VoteInfo data) {
            // The show-more tile uses a bundled image and shows vote_more_word. Voter tiles load
            // the avatar URL and hide that view again, which matters when a reused tile last held
            // the show-more item.
            if (data._IS_SHOW_MORE) {
                ImageLoader2.loadRoundCircleResource(R.mipmap.avatar_more_vote, voteAvatarIv);
            } else {
                ImageLoader2.loadCircleCropImage(data.user.avatar_url, voteAvatarIv);
            }
            itemView.findViewById(R.id.vote_more_word).setVisibility(data._IS_SHOW_MORE ? View.VISIBLE : View.GONE);

            // The listener is replaced on each bind and captures this bind's data.
            voteAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data._IS_SHOW_MORE) {
                        Navigator.openVoteDetail(context,data._VOTE_ID);
                    } else {
                        // Voters whose roles contain 0 open nothing when tapped.
                        if(!data.user.roles.contains(0))
                            Navigator.openUserPage(context,data.user.id);
                    }
                }
            });

        }
    }
}
