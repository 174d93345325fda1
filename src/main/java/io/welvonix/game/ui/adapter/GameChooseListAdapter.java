/*
 * Adapter for the game selection screen. A single list mixes recommendation blocks, text or header
 * flags, and individual games, and view types are derived from the item class. Both setters change
 * a game's added flag in place, one inside recommendation blocks and one among standalone Game
 * items, and then ask RecyclerView to rebind a row. countAdded totals the added flags across both
 * kinds.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.model.entity.Game;
import io.welvonix.game.model.entity.GameFlag;
import io.welvonix.game.model.entity.GameRecommend;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.GameCommonHolder;
import io.welvonix.game.ui.holder.GameHeaderHolder;
import io.welvonix.game.ui.holder.GameRecommendHolder;
import io.welvonix.game.ui.holder.GameTextHolder;

public class GameChooseListAdapter extends BaseRVAdapter {

    /**
     * The values are 200, 201 and 202. Items that are none of the three get the base type, and
     * createHolder builds a GameCommonHolder for them.
     */
    private static final int TYPE_RECOMMEND = 0xC8;
    private static final int TYPE_TEXT = 0xC9;
    private static final int TYPE_HEADER = 0xCA;

    public GameChooseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        BaseRVHolder holder;
        switch (viewType) {
            case TYPE_RECOMMEND:
                holder = new GameRecommendHolder(context, parent);
                break;
            case TYPE_TEXT:
                holder = new GameTextHolder(context, parent);
                break;
            case TYPE_HEADER:
                holder = new GameHeaderHolder(context, parent);
                break;
            default:
                holder = new GameCommonHolder(context, parent);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        // A GameFlag with type 0 becomes a text row, and any other flag type becomes a header row.
        return object instanceof GameRecommend
                ? TYPE_RECOMMEND
                : object instanceof GameFlag
                ? (((GameFlag) object).type == 0 ? TYPE_TEXT : TYPE_HEADER)
                : super.getItemViewType(position);
    }

    /**
     * 在推荐列表当中设置游戏的 status
     */
    public void setGameAddedInRecommend(String gameId, boolean added) {
        // Searches the recommendation blocks in list order and updates only the first game whose
        // id matches, then returns at once.
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof GameRecommend) {
                for (Game game : ((GameRecommend) object).games) {
                    if (gameId.equals(game.id)) {
                        game.added = added;
                        notifyItemChanged(1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 设置游戏的 status,非推荐列表
     */
    public void setGameAddedInList(String gameId, boolean added) {
        // Only standalone Game items are checked, and the first one with a matching id is updated.
        // Its own index i is then refreshed.
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof Game && gameId.equals(((Game) object).id)) {
                ((Game) object).added = added;
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 选中的游戏数目
     */
    public int countAdded() {
        // Added games inside recommendation blocks and standalone Game items are both counted. For
        // example, a block with 2 of 3 games added plus one added standalone game gives 3.
        int selected = 0;
        for (Object o : items) {
            if (o instanceof GameRecommend) {
                for (Game game : ((GameRecommend) o).games) {
                    if (game.added) selected++;
                }
            } else if (o instanceof Game) {
                if (((Game) o).added) selected++;
            }
        }
        return selected;
    }
}
