// Stand-in for the Paper server API: keeps the registered listeners and hands each event to their
// @EventHandler methods that take it.
package org.bukkit.plugin;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler == null || method.getParameterCount() != 1 || !method.getParameterTypes()[0].isInstance(event)) continue;
                // Here ignoreCancelled works only for chat events; Bukkit skips any cancelled
                // Cancellable event and also runs handlers in priority order.
                if (handler.ignoreCancelled() && event instanceof AsyncChatEvent chat && chat.isCancelled()) continue;
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    System.out.println("Could not pass event to " + listener.getClass().getSimpleName() + ": " + e.getCause());
                }
            }
        }
    }
}
