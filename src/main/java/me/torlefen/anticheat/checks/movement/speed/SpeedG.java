/*
 * Runs on CheckEvent rather than the Bukkit move event, using the from and to locations saved in
 * movementHelper. It flags a horizontal speed that rounds to exactly 0.2872 while airborne, or to
 * 0.2871 when there has been no velocity in the last 750 ms. A per-player counter rises on each
 * match and falls by one otherwise, and it flags from the fifth net match.
 */
package me.torlefen.anticheat.checks.movement.speed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;

public class SpeedG extends Check {

    public SpeedG() {
        super(true, "Speed", "G", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onMove(CheckEvent e) {
        User user = e.getUser();
        if (user == null) {
            return;
        }

        double speed = MovementUtils.getHorizontalDistanceSpeed(user.movementHelper.to, user.movementHelper.from, user.player);
        // Locale.ROOT keeps '.' as the decimal separator so Double.parseDouble can read the
        // result. For example, 0.28719996 becomes 0.2872.
        DecimalFormat format = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double roundedSpeed = Double.parseDouble(format.format(speed));
        if ((!user.movementHelper.onGround && roundedSpeed == 0.2872)
                || (roundedSpeed == 0.2871 && TimeUtils.elapsed(user.miscHelper.lastVelocity) > 750L)) {
            if (user.movementHelper.speedGVerbose++ > 3) {
                this.flag(user.player);
            }
        } else {
            user.movementHelper.speedGVerbose -= user.movementHelper.speedGVerbose > 0 ? 1 : 0;
        }
    }
}
