package me.torlefen.anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager.Type;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TPSUtil;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig;
import net.minecraft.server.v1_8_R3.PacketPlayOutKeepAlive;
import net.minecraft.server.v1_8_R3.PacketPlayOutTransaction;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * Player tracking, packet intake, the custom event bus, alerts, violation levels and bans, TPS,
 * setbacks and the client-mod channels, on a 1.8 server behind the licence check.
 */
class CoreTest {

    /** ImpossibleA's case: the player is turned to look further down than 90 degrees, then moves. */
    static void lookDownAndMove(TestServer t, StandInPlayer player) throws Exception {
        Location look = player.getLocation();
        // Any pitch over 90 works. It stays set after this call, so every later move of the same
        // player flags again.
        look.setPitch(95);
        player.teleport(look);
        t.move(player, 0.1, 0, 0);
    }

    /** The alerts the player received (chat components) whose text mentions all the given parts. */
    static List<TextComponent> alerts(StandInPlayer player, String... parts) {
        // The cast assumes every component the player received is a TextComponent; any other kind
        // throws ClassCastException.
        return player.getComponents().stream().map(c -> (TextComponent) c)
                .filter(c -> Arrays.stream(parts).allMatch(c.getText()::contains)).collect(Collectors.toList());
    }

    static boolean attack(StandInPlayer player, Player target, EntityUseAction action) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        packet.getIntegers().write(0, target.getEntityId());
        packet.getEntityUseActions().write(0, action);
        return player.sendPacket(packet);
    }

    /** The server's keep-alive (followed by the plug-in's transaction), then the client's reply after ms. */
    static void ping(StandInPlayer player, long ms) throws Exception {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutKeepAlive(7));
        // The sleep is the simulated round trip, so the measured transactionPing is at least ms.
        Thread.sleep(ms);
        PacketContainer reply = new PacketContainer(PacketType.Play.Client.TRANSACTION);
        // The reply only counts as the ping answer if it carries the plug-in's transaction id.
        reply.getShorts().write(0, Anticheat.instance.transactionID);
        player.sendPacket(reply);
    }

    @Test
    void joinMovesTeleportsVelocityAndQuitUpdateTheUser() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer p = t.join("Walker");
            User user = t.user(p);
            assertNotNull(user);
            // The player spawns at x 0.5, so the move goes from 0.5 to 0.75.
            t.move(p, 0.25, 0, 0);
            assertEquals(0.5, user.movementHelper.from.getX(), 1e-9);
            assertEquals(0.75, user.movementHelper.to.getX(), 1e-9);
            long before = System.currentTimeMillis();
            p.setVelocity(new Vector(0, 0.42, 0));
            assertTrue(user.miscHelper.lastVelocity >= before);
            Thread.sleep(600);
            assertTrue(user.movementHelper.onGround && user.movementHelper.groundTicks > 0);
            // moveSpeed is the horizontal distance of the last move: 0.25.
            assertEquals(0.25, user.movementHelper.moveSpeed, 1e-9);
            // The floor is at y 0 with players standing at 1, so y 10 leaves the player in the
            // air.
            p.teleport(new Location(p.getWorld(), 0.5, 10, 0.5));
            assertTrue(user.movementHelper.lastTeleport >= before);
            assertEquals(10, user.movementHelper.to.getY(), 1e-9);
            Thread.sleep(50);
            assertTrue(!user.movementHelper.onGround && user.movementHelper.airTicks > 0);
            t.server.quit(p);
            assertNull(t.user(p));

            // a player whose User is gone (as at a quit): its moves and knockback are skipped without errors
            StandInPlayer gone = t.join("Gone");
            // The User is removed before the player leaves, as happens during a quit. The player's
            // moves and knockback must then leave no console line with "failed in".
            t.plugin.userManager.removeUser(t.user(gone));
            t.move(gone, 0.7, 0, 0);
            gone.setVelocity(new Vector(0, 0.42, 0));
            assertTrue(t.server.getConsoleLines().stream().noneMatch(line -> line.contains("failed in")));
        }
    }

    @Test
    void clientPacketsBecomeCheckEventsAndTransactionRepliesMeasurePing() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer p = t.join("Clicker"), victim = t.join("Victim");
            List<CheckEvent> seen = new CopyOnWriteArrayList<>();
            t.server.getPluginManager().registerEvents(new Listener() {
                @EventHandler
                public void onCheck(CheckEvent e) {
                    seen.add(e);
                }
            }, t.plugin);
            p.sendPacket(new PacketContainer(PacketType.Play.Client.LOOK));
            p.sendPacket(new PacketContainer(PacketType.Play.Client.POSITION_LOOK));
            p.sendPacket(new PacketContainer(PacketType.Play.Client.ARM_ANIMATION));
            // Only the ATTACK is expected to become a USE_ENTITY event; the INTERACT adds nothing
            // to the expected list.
            attack(p, victim, EntityUseAction.INTERACT);
            attack(p, victim, EntityUseAction.ATTACK);
            PacketContainer dig = new PacketContainer(PacketType.Play.Client.BLOCK_DIG);
            // In the 1.8 dig packet, field 2 is the dig type.
            dig.getModifier().write(2, PacketPlayInBlockDig.EnumPlayerDigType.START_DESTROY_BLOCK);
            p.sendPacket(new PacketContainer(PacketType.Play.Client.FLYING));
            p.sendPacket(dig);
            p.sendPacket(new PacketContainer(PacketType.Play.Client.BLOCK_PLACE));
            assertEquals(Arrays.asList(Type.LOOK, Type.POSITION_LOOK, Type.ARM_ANIMATION, Type.USE_ENTITY, Type.FLYING,
                    Type.DIGGING, Type.PLACING), seen.stream().map(CheckEvent::getType).collect(Collectors.toList()));
            // Index 3 is the USE_ENTITY event from the ATTACK, which carries the victim.
            CheckEvent hit = seen.get(3);
            assertTrue(hit.getPlayer() == p && hit.getAttacked() == victim);
            // None of these packets may lead to a ban broadcast.
            assertTrue(t.server.getBroadcasts().isEmpty());

            ping(p, 80);
            assertTrue(p.getSentPackets().stream().anyMatch(sent -> sent instanceof PacketPlayOutTransaction));
            long ping = t.user(p).miscHelper.transactionPing;
            // The ping must cover the 80 ms sleep. The upper bound only absorbs scheduling delay.
            assertTrue(ping >= 80 && ping < 1000, "ping " + ping);
            assertEquals(Type.TRANSACTION, seen.get(seen.size() - 1).getType());
        }
    }

    @Test
    void movesReachTargetChecksThroughTheCustomEventBus() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer p = t.join("Flyer");
            p.teleport(new Location(p.getWorld(), 0.5, 10, 0.5));
            Thread.sleep(600);
            for (int i = 0; i < 10; i++) {
                // Ten rises of 0.1 while in the air give FlightA exactly one violation.
                t.move(p, 0, 0.1, 0);
            }
            assertEquals(1, t.vl(p, "Flight", "A"));
        }
    }

    @Test
    void flagsAlertStaffWithHoverAndClickAndPercentageMode() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer op = t.staff("Admin"), mod = t.join("Mod"), plain = t.join("Plain");
            StandInPlayer cheater = t.join("Cheater"), stepper = t.join("Stepper");
            // The mod is not op, so this permission alone must be enough to receive alerts.
            mod.addPermission("dragon.alerts");
            lookDownAndMove(t, cheater);
            for (StandInPlayer staff : Arrays.asList(op, mod)) {
                List<TextComponent> alerts = alerts(staff, "Cheater", "Impossible A");
                assertEquals(1, alerts.size());
                TextComponent alert = alerts.get(0);
                // The alert shows VL 0 for the first flag, which is the level before that flag is
                // counted.
                assertEquals("\u00A78[\u00A7cAC\u00A78] \u00A7fCheater \u00A77failed \u00A7fImpossible A \u00A77(VL \u00A7f0\u00A77)",
                        alert.getText());
                assertEquals(ClickEvent.Action.RUN_COMMAND, alert.getClickEvent().getAction());
                assertEquals("/dragon logs Cheater", alert.getClickEvent().getValue());
                // Ping reads 0 because no transaction has been answered yet.
                assertEquals("\u00A77Ping: \u00A7f0\u00A77, lagging: \u00A7ffalse",
                        BaseComponent.toPlainText(alert.getHoverEvent().getValue()));
            }
            assertTrue(plain.getComponents().isEmpty() && cheater.getComponents().isEmpty());

            // percentageMode is static and shared by every test in the JVM, so it is always reset
            // in finally.
            Anticheat.percentageMode = true;
            try {
                op.getComponents().clear();
                // Rising a whole block in one move trips StepA.
                t.move(stepper, 0, 1, 0);
                lookDownAndMove(t, t.join("Looker"));
            } finally {
                Anticheat.percentageMode = false;
            }
            List<TextComponent> step = alerts(op, "Stepper", "Step A"), look = alerts(op, "Looker", "Impossible A");
            assertEquals(1, step.size());
            assertEquals("\u00A7fStepper\u00A77: Possible False (\u00A7f0.0%\u00A77)",
                    BaseComponent.toPlainText(step.get(0).getHoverEvent().getValue()));
            assertEquals(1, look.size());
            // In percentage mode every alert, step and look alike, clicks to /dragon alerts
            // instead of the logs.
            assertTrue(op.getComponents().stream().allMatch(c -> c.getClickEvent().getValue().equals("/dragon alerts")));
        }
    }

    @Test
    void flagsAddViolationsAndTheBanVlRunsTheBanCommandOnce() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater");
            // bans is static and shared across tests, so it is reset in finally.
            Anticheat.bans = true;
            try {
                lookDownAndMove(t, cheater);
                t.move(cheater, 0.1, 0, 0);
                // One tick lets the ban command scheduled by the flag run.
                t.server.tick(1);
            } finally {
                Anticheat.bans = false;
            }
            assertEquals(2, t.vl(cheater, "Impossible", "A"));
            assertEquals(1, t.server.getConsoleLines().stream().filter(l -> l.startsWith("Unknown command")).count());
            assertEquals(1, t.server.getBroadcasts().size());
            assertTrue(t.server.getBroadcasts().get(0).contains("\u00A7cCheater \u00A77was removed\n\u00A77for an unfair advantage."));
        }
    }

    @Test
    void noViolationIsAddedBelow18TpsWhileLaggingAtPing300OrForSpectators() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer cheater = t.join("Cheater");
            // TPSUtil starts after a 100-tick delay, so these ticks let it begin measuring.
            t.server.tick(100);
            try {
                // 21 ticks 60 ms apart is about 1000 / 60 ≈ 16.7 TPS, which is below 18.
                for (int i = 0; i < 21; i++) {
                    t.server.tick(1);
                    Thread.sleep(60);
                }
                assertTrue(TPSUtil.getTPS() < 18, "TPS " + TPSUtil.getTPS());
                lookDownAndMove(t, cheater);
                assertEquals(0, t.vl(cheater, "Impossible", "A"));
            } finally {
                // 20 quick ticks bring the reading back to 20, so later tests start at full TPS.
                t.server.tick(20);
            }
            assertEquals(20, TPSUtil.getTPS(), 1e-9);
            t.move(cheater, 0.1, 0, 0);
            assertEquals(1, t.vl(cheater, "Impossible", "A"));
            // Moves made in spectator mode add no violation.
            cheater.setGameMode(GameMode.SPECTATOR);
            t.move(cheater, 0.1, 0, 0);
            cheater.setGameMode(GameMode.SURVIVAL);
            assertEquals(1, t.vl(cheater, "Impossible", "A"));

            // A 150 ms reply is enough for the user to count as lagging, so the next move adds
            // nothing.
            ping(cheater, 150);
            assertTrue(t.user(cheater).isLagging());
            t.move(cheater, 0.1, 0, 0);
            // Two 350 ms replies a second apart end the lagging state, but a ping of 300 or more
            // still holds back violations.
            ping(cheater, 350);
            Thread.sleep(1000);
            ping(cheater, 350);
            assertFalse(t.user(cheater).isLagging());
            t.move(cheater, 0.1, 0, 0);
            assertEquals(1, t.vl(cheater, "Impossible", "A"));
        }
    }

    @Test
    void movementFlagsSetBackAndCombatFlagsCancelAttacksFor500Ms() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer p = t.join("Stepper"), victim = t.join("Victim");
            Anticheat.setback = true;
            Anticheat.combatset = true;
            try {
                // The player moves to x 0.75 and then steps up a block, so the setback goes to
                // (0.75, 1), the position before the step.
                t.move(p, 0.25, 0, 0);
                t.move(p, 0, 1, 0);
                t.server.tick(1);
                Location back = p.getLastTeleport();
                assertTrue(back != null && back.getX() == 0.75 && back.getY() == 1, String.valueOf(back));

                assertFalse(attack(p, victim, EntityUseAction.ATTACK));
                t.server.getPluginManager().callEvent(new BlockPlaceEvent(p.getWorld().getBlockAt(2, 1, 0),
                        p.getWorld().getBlockAt(2, 0, 0), new ItemStack(Material.STONE), p, true));
                // Placing a block during the cancelled attack window is what gives KillauraF its
                // violation.
                assertEquals(1, t.vl(p, "Killaura", "F"));
                assertTrue(attack(p, victim, EntityUseAction.ATTACK));
                Thread.sleep(600);
                assertFalse(attack(p, victim, EntityUseAction.ATTACK));
            } finally {
                Anticheat.setback = false;
                Anticheat.combatset = false;
            }
        }
    }

    @Test
    void clientModChannelsFlagAndTheMovementChannelExemptsFromFlags() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer staff = t.staff("Admin"), modded = t.join("Modded"), exempt = t.join("Exempt");
            // Each of these channels flags PME A once, so three messages give three violations and
            // three alerts.
            for (String channel : new String[] {"LOLIMAHCKER", "9029851247", "lmaohax"}) {
                modded.sendPluginMessageToServer(channel, new byte[0]);
            }
            assertEquals(3, alerts(staff, "Modded", "PME A").size());
            assertEquals(3, t.vl(modded, "PME", "A"));
            // After a message on this channel, the player's flags add no VL and alert nobody.
            exempt.sendPluginMessageToServer(TestServer.MOVEMENT_CHANNEL, new byte[0]);
            lookDownAndMove(t, exempt);
            assertEquals(0, t.vl(exempt, "Impossible", "A"));
            assertTrue(alerts(staff, "Exempt").isEmpty());
        }
    }
}
