/*
 * Keeps a keyboard list made of section titles and keyboard entries, shown through KeyboardHolder
 * rows. addKeyboard places a new keyboard by its type and ownership, either before the footer or
 * under the "我的版本" title, creating that title or a first list when needed. renameKeyboard edits
 * entries in place, and getItems exposes the live list. None of these methods send change
 * notifications.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.MyKeyboardTitle;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.KeyboardHolder;

import java.util.ArrayList;
import java.util.List;

public class KeyboardAdapter extends BaseRVAdapter {

    public KeyboardAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new KeyboardHolder(context, parent);
    }

    /**
     * 重命名键盘
     *
     * @param id   键盘 id
     * @param name 新名称
     */
    public void renameKeyboard(String id, String name) {
        // Renames every entry with a matching id, not just the first; entries must have a non-null
        // id, since equals is called on it.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                Object o = items.get(i);
                if (o instanceof LuckyKeyboardInfo) {
                    LuckyKeyboardInfo info = (LuckyKeyboardInfo) o;
                    if (info.id.equals(id)) {
                        info.name = name;
                    }
                }
            }
        }
    }

    /**
     * Returns the adapter's own list, so callers' changes affect what is shown.
     */
    public List getItems() {
        return items;
    }

    public void addKeyboard(LuckyKeyboardInfo keyboardInfo) {

        // With more than one item, type 1 keyboards and unowned type 2 keyboards go before the
        // footer; owned type 2 keyboards and any other type go under the "我的版本" title.
        if (items != null && items.size() > 1) {
            if (keyboardInfo.keyboard_type == 1
                    || (keyboardInfo.keyboard_type == 2
                    && !keyboardInfo.owned)) {
                addItemBeforeFooter(keyboardInfo);
            } else {
                Object o = items.get(0);
                if (o instanceof MyKeyboardTitle) {
                    String title = ((MyKeyboardTitle) o).title;
                    // Example: with items ["收藏版本", A, …], prepending K and then a new title gives
                    // ["我的版本", K, "收藏版本", A, …], so the new section sits at the top.
                    if (title.equals("收藏版本")) {
                        MyKeyboardTitle keyboardTitle = new MyKeyboardTitle("我的版本");
                        prependItem((BaseModel) keyboardInfo);
                        prependItem(keyboardTitle);
                    } else if (title.equals("我的版本")) {
                        // 我的版本之后也添加
                        insertItem(1, keyboardInfo);
                    }
                }
            }
        } else {
            // With zero or one item the list is replaced outright, and any lone existing item is
            // dropped. Type 1 starts a "收藏版本" section and type 2 a "我的版本" section whether owned or
            // not; any other type leaves the list empty.
            items = new ArrayList();
            if (keyboardInfo.keyboard_type == 1) {
                MyKeyboardTitle keyboardTitle = new MyKeyboardTitle("收藏版本");
                items.add(keyboardTitle);
                items.add(keyboardInfo);
            } else if (keyboardInfo.keyboard_type == 2) {
                MyKeyboardTitle keyboardTitle = new MyKeyboardTitle("我的版本");
                items.add(keyboardTitle);
                items.add(keyboardInfo);
            }
        }
    }
}
