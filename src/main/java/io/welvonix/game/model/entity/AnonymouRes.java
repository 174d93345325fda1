package io.welvonix.game.model.entity;

/**
 * Answer of the anonymous login: the visitor id and its token.
 */
public class AnonymouRes {
    /**
     * Both fields stay null until the answer fills them.
     */
    public String id;
    public String access_token;
}
