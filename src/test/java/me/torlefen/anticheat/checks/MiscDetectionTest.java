package me.torlefen.anticheat.checks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;

import me.torlefen.anticheat.TestServer;

import net.minecraft.server.v1_8_R3.PacketPlayOutKeepAlive;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * Misc detections: a "Cheater" doing the family's cheat is flagged, a "Fair" player doing the legal version is not.
 */
class MiscDetectionTest {

    @Test
    void packets() throws Exception {
        try (TestServer t = start()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            // A: a creative-slot packet outside creative
            fair.setGameMode(GameMode.CREATIVE);
            // Only the fair player is in creative, so only the cheater's creative-slot packet is
            // out of place.
            cheater.sendPacket(new PacketContainer(PacketType.Play.Client.SET_CREATIVE_SLOT));
            fair.sendPacket(new PacketContainer(PacketType.Play.Client.SET_CREATIVE_SLOT));
            // B: an attack with no arm swing since the last movement packet
            attack(cheater, fair);
            // The fair player swings before attacking; the cheater has not swung before his
            // attack.
            fair.sendPacket(new PacketContainer(PacketType.Play.Client.ARM_ANIMATION));
            attack(fair, cheater);
            // F: chatting while moving
            t.server.move(cheater, cheater.getLocation().add(0.2, 0, 0));
            cheater.sendPacket(new PacketContainer(PacketType.Play.Client.CHAT));
            t.move(fair, 0.2, 0, 0);
            // After 150 ms the fair player counts as standing when he chats, while the cheater
            // chats straight after moving.
            Thread.sleep(150);
            fair.sendPacket(new PacketContainer(PacketType.Play.Client.CHAT));

            for (String type : new String[] {"A", "B", "F"}) {
                assertTrue(t.vl(cheater, "Packets", type) > 0, type);
            }
            assertEquals(0, t.vl(fair, "Packets"));
        }
    }

    /** TimerA: more movement packets than the time between them allows. */
    @Test
    void timer() throws Exception {
        try (TestServer t = start()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            Thread.sleep(5100);
            long begin = System.currentTimeMillis();
            // The loop runs for 3 s of wall time, one step about every 50 ms plus the time the
            // moves take.
            for (int sent = 0; System.currentTimeMillis() - begin < 3000; Thread.sleep(50)) {
                t.move(cheater, 0.01, 0, 0);
                t.move(fair, 0.01, 0, 0);
                // the cheater's game runs 2.5 times too fast: a packet every 20 ms, the fair one's every 50 ms
                for (; sent <= (System.currentTimeMillis() - begin) / 20; sent++) {
                    cheater.sendPacket(new PacketContainer(PacketType.Play.Client.FLYING));
                }
                fair.sendPacket(new PacketContainer(PacketType.Play.Client.FLYING));
            }
            assertTrue(t.vl(cheater, "Timer") > 0);
            assertEquals(0, t.vl(fair, "Timer"));
        }
    }

    @Test
    void impossible() throws Exception {
        try (TestServer t = start()) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            // B: a sneak toggle streak no hand can make; the fair player pauses within the same count
            for (int i = 0; i < 110; i++) {
                // 110 toggles, alternating down and up, with no pause between them.
                t.server.getPluginManager().callEvent(new PlayerToggleSneakEvent(cheater, i % 2 == 0));
            }
            for (int i = 0; i < 110; i++) {
                // Pauses of 110 ms before toggles 0, 50 and 100 split the fair player's toggles
                // into runs of 50, 50 and 10.
                if (i % 50 == 0) {
                    Thread.sleep(110);
                }
                t.server.getPluginManager().callEvent(new PlayerToggleSneakEvent(fair, i % 2 == 0));
            }
            // C: keep-alives answered without the transaction the plug-in sends after each (which also times the
            // fair player's ping, so a VL could be added for it)
            for (int i = 0; i < 5; i++) {
                // Each keep-alive first goes out through the player's NMS connection, so the
                // plug-in sees the outgoing packet and sends its transaction after it.
                for (StandInPlayer p : new StandInPlayer[] {cheater, fair}) {
                    ((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutKeepAlive(i));
                    p.sendPacket(new PacketContainer(PacketType.Play.Client.KEEP_ALIVE));
                }
                fair.sendPacket(new PacketContainer(PacketType.Play.Client.TRANSACTION));
            }
            // D: hitting a bed through a wall
            t.server.getWorld().setType(4, 1, 0, Material.BED_BLOCK);
            t.server.getWorld().setType(-4, 1, 0, Material.BED_BLOCK);
            // A wall 3 wide and 2 high at x = 2 stands between spawn and the bed at x = 4 only;
            // the bed at x = -4 is in the open.
            for (int y = 1; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {
                    t.server.getWorld().setType(2, y, z, Material.STONE);
                }
            }
            // Each player clicks the face of the bed that is turned toward spawn.
            t.server.getPluginManager().callEvent(new PlayerInteractEvent(cheater, Action.LEFT_CLICK_BLOCK, null,
                    t.server.getWorld().getBlockAt(4, 1, 0), BlockFace.WEST));
            t.server.getPluginManager().callEvent(new PlayerInteractEvent(fair, Action.LEFT_CLICK_BLOCK, null,
                    t.server.getWorld().getBlockAt(-4, 1, 0), BlockFace.EAST));
            // E: walking on top of a cactus as on a full block; the fair player stands on its real top
            t.server.getWorld().setType(0, 1, 5, Material.CACTUS);
            t.server.getWorld().setType(0, 1, -5, Material.CACTUS);
            t.server.move(cheater, new Location(t.server.getWorld(), 0.5, 2.0, 5.5));
            // 1.9375 is 1 + 15/16, the top of a cactus, which is 1/16 lower than a full block; the
            // cheater stands at 2.0 as on a full block.
            t.server.move(fair, new Location(t.server.getWorld(), 0.5, 1.9375, -4.5));
            for (int i = 0; i < 8; i++) {
                t.move(cheater, 0.01, 0, 0);
                t.move(fair, 0.01, 0, 0);
            }

            for (String type : new String[] {"B", "C", "D", "E"}) {
                assertTrue(t.vl(cheater, "Impossible", type) > 0, type);
            }
            assertEquals(0, t.vl(fair, "Impossible"));
        }
    }

    /** Behind the licence, with 20 quick ticks measured so the TPS allows violation levels. */
    private static TestServer start() throws Exception {
        TestServer t = TestServer.behindLicence();
        t.server.tick(120);
        return t;
    }

    private static void attack(StandInPlayer attacker, StandInPlayer target) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        packet.getIntegers().write(0, target.getEntityId());
        packet.getEntityUseActions().write(0, EnumWrappers.EntityUseAction.ATTACK);
        attacker.sendPacket(packet);
    }
}
