package io.welvonix.game.model.entity;

import java.util.List;

/**
 * The start configuration: the ads, the chat id of the feedback helper, the newest version code,
 * the greetings a first chat picks from and whether the keyboard suffix is offered.
 */
public class ConfigGlobalData {
    /**
     * Each getter returns the stored value as is, so a list can be null when nothing filled it.
     * ConfigAdData holds no readable fields.
     */
    private List<ConfigAdData> ads;
    private String feedback_id;
    private int newest_version_code;
    private List<String> send_msgs;
    private boolean suffix;

    public List<ConfigAdData> getAds() {
        return ads;
    }

    public String getFeedbackId() {
        return feedback_id;
    }

    public int getNewestVersionCode() {
        return newest_version_code;
    }

    /**
     * The greetings a first chat may pick from. Null or empty leaves nothing to pick.
     */
    public List<String> getSendMsgs() {
        return send_msgs;
    }

    public boolean isSuffix() {
        return suffix;
    }
}
