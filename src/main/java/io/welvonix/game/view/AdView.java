package io.welvonix.game.view;

import io.welvonix.game.model.entity.ConfigAdData;

/**
 * Shows the configured ad, or hides the ad slot.
 */
public interface AdView {
    void showAd(ConfigAdData ad);
    void hideAd();
}
