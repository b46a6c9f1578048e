// Stand-in for the Bukkit API (org.bukkit.entity.Player): only the members the plug-in calls.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Achievement;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * An online player.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

    String getDisplayName();

    void kickPlayer(String message);

    boolean performCommand(String command);

    boolean isSneaking();

    void setSneaking(boolean sneak);

    boolean isSprinting();

    void setSprinting(boolean sprinting);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    void setFlying(boolean value);

    float getWalkSpeed();

    float getFlySpeed();

    void awardAchievement(Achievement achievement);

    void removeAchievement(Achievement achievement);

    boolean hasAchievement(Achievement achievement);

    Spigot spigot();

    /**
     * Spigot's extra player methods.
     */
    class Spigot {

        public void sendMessage(BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
