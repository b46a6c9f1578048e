/*
 * Runtime-visible marker for methods that EventManager registers, with a priority that defaults to
 * 1.
 */
package me.torlefen.anticheat.base.manager.event.custom.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(ElementType.METHOD)
public @interface Target {

   int priority() default 1;

}
