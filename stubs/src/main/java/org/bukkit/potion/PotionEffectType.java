// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffectType): the effect types the plug-in names.
package org.bukkit.potion;

/**
 * A potion effect type; each constant is the only instance of its type.
 */
public class PotionEffectType {

    public static final PotionEffectType SPEED = new PotionEffectType();
    public static final PotionEffectType JUMP = new PotionEffectType();

    private PotionEffectType() {
    }
}
