/*
 * Flags inventory clicks that arrive within 101 ms of the user's last full-block move while the
 * shared safeAutoA flag holds. The move handler recomputes safeAutoA on every move, the click
 * handlers read it or clear it, and a verbose counter in the combat helper decides when a flag is
 * raised.
 */
package me.torlefen.anticheat.checks.combat.autoarmor;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;

public class AutoArmorA extends Check {

    public AutoArmorA() {
        super(true, "AutoArmor", "A", CheckType.COMBAT);
        setBanVL(3);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null)
            return;
        if (e.getEventType() != PlayerUpdateEvent.EventType.MOVE)
            return;
        // Velocity taken within 1250 ms, any fall ticks, a nearby piston, riding a vehicle, an
        // inventory marked open by the movement helper, or creative mode each mark the state
        // unsafe, so clicks during them are not counted.
        if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 1250 || user.movementHelper.getFallDistanceTicks() > 0 || BlockUtils.isNearPiston(user.player) || (user.player.isInsideVehicle() || (user.movementHelper.isInventoryOpen) || user.player.getGameMode().equals(GameMode.CREATIVE))) {
            user.combatHelper.safeAutoA = false;
            return;
        }
        user.combatHelper.safeAutoA = true;
    }

    @EventHandler
    public void onInventoryInteractEvent(InventoryClickEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getWhoClicked().getUniqueId());
        if (user != null) {
            // Post-increment means the first qualifying click only moves the counter from 0 to 1,
            // and the second and any later consecutive ones flag.
            if (user.combatHelper.safeAutoA && TimeUtils.elapsed(user.lastFullblockMoved) < 101) {
                if (user.combatHelper.autoarmorVerbose++ > 0) {
                    flag(user.player);
                }
            } else {
                // Decays by one per non-qualifying click, never below zero.
                user.combatHelper.autoarmorVerbose -= (user.combatHelper.autoarmorVerbose > 0) ? 1 : 0;
            }
        }
    }

    @EventHandler
    public void onInventoryInteract(InventoryClickEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getWhoClicked().getUniqueId());
        if (user != null) {
            if (e.getClick().isCreativeAction()) {
                user.combatHelper.safeAutoA = false;
                return;
            }
        }
    }
}
