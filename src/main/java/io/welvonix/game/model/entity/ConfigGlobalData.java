package io.welvonix.game.model.entity;

import java.util.List;

/**
 * The start configuration.
 */
public class ConfigGlobalData {
    private List<ConfigAdData> ads;

    public List<ConfigAdData> getAds() {
        return ads;
    }
}
