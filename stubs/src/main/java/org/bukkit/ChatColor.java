// Stand-in for the Bukkit API (org.bukkit.ChatColor): the colours the plug-in names.
package org.bukkit;

/**
 * Chat colours; {@link #toString()} gives the section-sign code, e.g. "\u00A7c".
 */
public enum ChatColor {
    DARK_GRAY('8'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
