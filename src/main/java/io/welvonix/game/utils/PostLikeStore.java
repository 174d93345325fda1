/*
 * Records which posts the current user has liked as LitePal rows. Each row's postid column holds a
 * per-user key, so likes from different users on one device stay apart.
 */
package io.welvonix.game.utils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PostLikeStore {

    public static List<LikeData> getLikes(String pid) {
        return DataSupport.where("postid = ?", buildLikeKey(pid)).find(LikeData.class);
    }

    public static void addLike(String pid) {
        String key = buildLikeKey(pid);
        LikeData likeData = new LikeData(key);
        likeData.saveOrUpdate("postid = ?", key);
    }

    public static boolean isLiked(String pid) {
        com.a.b.a_2.b((Object) pid);
        pid = buildLikeKey(pid);
        com.a.b.a_2.b((Object) pid);
        List<LikeData> likeDataList = DataSupport.where("postid = ?", pid).find(LikeData.class);
        // Besides a non-empty result, the first row's key must match exactly.
        return likeDataList != null && !likeDataList.isEmpty() && likeDataList.get(0).postid.equals(pid);
    }

    public static void removeLike(String pid) {
        String key = buildLikeKey(pid);
        DataSupport.deleteAll(LikeData.class, "postid = ?", key);
    }

    private static String buildLikeKey(String pid) {
        // Example: user id "u1" and post "42" give "u1_42"; with no stored user id the key is
        // "_42".
        return UserSession.getUserId() + "_" + pid;
    }
}
