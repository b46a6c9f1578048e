package me.torlefen.anticheat.checks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import me.torlefen.anticheat.TestServer;

import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction.EnumPlayerAction;

import org.bukkit.Achievement;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * The movement families: in each test a "Cheater" moving the family's way is flagged by one of its checks, and a
 * "Fair" player doing the legal version is not. Players stand on the stone floor at y = 0 (x and z from -8 to 8).
 */
class MovementDetectionTest {

    /** Vertical steps of a vanilla jump, up and down again (the landing move follows). */
    private static final double[] JUMP = {0.42, 0.3332, 0.2481, 0.1647, 0.0829, 0.003, -0.0784, -0.1553, -0.2305,
        -0.3042, -0.3766};

    private TestServer t;
    private StandInPlayer cheater;
    private StandInPlayer fair;

    /** Starts the server behind the licence check with Cheater and Fair at spawn, ready to be judged. */
    private TestServer start() throws Exception {
        t = TestServer.behindLicence();
        cheater = t.join("Cheater");
        fair = t.join("Fair");
        // TPSUtil begins after 100 ticks; ticked quickly, the TPS reads 20 so flags add VLs
        t.server.tick(120);
        // MovementHelper.update skips a user for 500 ms after the join
        Thread.sleep(600);
        return t;
    }

    /** n moves by the offsets, a little apart so the 1 ms helper thread sees each position. */
    private void walk(StandInPlayer player, int n, double dx, double dy, double dz) throws Exception {
        for (int i = 0; i < n; i++) {
            t.move(player, dx, dy, dz);
            Thread.sleep(10);
        }
    }

    /** A vanilla jump while walking 0.2 a move, landing on the ground at the starting height. */
    private void jump(StandInPlayer player) throws Exception {
        double ground = player.getLocation().getY();
        // Only the landing move claims ground; every step in the air says it is off the ground.
        player.setOnGround(false);
        for (double dy : JUMP) {
            walk(player, 1, 0.2, dy, 0);
        }
        player.setOnGround(true);
        // The JUMP steps sum to +0.1069 (1.2519 up, 1.145 down), so the landing move drops that
        // much back to the starting height.
        walk(player, 1, 0.2, ground - player.getLocation().getY(), 0);
    }

    private void place(StandInPlayer player, int x, int y, int z) {
        t.server.getWorld().setType(x, y, z, Material.STONE);
        t.server.getPluginManager().callEvent(new BlockPlaceEvent(t.server.getWorld().getBlockAt(x, y, z),
            t.server.getWorld().getBlockAt(x - 1, y, z), null, player, true));
    }

    private void teleport(StandInPlayer player, double x, double y, double z) throws Exception {
        player.teleport(new Location(t.server.getWorld(), x, y, z));
        // 20 ms lets the 1 ms helper thread see the new position before the next move.
        Thread.sleep(20);
    }

    private void sprint(StandInPlayer player) {
        // Sets both the client's START_SPRINTING packet and the server-side flag, so the two
        // agree.
        action(player, EnumPlayerAction.START_SPRINTING);
        player.setSprinting(true);
    }

    private void action(StandInPlayer player, EnumPlayerAction action) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.ENTITY_ACTION);
        packet.getIntegers().write(0, player.getEntityId());
        packet.getSpecificModifier(EnumPlayerAction.class).write(0, action);
        player.sendPacket(packet);
    }

    private void assertFlagged(String family) {
        assertTrue(t.vl(cheater, family) > 0, family + " flags the cheater");
        assertEquals(0, t.vl(fair, family), family + " leaves the fair player alone");
    }

    @Test
    void speed() throws Exception {
        try (TestServer t = start()) {
            // 1.0 a move is five times the fair player's 0.2.
            walk(cheater, 5, 1.0, 0, 0);
            walk(fair, 10, 0.2, 0, 0);
            assertFlagged("Speed");

            // SpeedD: while falling, 7 steps up and 6 down of 0.4195; unequal counts do not flag
            StandInPlayer bouncer = t.join("Bouncer");
            bouncer.setVelocity(new Vector(0, -0.1, 0));
            walk(bouncer, 7, 0, 0.4195, 0);
            walk(bouncer, 6, 0, -0.4195, 0);
            assertEquals(0, t.vl(bouncer, "Speed", "D"));
        }
    }

    @Test
    void flightHoveringOffTheEdge() throws Exception {
        try (TestServer t = start()) {
            // walks on at y = 1 past the floor's edge at x = 8, over the void
            walk(cheater, 40, 0.3, 0, 0);
            // A vanilla jump is the legal way to be in the air.
            jump(fair);
            assertFlagged("Flight");
        }
    }

    @Test
    void noFallClaimsGroundInTheAir() throws Exception {
        try (TestServer t = start()) {
            // Both start 20 blocks up, apart from each other; 20 moves of -1 bring each to y = 1,
            // on the floor.
            teleport(cheater, 0.5, 21, 0.5);
            teleport(fair, 4.5, 21, 4.5);
            walk(cheater, 20, 0, -1, 0);
            fair.setOnGround(false);
            walk(fair, 19, 0, -1, 0);
            // Only the fair player's last move, the one that reaches the floor, claims ground.
            fair.setOnGround(true);
            walk(fair, 1, 0, -1, 0);
            assertFlagged("NoFall");
        }
    }

    @Test
    void gravityRisingWithoutSlowingDown() throws Exception {
        try (TestServer t = start()) {
            cheater.setOnGround(false);
            // 14 moves at a steady 0.3, 4.2 in all, whereas a real rise loses speed each move, as
            // the JUMP steps do.
            walk(cheater, 14, 0, 0.3, 0);
            jump(fair);
            assertFlagged("Gravity");
        }
    }

    @Test
    void vclipUpThroughACeiling() throws Exception {
        try (TestServer t = start()) {
            // a ceiling over spawn at y = 3: the cheater comes out on top of it, the fair player bumps his head
            t.floor(3, -1, 1);
            // A single move of 3 from y = 1 puts the cheater at y = 4, on top of the layer at y =
            // 3.
            t.move(cheater, 0, 3, 0);
            walk(fair, 1, 0, 0.2, 0);
            walk(fair, 1, 0, -0.2, 0);
            assertFlagged("VClip");
        }
    }

    @Test
    void stepUpABlockAndAHalf() throws Exception {
        try (TestServer t = start()) {
            // a block with a slab on it ahead of the cheater, a slab alone behind spawn for the fair player
            t.server.getWorld().setType(2, 1, 0, Material.STONE);
            t.server.getWorld().setType(2, 2, 0, Material.STEP);
            t.server.getWorld().setType(-2, 1, 0, Material.STEP);
            walk(cheater, 3, 0.3, 0, 0);
            // 1.5 up in one move covers the block and the slab on it; the fair player steps up
            // 0.5, a slab alone.
            walk(cheater, 1, 0.7, 1.5, 0);
            walk(fair, 3, -0.3, 0, 0);
            walk(fair, 1, -0.7, 0.5, 0);
            assertFlagged("Step");
        }
    }

    @Test
    void sprintBackwards() throws Exception {
        try (TestServer t = start()) {
            // both face +z (yaw 0)
            sprint(cheater);
            sprint(fair);
            // Yaw 0 faces +z, so -0.3 on z is sprinting backwards; the fair player sprints
            // forwards at 0.28.
            walk(cheater, 12, 0, 0, -0.3);
            walk(fair, 12, 0, 0, 0.28);
            assertFlagged("Sprint");
        }
    }

    @Test
    void jesusWalksOnWaterDevAlertOnly() throws Exception {
        try (TestServer t = start()) {
            StandInPlayer staff = t.staff("Staff");
            // a pool two deep from x = 2 to 8
            for (int x = 2; x <= 8; x++) {
                for (int z = -8; z <= 8; z++) {
                    t.server.getWorld().setType(x, 0, z, Material.STATIONARY_WATER);
                    t.server.getWorld().setType(x, -1, z, Material.STATIONARY_WATER);
                }
            }
            // 20 moves of 0.3 take the cheater across the whole 7-block pool at floor height.
            walk(cheater, 20, 0.3, 0, 0);
            // walks to the pool's edge, drops in and swims, bobbing at the surface
            walk(fair, 6, 0.3, 0, 0);
            walk(fair, 1, 0.1, -0.4, 0);
            for (int i = 0; i < 10; i++) {
                walk(fair, 1, 0.1, i % 2 == 0 ? 0.04 : -0.04, 0);
            }
            assertTrue(staff.getMessages().stream().anyMatch(m -> m.contains("DEV") && m.contains("Cheater") && m.contains("Jesus")));
            assertTrue(staff.getMessages().stream().noneMatch(m -> m.contains("Fair") && m.contains("Jesus")));
            // experimental: no violation level
            assertEquals(0, t.vl(cheater, "Jesus"));
        }
    }

    @Test
    void irregularMovementsRunningThroughWebs() throws Exception {
        try (TestServer t = start()) {
            for (int x = 1; x <= 7; x++) {
                t.server.getWorld().setType(x, 1, 0, Material.WEB);
            }
            // D and E: the client's packets say it sneaks and sprints, the server sees neither (the fair player's agree)
            for (StandInPlayer player : new StandInPlayer[] {cheater, fair}) {
                action(player, EnumPlayerAction.START_SNEAKING);
                action(player, EnumPlayerAction.START_SPRINTING);
            }
            fair.setSneaking(true);
            fair.setSprinting(true);
            walk(cheater, 20, 0.3, 0, 0);
            // The fair player goes through the webs at a third of the cheater's speed.
            walk(fair, 20, 0.1, 0, 0);
            assertTrue(t.vl(cheater, "IrregularMovements", "E") > 0 && t.vl(cheater, "IrregularMovements", "F") > 0);
            assertFlagged("IrregularMovements");
        }
    }

    @Test
    void scaffoldBridgingWithoutSneaking() throws Exception {
        try (TestServer t = start()) {
            // Both stand on the floor's last block at x = 8, 4 blocks apart on z.
            teleport(cheater, 8.5, 1, 0.5);
            teleport(fair, 8.5, 1, 4.5);
            fair.setSneaking(true);
            // each places the block ahead below its feet and steps onto it, out over the void
            for (int i = 0; i < 5; i++) {
                // Each block goes one past the last, at x = 9 to 13, y = 0, and the 1-block move
                // that follows steps onto it.
                place(cheater, 9 + i, 0, 0);
                place(fair, 9 + i, 0, 4);
                walk(cheater, 1, 1, 0, 0);
                walk(fair, 1, 1, 0, 0);
            }
            assertFlagged("Scaffold");
        }
    }

    @Test
    void inventoryWalkingWithItOpen() throws Exception {
        try (TestServer t = start()) {
            // the client opening its inventory awards this achievement
            for (StandInPlayer player : new StandInPlayer[] {cheater, fair}) {
                t.server.getPluginManager().callEvent(new PlayerAchievementAwardedEvent(player, Achievement.OPEN_INVENTORY));
            }
            // Closing the inventory again leaves only the cheater walking with it open.
            t.server.getPluginManager().callEvent(new InventoryCloseEvent(fair));
            walk(cheater, 25, 0.2, 0, 0);
            walk(fair, 25, 0.2, 0, 0);
            assertFlagged("Inventory");
        }
    }
}
