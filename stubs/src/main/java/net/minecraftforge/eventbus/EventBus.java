// Stand-in for Forge's event bus implementation (net.minecraftforge.eventbus.EventBus): listeners ordered by
// priority then registration, each receiving its event type and subclasses; listener exceptions propagate.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Unlike Forge's bus, listeners cannot be unregistered, and there are no generic listeners or
 * addListener overloads taking a priority or cancel flag.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> action) {
    }

    private static final Comparator<Listener> ORDER = Comparator.comparing(Listener::priority);

    private final Map<Object, Boolean> registered = Collections.synchronizedMap(new IdentityHashMap<>());
    /** Replaced as a whole (sorted, stable) on every change, so post() iterates a snapshot. */
    private volatile List<Listener> listeners = List.of();

    @Override
    public void register(Object target) {
        if (registered.put(target, Boolean.TRUE) != null) return;
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        Method[] methods = clazz.getDeclaredMethods();
        // Declared-method order is unspecified; take a class's listeners in name order for a stable result.
        java.util.Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            if (Modifier.isStatic(method.getModifiers()) != isClass) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but is "
                        + (isClass ? "not static" : "static") + " (registered a " + (isClass ? "class" : "instance") + ")");
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take exactly one Event argument");
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            found.add(new Listener(params[0], sub.priority(), sub.receiveCanceled(), event -> invoke(method, receiver, event)));
        }
        add(found);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        }
        add(List.of(new Listener(type, EventPriority.NORMAL, false, event -> ((Consumer<Event>) (Consumer<?>) consumer).accept(event))));
    }

    private synchronized void add(List<Listener> more) {
        List<Listener> all = new ArrayList<>(listeners);
        all.addAll(more);
        all.sort(ORDER);
        listeners = List.copyOf(all);
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (!listener.type.isInstance(event)) continue;
            if (event.isCanceled() && !listener.receiveCanceled) continue;
            listener.action.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw EventBus.<RuntimeException>sneaky(e.getCause());
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }
}
