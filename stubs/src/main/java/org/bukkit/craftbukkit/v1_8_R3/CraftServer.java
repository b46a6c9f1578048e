// Stand-in for CraftBukkit 1.8.8's CraftServer: the stand-in server in the v1_8_R3 package, reporting MC 1.8.8.
package org.bukkit.craftbukkit.v1_8_R3;

import standin.StandInServer;

/**
 * The 1.8.8 server; the plug-in reads the version from getVersion() and from this class's package name.
 */
public class CraftServer extends StandInServer {

    /**
     * Fixed here; CraftBukkit builds this text from its build name and the game version.
     */
    @Override
    public String getVersion() {
        return "git-StandIn (MC: 1.8.8)";
    }
}
