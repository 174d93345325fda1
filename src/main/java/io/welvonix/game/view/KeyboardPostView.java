/*
 * Callbacks delivering a PostUser, image strings, TagChildren tags and LuckyKeyboardInfo entries
 * separately, plus an error text and three int updates: follow count, count and comment count.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.tag.TagChildren;

import java.util.List;

public interface KeyboardPostView {
    void showUser(PostUser user);
    void showImages(List<String> images);
    void showTags(List<TagChildren> tags);
    void showKeyboards(List<LuckyKeyboardInfo> keyboards);
    void showError(String msg);
    void updateFollowCount(int count);
    void updateCount(int count);
    void updateCommentCount(int count);
}
