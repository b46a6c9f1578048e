package me.torlefen.anticheat;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckManager;
import me.torlefen.anticheat.base.manager.event.custom.MovementEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.thread.ThreadManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.checks.misc.pme.PME;
import me.torlefen.anticheat.util.TPSUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * The stand-in server with the plug-in loaded from the classpath. {@link #start} is the real start: the licence
 * stand-in refuses, so the plug-in disables itself. {@link #behindLicence} then sets up, through the plug-in's own
 * classes, what onEnable sets up after the licence check (the licence check itself is never passed).
 */
public final class TestServer implements AutoCloseable {

    public static final String MOVEMENT_CHANNEL = "\u00A76\u00A79\u00A76\u00A79\u00A7l\u00A7o\u00A7l";

    public final StandInServer server;
    public final Anticheat plugin;

    private TestServer(String mc, boolean freshData) throws Exception {
        // These static flags outlive a test in the same JVM, so they are cleared before every
        // start.
        Anticheat.isOneDotSeven = false;
        Anticheat.isOneDotEight = false;
        File data = new File(System.getProperty("standin.dir", "run"), "plugins");
        // Reverse order deletes files before their directories, because File.delete fails on a
        // directory that is not empty.
        if (freshData && data.exists()) {
            try (Stream<java.nio.file.Path> paths = Files.walk(data.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        server = StandInServer.start(mc);
        // Loading through the test class loader gives the plug-in the same classes and statics the
        // tests read and set.
        plugin = (Anticheat) server.loadPlugin(TestServer.class.getClassLoader());
        server.enablePlugin(plugin);
    }

    /** The real start: onEnable runs and is refused by the licence stand-in. */
    public static TestServer start(String mc) throws Exception {
        return new TestServer(mc, true);
    }

    public static TestServer behindLicence() throws Exception {
        return behindLicence("1.8", true);
    }

    /** The real start, then what onEnable does after the licence check; freshData false keeps checks.yml and logs. */
    public static TestServer behindLicence(String mc, boolean freshData) throws Exception {
        TestServer t = new TestServer(mc, freshData);
        Anticheat p = t.plugin;
        // The licence refusal disabled the plug-in, so it is marked enabled again before its parts
        // are rebuilt.
        t.server.markEnabled(p);
        // the refusal ran onDisable: executors stopped, listeners, channels and custom-bus entries dropped
        p.executorHelper.setup();
        p.checkManager = new CheckManager();
        // Checks only receive custom-bus events once they are registered with the event manager.
        CheckManager.getCheckList().forEach(p.getEventManager()::register);
        PME vapeListener = (PME) CheckManager.getCheck("PME", "A");
        // These are the same three channels the PME test sends on.
        for (String channel : new String[] {"LOLIMAHCKER", "9029851247", "lmaohax"}) {
            t.server.getMessenger().registerIncomingPluginChannel(p, channel, vapeListener);
        }
        t.server.getMessenger().registerIncomingPluginChannel(p, MOVEMENT_CHANNEL, new MovementEvent());
        new PacketManager().init();
        new ThreadManager().init();
        t.callPrivate("loadListeners");
        // The first run is after 100 ticks, then one every tick. Tests tick at least 100 times
        // before reading the TPS.
        t.server.getScheduler().scheduleSyncRepeatingTask(p, new TPSUtil(), 100L, 1L);
        return t;
    }

    /** Runs one of Anticheat's private start steps (loadListeners, checkVersion). */
    public void callPrivate(String step) throws Exception {
        Method method = Anticheat.class.getDeclaredMethod(step);
        method.setAccessible(true);
        method.invoke(plugin);
    }

    /** A player joining on a stone floor at y = 0 (standing at y = 1). */
    public StandInPlayer join(String name) {
        // Lays a 17 × 17 stone floor at y 0, from -8 to 8 on both x and z.
        floor(0, -8, 8);
        StandInPlayer player = server.join(name);
        player.setOnGround(true);
        return player;
    }

    public StandInPlayer staff(String name) {
        StandInPlayer staff = join(name);
        staff.setOp(true);
        return staff;
    }

    public void floor(int y, int from, int to) {
        for (int x = from; x <= to; x++) {
            for (int z = from; z <= to; z++) {
                server.getWorld().setType(x, y, z, Material.STONE);
            }
        }
    }

    public User user(Player player) {
        return plugin.userManager.getUser(player.getUniqueId());
    }

    public int vl(Player player, String name, String type) {
        Check check = CheckManager.getCheck(name, type);
        // An unknown check counts as 0 violations.
        return check == null ? 0 : user(player).getVL(check);
    }

    /** Total violations of the player over all checks of that name. */
    public int vl(Player player, String name) {
        return CheckManager.getCheckList().stream().filter(c -> c.checkName.equals(name)).mapToInt(c -> user(player).getVL(c)).sum();
    }

    /** Moves by the given offsets, then waits until the custom event bus has run its handlers. */
    public boolean move(Player player, double dx, double dy, double dz) throws Exception {
        Location to = player.getLocation().add(dx, dy, dz);
        boolean moved = server.move(player, to);
        // Checks run on eventExecutor, so the move's flags are only visible after draining it.
        drainBus();
        return moved;
    }

    public void drainBus() throws Exception {
        // The empty task is a barrier behind the events already queued. It fails after 5 s instead
        // of hanging.
        plugin.executorHelper.eventExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        server.shutdown();
    }
}
