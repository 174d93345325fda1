/*
 * Response wrapper whose info field holds a list of feed items.
 */
package io.welvonix.game.model.entity;

import java.util.ArrayList;

public class PostsResponse {
    public ArrayList<FeedInfo> info;
}
