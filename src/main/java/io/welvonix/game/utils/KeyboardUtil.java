package io.welvonix.game.utils;

import android.content.Context;

import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyboardUtil {
    /**
     * Read-modify-write of the whole map under "downloadKeyboardList". Entries are keyed by id, so
     * re-adding an id replaces it.
     */
    public static void addKeyboard(Context context,String id,String smallImage,String downloadUrl){
        ACache cache=ACache.get(context);
        HashMap<String,LuckyKeyboardInfo> downloadedInfos= (HashMap<String, LuckyKeyboardInfo>) cache.getAsObject("downloadKeyboardList");
        if(downloadedInfos==null){
            downloadedInfos=new HashMap<>();
        }
        LuckyKeyboardInfo temp=new LuckyKeyboardInfo(id,smallImage,downloadUrl);
        downloadedInfos.put(temp.id,temp);
        saveAll(cache,downloadedInfos);
    }
    /**
     * When nothing is cached, nothing is written.
     */
    public static void delKeyboard(Context context,String id){
        ACache cache=ACache.get(context);
        HashMap<String,LuckyKeyboardInfo> downloadedInfos=getKeyboardMap(cache);
        if(downloadedInfos!=null){
            downloadedInfos.remove(id);
            saveAll(cache,downloadedInfos);
        }
    }

    public static void saveAll(ACache cache,HashMap<String,LuckyKeyboardInfo> downloadedInfos){
        cache.put("downloadKeyboardList",downloadedInfos);
    }
    public static HashMap<String,LuckyKeyboardInfo> getKeyboardMap(ACache cache){
        return  (HashMap<String,LuckyKeyboardInfo>) cache.getAsObject("downloadKeyboardList");
    }
    public static HashMap<String,LuckyKeyboardInfo> getKeyboardMap(Context context){
        ACache cache=ACache.get(context);
        return  (HashMap<String,LuckyKeyboardInfo>) cache.getAsObject("downloadKeyboardList");
    }


    /**
     * Checks the separate "keyboardList" entry, not the downloaded map. An entry with a null id
     * would throw.
     */
    public static boolean isInlist(Context context,String id){
        ACache cache=ACache.get(context);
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


}
