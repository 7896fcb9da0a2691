package unnamed;

import java.util.Collection;

/**
 * 参数输入的工具类。
 */
public class NullOrEmptyChecks {
    /**
     * 判断一个字符串是否是空或空字符串。
     *
     * @param text 字符串对象
     * @return 空或空字符串时，返回true; 否则，返回false。
     */
    public static boolean isEmptyText(CharSequence text) {
        // isNull short-circuits, so length() is never called on null.
        return isNull(text) || text.length() == 0;
    }

    /**
     * 判断一个集合是否是空。
     *
     * @param collection 集合对象
     * @return 空时，返回true；否则，返回false。
     */
    public static boolean isEmptyCollection(Collection<?> collection) {
        return isNull(collection) || collection.isEmpty();
    }

    /**
     * 判断一个对象是否为空。
     *
     * @param arg 任意类型的对象。
     * @return 对象为空时，返回true;否则返回false.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isNull(Object arg) {
        return arg == null;
    }
}
