// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerInteractEvent): only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * A player clicks a block or the air.
 */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Action action;
    private final Block clicked;
    private boolean cancelled;

    /**
     * Item and face are dropped; Bukkit's event keeps them for getItem and getBlockFace.
     */
    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clicked, BlockFace face) {
        super(player);
        this.action = action;
        this.clicked = clicked;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return clicked;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
