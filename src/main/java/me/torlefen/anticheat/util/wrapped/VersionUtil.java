/*
 * Maps the server implementation's package suffix to a Version by prefix match. Any suffix that
 * matches no branch, v1_8_R3 included, falls through to V1_8_4, which the packet wrappers use for
 * their 1.8 casts.
 */
package me.torlefen.anticheat.util.wrapped;

import org.bukkit.Bukkit;

public class VersionUtil {
    public static Version getVersion() {
        if (getStrVersion().startsWith("v1_7_R4")) {
            return Version.V1_7;
        } else if (getStrVersion().startsWith("v1_8_R1")) {
            return Version.V1_8;
        } else if (getStrVersion().startsWith("v1_8_R2")) {
            return Version.V1_8_3;
        } else if (getStrVersion().startsWith("v1_9_R1")) {
            return Version.V1_9;
        } else if (getStrVersion().startsWith("v1_10_R1")) {
            return Version.V1_10;
        } else if (getStrVersion().startsWith("v1_11_R1")) {
            return Version.V1_11;
        } else if (getStrVersion().startsWith("v1_12_R1")) {
            return Version.V1_12;
        } else if (getStrVersion().startsWith("v1_14_R1")) {
            return Version.v1_14_3;
        } else {
            return Version.V1_8_4;
        }
    }

    private static String getStrVersion() {
        // Replacing dots with commas before splitting gives the same result as splitting on dots.
        // Index 3 is the fourth package segment, so org.bukkit.craftbukkit.v1_8_R3 yields v1_8_R3.
        // A shorter package name throws ArrayIndexOutOfBoundsException.
        return Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
    }
}
