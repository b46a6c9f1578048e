// Stand-in for the CraftBukkit player (org.bukkit.entity.Player): records what the server sends it.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.comphenix.protocol.events.PacketContainer;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Achievement;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

/**
 * A player of the stand-in server. Records every message, chat component and packet sent to it; its state (game mode,
 * flight, sneaking, blocking, health...) is set by the test or by the plug-in. The version's CraftPlayer subclasses it.
 */
public abstract class StandInPlayer implements Player {

    /** The packets the server sent this player (handles of NMS packets), filled by the PlayerConnection. */
    public final List<Object> sentPackets = new CopyOnWriteArrayList<>();

    private final StandInServer server;
    private final String name;
    private final UUID uniqueId;
    private final int entityId;
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final List<BaseComponent> components = new CopyOnWriteArrayList<>();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private final Player.Spigot spigot = new Player.Spigot() {
        @Override
        public void sendMessage(BaseComponent component) {
            sendMessage(new BaseComponent[] {component});
        }

        @Override
        public void sendMessage(BaseComponent... parts) {
            components.addAll(Arrays.asList(parts));
            messages.add(BaseComponent.toLegacyText(parts));
        }
    };
    private volatile Location location;
    private volatile Location lastTeleport;
    private volatile Vector velocity = new Vector();
    private volatile boolean onGround;
    private volatile float fallDistance;
    private volatile boolean online = true;
    private volatile GameMode gameMode = GameMode.SURVIVAL;
    private volatile boolean allowFlight;
    private volatile boolean flying;
    private volatile boolean sneaking;
    private volatile boolean sprinting;
    private volatile boolean blocking;
    private volatile boolean op;
    private volatile double health = 20;
    private volatile double maxHealth = 20;

    public StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        // an offline-mode server gives each name one UUID, made from the name
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = server.getWorld().getSpawnLocation();
        this.entityId = server.nextEntityId();
    }

    /** The client sends the packet: ProtocolLib's receiving listeners of its type run; true if cancelled. */
    public boolean sendPacket(PacketContainer packet) {
        return StandInProtocolManager.get().receive(this, packet);
    }

    /** The client sends a plugin-channel message: the channel's PluginMessageListeners get it. */
    public void sendPluginMessageToServer(String channel, byte[] message) {
        try {
            server.getMessenger().dispatchIncomingMessage(this, channel, message);
        } catch (RuntimeException e) {
            server.log("Plugin message on " + channel + " failed", e);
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

    public void addPermission(String permission) {
        permissions.add(permission.toLowerCase());
    }

    /** What the client reports about standing on the ground. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** Whether the player holds a sword raised to block. */
    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    void setOffline() {
        online = false;
    }

    /** Sets the position directly (no event). */
    void moveTo(Location to) {
        location = to.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean isOnGround() {
        return onGround;
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public boolean teleport(Location location) {
        return teleport(location, TeleportCause.PLUGIN);
    }

    /** Fires PlayerTeleportEvent; unless cancelled the player goes to the event's target. */
    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), location.clone(), cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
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
            this.velocity = event.getVelocity().clone();
            velocityChanged(this.velocity);
        }
    }

    /** The version's player sends the velocity packet. */
    protected abstract void velocityChanged(Vector velocity);

    /** The other online players within x, y, z of this one on each axis. */
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Player other : server.getWorld().getPlayers()) {
            Location there = other.getLocation();
            if (other != this && there.getWorld() == location.getWorld()
                    && Math.abs(there.getX() - location.getX()) <= x && Math.abs(there.getY() - location.getY()) <= y
                    && Math.abs(there.getZ() - location.getZ()) <= z) {
                near.add(other);
            }
        }
        return near;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    /** Dead at health 0. */
    @Override
    public boolean isDead() {
        return health <= 0;
    }

    /** The stand-in has no vehicles. */
    @Override
    public boolean isInsideVehicle() {
        return false;
    }

    @Override
    public Entity getVehicle() {
        return null;
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        // CraftBukkit throws IllegalArgumentException for health below 0 or above the maximum;
        // this stub takes any value.
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    /** 1.62 blocks, 1.54 while sneaking. */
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
            materials = new HashSet<>();
            for (Byte id : transparent) {
                materials.add(Material.getMaterial(id & 0xFF));
            }
        }
        return getTargetBlock(materials, maxDistance);
    }

    /** Along the line of sight: the first block not in transparent (null: the first not air), else the last one. */
    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location at = getLocation();
        // CraftBukkit caps maxDistance at 120 blocks; this stub walks the full distance given.
        BlockIterator line = new BlockIterator(at.getWorld(), at.toVector(), at.getDirection(), getEyeHeight(),
                maxDistance);
        Block block = null;
        while (line.hasNext()) {
            block = line.next();
            if (transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType())) {
                break;
            }
        }
        return block;
    }

    /** The stand-in gives no potion effects. */
    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return false;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return Collections.emptyList();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /** Creative and spectator may fly, spectators always do; survival and adventure may not. */
    @Override
    public void setGameMode(GameMode mode) {
        // CraftBukkit rejects a null mode and fires PlayerGameModeChangeEvent, which a handler may
        // cancel; this stub fires no event and takes null.
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR || flying && allowFlight;
    }

    @Override
    public boolean isBlocking() {
        return blocking;
    }

    /** True for the permissions granted with addPermission (being op grants nothing more). */
    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission.toLowerCase());
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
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
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void removeAchievement(Achievement achievement) {
        // the stand-in player earns no achievements, so there is nothing to take away
    }

    @Override
    public Player.Spigot spigot() {
        return spigot;
    }
}
