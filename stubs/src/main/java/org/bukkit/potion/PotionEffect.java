// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffect): type, duration, amplifier.
package org.bukkit.potion;

/**
 * A potion effect: its type, duration in ticks and amplifier (0 = level I).
 */
public class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
