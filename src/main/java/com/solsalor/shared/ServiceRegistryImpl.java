package com.solsalor.shared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * The {@link ServiceRegistry}: ids to classes, instances and item stores, and a publish/subscribe
 * channel. Every published object is kept, and a new subscriber first receives all of them in the
 * order they were published, so a callback subscribed after a service was registered still sees
 * it. Callbacks run on the calling thread, outside the registry's lock, one delivery (a replay or
 * a publish) at a time so that a new subscriber sees nothing before its replay ends.
 * </p>
 */
public class ServiceRegistryImpl implements ServiceRegistry {

    private final Map classes = new HashMap();
    private final Map ids = new HashMap();
    private final Map instances = new HashMap();
    private final Map sources = new HashMap();
    private final List subscribers = new ArrayList();
    private final List published = new ArrayList();
    private final Object delivery = new Object();
    private SdkInfo environment;

    @Override
    public synchronized SdkInfo getEnvironment() {
        return environment;
    }

    @Override
    public synchronized void setEnvironment(SdkInfo envStore) {
        environment = envStore;
    }

    @Override
    public synchronized void register(final Integer idVal, final Class clz) {
        classes.put(idVal, clz);
        ids.put(clz, idVal);
    }

    @Override
    public void registerWithSource(final Integer idVal, final Class clz, final ItemStore settingsStore) {
        synchronized (this) {
            register(idVal, clz);
            sources.put(idVal, settingsStore);
        }
    }

    @Override
    public void register(final Integer idVal, final Class clz, final Object instance) {
        synchronized (this) {
            register(idVal, clz);
            instances.put(idVal, instance);
        }
        publish(instance);
    }

    @Override
    public synchronized Class resolveClass(final Integer id) {
        return (Class) classes.get(id);
    }

    /**
     * The class of the instance registered under the id, else the registered class.
     */
    @Override
    public synchronized Class getTypeOf(final Integer id) {
        final Object instance = instances.get(id);
        return instance != null ? instance.getClass() : resolveClass(id);
    }

    @Override
    public Class resolveType(final Integer id) {
        return getTypeOf(id);
    }

    @Override
    public synchronized ItemStore getDataSource(final Integer id) {
        return (ItemStore) sources.get(id);
    }

    @Override
    public synchronized Integer getIdOfType(final Class type) {
        return (Integer) ids.get(type);
    }

    /**
     * The id registered for the item's class, else the item's own id.
     */
    @Override
    public Integer getIdOf(final IdentifiedItem item) {
        final Integer registered = getIdOfType(item.getClass());
        return registered != null ? registered : item.getId();
    }

    /**
     * The instance registered under the id if it is an {@link IdentifiedItem}, else null.
     */
    @Override
    public synchronized IdentifiedItem getItem(final Integer id) {
        final Object instance = instances.get(id);
        return instance instanceof IdentifiedItem ? (IdentifiedItem) instance : null;
    }

    @Override
    public void subscribe(final Callback callback) {
        synchronized (delivery) {
            final Object[] earlier;
            synchronized (this) {
                subscribers.add(callback);
                earlier = published.toArray();
            }
            for (int i = 0; i < earlier.length; i++) {
                callback.accept(earlier[i]);
            }
        }
    }

    @Override
    public void publish(final Object object) {
        synchronized (delivery) {
            final Object[] callbacks;
            synchronized (this) {
                published.add(object);
                callbacks = subscribers.toArray();
            }
            for (int i = 0; i < callbacks.length; i++) {
                ((Callback) callbacks[i]).accept(object);
            }
        }
    }
}
