/*
 * Pairs a phone number with a password for phone-based login.
 */
package io.welvonix.game.model.entity;

public class PhoneLoginEntity {
    public String phone;
    public String password;
}
