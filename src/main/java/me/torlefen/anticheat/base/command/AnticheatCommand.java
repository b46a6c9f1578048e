package me.torlefen.anticheat.base.command;

import java.util.List;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.file.LogsFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The /dragon command for staff (op or dragon.alerts): toggles the sender's alerts and dev alerts
 * and shows a player's violation logs.
 */
public class AnticheatCommand implements CommandExecutor {

	/**
	 * Every path returns true, so Bukkit never adds its own usage message on top of the ones sent
	 * here.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.isOp() && !sender.hasPermission("dragon.alerts")) {
			sender.sendMessage("§cYou do not have permission to use this command.");
			return true;
		}
		// The name in args[1] is used as typed to pick the log file, and the same name appears in
		// the replies.
		if (args.length == 2 && args[0].equalsIgnoreCase("logs")) {
			// PlayerLogsThread appends each player's lines to the file named after the player; the
			// command reads it through its own LogsFile, leaving the thread's instance where it points.
			LogsFile logsFile = new LogsFile();
			// The file named after args[1] is opened as given; it holds whatever lines are stored
			// under "Logs".
			logsFile.setup(Anticheat.instance, args[1]);
			List<String> logs = logsFile.getData().getStringList("Logs");
			if (logs.isEmpty()) {
				sender.sendMessage("§cNo logs for " + args[1] + ".");
				return true;
			}
			sender.sendMessage("§fLogs of " + args[1] + " (" + logs.size() + "):");
			logs.forEach(log -> sender.sendMessage("§7" + log));
			return true;
		}
		if (args.length == 1 && (args[0].equalsIgnoreCase("alerts") || args[0].equalsIgnoreCase("dev"))) {
			// The console and a player without a User both get the same refusal.
			User user = sender instanceof Player ? Anticheat.instance.userManager.getUser(((Player) sender).getUniqueId()) : null;
			if (user == null) {
				sender.sendMessage("§cOnly players can toggle alerts.");
				return true;
			}
			// Alerts and dev alerts are separate flags, and each subcommand flips only its own.
			if (args[0].equalsIgnoreCase("alerts")) {
				user.hasAlerts = !user.hasAlerts;
				sender.sendMessage("§fAlerts " + (user.hasAlerts ? "§aenabled" : "§cdisabled") + "§f.");
			} else {
				user.hasDev = !user.hasDev;
				sender.sendMessage("§fDev alerts " + (user.hasDev ? "§aenabled" : "§cdisabled") + "§f.");
			}
			return true;
		}
		sender.sendMessage("§cUsage: /" + label + " alerts | dev | logs <player>");
		return true;
	}
}
