/*
 * Records which posts the current user has liked as LitePal LikeData rows. The postid column holds
 * the user id, an underscore and the post id, e.g. u1_42, so likes from different accounts on one
 * device stay apart.
 */
package io.welvonix.game.utils;

import com.socks.library.KLog;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 放在SQLite中用于判断是否点赞
 */
public class LikeHelper {

    public static List<LikeData> get(String postid) {
        return DataSupport.where("postid = ?", getKey(postid)).find(LikeData.class);
    }

    public static void save(String postid){
        postid=getKey(postid);
        LikeData likeData=new LikeData(postid);
        // saveOrUpdate updates the row matching the key if one exists and inserts a new one
        // otherwise, so repeated saves add no duplicates.
        likeData.saveOrUpdate("postid = ?",postid);
    }
    public static boolean isLiked(String postid){
        KLog.d(postid);
        postid=getKey(postid);
        KLog.d(postid);
        List<LikeData> likeDatas=DataSupport.where("postid = ?", postid).find(LikeData.class);
        return likeDatas!=null&&!likeDatas.isEmpty()&&likeDatas.get(0).postid.equals(postid);
    }
    /**
     * Deletes the stored rows matching the user-prefixed key.
     */
    public static void remove(String postid) {
        postid=getKey(postid);
        DataSupport.deleteAll(LikeData.class, "postid = ?", postid);
    }
    private static String getKey(String id){
        return LoginUtils.getUserID()+"_"+id;
    }

}
