/*
 * Compares the arrival rate of movement packets with one every 50 ms. Each flying, position, look
 * or position-look packet adds 50 to a per-user balance and subtracts the milliseconds since the
 * previous packet, so a steady faster stream makes the balance climb. A flag needs the balance at
 * 70 or more on many packets in a row. Joins, lag, creative mode, vehicles and teleports reset or
 * lower the balance.
 */
package me.torlefen.anticheat.checks.misc.timer;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerTeleportEvent;

public class TimerA extends Check {

    public TimerA() {
        super(true, "Timer", "A", CheckType.MISC);
        this.setBanVL(50);
    }

    @EventHandler
    public void onPacket(CheckEvent e) {
        final User user = e.getUser();

        if (e.getType() != PacketManager.Type.FLYING
                && e.getType() != PacketManager.Type.POSITION
                && e.getType() != PacketManager.Type.LOOK
                && e.getType() != PacketManager.Type.POSITION_LOOK)
            return;

        if (user == null || user.player.isInsideVehicle()) {
            return;
        }

        if (TimeUtils.secondsFromLong(user.lastJoin) < 5
                || user.isLagging()
                || user.player.getGameMode().equals(GameMode.CREATIVE)
                || System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000L
                || System.currentTimeMillis() - user.lastFullblockMoved > 1000L) {
            // Exempt packets push the balance far negative so that a burst of catch-up packets is
            // absorbed: -9000 if the player is lagging now or lagged within the last 999 ms,
            // otherwise -1000. lastTime is reset as well, so the next gap is measured from this
            // moment.
            user.movementHelper.balance = user.isLagging() || TimeUtils.elapsed(user.miscHelper.lastLag) < 999L
                    ? -9000F : -1000F;
            user.movementHelper.lastTime = System.currentTimeMillis();
            return;
        }

        long time = System.currentTimeMillis();
        // When there is no previous time, the gap is taken as 50 ms, which leaves the balance
        // unchanged.
        long lastTime = user.movementHelper.lastTime != 0L ? user.movementHelper.lastTime : time - 50L;
        user.movementHelper.lastTime = time;

        long rate = time - lastTime;
        user.movementHelper.balance += 50.0;
        // Example: packets 30 ms apart each add 50 - 30 = 20, so starting from zero the balance
        // reaches 80 on the fourth packet.
        user.movementHelper.balance -= rate;

        if (user.movementHelper.balance >= 70) {
            // This is a post-increment, so the flag fires when the counter was already 80, which
            // is the 81st over-threshold packet counted from zero. The balance then restarts at 0.
            if (user.movementHelper.timerAVerbose++ >= 80) {
                flag(user.player);
                user.movementHelper.balance = 0.0F;
            }
        } else {
            // Each packet under the threshold takes one off the counter, never going below zero.
            user.movementHelper.timerAVerbose -= user.movementHelper.timerAVerbose > 0 ? 1 : 0;
        }
    }

    @EventHandler
    public void onTeleport(PlayerTeleportEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user != null) {
            user.movementHelper.lastTeleport = System.currentTimeMillis();

            // A teleport takes 50 off a positive balance and leaves a zero or negative balance
            // alone.
            if (user.movementHelper.balance > 0) {
                user.movementHelper.balance -= 50;
            }
        }
    }
}
