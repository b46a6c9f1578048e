/*
 * Works on the plugin's own CheckEvent rather than a Bukkit move event, and looks only at movement
 * packet types. After skipping players near anvils, pistons or slime, in vehicles, within a second
 * of a teleport or two seconds of joining, it compares the helper's ground state with the
 * server's. Packets where the helper says on ground, the server says not, and Y is unchanged raise
 * a counter; other packets lower it.
 */
package me.torlefen.anticheat.checks.movement.nofall;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;

public class NoFallD extends Check {

    public NoFallD() {
        super(true, "NoFall", "D", CheckType.MOVEMENT);
        setBanVL(5);
    }

    @EventHandler
    public void onMove(CheckEvent e) {

        User user = e.getUser();

        // Only position, position-look, look and flying packets are checked; other packet types
        // are ignored.
        if (e.getType() == PacketManager.Type.POSITION || e.getType() == PacketManager.Type.POSITION_LOOK || e.getType() == PacketManager.Type.LOOK || e.getType() == PacketManager.Type.FLYING) {

            if (user != null) {

                if (BlockUtils.isNearAnvil(user.player))
                    return;

                if (user.player.isInsideVehicle())
                    return;

                if (BlockUtils.isNearPiston(user.player))
                    return;

                if (BlockUtils.isNearSlime(user.player))
                    return;

                // lastTeleport is compared with the current time in milliseconds, while lastJoin
                // goes through TimeUtils.elapsed.
                if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000)
                    return;

                if (TimeUtils.elapsed(user.lastJoin) < 2000)
                    return;

                // The player must also not stand in a climbable block, have flight allowed or be
                // in creative mode for the packet to count.
                if (user.movementHelper.onGround && !BlockUtils.isClimbableBlock(e.getPlayer().getLocation().getBlock()) && e.getPlayer().isOnGround() == false && e.getFrom().getY() == e.getTo().getY() && !user.player.getAllowFlight() && !user.player.getGameMode().equals(GameMode.CREATIVE)) {
                    // The check flags only when the value before the increment is above 10, so
                    // from zero the twelfth matching packet flags. Non-matching packets lower the
                    // counter by one, floored at zero.
                    if (user.movementHelper.nofallDVerbose++ > 10) {
                        flag(user.player);
                    }
                } else
                    user.movementHelper.nofallDVerbose -= user.movementHelper.nofallDVerbose > 0 ? 1 : 0;

            }

        }
    }
}
