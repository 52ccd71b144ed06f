// Stand-in for the Bukkit API (not served by Maven Central): the host's plug-in manager. Loads plug-ins
// from plugin.yml on the class path, keeps their enabled state, and calls the @EventHandler methods of
// registered listeners; a handler gets events of its parameter type and of its subclasses.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SimplePluginManager implements PluginManager {
    private final Server server;
    private final SimpleCommandMap commandMap;
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
    /** All registered handlers, in calling order (by priority, then by registration). */
    private volatile List<RegisteredHandler> handlers = List.of();

    private record RegisteredHandler(Plugin plugin, Listener listener, Method method, Class<?> eventType,
            EventPriority priority, boolean ignoreCancelled) {
    }

    public SimplePluginManager(Server server, SimpleCommandMap commandMap) {
        this.server = server;
        this.commandMap = commandMap;
    }

    /**
     * Host side: reads plugin.yml from the class path of mainClass, creates the plug-in, gives it its
     * description, data folder and server, registers its commands and calls onLoad.
     */
    public <T extends JavaPlugin> T loadPlugin(Class<T> mainClass, File dataFolder) {
        PluginDescriptionFile description;
        try (InputStream in = mainClass.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("plugin.yml is not on the class path of " + mainClass.getName());
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                description = new PluginDescriptionFile(reader);
            }
        } catch (IOException error) {
            throw new IllegalArgumentException("Cannot read plugin.yml", error);
        }
        T plugin;
        try {
            plugin = mainClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException error) {
            throw new IllegalArgumentException("Cannot create " + mainClass.getName(), error.getCause());
        } catch (ReflectiveOperationException error) {
            throw new IllegalArgumentException("Cannot create " + mainClass.getName(), error);
        }
        plugin.initialize(server, description, dataFolder);
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            commandMap.register(createCommand(entry.getKey(), entry.getValue(), plugin));
        }
        plugins.add(plugin);
        plugin.onLoad();
        return plugin;
    }

    private static PluginCommand createCommand(String name, Map<String, Object> properties, Plugin owner) {
        PluginCommand command = new PluginCommand(name, owner);
        Object aliases = properties.get("aliases");
        if (aliases instanceof List<?> list) {
            command.setAliases(list.stream().map(String::valueOf).toList());
        } else if (aliases != null) {
            command.setAliases(List.of(aliases.toString()));
        }
        if (properties.get("permission") != null) {
            command.setPermission(properties.get("permission").toString());
        }
        if (properties.get("usage") != null) {
            command.setUsage(properties.get("usage").toString());
        }
        if (properties.get("description") != null) {
            command.setDescription(properties.get("description").toString());
        }
        return command;
    }

    /** Host side: marks the plug-in enabled and calls its onEnable (an error there is printed). */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled() || !(plugin instanceof JavaPlugin javaPlugin)) {
            return;
        }
        javaPlugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable error) {
            System.err.println("Error while enabling " + plugin.getName());
            error.printStackTrace();
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled() || !(plugin instanceof JavaPlugin javaPlugin)) {
            return;
        }
        try {
            plugin.onDisable();
        } catch (Throwable error) {
            System.err.println("Error while disabling " + plugin.getName());
            error.printStackTrace();
        }
        javaPlugin.setEnabled(false);
        server.getScheduler().cancelTasks(plugin);
        synchronized (this) {
            handlers = handlers.stream().filter(handler -> handler.plugin() != plugin).toList();
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name) && plugin.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        List<RegisteredHandler> found = new ArrayList<>();
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0])) {
                System.err.println(plugin.getName() + " tried to register an invalid event handler "
                        + method + " of " + listener.getClass().getName());
                continue;
            }
            method.setAccessible(true);
            found.add(new RegisteredHandler(plugin, listener, method, parameters[0], annotation.priority(),
                    annotation.ignoreCancelled()));
        }
        synchronized (this) {
            List<RegisteredHandler> all = new ArrayList<>(handlers);
            all.addAll(found);
            all.sort(Comparator.comparing(RegisteredHandler::priority));
            handlers = List.copyOf(all);
        }
    }

    @Override
    public void callEvent(Event event) {
        for (RegisteredHandler handler : handlers) {
            if (!handler.eventType().isInstance(event)) {
                continue;
            }
            if (handler.ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException error) {
                System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to "
                        + handler.plugin().getName());
                error.getCause().printStackTrace();
            } catch (IllegalAccessException error) {
                error.printStackTrace();
            }
        }
    }
}
