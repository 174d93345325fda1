package io.welvonix.game.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.NewsRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of posts loaded for a channel, kept on disk so the list can be shown again without
 * the network: page 1 is the first saved, each save adds the next page.
 */
public class NewsRecordHelper {
    private static final Gson gson = new Gson();

    private static String key(String channelCode) {
        return "news.record." + channelCode;
    }

    private static List<NewsRecord> load(String channelCode) {
        // A missing entry or JSON that parses to null both give a new empty list, so callers never
        // get null.
        String json = CacheManager.get(GameApp.getAppContext()).getAsString(key(channelCode));
        List<NewsRecord> records = null;
        if (json != null) {
            records = gson.fromJson(json, new TypeToken<List<NewsRecord>>() {
            }.getType());
        }
        return records != null ? records : new ArrayList<NewsRecord>();
    }

    /** Stores the posts' JSON as the channel's next page. */
    public static void save(String channelCode, String json) {
        List<NewsRecord> records = load(channelCode);
        JsonObject record = new JsonObject();
        // Pages 1 and 2 stored gives 3 for the next save. The number follows the last stored
        // record, not the list size.
        record.addProperty("page", records.isEmpty() ? 1 : records.get(records.size() - 1).getPage() + 1);
        record.addProperty("json", json);
        record.addProperty("time", System.currentTimeMillis());
        // Built as a JsonObject and converted, so NewsRecord's fields must keep the names "page",
        // "json" and "time".
        records.add(gson.fromJson(record, NewsRecord.class));
        // The whole list is rewritten under the channel's key on every save.
        CacheManager.get(GameApp.getAppContext()).put(key(channelCode), gson.toJson(records));
    }

    /** The channel's last saved page, or null when none is saved. */
    public static NewsRecord getLastNewsRecord(String channelCode) {
        List<NewsRecord> records = load(channelCode);
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    /** The page saved before the given one, or null when there is none. */
    public static NewsRecord getPreNewsRecord(String channelCode, int page) {
        for (NewsRecord record : load(channelCode)) {
            // Page 1 looks for page 0, which is never stored, so it returns null.
            if (record.getPage() == page - 1) {
                return record;
            }
        }
        return null;
    }

    public static List<FeedInfo> convertToNewsList(String json) {
        // A null argument, or JSON that parses to null, gives an empty list.
        List<FeedInfo> list = json == null ? null : gson.<List<FeedInfo>>fromJson(json, new TypeToken<List<FeedInfo>>() {
        }.getType());
        return list != null ? list : new ArrayList<FeedInfo>();
    }
}
