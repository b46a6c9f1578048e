// Stand-in for the CraftBukkit world (org.bukkit.World): blocks in a map, air elsewhere.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * A world whose blocks are air unless set; holds the online players and any other entities a test adds.
 */
public class StandInWorld implements World {

    private final StandInServer server;
    private final String name;
    private final UUID uid = UUID.randomUUID();
    private final Map<Long, Material> types = new ConcurrentHashMap<Long, Material>();
    private final Map<Long, Byte> data = new ConcurrentHashMap<Long, Byte>();
    private final List<Player> players = new CopyOnWriteArrayList<Player>();
    private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();

    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    private static long key(int x, int y, int z) {
        return ((long) x << 38) | (((long) z & 0x3FFFFFFL) << 12) | (y & 0xFFFL);
    }

    /** Sets a block (AIR clears it); its data goes back to 0. */
    public void setType(int x, int y, int z, Material type) {
        long key = key(x, y, z);
        data.remove(key);
        if (type == null || type == Material.AIR) {
            types.remove(key);
        } else {
            types.put(key, type);
        }
    }

    public Material getType(int x, int y, int z) {
        Material type = types.get(key(x, y, z));
        return type == null ? Material.AIR : type;
    }

    public byte getData(int x, int y, int z) {
        Byte value = data.get(key(x, y, z));
        return value == null ? 0 : value;
    }

    public void setData(int x, int y, int z, byte value) {
        data.put(key(x, y, z), value);
    }

    /** Adds a plain entity (e.g. craftName "CraftBoat", as a boat's toString() reads) at the location. */
    public StandInEntity addEntity(String craftName, Location location) {
        StandInEntity entity = new StandInEntity(server, craftName, location);
        entities.add(entity);
        return entity;
    }

    void addPlayer(Player player) {
        players.add(player);
    }

    void removePlayer(Player player) {
        players.remove(player);
    }

    void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        return uid;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public List<Player> getPlayers() {
        return new ArrayList<Player>(players);
    }

    /** The players, then the other entities. */
    @Override
    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<Entity>(players);
        list.addAll(entities);
        return list;
    }

    @Override
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 1.0, 0.5);
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + '}';
    }
}
