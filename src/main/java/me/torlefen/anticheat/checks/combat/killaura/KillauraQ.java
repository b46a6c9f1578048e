package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Counts attack-window moves that snap the yaw by more than 30 degrees; 7 snaps in a run of 10
 * such moves feed the buffer, which flags on its second run within 10 seconds.
 */
public class KillauraQ extends Check {

    public KillauraQ() {
        super(true, "Killaura", "Q", CheckType.COMBAT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        // Only moves within 100 ms of lastAttacked are counted, and moves outside that window
        // leave the run as it is.
        if (user == null
                || System.currentTimeMillis() - user.combatHelper.lastAttacked >= 100) return;

        // The yaw is not wrapped by the client, so the change is taken the short way round.
        float diff = Math.abs(e.getTo().getYaw() - e.getFrom().getYaw()) % 360F;
        // A worked case: a yaw change from 350 to 10 gives 340, taken as 20.
        if (diff > 180F) diff = 360F - diff;

        int snaps = user.combatHelper.killauraQSnaps;
        // The counts are worked on locally and written back together at the end.
        int moves = user.combatHelper.killauraQMoves + 1;

        if (diff > 30F) {
            ++snaps;
        }

        if (moves >= 10) {
            // The buffer is consulted only when the run has 7 or more snaps.
            if (snaps >= 7 && user.combatHelper.killauraQVerbose.flag(2, 10000L)) {
                this.flag(user.player);
            }
            // Every run of 10 ends here, whether it fed the buffer or not.
            snaps = 0;
            moves = 0;
        }

        user.combatHelper.killauraQSnaps = snaps;
        user.combatHelper.killauraQMoves = moves;
    }
}
