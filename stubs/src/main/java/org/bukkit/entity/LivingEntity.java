// Stand-in for the Bukkit API (org.bukkit.entity.LivingEntity): the members the plug-in calls and the stand-in implements.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A living entity: health, eyes, line of sight and potion effects.
 */
public interface LivingEntity extends Entity {

    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    double getEyeHeight();

    Location getEyeLocation();

    @Deprecated
    Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);

    Block getTargetBlock(Set<Material> transparent, int maxDistance);

    boolean hasPotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();
}
