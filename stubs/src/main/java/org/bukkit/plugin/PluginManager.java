// Stand-in for Bukkit's PluginManager: registers listeners and hands events to their handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private record Handler(Listener listener, Method method, EventHandler info) {
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	/**
	 * The plugin argument is ignored here; Bukkit throws if it is not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler info = method.getAnnotation(EventHandler.class);
			if (info != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, info));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.info().priority()));
	}

	/**
	 * Hands an event to its handlers in priority order, skipping those that ignore it once it is cancelled.
	 */
	public void callEvent(Object event) {
		for (Handler handler : handlers) {
			boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
			if (handler.method().getParameterTypes()[0].isInstance(event) && !(cancelled && handler.info().ignoreCancelled())) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
