package me.torlefen.anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.IntFunction;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig.EnumPlayerDigType;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * A 1.7 and a 1.8 server each take packets through their own handles and wrappers: the 1.7 keep-alive handle, and
 * the client's dig packets in each version's layout read through DigHandle into the checks.
 */
class VersionPathTest {

    @Test
    void oneSeven() throws Exception {
        try (TestServer t = start("1.7")) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            ((org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer) cheater).getHandle().playerConnection
                    .sendPacket(new net.minecraft.server.v1_7_R4.PacketPlayOutKeepAlive(1));
            // the 1.7 keep-alive handle follows it with a 1.7 transaction carrying the plug-in's id
            assertTrue(cheater.getSentPackets().stream().anyMatch(
                    p -> p instanceof net.minecraft.server.v1_7_R4.PacketPlayOutTransaction && new PacketContainer(
                            PacketType.Play.Server.TRANSACTION, p).getShorts().read(0) == t.plugin.transactionID));
            // 1.7: the dig status is the fifth int
            digs(t, cheater, fair, status -> {
                PacketContainer dig = new PacketContainer(PacketType.Play.Client.BLOCK_DIG);
                // A 1.7 dig packet has no dig enum; the status is written as a raw int.
                dig.getIntegers().write(4, status);
                return dig;
            });
        }
    }

    @Test
    void oneEight() throws Exception {
        try (TestServer t = start("1.8")) {
            StandInPlayer cheater = t.join("Cheater"), fair = t.join("Fair");
            // (CoreTest sends 1.8's keep-alive) 1.8: a BlockPosition, a direction and the dig type enum
            digs(t, cheater, fair, status -> {
                PacketContainer dig = new PacketContainer(PacketType.Play.Client.BLOCK_DIG);
                // The enum's ordinals line up with the status numbers, so 0 starts a block break
                // and 5 releases the item.
                dig.getModifier().write(2, EnumPlayerDigType.values()[status]);
                return dig;
            });
        }
    }

    private static TestServer start(String mc) throws Exception {
        TestServer t = TestServer.behindLicence(mc, true);
        // 120 ticks carries the server past the TPS task's 100-tick start delay.
        t.server.tick(120);
        return t;
    }

    /**
     * Ten item releases (status 5) while breaking no block fill the verbose AutoBlock B reads on the next move;
     * ten block-break starts (status 0) do not.
     */
    private static void digs(TestServer t, StandInPlayer cheater, StandInPlayer fair, IntFunction<PacketContainer> dig)
            throws Exception {
        // A move before the digs, so the move afterwards reads only the digs sent in between.
        t.move(cheater, 0.1, 0, 0);
        t.move(fair, 0.1, 0, 0);
        for (int i = 0; i < 10; i++) {
            cheater.sendPacket(dig.apply(5));
            fair.sendPacket(dig.apply(0));
        }
        t.move(cheater, 0.1, 0, 0);
        t.move(fair, 0.1, 0, 0);
        assertTrue(t.vl(cheater, "AutoBlock", "B") > 0);
        // The fair player's block-break starts must add no AutoBlock B violation.
        assertEquals(0, t.vl(fair, "AutoBlock", "B"));
    }
}
