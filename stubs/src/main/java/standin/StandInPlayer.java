// Stand-in for the CraftBukkit player (org.bukkit.entity.Player): records what the server sends it.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import com.comphenix.protocol.events.PacketContainer;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Achievement;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

/**
 * A player of the stand-in server. Records every message, chat component and packet sent to it; its state (game mode,
 * flight, sneaking, potion effects...) is set by the test or by the plug-in. The version's CraftPlayer subclasses it.
 */
public abstract class StandInPlayer extends StandInEntity implements Player {

    /** The packets the server sent this player (handles of NMS packets), filled by the PlayerConnection. */
    public final List<Object> sentPackets = new CopyOnWriteArrayList<Object>();

    private final String name;
    private final List<String> messages = new CopyOnWriteArrayList<String>();
    private final List<BaseComponent> components = new CopyOnWriteArrayList<BaseComponent>();
    private final List<Achievement> removedAchievements = new CopyOnWriteArrayList<Achievement>();
    private final Set<Achievement> achievements = new HashSet<Achievement>();
    private final Set<String> permissions = new HashSet<String>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private final Player.Spigot spigot = new Player.Spigot() {
        @Override
        public void sendMessage(BaseComponent component) {
            components.add(component);
            messages.add(component.toLegacyText());
        }

        @Override
        public void sendMessage(BaseComponent... parts) {
            components.addAll(Arrays.asList(parts));
            messages.add(BaseComponent.toLegacyText(parts));
        }
    };
    private volatile Location lastTeleport;
    private volatile boolean online = true;
    private volatile String kickMessage;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile boolean allowFlight;
    private volatile boolean flying;
    private volatile boolean sneaking;
    private volatile boolean sprinting;
    private volatile boolean blocking;
    private volatile boolean op;
    private volatile double health = 20;
    private volatile double maxHealth = 20;
    private volatile ItemStack itemInHand = new ItemStack(Material.AIR, 0);

    public StandInPlayer(StandInServer server, String name) {
        super(server, "CraftPlayer{name=" + name + "}", server.getWorld().getSpawnLocation());
        this.name = name;
    }

    /** The client sends the packet: ProtocolLib's receiving listeners of its type run; true if cancelled. */
    public boolean sendPacket(PacketContainer packet) {
        return StandInProtocolManager.get().receive(this, packet);
    }

    /** The client sends a plugin-channel message: the channel's PluginMessageListeners get it. */
    public void sendPluginMessageToServer(String channel, byte[] message) {
        try {
            server.getMessenger().dispatchIncomingMessage(this, channel, message);
        } catch (Exception ex) {
            server.getLogger().log(Level.SEVERE, "Couldn't dispatch custom payload", ex);
        }
    }

    public List<Object> getSentPackets() {
        return sentPackets;
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<BaseComponent> getComponents() {
        return components;
    }

    public Location getLastTeleport() {
        return lastTeleport == null ? null : lastTeleport.clone();
    }

    public List<Achievement> getRemovedAchievements() {
        return removedAchievements;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void addPermission(String permission) {
        synchronized (permissions) {
            permissions.add(permission.toLowerCase());
        }
    }

    public void removePermission(String permission) {
        synchronized (permissions) {
            permissions.remove(permission.toLowerCase());
        }
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    void setOffline() {
        online = false;
    }

    /** Fires PlayerTeleportEvent; unless cancelled the player goes to the event's target. */
    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        if (!online || isDead()) {
            return false;
        }
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        leaveVehicle();
        moveTo(event.getTo());
        lastTeleport = event.getTo().clone();
        return true;
    }

    /** Fires PlayerVelocityEvent; unless cancelled the player takes the event's velocity. */
    @Override
    public void setVelocity(Vector velocity) {
        PlayerVelocityEvent event = new PlayerVelocityEvent(this, velocity.clone());
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            super.setVelocity(event.getVelocity());
        }
    }

    @Override
    public boolean isValid() {
        return online && !isDead();
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
        }
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double amount) {
        this.maxHealth = amount;
        if (health > amount) {
            health = amount;
        }
    }

    /** 1.62 blocks, 0.08 less while sneaking. */
    @Override
    public double getEyeHeight() {
        return sneaking ? 1.54 : 1.62;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    @Override
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        Set<Material> materials = null;
        if (transparent != null) {
            materials = new HashSet<Material>();
            for (Byte id : transparent) {
                materials.add(Material.getMaterial(id & 0xFF));
            }
        }
        return getTargetBlock(materials, maxDistance);
    }

    /** The first block along the line of sight that is not transparent (null: not air), or the last one reached. */
    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        if (maxDistance > 120) {
            maxDistance = 120;
        }
        Location location = getLocation();
        Iterator<Block> itr = new BlockIterator(location.getWorld(), location.toVector(), location.getDirection(),
                getEyeHeight(), maxDistance);
        Block block = null;
        while (itr.hasNext()) {
            block = itr.next();
            Material material = block.getType();
            if (transparent == null ? material != Material.AIR : !transparent.contains(material)) {
                break;
            }
        }
        return block;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        synchronized (effects) {
            if (effects.containsKey(effect.getType())) {
                if (!force) {
                    return false;
                }
                effects.remove(effect.getType());
            }
            effects.put(effect.getType(), effect);
            return true;
        }
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        synchronized (effects) {
            return effects.containsKey(type);
        }
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        synchronized (effects) {
            effects.remove(type);
        }
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        synchronized (effects) {
            return new ArrayList<PotionEffect>(effects.values());
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /** Creative and spectator may fly (spectators do); survival and adventure may not. */
    @Override
    public void setGameMode(GameMode mode) {
        if (mode == null) {
            throw new IllegalArgumentException("Mode cannot be null");
        }
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR || (flying && allowFlight);
    }

    @Override
    public boolean isBlocking() {
        return blocking;
    }

    @Override
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        itemInHand = item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    @Override
    public boolean isPermissionSet(String permission) {
        synchronized (permissions) {
            return permissions.contains(permission.toLowerCase());
        }
    }

    /** True for the permissions granted with addPermission (being op grants nothing more). */
    @Override
    public boolean hasPermission(String permission) {
        return isPermissionSet(permission);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public void sendMessage(String[] lines) {
        for (String line : lines) {
            sendMessage(line);
        }
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    /** Records the message and makes the player quit. */
    @Override
    public void kickPlayer(String message) {
        if (online) {
            kickMessage = message;
            server.quit(this);
        }
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        if (isFlying() && !flight) {
            flying = false;
        }
        allowFlight = flight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (!getAllowFlight() && value) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        flying = value;
    }

    @Override
    public float getWalkSpeed() {
        return 0.2f;
    }

    @Override
    public float getFlySpeed() {
        return 0.1f;
    }

    @Override
    public void awardAchievement(Achievement achievement) {
        synchronized (achievements) {
            achievements.add(achievement);
        }
    }

    /** Takes the achievement away; each call is recorded in getRemovedAchievements(). */
    @Override
    public void removeAchievement(Achievement achievement) {
        synchronized (achievements) {
            achievements.remove(achievement);
        }
        removedAchievements.add(achievement);
    }

    @Override
    public boolean hasAchievement(Achievement achievement) {
        synchronized (achievements) {
            return achievements.contains(achievement);
        }
    }

    @Override
    public Player.Spigot spigot() {
        return spigot;
    }
}
