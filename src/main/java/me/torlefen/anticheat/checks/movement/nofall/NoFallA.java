/*
 * Flags a player whose moves keep going downward while the server reports them on the ground but
 * the user's movement helper does not. Each move event first passes a set of exemptions: riding a
 * vehicle, being near liquid, creative mode, allowed flight, or standing in a slab or stair block.
 * A counter stored on the movement helper rises on each matching move and falls on other moves.
 */
package me.torlefen.anticheat.checks.movement.nofall;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class NoFallA extends Check {

    public NoFallA() {
        super(true, "NoFall", "A", CheckType.MOVEMENT);
        setBanVL(5);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {

        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user != null) {

            // bGround is the server's own ground state, while spoofGround is the ground state
            // tracked by the user's movement helper.
            boolean bGround = e.getPlayer().isOnGround(), spoofGround = user.movementHelper.onGround;

            if (e.getPlayer().isInsideVehicle()) {
                return;
            }

            if (BlockUtils.isNearLiquid(user.player)) {
                return;
            }

            if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                return;
            }

            if (e.getPlayer().getAllowFlight()) {
                return;
            }

            if (BlockUtils.isSlab(e.getPlayer().getLocation().getBlock())) {
                return;
            }

            if (BlockUtils.isStair(e.getPlayer().getLocation().getBlock())) {
                return;
            }

            // The counter flags only when its value before the increment is above 3, so from zero
            // the fifth matching move flags. Any other move lowers it by one, never below zero.
            if (e.getFrom().getY() > e.getTo().getY() && e.getTo().getY() != e.getFrom().getY() && bGround && !spoofGround) {
                if (user.movementHelper.nofallAVerbose++ > 3) {
                    flag(user.player);
                }
            } else
                user.movementHelper.nofallAVerbose -= user.movementHelper.nofallAVerbose > 0 ? 1 : 0;

        }

    }


}
