/*
 * Keeps the downloaded keyboards as one serialized HashMap from id to LuckyKeyboardInfo under the
 * cache key downloadKeyboardList. addKeyboard and delKeyboard load that map, edit it in memory and
 * write the whole map back through saveAll. isInlist reads a different cache entry, keyboardList,
 * which holds a list. The last two methods show and hide the soft input for an EditText.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyboardUtil {
    public static void addKeyboard(Context context,String id,String smallImage,String downloadUrl){
        // A first call finds no stored map and starts an empty one; putting an id that is already
        // present replaces that entry.
        CacheManager cache=CacheManager.get(context);
        HashMap<String,LuckyKeyboardInfo> downloadedInfos= (HashMap<String, LuckyKeyboardInfo>) cache.getAsObject("downloadKeyboardList");
        if(downloadedInfos==null){
            downloadedInfos=new HashMap<>();
        }
        LuckyKeyboardInfo temp=new LuckyKeyboardInfo(id,smallImage,downloadUrl);
        downloadedInfos.put(temp.id,temp);
        saveAll(cache,downloadedInfos);
    }
    public static void delKeyboard(Context context,String id){
        CacheManager cache=CacheManager.get(context);
        HashMap<String,LuckyKeyboardInfo> downloadedInfos=getKeyboardMap(cache);
        // When no map has been stored, nothing is removed and nothing is written.
        if(downloadedInfos!=null){
            downloadedInfos.remove(id);
            saveAll(cache,downloadedInfos);
        }
    }

    public static void saveAll(CacheManager cache,HashMap<String,LuckyKeyboardInfo> downloadedInfos){
        cache.put("downloadKeyboardList",downloadedInfos);
    }
    public static HashMap<String,LuckyKeyboardInfo> getKeyboardMap(CacheManager cache){
        // Returns null when nothing has been stored under the key.
        return  (HashMap<String,LuckyKeyboardInfo>) cache.getAsObject("downloadKeyboardList");
    }
    public static HashMap<String,LuckyKeyboardInfo> getKeyboardMap(Context context){
        CacheManager cache=CacheManager.get(context);
        return  (HashMap<String,LuckyKeyboardInfo>) cache.getAsObject("downloadKeyboardList");
    }


    public static boolean isInlist(Context context,String id){
        CacheManager cache=CacheManager.get(context);
        // Scans the list linearly, comparing each entry's id with equals; an absent list yields
        // false.
        ArrayList<LuckyKeyboardInfo> data= (ArrayList<LuckyKeyboardInfo>) cache.getAsObject("keyboardList");
        if(data != null){
            int size = data.size();
            for (int i = 0; i < size; i++) {
                if(data.get(i).id.equals(id)){
                    return true;
                }
            }
        }
        return false;
    }

    /** Focuses the field and brings up the soft keyboard for it. */
    public static void showKeyboard(EditText editText, Context context) {
        // Focusability is enabled first so requestFocus can succeed. The field must hold focus for
        // showSoftInput to attach the keyboard to it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    /** Hides the soft keyboard shown for the field's window. */
    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
