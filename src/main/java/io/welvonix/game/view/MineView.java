package io.welvonix.game.view;

import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.tag.TagChildren;

import java.util.List;

/**
 * The "mine" page: the user, their games, counts, tags and pictures, and messages to show.
 */
public interface MineView {
    void showImageUrls(List<String> imageUrls);

    void onMessage(String str);

    void showUserInfo(PostUser postUser);

    void showGameInfos(List<GameInfo> gameInfos);

    void showPlayedGames(List<GameInfo> playedGames);

    /**
     * Hands over one changed game, where showGameInfos and showPlayedGames hand over whole lists.
     */
    void onGameInfoUpdated(GameInfo gameInfo);

    void onAction(int type);

    void showFansCount(int count);

    void showFollowCount(int count);

    /**
     * Tags arrive as TagChildren, the children of a tag, rather than as plain strings.
     */
    void showUserTags(List<TagChildren> tagChildren);
}
