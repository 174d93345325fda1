/*
 * Callbacks that deliver an FKeyboardDetail, a PostUser, TagChildren tags, LuckyKeyboardInfo
 * entries and image strings, one part per method, plus an error text and three separate int values
 * for a count, comments and likes.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.tag.TagChildren;

import java.util.List;

public interface KeyboardUserView {
    void showDetail(FKeyboardDetail detail);
    void showUser(PostUser user);
    void showTags(List<TagChildren> tags);
    void showKeyboards(List<LuckyKeyboardInfo> keyboards);
    void showImages(List<String> images);
    void showError(String msg);
    void showCount(int count);
    void showComments(int count);
    void showLikes(int count);
}
