// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffect): the type and amplifier the plug-in reads.
package org.bukkit.potion;

/**
 * A potion effect: its type and amplifier (0 = level I); the stand-in player has none.
 */
public class PotionEffect {

    private PotionEffectType type;
    private int amplifier;

    public PotionEffectType getType() {
        return type;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
