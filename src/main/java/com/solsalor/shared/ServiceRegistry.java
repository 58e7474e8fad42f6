package com.solsalor.shared;

/**
 * <p>
 * Interface for interacting with the Flexion SDK ServiceRegistry.
 * </p>
 */
public interface ServiceRegistry {

    /**
     * Returns the environment.
     * 
     * @return the environment
     */
    SdkInfo getEnvironment();

    /**
     * Returns the class of the item with the given id.
     * 
     * @param id
     *            the id of the item
     * @return the class of the item with the given id
     */
    Class resolveType(final Integer id);

    /**
     * Returns the ItemStore which handles the item identified by the id.
     * 
     * @param id
     *            the id of the item
     * @return the store of the id
     */
    ItemStore getDataSource(final Integer id);

    /**
     * <p>
     * Returns the class registered under the given id.
     * </p>
     * 
     * @param id
     *            the id of the class
     * @return the class
     */
    Class resolveClass(final Integer id);

    /**
     * Returns the id of the class.
     * 
     * @param type
     *            the class
     * @return the id of the class
     */
    Integer getIdOfType(final Class type);

    /**
     * Make the class available under the identifier.
     * 
     * @param idVal
     *            the id of the class
     * @param clz
     *            the class
     */
    void register(final Integer idVal,
            final Class clz);

    /**
     * Make the class and its {@link ItemStore} available under the identifier.
     * 
     * @param idVal
     *            the id of the class
     * @param clz
     *            the class
     * @param settingsStore
     *            the store
     */
    void registerWithSource(final Integer idVal,
            final Class clz,
            final ItemStore settingsStore);

    /**
     * Make the class and an instance of it available under the identifier, and publish the
     * instance.
     * 
     * @param idVal
     *            the id of the class
     * @param clz
     *            the class
     * @param instance
     *            the instance
     */
    void register(final Integer idVal,
            final Class clz,
            final Object instance);

    /**
     * Returns the {@link Class} of the object with the id.
     * 
     * @param id
     *            the id of the object
     * @return the class
     */
    Class getTypeOf(final Integer id);

    /**
     * Returns the id of the object.
     * 
     * @param item
     *            the object
     * @return the id of the object
     */
    Integer getIdOf(final IdentifiedItem item);

    /**
     * Registers a callback.
     * 
     * @param callback
     *            the callback
     */
    void subscribe(final Callback callback);

    /**
     * Publishes an object.
     * 
     * @param object
     *            the object
     */
    void publish(final Object object);

    /**
     * Get the item which is identified by the {@code id}.
     * 
     * @param id
     *        id identifying the item
     * @return the item identified by {@code id}
     */
    IdentifiedItem getItem(Integer id);

    /**
     * Sets the environment.
     * 
     * @param envStore
     *            the environment
     */
    void setEnvironment(SdkInfo envStore);

}
