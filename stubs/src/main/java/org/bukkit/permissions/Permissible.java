// Stand-in for the Bukkit API (org.bukkit.permissions.Permissible): operator status and permissions.
package org.bukkit.permissions;

/**
 * Something that holds permissions and may be a server operator.
 */
public interface Permissible {

    boolean isOp();

    void setOp(boolean value);

    boolean hasPermission(String name);
}
