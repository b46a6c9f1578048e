package me.torlefen.anticheat.base.check;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.SetBackSystem;
import me.torlefen.anticheat.util.TPSUtil;
import me.torlefen.anticheat.util.TimeUtils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Base for every check. flag updates the prediction, sends alerts, may ban, adds VL, applies a
 * setback and logs, in that order.
 */
public class Check implements Listener {

	public boolean enabled;
	public boolean experimental;
	public boolean bannable;
	public String checkName;
	public String checkType;
	public CheckType checkTypeEnum;
	public int banVL;
	public static ArrayList<Player> list = new ArrayList<>();

	public Check(boolean enabled, String checkName, String checkType, CheckType checkTypeEnum) {
		this.enabled = enabled;
		this.checkName = checkName;
		this.checkType = checkType;
		this.checkTypeEnum = checkTypeEnum;
		// By default a check bans once its VL reaches 15, and it starts out non-experimental and
		// bannable.
		this.banVL = 15;
		this.experimental = false;
		this.bannable = true;
	}

	public void setExperimental(boolean b) {
		this.experimental = b;
	}

	public boolean isExperimental() {
		return this.experimental;
	}

	public void setBannable(boolean b) {
		this.bannable = b;
	}

	public boolean isBannable() {
		return this.bannable;
	}

	public void setEnabled(boolean b) {
		this.enabled = b;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setBanVL(int i) {
		this.banVL = i;
	}

	public int getBanVL() {
		return this.banVL;
	}

	protected void flag(Player player) {
		if (enabled) {
			User user = Anticheat.instance.userManager.getUser(player.getUniqueId());

			if (user != null && !user.disabled) {
				user.lastFlag = System.currentTimeMillis();
				user.lastFlagType = checkTypeEnum;
				// The prediction reads the VL from before this flag's addVL, so a first flag
				// scores 0%. The three tests run in order and later matches overwrite earlier
				// ones. If none match, the previous prediction is kept.
				if (calculatePercentage(user.getVL(this), getBanVL()) <= Anticheat.possibleFalsePercentage) {
					user.prediction = "Possible False";
				}
				if (calculatePercentage(user.getVL(this), getBanVL()) > Anticheat.possiblyCheatingPercentage) {
					user.prediction = "Possibly Cheating";
				}
				if (calculatePercentage(user.getVL(this), getBanVL()) >= Anticheat.cheatingPercentage) {
					user.prediction = "Definitely Cheating";
				}
				// This return and the TNT one below come after lastFlag and prediction have
				// already been updated. Those fields change, but no alert, VL, ban or log follows.
				if(Anticheat.isOneDotEight&&user.player.getGameMode().equals(GameMode.SPECTATOR))
					return;
				if(checkTypeEnum.equals(CheckType.MOVEMENT)) {
					// Movement flags within 3000 ms of the last TNT velocity are dropped.
					if (TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 3000L)
						return;
				}
				if(user.player.hasPermission("dragon.bypass")) {
				}
				String dev = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "DEV" + ChatColor.DARK_GRAY + "] ";
				// "&" becomes "§" after the placeholders are filled in, so an "&" inside a
				// substituted name or type also turns into a colour code.
				String alertMessage = Anticheat.alertmsg.replace("%player%", user.player.getName()).replace("%vl%", String.valueOf(user.getVL(this))).replace("%check%", checkName).replace("%type%", checkType).replace("&", "§");
				String perm = "dragon.alerts";
				DecimalFormat df2 = new DecimalFormat("0.0");
				String alertExper = Anticheat.debugalertmsg.replace("%player%", user.player.getName()).replace("%vl%", String.valueOf(user.getVL(this))).replace("%check%", checkName).replace("%type%", checkType).replace("&", "§");
				TextComponent tc1 = new TextComponent(alertMessage),
						tc2 = new TextComponent(alertExper),
						tc3 = new TextComponent(alertMessage);
				tc1.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, Anticheat.msgcommand.replace("%player%", user.player.getName()).replace("%vl%", String.valueOf(user.getVL(this))).replace("%check%", checkName).replace("%type%", checkType).replace("&", "§")));
				tc1.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Anticheat.hovermsg.replace("%player%", user.player.getName()).replace("%vl%", String.valueOf(user.getVL(this))).replace("%check%", checkName).replace("%type%", checkType).replace("%playerping%", String.valueOf(user.miscHelper.transactionPing)).replace("&", "§").replace("%lagging%", String.valueOf(user.miscHelper.lagging))).create()));
				tc2.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, Anticheat.debugcmd.replace("%player%", user.player.getName()).replace("%vl%", String.valueOf(user.getVL(this))).replace("%check%", checkName).replace("%type%", checkType).replace("&", "§")));
				tc2.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Anticheat.hoverdebug.replace("%player%", user.player.getName()).replace("%vl%", String.valueOf(user.getVL(this))).replace("%check%", checkName).replace("%type%", checkType).replace("%playerping%", String.valueOf(user.miscHelper.transactionPing)).replace("&", "§").replace("%lagging%", String.valueOf(user.miscHelper.lagging))).create()));
				if (Anticheat.percentageMode) {
					tc3.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, Anticheat.percentageModeCMD));
					tc3.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Anticheat.percentageModeMSG.replace("%percentageMSG%", user.prediction).replace("%player%", user.player.getName()).replace("&", "§").replace("%accuracy%", String.valueOf(df2.format(calculatePercentage(user.getVL(this), getBanVL()))))).create()));
					// In percentage mode staff receive only tc3, because tc1 is filtered out by
					// !percentageMode. Experimental checks never reach regular alerts, only hasDev
					// users through tc2.
					Anticheat.instance.userManager.getUsers().stream().filter(user2 -> user2.player.isOp() || user2.player.hasPermission(perm)).filter(user2 -> user2.hasAlerts && Anticheat.percentageMode).filter(user2 -> !isExperimental()).forEach(user2 -> user2.player.spigot().sendMessage(tc3));
				}
				Anticheat.instance.userManager.getUsers().stream().filter(user2 -> user2.player.isOp() || user2.player.hasPermission(perm)).filter(user2 -> user2.hasAlerts && !Anticheat.percentageMode).filter(user2 -> !isExperimental()).forEach(user2 -> user2.player.spigot().sendMessage(tc1));
				Anticheat.instance.userManager.getUsers().stream().filter(user2 -> user2.player.isOp() || user2.player.hasPermission(perm)).filter(user2 -> user2.hasDev&&isExperimental()).forEach(user2 -> user2.player.spigot().sendMessage(tc2));

				if (Anticheat.bans) {
					// hasBeenBanned limits the ban to one per user while VL keeps rising. The
					// comparison uses the VL from before this flag's increment.
					if (user.getVL(this) >= getBanVL() && !user.hasBeenBanned && isBannable()) {
						user.hasBeenBanned = true;
						banPlayer(user.player);
					}
				}
				// VL grows only for non-experimental checks when transaction ping is under 300,
				// the user isn't lagging and TPS is above 18. Flags outside these conditions still
				// alert and log.
				if (!isExperimental() && user.miscHelper.transactionPing < 300 && !user.isLagging()) {
					if(TPSUtil.getTPS()>18) {
						user.addVL(this);
					}
				}
				// Setbacks share the ping and lag conditions but not the TPS one. They apply only
				// to MOVEMENT checks with movement setbacks enabled.
				if (!isExperimental() && user.miscHelper.transactionPing < 300 && !user.isLagging()) {
					if (Anticheat.setback) {
						if(checkTypeEnum.equals(CheckType.MOVEMENT)) {
							SetBackSystem.setBack(user.player);
						}
					}
				}
				// A null checkType is logged as "A" appended to the check name.
				user.globalObject.logUtil.addLog(user.player.getName(), checkName + (checkType != null ? checkType : "A"), user.getVL(this), user.isLagging(), experimental);
			}

		}
	}

	/**
	 * Returns obtained as a percentage of total, e.g. 12 of 15 gives 80.0. A total of 0 yields
	 * Infinity or NaN instead of throwing, because this is double division.
	 */
	public double calculatePercentage(double obtained, double total) {
		return obtained * 100 / total;
	}

	public static void banPlayer(Player user) {
		// runTask executes the broadcast and the console ban command on the main thread at the
		// next tick, whatever thread flag was called from.
		new BukkitRunnable() {
			@Override
			public void run() {
				if (Anticheat.banBroadcast) {
					Bukkit.broadcastMessage(Anticheat.line1.replace("&", "§").replace("%player%", user.getName())+"\n"+Anticheat.line2.replace("&", "§").replace("%player%", user.getName())+"\n"+Anticheat.line3.replace("&", "§").replace("%player%", user.getName())+"\n"+Anticheat.line4.replace("&", "§").replace("%player%", user.getName())+"\n"+Anticheat.line5.replace("&", "§").replace("%player%", user.getName())+"\n"+Anticheat.line6.replace("&", "§").replace("%player%", user.getName())+"\n"+Anticheat.line7.replace("&", "§").replace("%player%", user.getName()));

				}
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), Anticheat.banCommand.replace("%player%", user.getName()).replace("&", "§"));

			}
		}.runTask(Anticheat.instance);
	}


}
