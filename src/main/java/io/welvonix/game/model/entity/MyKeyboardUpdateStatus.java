package io.welvonix.game.model.entity;

/**
 * How many of my keyboards were updated.
 */
public class MyKeyboardUpdateStatus {
    /**
     * No setter; only json fills it, and it stays 0 when absent.
     */
    private int amount;

    public int getAmount() {
        return amount;
    }
}
