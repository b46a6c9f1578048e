/*
 * Lists four check categories: movement, combat, player and miscellaneous.
 */
package me.torlefen.anticheat.base.check;

public enum CheckType {
    MOVEMENT, COMBAT, PLAYER, MISC
}
