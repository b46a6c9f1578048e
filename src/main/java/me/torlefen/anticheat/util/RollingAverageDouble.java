package me.torlefen.anticheat.util;

/**
 * Declared as a field type only; nothing creates or reads one.
 */
public class RollingAverageDouble {
}
