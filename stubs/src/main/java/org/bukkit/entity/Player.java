// Stand-in for the Bukkit API (org.bukkit.entity.Player): the members the plug-in calls and the stand-in implements.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Achievement;
import org.bukkit.command.CommandSender;

/**
 * An online player.
 */
public interface Player extends HumanEntity, CommandSender {

    boolean isOnline();

    Player getPlayer();

    boolean isSneaking();

    void setSneaking(boolean sneak);

    boolean isSprinting();

    void setSprinting(boolean sprinting);

    boolean getAllowFlight();

    boolean isFlying();

    void removeAchievement(Achievement achievement);

    Spigot spigot();

    /**
     * Spigot's chat-component messages; the server supplies the implementation.
     */
    abstract class Spigot {

        public abstract void sendMessage(BaseComponent component);

        public abstract void sendMessage(BaseComponent... components);
    }
}
