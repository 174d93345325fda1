package io.welvonix.game.view;

import io.welvonix.game.model.entity.ConfigAdData;

/**
 * Shows the configured ad, or hides the ad slot, and moves on when loading finished.
 */
public interface AdView {
    void showAd(ConfigAdData ad);
    void hideAd();
    void finishLoading();
}
