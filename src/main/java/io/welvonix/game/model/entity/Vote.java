/*
 * One option with its text, its count, whether the user voted, and the latest voters.
 */
package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * An option of a vote.
 */
public class Vote extends BaseModel {
    public String id;
    public String content;
    public int vote_count;
    public boolean voted;
    public List<VoteInfo> latest_votes;
    public int _option_position;
}
