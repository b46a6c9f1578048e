package me.torlefen.anticheat;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.torlefen.anticheat.base.alapi.ALAPI;
import me.torlefen.anticheat.base.check.CheckManager;
import me.torlefen.anticheat.base.command.AnticheatCommand;
import me.torlefen.anticheat.base.manager.event.bukkit.BlockEvent;
import me.torlefen.anticheat.base.manager.event.bukkit.JoinEvent;
import me.torlefen.anticheat.base.manager.event.bukkit.MoveEvent;
import me.torlefen.anticheat.base.manager.event.bukkit.QuitEvent;
import me.torlefen.anticheat.base.manager.event.bukkit.TeleportEvent;
import me.torlefen.anticheat.base.manager.event.custom.InventoryEvent;
import me.torlefen.anticheat.base.manager.event.custom.MovementEvent;
import me.torlefen.anticheat.base.manager.event.custom.VelocityEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.EventManager;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.thread.ThreadManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.base.manager.user.UserManager;
import me.torlefen.anticheat.base.manager.user.global.GlobalEntityManager;
import me.torlefen.anticheat.base.manager.user.global.GlobalObject;
import me.torlefen.anticheat.base.manager.user.global.GlobalUserManager;
import me.torlefen.anticheat.checks.misc.pme.PME;
import me.torlefen.anticheat.util.ExecutorHelper;
import me.torlefen.anticheat.util.HTTPConnection;
import me.torlefen.anticheat.util.ReflectionsUtil2;
import me.torlefen.anticheat.util.SetBackSystem;
import me.torlefen.anticheat.util.TPSUtil;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. onEnable builds the managers, copies config values into static fields and
 * registers listeners and channels. onDisable shuts down the executor, cancels scheduled tasks and
 * unregisters events.
 */
public class Anticheat extends JavaPlugin implements Listener {

	public static Anticheat instance;
	public ExecutorHelper executorHelper;
	public UserManager userManager;
	public CheckManager checkManager;
	private EventManager eventManager;
	public static String line1;
	public static String line2;
	public static String line3;
	public static String line4;
	public static String line5;
	public static String line6;
	public static String line7;
	public static String percentageModeCMD;
	public static String percentageModeMSG;
	public static String bukkitVersion;
	public static String banCommand;
	public static String alertmsg;
	public static String debugalertmsg;
	public static String hovermsg;
	public static String hoverdebug;
	public static String msgcommand;
	public static String debugcmd;
	public static int possibleFalsePercentage;
	public static int possiblyCheatingPercentage;
	public static int cheatingPercentage;
	public static int vlReset = 1;
	public short transactionID = 65;
	public static boolean percentageMode;
	public static boolean combatset;
	public static boolean setback;
	public static boolean bans;
	public static boolean banBroadcast;
	public static boolean isOneDotFourteen = false;
	public static boolean isOneDotSeven=false;
	public static boolean isOneDotEight=false;
	private List<GlobalObject> globalObjectList = new ArrayList<>();
	public GlobalUserManager globalUserManager;
	FileConfiguration config;
	FileConfiguration data;
	File cfile;
	public String currentDate = "(NOT SET)";
	@Override
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		// "1.7" is tested first, so at most one of the two version flags is ever set. A version
		// string containing both sets only isOneDotSeven.
		if(Bukkit.getServer().getVersion().toLowerCase().contains("1.7")){
			isOneDotSeven=true;
		} else if (Bukkit.getServer().getVersion().toLowerCase().contains("1.8")){
			isOneDotEight=true;
		}
		Bukkit.getConsoleSender().sendMessage("§fExecuting...");
		// The prefix "org.bukkit.craftbukkit." is exactly 23 characters, so only the trailing
		// package segment is kept. A shorter package name throws StringIndexOutOfBoundsException.
		bukkitVersion = Bukkit.getServer().getClass().getPackage().getName().substring(23);
		// The config reads below go through Anticheat.instance, so it has to be assigned before
		// them.
		instance = this;
		executorHelper = new ExecutorHelper();
		executorHelper.setup();
		globalUserManager = new GlobalUserManager();
		userManager = new UserManager();
		checkManager = new CheckManager();
		// The check is fetched before the channel registrations so this one instance handles all
		// three incoming channels. The cast throws if the check registered under "PME"/"A" is of
		// another class.
		PME vapeListener = (PME) CheckManager.getCheck("PME", "A");
		eventManager = new EventManager();
		// Every check in CheckManager is registered here. onDisable walks the same EventManager
		// list to unregister them.
		CheckManager.getCheckList().forEach(eventManager::register);
		this.getServer().getMessenger().registerIncomingPluginChannel(this, "LOLIMAHCKER", vapeListener);
		this.getServer().getMessenger().registerIncomingPluginChannel(this, "9029851247", vapeListener);
		this.getServer().getMessenger().registerIncomingPluginChannel(this, "lmaohax", vapeListener);
		Bukkit.getServer().getMessenger().registerIncomingPluginChannel(this, "§6§9§6§9§l§o§l", new MovementEvent());
		bans = Anticheat.instance.getConfig().getBoolean("Bans.enabled");
		banBroadcast = Anticheat.instance.getConfig().getBoolean("Bans.broadcast-bans");
		banCommand = Anticheat.instance.getConfig().getString("Bans.ban-command");
		setback = Anticheat.instance.getConfig().getBoolean("Setbacks.movement");
		combatset = Anticheat.instance.getConfig().getBoolean("Setbacks.combat");
		percentageMode = Anticheat.instance.getConfig().getBoolean("Percentage-Mode.enabled");
		percentageModeMSG = Anticheat.instance.getConfig().getString("Percentage-Mode.hoverable-message");
		percentageModeCMD = Anticheat.instance.getConfig().getString("Percentage-Mode.hoverable-command");
		alertmsg = Anticheat.instance.getConfig().getString("Alerts.alert-message");
		debugalertmsg = Anticheat.instance.getConfig().getString("Alerts.dev-alert-message");
		hoverdebug = Anticheat.instance.getConfig().getString("Alerts.dev-hoverable-message");
		hovermsg = Anticheat.instance.getConfig().getString("Alerts.hoverable-message");
		msgcommand = Anticheat.instance.getConfig().getString("Alerts.hoverable-message-command");
		debugcmd = Anticheat.instance.getConfig().getString("Alerts.dev-hoverable-message-command");
		possibleFalsePercentage = Anticheat.instance.getConfig().getInt("Percentage-Mode.possible-false-percentage");
		possiblyCheatingPercentage = Anticheat.instance.getConfig().getInt("Percentage-Mode.possibly-cheating-percentage");
		cheatingPercentage = Anticheat.instance.getConfig().getInt("Percentage-Mode.cheating-percentage");
		line1 = Anticheat.instance.getConfig().getString("Bans.ban-message-line-1");
		line2 = Anticheat.instance.getConfig().getString("Bans.ban-message-line-2");
		line3 = Anticheat.instance.getConfig().getString("Bans.ban-message-line-3");
		line4 = Anticheat.instance.getConfig().getString("Bans.ban-message-line-4");
		line5 = Anticheat.instance.getConfig().getString("Bans.ban-message-line-5");
		line6 = Anticheat.instance.getConfig().getString("Bans.ban-message-line-6");
		line7 = Anticheat.instance.getConfig().getString("Bans.ban-message-line-7");
		config = getConfig();
		cfile = new File(getDataFolder(), "config.yml");
		this.saveDefaultConfig();
		Bukkit.getConsoleSender().sendMessage("§fVerifing...");
		try {
			// A false result disables the plugin. Any exception thrown during the check is
			// swallowed and startup carries on.
			boolean r = new ALAPI(getConfig().getString("Licencing.key"), "http://203.0.113.10/verify.php", this).setConsoleLog(ALAPI.LogType.NONE).register();
			if (!r) {
				Bukkit.getServer().getPluginManager().disablePlugin(this);
			}
		} catch (Exception ignored) {
		}
		new GlobalEntityManager().init();
		// Players who are already online get a User here, since no join event fires for them when
		// the plugin is loaded mid-session.
		getOnlinePlayers().forEach(player -> userManager.addUser(new User(player)));
		new ReflectionsUtil2();
		new PacketManager().init();
		Bukkit.getConsoleSender().sendMessage("§fLoading Packet Manager...");
		new ThreadManager().init();
		Bukkit.getConsoleSender().sendMessage("§fLoading Threads...");
		loadListeners();
		Bukkit.getConsoleSender().sendMessage("§fLoading Listeners...");
		// TPSUtil runs every tick after a 100-tick delay (about 5 seconds at 20 TPS). Check.flag
		// adds VL only while its reading is above 18.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new TPSUtil(), 100L, 1L);
		// The remote response is compared to the plugin.yml version without regard to case. Any
		// mismatch is reported as outdated, including a local build newer than the remote one.
		checkVersion();
		for (User user : userManager.getUsers()) {
			if (user.player.isOp()) {
				user.player.sendMessage("§cDragon Reloaded/Loaded Successfully! (OP ONLY MESSAGE)");
			}
		}
	}

	@Override
	public void onDisable() {
		// executorHelper stays null if onEnable never reached setup, so this guard avoids a
		// NullPointerException on shutdown.
		if(executorHelper != null) {
			executorHelper.shutdown();
		}
		Bukkit.getScheduler().cancelTasks(this);
		eventManager.getList().forEach(event -> eventManager.unRegister(event.instance));
	}

	private void checkVersion() {
		String latestVersion = HTTPConnection.getResponse("http://203.0.113.10/versioncheck.php");
		if (latestVersion.equalsIgnoreCase(instance.getDescription().getVersion())) {
			Bukkit.getConsoleSender().sendMessage("§aYou are currently running the Latest Version of Dragon!");
		} else {
			Bukkit.getConsoleSender().sendMessage("§cOutdated Version Of Dragon, New Version: " + latestVersion);
		}
	}

	/**
	 * Players are gathered world by world into a read-only snapshot. Adding to or removing from
	 * the result throws UnsupportedOperationException.
	 */
	public static List<Player> getOnlinePlayers() {
		List<Player> list = Lists.newArrayList();
		for (World world : Bukkit.getWorlds()) {
			list.addAll(world.getPlayers());
		}
		return Collections.unmodifiableList(list);
	}

	private void loadListeners() {
		this.getServer().getPluginManager().registerEvents(new MoveEvent(), this);
		this.getServer().getPluginManager().registerEvents(new BlockEvent(), this);
		this.getServer().getPluginManager().registerEvents(new JoinEvent(), this);
		this.getServer().getPluginManager().registerEvents(new QuitEvent(), this);
		this.getServer().getPluginManager().registerEvents(new TeleportEvent(), this);
		this.getServer().getPluginManager().registerEvents(new InventoryEvent(), this);
		this.getServer().getPluginManager().registerEvents(new VelocityEvent(), this);
		this.getServer().getPluginManager().registerEvents(new SetBackSystem(),this);
		// "dragon" must be declared in plugin.yml. Otherwise getCommand returns null and this line
		// throws.
		this.getCommand("dragon").setExecutor(new AnticheatCommand());
	}

	/**
	 * This returns the live list rather than a copy, so changes made by callers affect the
	 * plugin's own list.
	 */
	public List<GlobalObject> getGlobalObjectList() {
		return globalObjectList;
	}

	public EventManager getEventManager() {
		return eventManager;
	}
}
