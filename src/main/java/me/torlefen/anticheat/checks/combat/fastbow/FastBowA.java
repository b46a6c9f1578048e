/*
 * Flags a player who fires two full-force bow shots less than 100 ms apart, keeping the previous
 * shot time in combatHelper.fastBowALastShoot.
 */
package me.torlefen.anticheat.checks.combat.fastbow;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityShootBowEvent;

public class FastBowA extends Check {

    public FastBowA() {
        super(true, "FastBow", "A", CheckType.COMBAT);
        this.setBanVL(5);
    }

    @EventHandler
    public void onBowShoot(EntityShootBowEvent e) {
        if(e.getEntity() instanceof Player) {
            User user = Anticheat.instance.userManager.getUser(e.getEntity().getUniqueId());
            // Only shots with force exactly 1.0 are timed. Weaker shots neither flag nor update
            // the stored time.
            if(user != null && e.getForce() == 1) {
                if(System.currentTimeMillis() - user.combatHelper.fastBowALastShoot < 100) {
                    flag(user.player);
                }
                // The time is updated after every full-force shot, flagged or not, so a run of
                // rapid shots is compared pair by pair.
                user.combatHelper.fastBowALastShoot = System.currentTimeMillis();
            }
        }
    }
}
