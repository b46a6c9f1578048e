package me.torlefen.anticheat.base.manager.event.custom;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

/**
 * A Bukkit listener despite its package: records when a player last took velocity (and from an
 * explosion) and feeds the velocity to the movement helper's tracker.
 */
public class VelocityEvent implements Listener {

    /**
     * At MONITOR with ignoreCancelled, only velocity that is actually applied is recorded, in its
     * final form after other listeners had their turn.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onVelocity(final PlayerVelocityEvent e) {
        final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            final Vector velocity = e.getVelocity();
            user.miscHelper.lastVelocity = System.currentTimeMillis();
            // All three axes are fed to the tracker, including zero and negative values.
            user.movementHelper.getVelocityTracker().addVelocity(velocity.getX(), velocity.getY(), velocity.getZ());
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamage(final EntityDamageEvent e) {
        // Only the two explosion causes stamp lastVelocityTNT; other damage leaves it as it was.
        if (e.getEntity() instanceof Player && (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION
                || e.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)) {
            final User user = Anticheat.instance.userManager.getUser(e.getEntity().getUniqueId());
            if (user != null) {
                // This is stamped on damage, while onVelocity still records the knockback itself.
                user.miscHelper.lastVelocityTNT = System.currentTimeMillis();
            }
        }
    }
}
