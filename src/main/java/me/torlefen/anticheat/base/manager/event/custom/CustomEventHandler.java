/*
 * Runtime-visible method annotation mirroring Bukkit's handler options, with a priority defaulting
 * to NORMAL and an ignoreCancelled flag defaulting to false.
 */
package me.torlefen.anticheat.base.manager.event.custom;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.bukkit.event.EventPriority;

@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface CustomEventHandler {
    EventPriority priority() default EventPriority.NORMAL;

    boolean ignoreCancelled() default false;
}
