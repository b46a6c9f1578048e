// Stand-in for CraftBukkit's plugin manager (org.bukkit.plugin.PluginManager): listeners, events, enable/disable.
package standin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Puts each @EventHandler method in the handler list of its event class (the nearest class declaring the static
 * getHandlerList()) and runs the handlers of enabled plug-ins in priority order; what a handler throws is logged.
 * Events may be fired from any thread.
 */
public class StandInPluginManager implements PluginManager {

    private final StandInServer server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();

    StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    @Override
    public void callEvent(Event event) {
        // Bukkit's SimplePluginManager rejects an event fired on the wrong thread for its
        // sync/async kind; this stub never checks the thread.
        for (RegisteredListener handler : event.getHandlers().getRegisteredListeners()) {
            if (handler.getPlugin().isEnabled()) {
                try {
                    handler.callEvent(event);
                } catch (Throwable e) {
                    server.log(event.getClass().getSimpleName() + " failed in " + nameOf(handler.getPlugin()), e);
                }
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException(nameOf(plugin) + " is disabled and cannot register " + listener);
        }
        // Only public methods are found here, and no handler is checked for one Event parameter,
        // unlike Bukkit's loader.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlerList(method.getParameterTypes()[0]).register(new RegisteredListener(plugin, listener, method));
            }
        }
    }

    private static HandlerList handlerList(Class<?> eventClass) {
        for (Class<?> type = eventClass; type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(eventClass + " has no getHandlerList()");
    }

    /** Runs onEnable; what it throws is logged. */
    @Override
    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            server.consoleLine("Enabling " + nameOf(plugin));
            try {
                JavaPluginLoader.enablePlugin(plugin);
            } catch (Throwable e) {
                server.log("Enabling " + nameOf(plugin) + " failed", e);
            }
        }
    }

    /** Runs onDisable (what it throws is logged), then drops the plug-in's tasks, listeners and channels. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            server.consoleLine("Disabling " + nameOf(plugin));
            try {
                JavaPluginLoader.disablePlugin(plugin);
            } catch (Throwable e) {
                server.log("Disabling " + nameOf(plugin) + " failed", e);
            }
            server.getScheduler().cancelTasks(plugin);
            HandlerList.unregisterAll(plugin);
            server.getMessenger().unregisterIncomingPluginChannel(plugin);
            StandInProtocolManager.get().removePacketListeners(plugin);
        }
    }

    /** Disables every plug-in, the last loaded first. */
    void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            disablePlugin(plugins.get(i));
        }
    }

    private static String nameOf(Plugin plugin) {
        return plugin.getDescription().getName() + " " + plugin.getDescription().getVersion();
    }
}
