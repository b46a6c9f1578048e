/*
 * Compares the pitch change at the moment a block is placed with the pitch change stored earlier
 * in the combat helper. Both values are scaled to whole numbers and passed through a cut-off
 * greatest-common-divisor routine. A small result goes to a verbose buffer that decides whether to
 * flag.
 */
package me.torlefen.anticheat.checks.movement.scaffold;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;

public class ScaffoldA extends Check {

    public ScaffoldA() {
        super(true, "Scaffold", "A", CheckType.MOVEMENT);
        setBanVL(5);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user == null) {
            return;
        }

        // This and pitchChange below hold the same value, both taken from pitch.
        float pitchDifference = Math.abs((user.movementHelper.from.getPitch() - user.movementHelper.to.getPitch()));

        // Scaling by 2^24 turns fractional pitch differences into longs that the integer gcd can
        // work on.
        double offset = Math.pow(2, 24);

        if (user != null) {
            float pitchChange = Math.abs(user.movementHelper.to.getPitch() - user.movementHelper.from.getPitch());
            if (pitchChange > 0.0) {
                // Placements made while the pitch is at exactly plus or minus 90 are skipped.
                if (Math.abs(user.movementHelper.to.getPitch()) != 90) {
                    // A gcd result below 131072 (2^17) counts as a hit.
                    if (gcd((long) (pitchDifference * offset), (long) (user.combatHelper.pitchDifference * offset)) < 131072) {
                        if (user.movementHelper.scaffoldVerbose.flag(4, 2500L)) {
                            flag(user.player);
                        }

                        // The stored pitch difference is updated only inside this branch, so a
                        // placement with a larger gcd keeps the old value.
                        user.combatHelper.pitchDifference = pitchDifference;
                    }
                }
            }
        }
    }

    /**
     * Works like Euclid's algorithm but stops once previous is 16384 or less and returns current.
     * For example, gcd(100000, 20000) calls gcd(20000, 0), which returns 20000.
     */
    public static long gcd(long current, long previous) {
        return previous <= 16384 ? current : gcd(previous, current % previous);
    }

}
