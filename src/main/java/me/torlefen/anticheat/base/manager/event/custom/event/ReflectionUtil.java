/*
 * Static reflection helpers used by the custom event bus.
 */
package me.torlefen.anticheat.base.manager.event.custom.event;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectionUtil {

    private ReflectionUtil(){}

    /**
     * Makes the field accessible if needed and then reads it. If access is still refused, it
     * prints the stack trace and returns null.
     */
    public static Object getField(Object instance, Field field) {
        try {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field.get(instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns only methods declared directly on the class, of any visibility, so inherited methods
     * are skipped. Each method must carry the annotation and take exactly one parameter.
     */
    public static List<Method> getMethods(Class<?> target, Class<? extends Annotation> annotation) {
        final List<Method> methods = new ArrayList<>();
        Arrays.stream(target.getDeclaredMethods())
                .filter(m -> m.isAnnotationPresent(annotation))
                .filter(m -> m.getParameterTypes().length == 1)
                .forEach(methods::add);
        return methods;
    }

}
