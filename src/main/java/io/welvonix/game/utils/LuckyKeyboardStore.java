/*
 * Keeps the downloaded keyboards as one serialized map, keyed by keyboard id, under the cache key
 * "downloadKeyboardList". Adding and removing each load the whole map, change one entry and store
 * the whole map back. hasKeyboard reads a different entry, a list under "keyboardList_v1.5.0", so
 * keyboards added here are not seen by it.
 */
package io.welvonix.game.utils;

import android.content.Context;

import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class LuckyKeyboardStore {
    public static void addDownloadKeyboard(Context context, String id, String name,
                                           String downloadUrl, int version) {
        CacheManager shareManager = CacheManager.get(context);
        // The cast assumes that whatever is stored under this key is this map type.
        HashMap<String, LuckyKeyboardInfo> downloadKeyboards = (HashMap<String, LuckyKeyboardInfo>)
                shareManager.getAsObject("downloadKeyboardList");

        // Nothing has been stored yet, so start a fresh map.
        if (downloadKeyboards == null) {
            downloadKeyboards = new HashMap<>();
        }
        LuckyKeyboardInfo keyboardInfo = new LuckyKeyboardInfo(id, name, downloadUrl, version);
        // The map is keyed by id, so adding an id that is already present replaces its old entry,
        // for example with a newer version.
        downloadKeyboards.put(keyboardInfo.id, keyboardInfo);

        saveDownloadKeyboards(shareManager, downloadKeyboards);
    }

    public static void removeDownloadKeyboard(Context context, String id) {
        CacheManager shareManager = CacheManager.get(context);
        HashMap<String, LuckyKeyboardInfo> downloadKeyboards =
                loadDownloadKeyboards(shareManager);

        // When no map was ever stored there is nothing to remove, and nothing is written back.
        if (downloadKeyboards != null) {
            downloadKeyboards.remove(id);
            saveDownloadKeyboards(shareManager, downloadKeyboards);
        }
    }

    public static void saveDownloadKeyboards(CacheManager shareManager, HashMap<String,
            LuckyKeyboardInfo> downloadKeyboards) {
        shareManager.put("downloadKeyboardList", downloadKeyboards);
    }

    public static HashMap<String, LuckyKeyboardInfo> loadDownloadKeyboards(CacheManager shareManager) {
        return (HashMap<String, LuckyKeyboardInfo>) shareManager.getAsObject("downloadKeyboardList");
    }

    public static HashMap<String, LuckyKeyboardInfo> loadDownloadKeyboards(Context context) {
        CacheManager shareManager = CacheManager.get(context);
        return (HashMap<String, LuckyKeyboardInfo>) shareManager.getAsObject("downloadKeyboardList");
    }

    public static boolean hasKeyboard(Context context, String id) {
        CacheManager shareManager = CacheManager.get(context);
        ArrayList<LuckyKeyboardInfo> keyboards = (ArrayList<LuckyKeyboardInfo>) shareManager.getAsObject("keyboardList_v1.5.0");

        if (keyboards != null) {
            // A linear scan by id; a missing list means false.
            int size = keyboards.size();

            for (int i = 0; i < size; i++) {
                if (keyboards.get(i).id.equals(id)) {
                    return true;
                }
            }
        }

        return false;
    }
}
