/*
 * Registers Scaffold type E as a movement check with ban threshold 10, but declares no event
 * handlers of its own.
 */
package me.torlefen.anticheat.checks.movement.scaffold;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;

public class ScaffoldE extends Check {

    public ScaffoldE() {
        super(true, "Scaffold", "E", CheckType.MOVEMENT);
        setBanVL(10);
    }

}
