package io.welvonix.game.model.entity.rongyun;

/**
 * The chat service token of the user.
 */
public class Token {
    /**
     * Both null when the answer lacks them; check token before connecting.
     */
    public String token;
    public String user_id;
}
