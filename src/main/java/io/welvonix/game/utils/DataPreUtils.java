/*
 * Persists per-item boolean flags (read, liked, voted, collected) through PersistenceUtils. Each
 * flag is stored under a key made of a prefix constant, an underscore and an id. All flags except
 * the read flag put the current user id in front of the id via getKey.
 */
package io.welvonix.game.utils;

public class DataPreUtils {
    public static String FEED_READ="data.pre.utils.feed.read";
    public static String FEED_COLLECT="data.pre.utils.feed.collect";
    public static String FEED_VOTE="data.pre.utils.feed.vote";
    public static String COMMENT_LIKE="data.pre.utils.comment.like";
    public static void putFeedRead(String id,boolean isRead){
        // The read flag is shared by all users on the device: id 42 maps to
        // data.pre.utils.feed.read_42.
        PersistenceUtils.putBoolean(FEED_READ+"_"+id,isRead);
    }
    public static boolean getFeedRead(String id){
        return PersistenceUtils.getBoolean(FEED_READ+"_"+id,false);
    }

    public static void putLikeComment(String id,boolean isRead){
        // Comment likes use the FEED_READ prefix with the user-scoped key, e.g.
        // data.pre.utils.feed.read_u1_42 for user u1 and id 42.
        PersistenceUtils.putBoolean(FEED_READ+"_"+getKey(id),isRead);
    }
    public static boolean getLikeComment(String id){
        return PersistenceUtils.getBoolean(FEED_READ+"_"+getKey(id),false);

    }

    public static void putVoted(String id,boolean isRead){
        PersistenceUtils.putBoolean(FEED_VOTE+"_"+getKey(id),isRead);
    }
    public static boolean getVoted(String id){
        return PersistenceUtils.getBoolean(FEED_VOTE+"_"+getKey(id),false);
    }

    public static void putFeedCollect(String id,boolean isCollect){
        PersistenceUtils.putBoolean(FEED_COLLECT+"_"+getKey(id),isCollect);
    }
    public static boolean getFeedCollect(String id){
        return PersistenceUtils.getBoolean(FEED_COLLECT+"_"+getKey(id),false);
    }
    private static String getKey(String id){
        return LoginUtils.getUserID()+"_"+id;
    }

}
