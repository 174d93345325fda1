package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A tab of the home feed, of the filters or of the messages.
 */
public class Channel extends BaseModel {
    public String id;
    public String name;
    /** When set, the channel's feed is read from this address instead of the default one. */
    public String target_url;
    public String sensors_key;
    public List<Property> properties;
    /**
     * The two underscored fields stay 0 and null until something on the device sets them.
     */
    public int _notification_query_type;
    public String _notification_query_action;
}
