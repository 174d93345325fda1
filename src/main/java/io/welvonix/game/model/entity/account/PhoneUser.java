package io.welvonix.game.model.entity.account;

/**
 * Request body of the phone account calls.
 */
public class PhoneUser {
    /**
     * Unset fields stay null; Gson by default leaves null fields out of the json.
     */
    public String device_id;
    public String phone;
    public String old_phone;
    public String verification_code;
    public String password;
}
