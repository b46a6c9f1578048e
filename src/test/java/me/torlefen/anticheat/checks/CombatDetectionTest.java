package me.torlefen.anticheat.checks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

import me.torlefen.anticheat.TestServer;

import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;

import org.bukkit.Achievement;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * One test a combat family: a player cheating in the family's way gets a violation level in it, a player doing the
 * same thing fairly gets none.
 */
class CombatDetectionTest {

    /** Joins and stands at x, z on the floor, looking along yaw. */
    private static StandInPlayer at(TestServer t, String name, double x, double z, float yaw) {
        // y = 1 is the top face of the stone floor at y = 0, and pitch 0 keeps the gaze level,
        // which the Hitbox and WallHit tests rely on.
        StandInPlayer player = t.join(name);
        player.teleport(new Location(t.server.getWorld(), x, 1, z, yaw, 0));
        return player;
    }

    /**
     * Sends what the attacker's client sends on a hit: a USE_ENTITY packet with the target's
     * entity id in integer field 0 and the ATTACK action.
     */
    private static void attack(StandInPlayer attacker, Player target) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        packet.getIntegers().write(0, target.getEntityId());
        packet.getEntityUseActions().write(0, EnumWrappers.EntityUseAction.ATTACK);
        attacker.sendPacket(packet);
    }

    private static void swing(StandInPlayer player) {
        player.sendPacket(new PacketContainer(PacketType.Play.Client.ARM_ANIMATION));
    }

    /** Turns the player's head (a move to the same place). */
    private static void look(TestServer t, Player player, float yaw, float pitch) throws Exception {
        Location to = player.getLocation();
        to.setYaw(yaw);
        to.setPitch(pitch);
        t.server.move(player, to);
        t.drainBus();
    }

    private static void call(TestServer t, Event event) {
        t.server.getPluginManager().callEvent(event);
    }

    @Test
    void killauraFlagsAttacksWithTheInventoryOpen() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair"), target = t.join("Target");
            // KillauraE: a hit while the inventory has been open for more than two moves
            call(t, new PlayerAchievementAwardedEvent(cheater, Achievement.OPEN_INVENTORY));
            // Three moves each, so the cheater's inventory has been open for more than two moves
            // when he hits; the fair player moves the same way with it closed.
            for (int i = 0; i < 3; i++) {
                t.move(cheater, 0.1, 0, 0);
                t.move(fair, 0.1, 0, 0);
            }
            attack(cheater, target);
            attack(fair, target);
            assertTrue(t.vl(cheater, "Killaura") > 0);
            assertEquals(0, t.vl(fair, "Killaura"));
        }
    }

    @Test
    void autoClickerFlagsPerfectlyRegularClicks() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            // AutoClickerC: two 20-swing windows 50 ms apart each (clicking on until flagged, as a loaded machine
            // may spoil a window); the fair player clicks 50, 100 and 200 ms apart
            for (int i = 0; i < 200 && t.vl(cheater, "AutoClicker") == 0; i++) {
                // Two 20-swing windows need 40 steps, about 2 s; the cap of 200 leaves room for
                // four more tries before the assertion fails.
                swing(cheater);
                // Swings at i mod 7 = 0, 1 and 3 repeat gaps of 1, 2 and 4 steps, which are 50,
                // 100 and 200 ms, so the fair rhythm is never even.
                if (i % 7 == 0 || i % 7 == 1 || i % 7 == 3) {
                    swing(fair);
                }
                // Sleep can overshoot under load and spoil a window, which is why the loop keeps
                // going until the cheater is flagged.
                Thread.sleep(50);
            }
            assertTrue(t.vl(cheater, "AutoClicker") > 0);
            assertEquals(0, t.vl(fair, "AutoClicker"));
        }
    }

    @Test
    void criticalsFlagsHitsAfterATinyHop() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair"), target = t.join("Target");
            // Waits past the 500 ms after joining in which movement is skipped, so every hop below
            // is seen.
            Thread.sleep(600);
            // CriticalsA: hits on the ground after a rise under 0.1; the fair player hits at the top of a real jump
            for (int i = 0; i < 6; i++) {
                // Each round goes up 0.0625 and back down, ending at the starting height, so six
                // rounds never drift.
                t.move(cheater, 0, 0.0625, 0);
                attack(cheater, target);
                t.move(cheater, 0, -0.0625, 0);
                // 0.42 is the first step of a vanilla jump, well above the 0.1 limit.
                t.move(fair, 0, 0.42, 0);
                attack(fair, target);
                t.move(fair, 0, -0.42, 0);
            }
            assertTrue(t.vl(cheater, "Criticals") > 0);
            assertEquals(0, t.vl(fair, "Criticals"));
        }
    }

    @Test
    void autoBlockFlagsHitsRightAfterUnblocking() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair"), target = t.join("Target");
            // AutoBlockA: a hit within 15 ms of releasing the block (a dig packet); the fair player waits 100 ms, and
            // also hits right after the cheater's release
            PacketContainer release = new PacketContainer(PacketType.Play.Client.BLOCK_DIG);
            // Modifier 2 is the dig type; RELEASE_USE_ITEM is the dig packet a client sends when
            // it lets go of a block.
            release.getModifier().write(2, PacketPlayInBlockDig.EnumPlayerDigType.RELEASE_USE_ITEM);
            // The fair player's five spaced hits come first, each 100 ms after its own release.
            for (int i = 0; i < 5; i++) {
                fair.sendPacket(release);
                Thread.sleep(100);
                attack(fair, target);
            }
            // Up to 30 tries, stopping at the first flag, because scheduling can stretch a gap
            // past 15 ms.
            for (int i = 0; i < 30 && t.vl(cheater, "AutoBlock") == 0; i++) {
                cheater.sendPacket(release);
                attack(cheater, target);
                // The fair player hits at the same moment as the cheater, but its last release
                // lies 100 ms or more back, so the check must use each player's own release.
                attack(fair, target);
                Thread.sleep(50);
            }
            assertTrue(t.vl(cheater, "AutoBlock") > 0);
            assertEquals(0, t.vl(fair, "AutoBlock"));
        }
    }

    @Test
    void hitboxFlagsHitsOnATargetOutOfSight() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            // The target stands between the two at z 3.5. Yaw 180 faces -z, so the cheater at z
            // 0.5 has it behind him, while the fair player at z 6.5 looks straight at it.
            Player target = at(t, "Target", 0.5, 3.5, 0);
            // HitboxA: the cheater turns his back to the target, the fair player faces it
            StandInPlayer cheater = at(t, "Cheater", 0.5, 0.5, 180), fair = at(t, "Fair", 0.5, 6.5, 180);
            for (int i = 0; i < 5; i++) {
                attack(cheater, target);
                attack(fair, target);
            }
            assertTrue(t.vl(cheater, "Hitbox") > 0);
            assertEquals(0, t.vl(fair, "Hitbox"));
        }
    }

    @Test
    void wallHitFlagsHitsThroughAWall() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            Player target = at(t, "Target", 0.5, 3.5, 0);
            // Both stand 3 blocks from the target, each facing it: yaw 0 faces +z and yaw 180
            // faces -z.
            StandInPlayer cheater = at(t, "Cheater", 0.5, 0.5, 0), fair = at(t, "Fair", 0.5, 6.5, 180);
            // WallHitA: a stone block right before the cheater's eyes, none before the fair player's
            t.server.getWorld().setType(0, 2, 1, Material.STONE);
            // The block at (0, 2, 1) sits at eye height one block ahead of the cheater, between
            // him and the target; the fair side stays open.
            attack(cheater, target);
            attack(fair, target);
            assertTrue(t.vl(cheater, "WallHit") > 0);
            assertEquals(0, t.vl(fair, "WallHit"));
        }
    }

    @Test
    void rangeFlagsHitsFromSixBlocks() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            Player target = at(t, "Target", 0.5, 6.5, 0);
            // Along z the cheater is 6 blocks from the target and the fair player 2.5.
            StandInPlayer cheater = at(t, "Cheater", 0.5, 0.5, 0), fair = at(t, "Fair", 0.5, 4, 0);
            // RangeA: the target's trail is recorded each tick; the fair player hits from 2.5 blocks
            for (int i = 0; i < 8; i++) {
                attack(cheater, target);
                attack(fair, target);
                // One tick per round, so each hit follows a newly recorded target position.
                t.server.tick(1);
            }
            assertTrue(t.vl(cheater, "Range") > 0);
            assertEquals(0, t.vl(fair, "Range"));
        }
    }

    @Test
    void velocityFlagsAPlayerWhoIgnoresKnockback() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            // VelocityB: after each knockback the cheater stays put for 6 moves, the fair player is pushed 0.4
            for (int round = 0; round < 2; round++) {
                cheater.setVelocity(new Vector(0.4, 0.36, 0));
                fair.setVelocity(new Vector(0.4, 0.36, 0));
                // The fair player's one move matches the 0.4 on x of the knockback, while the
                // cheater answers with six moves that go nowhere.
                t.move(fair, 0.4, 0, 0);
                for (int i = 0; i < 6; i++) {
                    t.move(cheater, 0, 0, 0);
                }
            }
            assertTrue(t.vl(cheater, "Velocity") > 0);
            assertEquals(0, t.vl(fair, "Velocity"));
        }
    }

    @Test
    void aimAssistFlagsTurnsThatNeverTouchThePitch() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair"), target = t.join("Target");
            // AimAssistA: between hits the yaw speeds up step by step while the pitch never moves (the fair
            // player's pitch does); the two turn in turns
            float yaw = 0, fairYaw = 0, pitch = 0;
            for (int i = 1; i <= 12; i++) {
                attack(fair, target);
                // Yaw steps grow 3, 6, 9 up to 36 degrees, 234 in all. The fair pitch alternates
                // +3 and +1 and ends at 24; the cheater's stays 0.
                look(t, fair, fairYaw += 3 * i, pitch += i % 2 * 2 + 1);
                attack(cheater, target);
                look(t, cheater, yaw += 3 * i, 0);
            }
            assertTrue(t.vl(cheater, "AimAssist") > 0);
            assertEquals(0, t.vl(fair, "AimAssist"));
        }
    }

    @Test
    void fastBowFlagsFullForceShotsInARow() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            // FastBowA: two full-force shots at once; the fair player's quick second shot is a weak one
            ItemStack bow = new ItemStack(Material.BOW);
            call(t, new EntityShootBowEvent(cheater, bow, null, 1f));
            // The calls alternate between the players, so each player's two shots are judged apart
            // from the other's.
            call(t, new EntityShootBowEvent(fair, bow, null, 1f));
            call(t, new EntityShootBowEvent(cheater, bow, null, 1f));
            call(t, new EntityShootBowEvent(fair, bow, null, 0.3f));
            assertTrue(t.vl(cheater, "FastBow") > 0);
            assertEquals(0, t.vl(fair, "FastBow"));
        }
    }

    @Test
    void autoPotFlagsPitchSnapsWhenHurt() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            // 10 is half of the default 20 health, enough to count as hurt.
            cheater.setHealth(10);
            fair.setHealth(10);
            // AutoPotA: hurt and knocked back each move, the cheater snaps the pitch 90 degrees down and up; the
            // fair player looks down 30 degrees a move
            for (int i = 1; i <= 6; i++) {
                cheater.setVelocity(new Vector(0.3, 0.3, 0));
                // i % 2 * 90 gives 90, 0, 90, 0 and so on, a full 90-degree snap every move.
                look(t, cheater, 0, i % 2 * 90);
                fair.setVelocity(new Vector(0.3, 0.3, 0));
                // |90 - |30i - 90|| gives 30, 60, 90, 60, 30, 0, a steady 30 degrees a move.
                look(t, fair, 0, Math.abs(90 - Math.abs(i * 30 - 90)));
            }
            // AutoPotB: an item used within 26 ms of each position-look; the fair player's follows it 40 ms later
            for (int i = 0; i < 5; i++) {
                // Nothing separates these two packets, so the gap stays far below 26 ms.
                cheater.sendPacket(new PacketContainer(PacketType.Play.Client.POSITION_LOOK));
                cheater.sendPacket(new PacketContainer(PacketType.Play.Client.BLOCK_PLACE));
                fair.sendPacket(new PacketContainer(PacketType.Play.Client.POSITION_LOOK));
                Thread.sleep(40);
                fair.sendPacket(new PacketContainer(PacketType.Play.Client.BLOCK_PLACE));
            }
            // B must flag on its own; the next line would accept any AutoPot check.
            assertTrue(t.vl(cheater, "AutoPot", "B") > 0);
            assertTrue(t.vl(cheater, "AutoPot") > 0);
            assertEquals(0, t.vl(fair, "AutoPot"));
        }
    }

    @Test
    void autoArmorFlagsArmourPutOnWhileWalking() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            StandInPlayer knocked = t.join("Knocked");
            // AutoArmorA: armour clicks, each right after a walking move, inventory closed; the fair player opens
            // the inventory and clicks once he has stopped; the knocked player clicks right after knockback
            call(t, new PlayerAchievementAwardedEvent(fair, Achievement.OPEN_INVENTORY));
            t.move(fair, 0.2, 0, 0);
            knocked.setVelocity(new Vector(0.3, 0.3, 0));
            t.move(knocked, 0.2, 0, 0);
            for (int i = 0; i < 3; i++) {
                call(t, new InventoryClickEvent(knocked, ClickType.SHIFT_LEFT));
            }
            for (int i = 0; i < 2; i++) {
                t.move(cheater, 0.2, 0, 0);
                call(t, new InventoryClickEvent(cheater, ClickType.SHIFT_LEFT));
            }
            Thread.sleep(150);
            for (int i = 0; i < 2; i++) {
                call(t, new InventoryClickEvent(fair, ClickType.SHIFT_LEFT));
            }
            assertTrue(t.vl(cheater, "AutoArmor") > 0);
            assertEquals(0, t.vl(fair, "AutoArmor") + t.vl(knocked, "AutoArmor"));
        }
    }
}
