/*
 * Looks up resource ids by name through reflection on the generated R classes of the package named
 * by ThemeManager2's file path; an unknown name becomes a RuntimeException carrying the key.
 */
package unnamed;

import java.lang.reflect.Field;

public class ResourceLookup
{

    /**
     * Built once when the class loads, so ThemeManager2.init must run before this class is first
     * used; for "com.example.app" the prefix is "com.example.app.R$".
     */
    private static String RESOURCE_PREFIX = String.format("%s.R$", ThemeManager2.getInstance().getFilePath());

    public static int getStyleId(String key)
    {
        try
        {
            Class<?> cls = Class.forName(RESOURCE_PREFIX + "style");
            // getField finds public fields only, and getInt ignores its argument for a static
            // field.
            Field f = cls.getField(key);
            return f.getInt(cls);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException("can't find key = " + key);
        }
    }

    public static int getStringId(String key)
    {
        try
        {
            Class<?> cls = Class.forName(RESOURCE_PREFIX + "string");
            Field f = cls.getField(key);
            return f.getInt(cls);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException("can't find key = " + key);
        }
    }

    public static int getColorId(String key)
    {
        try
        {
            Class<?> cls = Class.forName(RESOURCE_PREFIX + "color");
            Field f = cls.getField(key);
            return f.getInt(cls);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException("can't find key = " + key);
        }
    }

}
