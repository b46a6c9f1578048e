package me.torlefen.anticheat.util;

/**
 * Only constructed (at enable, the result unused); it does nothing.
 */
public class ReflectionsUtil2 {
}
