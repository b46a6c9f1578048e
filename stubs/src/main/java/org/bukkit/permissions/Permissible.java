// Stand-in for the Bukkit API (org.bukkit.permissions.Permissible): only the members the plug-in calls.
package org.bukkit.permissions;

/**
 * Something that holds permissions.
 */
public interface Permissible extends ServerOperator {

    boolean isPermissionSet(String name);

    boolean hasPermission(String name);
}
