package mlxy.utils;

import java.util.List;

/**
 * List helpers that treat null as empty.
 */
public class Lists {

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
