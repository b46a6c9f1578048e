/*
 * Flags sprinting players whose horizontal step in one move event differs sharply from the way
 * they are looking. Each move first passes an exemption gate covering water, vehicles, creative
 * mode, allowed flight, webs, slime and liquid, plus a 750 ms window after recorded velocity.
 * Inside the gate, the step's x and z, each minus the matching eye-direction component, are summed
 * and compared with a threshold. A per-user verbose counter must also agree before flag is called.
 * Exempt moves reset that counter to zero, which clears any evidence built up so far.
 */
package me.torlefen.anticheat.checks.movement.sprint;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class SprintA extends Check {

    public SprintA() {
        super(true, "Sprint", "A", CheckType.MOVEMENT);
        setBanVL(10);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null)
            return;

        if (user.movementHelper.getWaterTicks() <= 0
                    && !user.player.isInsideVehicle()
                    && !user.player.getGameMode().equals(GameMode.CREATIVE)
                    && !user.player.getAllowFlight()
                    && !BlockUtils.isNearWeb(user.player)
                    && !user.movementHelper.isHasBouncedOnSlime()
                    && !BlockUtils.isSlime(user.player.getLocation().getBlock())
                    && !BlockUtils.isNearLiquid(user.player)
                    && TimeUtils.elapsed(user.miscHelper.lastVelocity) >= 750) {

                double pitchDelta = e.getTo().getPitch() - e.getFrom().getPitch();
                Vector eyeLocDirection = e.getPlayer().getEyeLocation().getDirection();

                // The eye direction is a unit vector, so this compares the actual step with a
                // one-block step along the look direction. Example: facing level along +x
                // (direction 1, 0) and moving 0.28 toward -x gives xDelta |-0.28 - 1| = 1.28 and
                // zDelta 0, which only equals the threshold and so does not exceed it.
                double xDelta = Math.abs(e.getTo().getX() - e.getFrom().getX() - eyeLocDirection.getX());
                double zDelta = Math.abs(e.getTo().getZ() - e.getFrom().getZ() - eyeLocDirection.getZ());

                double delta = xDelta + zDelta;
                // Flagging needs the packet-tracked and Bukkit sprint states to agree and the
                // pitch change to be under 8 degrees, so any downward change passes. Because &&
                // short-circuits, sprintVerbose.flag(10, 600L) is only called once the earlier
                // conditions hold.
                if (delta > 1.28 && (user.movementHelper.packetSprinting && user.player.isSprinting()) && user.movementHelper.sprintVerbose.flag(10, 600L) && pitchDelta < 8) {
                    flag(user.player);
                }
            } else {
                user.movementHelper.sprintVerbose.setVerbose(0);
            }
    }
}
