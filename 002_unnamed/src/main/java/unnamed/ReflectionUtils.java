/*
 * Reflection helpers for building instances through non-public constructors and for finding and
 * calling static methods.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectionUtils {
    private static <T> Constructor<T> findConstructor(Class<T> clazz, Class<?>... types) throws Exception {
        return clazz.getDeclaredConstructor(types);
    }

    public static <T> T newInstance(Class<T> clazz, Class... types) throws Exception {
        // Looks up the declared constructor matching types and makes it accessible, then calls it
        // with no arguments.
        Constructor<T> co = findConstructor(clazz, types);
        co.setAccessible(true);
        return co.newInstance();
    }

    public static Method findStaticMethod(Class<?> cls,
                                          String methodName,
                                          Class<?>... params) throws Exception {

        // getMethod finds only public methods, inherited ones included, and throws
        // NoSuchMethodException when none matches. A non-static match gives null.
        Method method = cls.getMethod(methodName, params);
        if (Modifier.isStatic(method.getModifiers())) {
            return method;
        }

        return null;
    }

    public static Object invokeMethod(Method m, Object receiver, Object... args) throws Exception {
        // Accessibility is opened for the call and set back to false afterwards if it was closed
        // before.
        boolean flag = m.isAccessible();

        if(!flag){
            m.setAccessible(true);
        }

        Object o = m.invoke(receiver, args);

        if(!flag){
            m.setAccessible(false);
        }

        return o;
    }
}
