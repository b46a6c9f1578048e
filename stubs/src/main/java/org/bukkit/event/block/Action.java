// Stand-in for the Bukkit API (org.bukkit.event.block.Action): the interaction the plug-in names.
package org.bukkit.event.block;

/**
 * What a player's interaction was.
 */
public enum Action {
    LEFT_CLICK_BLOCK
}
