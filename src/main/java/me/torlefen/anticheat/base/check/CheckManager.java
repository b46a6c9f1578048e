/*
 * Builds the list of detection checks when constructed, syncs each check's enabled flag, ban
 * threshold and bannable flag with a checks config file, and then registers the still-enabled
 * checks as event listeners with the server. The list is held in a static field, so the static
 * lookups and getCheckList read whatever the latest constructor built. The order is fixed: checks
 * are created and filtered, defaults are written, configured values are read back, and only then
 * are listeners registered, so a check turned off in the file never gets events. Config keys take
 * the form check.<checkName><checkType>, with "A" used when the type is null.
 */
package me.torlefen.anticheat.base.check;

import java.util.ArrayList;
import java.util.List;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.checks.combat.aimassist.AimAssistA;
import me.torlefen.anticheat.checks.combat.autoarmor.AutoArmorA;
import me.torlefen.anticheat.checks.combat.autoblock.AutoBlockA;
import me.torlefen.anticheat.checks.combat.autoblock.AutoBlockB;
import me.torlefen.anticheat.checks.combat.autoblock.AutoBlockC;
import me.torlefen.anticheat.checks.combat.autoclicker.AutoClickerA;
import me.torlefen.anticheat.checks.combat.autoclicker.AutoClickerB;
import me.torlefen.anticheat.checks.combat.autoclicker.AutoClickerC;
import me.torlefen.anticheat.checks.combat.autoclicker.AutoClickerD;
import me.torlefen.anticheat.checks.combat.autoclicker.AutoClickerE;
import me.torlefen.anticheat.checks.combat.autoclicker.AutoClickerF;
import me.torlefen.anticheat.checks.combat.autoclicker.AutoClickerG;
import me.torlefen.anticheat.checks.combat.autopot.AutoPotA;
import me.torlefen.anticheat.checks.combat.autopot.AutoPotB;
import me.torlefen.anticheat.checks.combat.criticals.CriticalsA;
import me.torlefen.anticheat.checks.combat.criticals.CriticalsB;
import me.torlefen.anticheat.checks.combat.criticals.CriticalsC;
import me.torlefen.anticheat.checks.combat.fastbow.FastBowA;
import me.torlefen.anticheat.checks.combat.hitbox.HitboxA;
import me.torlefen.anticheat.checks.combat.killaura.KillauraA;
import me.torlefen.anticheat.checks.combat.killaura.KillauraB;
import me.torlefen.anticheat.checks.combat.killaura.KillauraC;
import me.torlefen.anticheat.checks.combat.killaura.KillauraD;
import me.torlefen.anticheat.checks.combat.killaura.KillauraE;
import me.torlefen.anticheat.checks.combat.killaura.KillauraF;
import me.torlefen.anticheat.checks.combat.killaura.KillauraG;
import me.torlefen.anticheat.checks.combat.killaura.KillauraH;
import me.torlefen.anticheat.checks.combat.killaura.KillauraI;
import me.torlefen.anticheat.checks.combat.killaura.KillauraK;
import me.torlefen.anticheat.checks.combat.killaura.KillauraL;
import me.torlefen.anticheat.checks.combat.killaura.KillauraM;
import me.torlefen.anticheat.checks.combat.killaura.KillauraN;
import me.torlefen.anticheat.checks.combat.killaura.KillauraO;
import me.torlefen.anticheat.checks.combat.killaura.KillauraP;
import me.torlefen.anticheat.checks.combat.killaura.KillauraQ;
import me.torlefen.anticheat.checks.combat.range.RangeA;
import me.torlefen.anticheat.checks.combat.velocity.VelocityA;
import me.torlefen.anticheat.checks.combat.velocity.VelocityB;
import me.torlefen.anticheat.checks.combat.wallhit.WallHitA;
import me.torlefen.anticheat.checks.misc.impossible.ImpossibleA;
import me.torlefen.anticheat.checks.misc.impossible.ImpossibleB;
import me.torlefen.anticheat.checks.misc.impossible.ImpossibleC;
import me.torlefen.anticheat.checks.misc.impossible.ImpossibleD;
import me.torlefen.anticheat.checks.misc.impossible.ImpossibleE;
import me.torlefen.anticheat.checks.misc.packets.PacketsA;
import me.torlefen.anticheat.checks.misc.packets.PacketsB;
import me.torlefen.anticheat.checks.misc.packets.PacketsC;
import me.torlefen.anticheat.checks.misc.packets.PacketsD;
import me.torlefen.anticheat.checks.misc.packets.PacketsE;
import me.torlefen.anticheat.checks.misc.packets.PacketsF;
import me.torlefen.anticheat.checks.misc.pme.PME;
import me.torlefen.anticheat.checks.misc.timer.TimerA;
import me.torlefen.anticheat.checks.movement.flight.FlightA;
import me.torlefen.anticheat.checks.movement.flight.FlightB;
import me.torlefen.anticheat.checks.movement.flight.FlightC;
import me.torlefen.anticheat.checks.movement.flight.FlightD;
import me.torlefen.anticheat.checks.movement.flight.FlightE;
import me.torlefen.anticheat.checks.movement.flight.FlightF;
import me.torlefen.anticheat.checks.movement.flight.FlightG;
import me.torlefen.anticheat.checks.movement.flight.FlightH;
import me.torlefen.anticheat.checks.movement.flight.FlightI;
import me.torlefen.anticheat.checks.movement.flight.FlightJ;
import me.torlefen.anticheat.checks.movement.flight.FlightK;
import me.torlefen.anticheat.checks.movement.flight.FlightL;
import me.torlefen.anticheat.checks.movement.flight.FlightM;
import me.torlefen.anticheat.checks.movement.gravity.GravityA;
import me.torlefen.anticheat.checks.movement.inventory.InventoryA;
import me.torlefen.anticheat.checks.movement.irregularmovements.IrregularMovementsA;
import me.torlefen.anticheat.checks.movement.irregularmovements.IrregularMovementsB;
import me.torlefen.anticheat.checks.movement.irregularmovements.IrregularMovementsC;
import me.torlefen.anticheat.checks.movement.irregularmovements.IrregularMovementsD;
import me.torlefen.anticheat.checks.movement.irregularmovements.IrregularMovementsE;
import me.torlefen.anticheat.checks.movement.jesus.JesusA;
import me.torlefen.anticheat.checks.movement.jesus.JesusB;
import me.torlefen.anticheat.checks.movement.nofall.NoFallA;
import me.torlefen.anticheat.checks.movement.nofall.NoFallB;
import me.torlefen.anticheat.checks.movement.nofall.NoFallC;
import me.torlefen.anticheat.checks.movement.nofall.NoFallD;
import me.torlefen.anticheat.checks.movement.nofall.NoFallE;
import me.torlefen.anticheat.checks.movement.scaffold.ScaffoldA;
import me.torlefen.anticheat.checks.movement.scaffold.ScaffoldB;
import me.torlefen.anticheat.checks.movement.scaffold.ScaffoldC;
import me.torlefen.anticheat.checks.movement.scaffold.ScaffoldD;
import me.torlefen.anticheat.checks.movement.speednew.SpeedA;
import me.torlefen.anticheat.checks.movement.speednew.SpeedB;
import me.torlefen.anticheat.checks.movement.speednew.SpeedC;
import me.torlefen.anticheat.checks.movement.speednew.SpeedD;
import me.torlefen.anticheat.checks.movement.speednew.SpeedE;
import me.torlefen.anticheat.checks.movement.speednew.SpeedF;
import me.torlefen.anticheat.checks.movement.sprint.SprintA;
import me.torlefen.anticheat.checks.movement.step.StepA;
import me.torlefen.anticheat.checks.movement.vclip.VClipA;
import me.torlefen.anticheat.checks.movement.vclip.VClipB;
import me.torlefen.anticheat.util.file.ChecksFile;

public class CheckManager {

    /**
     * Shared by every caller and replaced by each constructor call; it stays null until the first
     * CheckManager is built, so the static lookups need a constructed manager first.
     */
    private static List<Check> checks;

    /**
     * The list must exist before load runs, because addCheck and the config sync both work on it.
     */
    public CheckManager() {
        // Load all checks
        checks = new ArrayList<>();
        load();
    }

    /**
     * List order follows the order of the addCheck calls here, and that order decides which check
     * the lookups return when several match. Some checks are added only when the version flags on
     * Anticheat allow them.
     */
    private void load() {
        // Load all checks
        addCheck(new SpeedA());
        addCheck(new SpeedB());
        addCheck(new SpeedC());
        addCheck(new SpeedE());
        addCheck(new SpeedD());
        addCheck(new SpeedF());

        addCheck(new ScaffoldA());
        addCheck(new ScaffoldB());
        addCheck(new ScaffoldC());
        addCheck(new ScaffoldD());

        addCheck(new KillauraA());
        addCheck(new KillauraB());
        addCheck(new KillauraC());
        addCheck(new KillauraD());
        // KillauraE is added only when either the 1.8 or the 1.14 flag is set.
        if(Anticheat.isOneDotEight || Anticheat.isOneDotFourteen) addCheck(new KillauraE());
        addCheck(new KillauraF());
        addCheck(new KillauraG());
        addCheck(new KillauraH());
        addCheck(new KillauraI());
        addCheck(new KillauraK());
        addCheck(new KillauraL());
        addCheck(new KillauraM());
        addCheck(new KillauraN());
        addCheck(new KillauraO());
        addCheck(new KillauraP());
        addCheck(new KillauraQ());

        addCheck(new HitboxA());

        addCheck(new WallHitA());

        addCheck(new AutoBlockA());
        addCheck(new AutoBlockB());
        addCheck(new AutoBlockC());

        addCheck(new CriticalsA());
        addCheck(new CriticalsB());
        addCheck(new CriticalsC());

        addCheck(new FlightA());
        addCheck(new FlightB());
        addCheck(new FlightC());
        addCheck(new FlightD());
        addCheck(new FlightE());
        addCheck(new FlightF());
        addCheck(new FlightG());
        addCheck(new FlightH());
        addCheck(new FlightI());
        addCheck(new FlightJ());
        addCheck(new FlightK());
        addCheck(new FlightL());
        addCheck(new FlightM());

        addCheck(new NoFallA());
        addCheck(new NoFallB());
        addCheck(new NoFallC());
        addCheck(new NoFallD());
        addCheck(new NoFallE());

        addCheck(new JesusA());
        addCheck(new JesusB());

        addCheck(new ImpossibleA());
        addCheck(new ImpossibleB());
        addCheck(new ImpossibleC());
        // ImpossibleD is left out when the 1.14 flag is set.
        if (!Anticheat.isOneDotFourteen) addCheck(new ImpossibleD());
        addCheck(new ImpossibleE());

        addCheck(new AutoClickerA());
        addCheck(new AutoClickerB());
        addCheck(new AutoClickerC());
        addCheck(new AutoClickerD());
        addCheck(new AutoClickerE());
        addCheck(new AutoClickerF());
        addCheck(new AutoClickerG());

        addCheck(new PME());
        addCheck(new RangeA());

        addCheck(new AutoPotA());
        addCheck(new AutoPotB());

        addCheck(new FastBowA());
        addCheck(new TimerA());

        addCheck(new PacketsA());
        addCheck(new PacketsB());
        addCheck(new PacketsC());
        addCheck(new PacketsD());
        addCheck(new PacketsE());
        addCheck(new PacketsF());

        // AutoArmorA is added only when the 1.8 flag is set.
        if (Anticheat.isOneDotEight) addCheck(new AutoArmorA());

        addCheck(new GravityA());
        addCheck(new VClipA());
        addCheck(new VClipB());

        addCheck(new IrregularMovementsA());
        addCheck(new IrregularMovementsB());
        addCheck(new IrregularMovementsC());
        addCheck(new IrregularMovementsD());
        addCheck(new IrregularMovementsE());

        addCheck(new SprintA());

        addCheck(new InventoryA());

        if (Anticheat.isOneDotEight) {}

        addCheck(new StepA());

        addCheck(new VelocityA());

        // VelocityB is left out when the 1.14 flag is set.
        if (!Anticheat.isOneDotFourteen)
            addCheck(new VelocityB());

        addCheck(new AimAssistA());
        // Write defaults for checks missing from the file, then apply the configured values
        saveChecks();
        // This runs after saveChecks, so every listed check already has a section to read.
        // Listeners are registered only after this call, so enabled values from the file decide
        // which checks are registered.
        loadChecks();

        // Register events for each check (enabled checks only)
        checks.stream().filter(check -> check.enabled).forEach(check -> Anticheat.instance.getServer().getPluginManager().registerEvents(check, Anticheat.instance));
    }

    /**
     * Writes defaults only for checks whose whole check.<name><type> section is missing, so
     * entries that are already in the file are never overwritten. For example, a check named
     * Flight with type C and no entry gets check.FlightC.enabled, check.FlightC.vl from banVL and
     * check.FlightC.ban from bannable. The file is saved once for each check added this way.
     */
    public void saveChecks() {
        // This prepares the file from the plugin instance before its data is read. loadChecks
        // repeats the call.
        ChecksFile.getInstance().setup(Anticheat.instance);
        for (Check check : getCheckList()) {
            // A null checkType falls back to "A", so a typeless check named Foo is keyed as
            // check.FooA, the same key as a check named Foo with type A.
            if (!ChecksFile.getInstance().getData().contains("check." + check.checkName + (check.checkType != null ? check.checkType : "A"))) {
                ChecksFile.getInstance().getData().set("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".enabled", check.enabled);
                ChecksFile.getInstance().getData().set("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".vl", check.banVL);
                ChecksFile.getInstance().getData().set("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".ban", check.bannable);
                ChecksFile.getInstance().saveData();
            }
        }
    }

    /**
     * For each listed check whose section has an enabled key, the file's enabled, vl and ban
     * values replace the check's own. Only checks that addCheck let into the list are visited, so
     * entries for other checks are neither read nor created.
     */
    private void loadChecks() {
        ChecksFile.getInstance().setup(Anticheat.instance);
        for (Check check : getCheckList()) {
            if (!(ChecksFile.getInstance().getData().get("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".enabled") == null)) {
                // If the file says false, the check is disabled here. The block below then sets
                // enabled from the file again, with the same result.
                if (!ChecksFile.getInstance().getData().getBoolean("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".enabled")) check.setEnabled(false);
                if (!(ChecksFile.getInstance().getData().get("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".enabled") == null)) {
                    check.setEnabled(ChecksFile.getInstance().getData().getBoolean("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".enabled"));
                    // The vl key becomes the ban threshold. For example, vl: 20 in the file gives
                    // banVL 20.
                    check.setBanVL(ChecksFile.getInstance().getData().getInt("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".vl"));
                    check.setBannable(ChecksFile.getInstance().getData().getBoolean("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".ban"));
                }
            } else {
                // This branch runs only when the section exists but has no enabled key, because
                // saveChecks has already filled in whole missing sections. Only the enabled key is
                // written back here, and the check's vl and ban values stay as they were.
                ChecksFile.getInstance().getData().set("check." + check.checkName + (check.checkType != null ? check.checkType : "A") + ".enabled", check.enabled);
                ChecksFile.getInstance().saveData();
            }
        }
    }

    /**
     * Clears the enabled flag on every listed check. It does not remove checks from the list and
     * does not unregister the listeners that load registered.
     */
    public void unPack() {
        checks.forEach(check -> check.enabled = false);
    }

    /**
     * Returns the shared list itself, so anything a caller does to it also affects the lookups and
     * the config sync.
     */
    public static List<Check> getCheckList() {
        return checks;
    }

    /**
     * A check whose enabled is false when it is built never enters the list. It then gets no
     * config entry and no listener, and it cannot be turned on through the file.
     */
    private void addCheck(Check check) {
        // Make sure it's enabled before we put it in the list
        if(check.enabled) checks.add(check);
    }

    /**
     * Matches both name and type ignoring case. forEach visits every match and keeps the last one
     * in list order, and the method returns null when nothing matches. For example, ("killaura",
     * "b") finds a check named Killaura with type B.
     */
    public static Check getCheck(String checkName, String type) {
        Check[] checkReturn = {null};
        checks.stream().filter(check -> check.checkName.equalsIgnoreCase(checkName) && check.checkType.equalsIgnoreCase(type)).forEach(check -> checkReturn[0] = check);
        return checkReturn[0];
    }

    /**
     * The type is ignored, so when several variants share a name, the one added last in load is
     * returned. It returns null when no name matches.
     */
    public Check getCheck(String checkName) {
        Check[] checkReturn = {null};
        checks.stream().filter(check -> check.checkName.equalsIgnoreCase(checkName)).forEach(check -> checkReturn[0] = check);
        return checkReturn[0];
    }
}
