package io.welvonix.game.utils;

import org.litepal.crud.DataSupport;

/**
 * One liked post, kept in SQLite: postid is the user id and the post id joined by "_".
 */
public class LikeData extends DataSupport {
    /**
     * For user "u1" and post "p9" this is "u1_p9".
     */
    public String postid;

    /**
     * LitePal builds the objects it reads back from the database through this no-argument
     * constructor.
     */
    public LikeData() {
    }

    public LikeData(String postid) {
        this.postid = postid;
    }
}
