/*
 * Finds Android resource ids by name through reflection on a generated R class. A prefix built
 * once from ThemeManager's file path picks the package. Each getter loads the nested class for its
 * resource type and reads the public static int field named by the key. Any failure is printed and
 * then rethrown as a RuntimeException naming the key.
 */
package unnamed;

import java.lang.reflect.Field;

public class ResourceIds2 {

    private static String resourcePrefix;

    public ResourceIds2() {
    }

    static {
        // Runs once when the class is first used, so ThemeManager.init must come first. With path
        // com.a.skin, getStyleId loads com.a.skin.R$style, and a later init leaves the prefix
        // unchanged.
        resourcePrefix = String.format("%s.R$", ThemeManager.getInstance().getFilePath());
    }

    public static int getStyleId(String key) {
        try {
            Class<?> clazz = Class.forName(resourcePrefix + "style");
            Field field = clazz.getField(key);
            return field.getInt(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new RuntimeException("can't find key = " + key);
    }

    public static int getStringId(String key) {
        try {
            Class<?> clazz = Class.forName(resourcePrefix + "string");
            Field field = clazz.getField(key);
            return field.getInt(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new RuntimeException("can't find key = " + key);
    }

    public static int getColorId(String key) {
        try {
            Class<?> clazz = Class.forName(resourcePrefix + "color");
            Field field = clazz.getField(key);
            return field.getInt(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new RuntimeException("can't find key = " + key);
    }

    public static int getAttrId(String key) {
        try {
            Class<?> clazz = Class.forName(resourcePrefix + "attr");
            Field field = clazz.getField(key);
            return field.getInt(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new RuntimeException("can't find key = " + key);
    }
}
