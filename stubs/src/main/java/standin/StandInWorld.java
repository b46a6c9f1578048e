// Stand-in for the CraftBukkit world (org.bukkit.World): blocks in a map, air elsewhere.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * A world whose blocks are air unless set; holds the online players.
 */
public class StandInWorld implements World {

    private final String name;
    private final Map<List<Integer>, Material> types = new ConcurrentHashMap<>();
    private final List<Player> players = new CopyOnWriteArrayList<Player>();

    StandInWorld(String name) {
        this.name = name;
    }

    private static List<Integer> key(int x, int y, int z) {
        return Arrays.asList(x, y, z);
    }

    /** Sets a block (AIR clears it). */
    public void setType(int x, int y, int z, Material type) {
        List<Integer> key = key(x, y, z);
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

    void addPlayer(Player player) {
        players.add(player);
    }

    void removePlayer(Player player) {
        players.remove(player);
    }

    @Override
    public String getName() {
        return name;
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

    @Override
    public List<Entity> getEntities() {
        // Lists only players, unlike Bukkit, which returns every entity in the world.
        return new ArrayList<Entity>(players);
    }

    @Override
    public Location getSpawnLocation() {
        // Fixed spawn, unlike Bukkit's settable one.
        return new Location(this, 0.5, 1.0, 0.5);
    }
}
