package io.welvonix.game.state;

import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;
import io.welvonix.game.model.request.SharpFilterBody;
import io.welvonix.game.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by the screens while the process runs: the keyboard being edited and the positions
 * picked in it, the tags picked for it, the analytics page names, the unread and visitor counts,
 * and each player-filter tab's filter.
 */
public class GlobalState {
    /** Positions in the keyboard being edited: category, session, content, statement. */
    public static int tabIndex;
    public static int subTabIndex;
    public static int channelIndex;
    public static int statementIndex;
    public static int keyboardIndex;
    /** The tab picked on the tag screen. */
    public static int emotionIndex;
    /** Whether the keyboard being edited may be changed. */
    public static boolean hasPendingUpdate;
    /** The statement picked to be included. */
    public static KeyboardNewStatement newStatement;

    /**
     * Null until a screen sets it; readers must handle null.
     */
    private static FKeyboardDetail keyboardDetail;
    private static FKeyboardTag currentTag;
    private static FKeyboardTag keyboardTag;

    /** Page names sent with analytics events, and the search texts. */
    private static String lastString;
    private static String secondString;
    private static String thirdString;
    private static String fourthString;
    private static String fifthString;
    private static String sixthString;
    private static String seventhString;

    /** 0 recently visited, 1 footprint. */
    private static int historyType;
    private static int visitorCount;
    /** Unread notifications. */
    private static int currentPage;
    private static boolean enabled;

    /**
     * Last count per key; putting the same key again replaces it.
     */
    private static final Map<String, Integer> counts = new HashMap<>();
    /**
     * One filter per channel id, made on first use and kept while the process runs.
     */
    private static final Map<String, SharpFilterBody> sharpFilters = new HashMap<>();

    public static FKeyboardDetail getKeyboardDetail() {
        return keyboardDetail;
    }

    public static void setKeyboardDetail(FKeyboardDetail detail) {
        keyboardDetail = detail;
    }

    public static FKeyboardTag getCurrentTag() {
        return currentTag;
    }

    public static void setCurrentTag(FKeyboardTag tag) {
        currentTag = tag;
    }

    public static FKeyboardTag getKeyboardTag() {
        return keyboardTag;
    }

    public static void setKeyboardTag(FKeyboardTag tag) {
        keyboardTag = tag;
    }

    public static KeyboardNewStatement getNewStatement() {
        return newStatement;
    }

    public static void setNewStatement(KeyboardNewStatement statement) {
        newStatement = statement;
    }

    public static String getLastString() {
        return lastString;
    }

    public static void setLastString(String value) {
        lastString = value;
    }

    public static String getSecondString() {
        return secondString;
    }

    public static void setSecondString(String value) {
        secondString = value;
    }

    public static String getThirdString() {
        return thirdString;
    }

    public static void setThirdString(String value) {
        thirdString = value;
    }

    public static String getFourthString() {
        return fourthString;
    }

    public static void setFourthString(String value) {
        fourthString = value;
    }

    public static String getFifthString() {
        return fifthString;
    }

    public static void setFifthString(String value) {
        fifthString = value;
    }

    public static String getSixthString() {
        return sixthString;
    }

    public static void setSixthString(String value) {
        sixthString = value;
    }

    public static String getSeventhString() {
        return seventhString;
    }

    public static void setSeventhString(String value) {
        seventhString = value;
    }

    /** The history page shown: 0 recently visited, 1 footprint. */
    public static void setCountA(int type) {
        // Sets historyType, read back with getHistoryType.
        historyType = type;
    }

    public static int getHistoryType() {
        return historyType;
    }

    /** New visitors since the history was last seen. */
    public static void setCountB(int count) {
        // Writes the same field as setVisitorCount; the later call wins.
        visitorCount = count;
    }

    public static int getVisitorCount() {
        return visitorCount;
    }

    public static void setVisitorCount(int count) {
        visitorCount = count;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentPage(int page) {
        currentPage = page;
    }

    /** Unread count of one message channel. */
    public static void putInt(String key, int value) {
        // The same key again replaces the earlier count.
        counts.put(key, value);
    }

    /** Whether feed items show their delete button. */
    public static boolean isEnabled() {
        return enabled;
    }

    /** The logged-in user's numeric id as text. */
    public static String getCurrentUid() {
        return String.valueOf(UserSession.getUid());
    }

    /**
     * The text user id from the session, not the numeric uid above.
     */
    public static String getCurrentUserId() {
        return UserSession.getUserId();
    }

    /** Makes sure the channel has a filter, an empty one for that tab when it had none. */
    public static void updateSharpFilter(Channel channel) {
        // Calling again for the same channel keeps the user's filter rather than resetting it.
        if (!sharpFilters.containsKey(channel.id)) {
            // A new filter has ranges [0, 0], equals 0, lower bounds 0 and an empty set.
            SharpFilterBody body = new SharpFilterBody();
            body.tab_id = channel.id;
            sharpFilters.put(channel.id, body);
        }
    }

    public static SharpFilterBody getSharpFilter(String channelId) {
        // Null for a channel not yet passed to updateSharpFilter.
        return sharpFilters.get(channelId);
    }
}
