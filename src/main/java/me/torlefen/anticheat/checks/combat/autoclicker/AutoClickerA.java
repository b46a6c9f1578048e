/*
 * Counts arm-swing packets per player in windows closed by TimeUtils.elapsed(time, 1000), and
 * flags a player whose window reaches 22 swings. The map holds a swing count and a window start
 * time for each player's UUID and belongs to this check instance.
 */
package me.torlefen.anticheat.checks.combat.autoclicker;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class AutoClickerA extends Check {
    private Map<UUID, Map.Entry<Integer, Long>> attackTicks;

    public AutoClickerA() {
        super(true, "AutoClicker", "A", CheckType.COMBAT);
        setBanVL(10);

        attackTicks = new HashMap<>();
    }

    @EventHandler
    public void onSwing(CheckEvent e) {
        Player player = e.getPlayer();
        User user = e.getUser();
        if (e.getType() == PacketManager.Type.ARM_ANIMATION && user != null) {
            // Swings made while breaking a block, within 250 ms of placing one, or in creative
            // mode are ignored and leave the window untouched.
            if (user.movementHelper.destroying || TimeUtils.elapsed(user.movementHelper.lastPlace) < 250
                    || user.player.getGameMode().equals(GameMode.CREATIVE))
                return;

            int count = 0;
            long time = System.currentTimeMillis();

            // A player's first swing starts from count 0 and the current time and is counted as 1;
            // the containsKey test below stops that swing from closing a window.
            if (attackTicks.containsKey(player.getUniqueId())) {
                count = attackTicks.get(player.getUniqueId()).getKey();
                time = attackTicks.get(player.getUniqueId()).getValue();
            }

            count += 1;

            if (attackTicks.containsKey(player.getUniqueId()) && TimeUtils.elapsed(time, 1000)) {
                // The closing swing is counted before the test, then the window restarts at count
                // 0, so that swing is not carried into the next window.
                if (count >= 22) {
                    flag(user.player);
                }

                count = 0;
                time = TimeUtils.nowlong();
            }
            attackTicks.put(player.getUniqueId(), new AbstractMap.SimpleEntry<>(count, time));
        }
    }
}
