/*
 * A null list and a list of size zero both count as empty.
 */
package io.welvonix.game.utils;

import java.util.List;

public class ListUtils {
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
