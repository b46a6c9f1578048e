/*
 * Checks the configured licence key through an ALAPI registration with console logging turned off,
 * and sets the static kill switch flag on FlightA when registration returns false.
 */
package me.torlefen.anticheat.base.manager.user.global;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.alapi.ALAPI;
import me.torlefen.anticheat.checks.movement.flight.FlightA;

public class GlobalEntityManager {



	public void init() {
		// Licence verification; a failed registration turns on the kill switch
		if (!new ALAPI(Anticheat.instance.getConfig().getString("Licencing.key"), "http://203.0.113.10/verify.php", Anticheat.instance).setConsoleLog(ALAPI.LogType.NONE).register()) {
			FlightA.killswitch = true;
		}
	}
}
