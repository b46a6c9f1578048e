// Stand-in for the CraftBukkit server (org.bukkit.Server), plus the test driver that starts it and acts on it.
package standin;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * The stand-in server: one world "world" (air unless blocks are set), plug-ins, players, a tick-driven scheduler, a
 * console that records its lines, and plug-in commands. The subclasses {@code org.bukkit.craftbukkit.<v>.CraftServer}
 * give the version; the package of the running subclass is what the plug-in parses.
 */
public abstract class StandInServer implements Server {

    private static volatile StandInServer current;

    private final List<String> consoleLines = new CopyOnWriteArrayList<>();
    private final List<String> broadcasts = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final AtomicInteger entityIds = new AtomicInteger();
    private final File pluginsDir = new File(System.getProperty("standin.dir", "./run"), "plugins");
    private final StandInWorld world = new StandInWorld("world");
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInMessenger messenger = new StandInMessenger();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            consoleLine(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public void setOp(boolean value) {
            throw new UnsupportedOperationException("the console stays op");
        }
    };

    /**
     * Starts a server for "1.8" (v1_8_R3) or "1.7" (v1_7_R4), shutting down the previous one. Makes sure the
     * licence-server stand-in runs.
     */
    public static StandInServer start(String mcVersion) {
        if (current != null) {
            current.shutdown();
        }
        String pkg = mcVersion.startsWith("1.7") ? "v1_7_R4" : "v1_8_R3";
        try {
            current = (StandInServer) Class.forName("org.bukkit.craftbukkit." + pkg + ".CraftServer").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StandInProtocolManager.reset();
        Bukkit.setServer(current);
        LicenceServer.ensureRunning();
        return current;
    }

    public static StandInServer get() {
        return current;
    }

    /** Loads a plug-in jar with its own class loader. */
    public JavaPlugin loadPlugin(File jar) {
        try {
            return loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Loads the plug-in whose plugin.yml the loader holds (tests: the classpath) and registers its commands. */
    public JavaPlugin loadPlugin(ClassLoader loader) {
        JavaPlugin plugin;
        try {
            plugin = JavaPluginLoader.loadPlugin(loader, pluginsDir);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot load the plug-in", e);
        }
        pluginManager.addPlugin(plugin);
        for (PluginCommand command : PluginCommandYamlParser.parse(plugin)) {
            // Only the name is a key. CraftBukkit also finds a command by its aliases and as
            // "plugin:name".
            commands.put(command.getName().toLowerCase(), command);
        }
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        pluginManager.enablePlugin(plugin);
    }

    /** Test hook: the plug-in counts as enabled, without onEnable. */
    public void markEnabled(Plugin plugin) {
        JavaPluginLoader.markEnabled(plugin);
    }

    /** A player joins at the world spawn; fires PlayerJoinEvent. */
    public StandInPlayer join(String name) {
        StandInPlayer player;
        try {
            player = (StandInPlayer) Class.forName(getClass().getPackage().getName() + ".entity.CraftPlayer")
                    .getConstructor(StandInServer.class, String.class).newInstance(this, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        world.addPlayer(player);
        pluginManager.callEvent(new PlayerJoinEvent(player, null));
        return player;
    }

    /** The player leaves: PlayerQuitEvent, then it is removed (isOnline() false). */
    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player, null));
        world.removePlayer(player);
        ((StandInPlayer) player).setOffline();
    }

    /**
     * The client moves the player: PlayerMoveEvent(from = current location, to). Unless cancelled the player takes
     * the event's "to" (a "to" changed by a handler becomes a teleport, as on a server). Falling while not on the
     * ground adds to the fall distance; on the ground it is 0. True if not cancelled.
     */
    public boolean move(Player player, Location to) {
        StandInPlayer p = (StandInPlayer) player;
        Location from = p.getLocation();
        Location target = to.clone();
        PlayerMoveEvent event = new PlayerMoveEvent(p, from, target);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        if (!target.equals(event.getTo())) {
            p.teleport(event.getTo(), TeleportCause.UNKNOWN);
            return true;
        }
        p.moveTo(event.getTo());
        double dy = event.getTo().getY() - from.getY();
        if (p.isOnGround()) {
            p.setFallDistance(0);
        } else if (dy < 0) {
            p.setFallDistance(p.getFallDistance() - (float) dy);
        }
        return true;
    }

    /** Runs n server ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
        }
    }

    public List<String> getConsoleLines() {
        return new ArrayList<>(consoleLines);
    }

    public List<String> getBroadcasts() {
        return new ArrayList<>(broadcasts);
    }

    public StandInWorld getWorld() {
        return world;
    }

    /** Disables every plug-in, which drops their tasks and listeners. */
    public void shutdown() {
        pluginManager.disablePlugins();
    }

    int nextEntityId() {
        return entityIds.incrementAndGet();
    }

    /** A console line: recorded and echoed to stdout. */
    void consoleLine(String line) {
        consoleLines.add(line);
        System.out.println(line);
    }

    /** The message and the error's stack trace as console lines. */
    void log(String message, Throwable error) {
        consoleLine(message);
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        for (String line : trace.toString().split("\r?\n")) {
            consoleLine(line);
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return world.getPlayers();
    }

    @Override
    public List<World> getWorlds() {
        return Collections.<World>singletonList(world);
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandInMessenger getMessenger() {
        return messenger;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Sends the message to every online player and the console; recorded in getBroadcasts(). */
    @Override
    public int broadcastMessage(String message) {
        broadcasts.add(message);
        Collection<? extends Player> players = getOnlinePlayers();
        // CraftServer sends only to holders of the bukkit.broadcast.user permission. Here every
        // online player gets it, whatever their permissions.
        for (Player player : players) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size() + 1;
    }

    /** Runs "label args..." through the executor of that plug-in command; false if there is no such command. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // Unlike Bukkit's PluginCommand, the command's permission is not tested, and "<command>"
        // in the usage is not replaced by the label.
        if (command.getPlugin().isEnabled() && !command.getExecutor().onCommand(sender, command, words[0], args)
                && !command.getUsage().isEmpty()) {
            sender.sendMessage(command.getUsage());
        }
        return true;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
