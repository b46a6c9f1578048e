/*
 * Flags players whose pitch changes in the second after an attack share a small common divisor
 * once scaled by 2^24. Each move compares the current pitch delta from user.movementHelper with
 * the delta stored in combatHelper.pitchDifference by the last qualifying move. Hits are counted
 * in killauraBVerbose.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class KillauraB extends Check {

    public static boolean killswitch;

    public KillauraB() {
        super(true, "Killaura", "B", CheckType.COMBAT);
        this.setBanVL(75);
    }

    @EventHandler
    public void onAttack(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if(user != null) {
            if(System.currentTimeMillis() - user.combatHelper.lastAttacked < 1000) {
                float pitchDifference = Math.abs(user.movementHelper.from.getPitch() - user.movementHelper.to.getPitch());
                // 2^24 is 16777216, so a pitch delta of 0.5 becomes 8388608. The long cast drops
                // any remaining fraction.
                double offset = Math.pow(2, 24);
                // Only deltas strictly between 0 and 10.1 degrees go on to the divisor test.
                if(!(Math.abs(user.movementHelper.to.getPitch() - user.movementHelper.from.getPitch()) > 0) || !(Math.abs(user.movementHelper.to.getPitch() - user.movementHelper.from.getPitch()) < 10.1))
                    return;
                if(!(Math.abs(e.getTo().getPitch()) != 90.0f && Math.abs(user.movementHelper.to.getPitch()) != 90.0f))
                    return;
                // Compare the common divisor of the scaled current and previous pitch deltas
                if(!(gcd((long) (pitchDifference * offset), (long) (user.combatHelper.pitchDifference * offset)) < 131072L))
                    return;
                // Nothing here resets the count, so from zero the sixth hit (old value 5) flags,
                // and so does every later hit.
                if (user.combatHelper.killauraBVerbose++ > 4) {
                    flag(user.player);
                }
                // The stored delta changes only when every test above passed, so the next
                // comparison uses the last qualifying delta.
                user.combatHelper.pitchDifference = pitchDifference;
            }
        }
    }

    // Euclidean GCD that stops once the divisor is 16384 or less
    public static long gcd(long current, long previous) {
        // Example: gcd(8388608, 4194304) steps to gcd(4194304, 0). Since 0 is at most 16384, it
        // returns 4194304, which is above the 131072 limit used by the caller.
        return previous <= 16384L ? current : gcd(previous, current % previous);
    }
}
