package io.welvonix.game.model.entity.account;

/**
 * Whether a phone number has an account.
 */
public class IsExsist {
    /**
     * False when the answer lacks the key, the same as no account.
     */
    public boolean is_existed;
}
