/*
 * Looks up the hidden android.os.SystemProperties class and its get(String) method by reflection.
 * initialize returns false when either lookup fails, which leaves getMethod null, so callers must
 * check the result before invoking it.
 */
package com.norvania.dianjinstatistics;

import java.lang.reflect.Method;

/**
 * 利用java反射机制来获得android.os.SystemProperties中的get方法
 */
class SystemPropertiesReflector {

    private static Class systemPropertiesClass = null;

    public static Method getMethod = null;

    public static boolean initialize() {
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
        } catch (final ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (final NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
