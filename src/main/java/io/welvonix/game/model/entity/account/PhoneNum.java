/*
 * Holds one phone number in the field phone.
 */
package io.welvonix.game.model.entity.account;

public class PhoneNum {
    public String phone;
}
