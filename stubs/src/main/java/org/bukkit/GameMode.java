// Stand-in for the Bukkit API (org.bukkit.GameMode): the game modes the plug-in and the stand-in name.
package org.bukkit;

/**
 * Game modes.
 */
public enum GameMode {
    SURVIVAL, CREATIVE, SPECTATOR
}
