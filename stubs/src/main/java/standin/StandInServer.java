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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.InvalidDescriptionException;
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

    private final Logger logger;
    private final List<String> consoleLines = new CopyOnWriteArrayList<String>();
    private final List<String> broadcasts = new CopyOnWriteArrayList<String>();
    private final StandInWorld world;
    private final StandInPluginManager pluginManager;
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInMessenger messenger = new StandInMessenger();
    private final StandInConsole console = new StandInConsole(this);
    private final JavaPluginLoader pluginLoader = new JavaPluginLoader(this);
    private final Map<String, Command> knownCommands = new LinkedHashMap<String, Command>();
    private final AtomicInteger entityIds = new AtomicInteger();
    private final File root = new File(System.getProperty("standin.dir", "./run"));
    private boolean stopped;

    public StandInServer() {
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (isLoggable(record)) {
                    logLine(record);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        handler.setLevel(Level.INFO);
        handler.setFormatter(new SimpleFormatter());
        logger.addHandler(handler);
        world = new StandInWorld(this, "world");
        pluginManager = new StandInPluginManager(this, pluginLoader);
    }

    /**
     * Starts a server for "1.8" (v1_8_R3) or "1.7" (v1_7_R4), replacing (and shutting down) any previous one. Makes
     * sure the licence-server stand-in runs.
     */
    public static StandInServer start(String mcVersion) {
        StandInServer previous = current;
        if (previous != null) {
            previous.shutdown();
        }
        String pkg = mcVersion.startsWith("1.7") ? "v1_7_R4" : "v1_8_R3";
        StandInServer server;
        try {
            server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + pkg + ".CraftServer")
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create the " + pkg + " server", ex);
        }
        HandlerList.unregisterAll();
        StandInProtocolManager.reset();
        current = server;
        Bukkit.setServer(server);
        LicenceServer.ensureRunning();
        return server;
    }

    public static StandInServer get() {
        return current;
    }

    /** Loads a plug-in jar: its own class loader, its plugin.yml, its main class. */
    public JavaPlugin loadPlugin(File jar) {
        try {
            return loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /** Loads the plug-in whose plugin.yml the loader holds (tests: the classpath). */
    public JavaPlugin loadPlugin(ClassLoader loader) {
        JavaPlugin plugin;
        try {
            plugin = pluginLoader.loadPlugin(loader, new File(root, "plugins"));
        } catch (InvalidDescriptionException ex) {
            throw new IllegalArgumentException("Invalid plugin.yml", ex);
        }
        pluginManager.addPlugin(plugin);
        for (Command command : PluginCommandYamlParser.parse(plugin)) {
            register(plugin.getDescription().getName().toLowerCase(), command);
        }
        return plugin;
    }

    private synchronized void register(String prefix, Command command) {
        List<String> labels = new ArrayList<String>();
        labels.add(command.getName().toLowerCase());
        for (String alias : command.getAliases()) {
            labels.add(alias.toLowerCase());
        }
        for (String label : labels) {
            knownCommands.put(prefix + ":" + label, command);
            if (!knownCommands.containsKey(label)) {
                knownCommands.put(label, command);
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        pluginManager.enablePlugin(plugin);
    }

    /** Test hook: the plug-in counts as enabled, without onEnable. */
    public void markEnabled(Plugin plugin) {
        pluginLoader.markEnabled(plugin);
    }

    /** A player joins at the world spawn (0.5, 1.0, 0.5); fires PlayerJoinEvent. */
    public StandInPlayer join(String name) {
        StandInPlayer player;
        try {
            player = (StandInPlayer) Class.forName(getClass().getPackage().getName() + ".entity.CraftPlayer")
                    .getConstructor(StandInServer.class, String.class).newInstance(this, name);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create the player", ex);
        }
        world.addPlayer(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
        pluginManager.callEvent(event);
        String joinMessage = event.getJoinMessage();
        if (joinMessage != null && joinMessage.length() > 0) {
            for (Player online : getOnlinePlayers()) {
                online.sendMessage(joinMessage);
            }
        }
        return player;
    }

    /** The player leaves: PlayerQuitEvent, then it is removed (isOnline() false). */
    public void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00A7e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        world.removePlayer(player);
        ((StandInPlayer) player).setOffline();
        String quitMessage = event.getQuitMessage();
        if (quitMessage != null && quitMessage.length() > 0) {
            for (Player online : getOnlinePlayers()) {
                online.sendMessage(quitMessage);
            }
        }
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
        return Collections.unmodifiableList(new ArrayList<String>(consoleLines));
    }

    public List<String> getBroadcasts() {
        return Collections.unmodifiableList(new ArrayList<String>(broadcasts));
    }

    public StandInWorld getWorld() {
        return world;
    }

    /** Disables every plug-in (last loaded first) and drops every task. */
    public void shutdown() {
        if (stopped) {
            return;
        }
        stopped = true;
        pluginManager.disablePlugins();
        scheduler.cancelAllTasks();
    }

    int nextEntityId() {
        return entityIds.incrementAndGet();
    }

    /** A console line: echoed to stdout and recorded. */
    void consoleLine(String line) {
        consoleLines.add(line);
        System.out.println(line);
    }

    private void logLine(LogRecord record) {
        String message = record.getMessage() == null ? "" : new SimpleFormatter().formatMessage(record);
        consoleLine(record.getLevel().intValue() > Level.INFO.intValue()
                ? "[" + record.getLevel().getName() + "] " + message : message);
        if (record.getThrown() != null) {
            StringWriter trace = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(trace));
            for (String line : trace.toString().split("\r?\n")) {
                consoleLine(line);
            }
        }
    }

    @Override
    public String getName() {
        return "CraftBukkit";
    }

    @Override
    public String getBukkitVersion() {
        String version = getVersion();
        int start = version.indexOf("(MC: ");
        return (start < 0 ? version : version.substring(start + 5, version.length() - 1)) + "-R0.1-SNAPSHOT";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(world.getPlayers());
    }

    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        String lowerName = name.toLowerCase();
        int delta = Integer.MAX_VALUE;
        for (Player player : getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(lowerName)) {
                int curDelta = Math.abs(player.getName().length() - lowerName.length());
                if (curDelta < delta) {
                    found = player;
                    delta = curDelta;
                }
                if (curDelta == 0) {
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player player : getOnlinePlayers()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public List<World> getWorlds() {
        return Collections.<World>singletonList(world);
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public int getPort() {
        return 25565;
    }

    @Override
    public String getIp() {
        return "";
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
        int count = 0;
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
            count++;
        }
        console.sendMessage(message);
        return count + 1;
    }

    /** Runs a command line ("label args..."); false (and "Unknown command") if no command has that label. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        if (args.length == 0) {
            return false;
        }
        String sentCommandLabel = args[0].toLowerCase();
        Command target;
        synchronized (this) {
            target = knownCommands.get(sentCommandLabel);
        }
        if (target == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            target.execute(sender, sentCommandLabel, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    @Override
    public synchronized PluginCommand getPluginCommand(String name) {
        Command command = knownCommands.get(name.toLowerCase());
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{serverName=" + getName() + ",serverVersion=" + getVersion()
                + ",minecraftVersion=" + getBukkitVersion() + "}";
    }
}
