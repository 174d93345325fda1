package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A user as the server sends it; the login answers one too, with its access_token.
 */
public class PostUser extends BaseModel {
    public String id;
    /** The number shown as "ID" on the profile. */
    public long uid;
    public String name;
    public String description;
    public String avatar_url;
    public String origin_avatar_url;
    /**
     * An array, not a List like the fields below; null when absent.
     */
    public String[] cover_urls;
    public int gender;
    public int age;
    public String birthday;
    public String constellation;
    public Location location;
    public List<Time> active_times;
    public String active_status_str;
    public String voice_introduce;
    public boolean voice_permitted;
    /**
     * Plain strings here; user_games carries each game as a GameInfo with its stats.
     */
    public List<String> games;
    public List<GameInfo> user_games;
    public List<Integer> roles;
    public int follower_count;
    public int following_count;
    public int post_count;
    public boolean followed;
    public int visitor_num;
    public int browse_time;
    public Highlight highlight;
    public boolean comprehensive;
    public boolean has_added_game;
    public String access_token;
    /**
     * Stays 0 when the answer has no errcode, the same as a sent 0.
     */
    public int errcode;
    public int _followStatus;
    public boolean _blackListed;

    /** The parts of a search hit to show marked. */
    public static class Highlight extends BaseModel {
        public String[] name;
    }
}
