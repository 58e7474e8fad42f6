package com.solsalor.shared;

import java.util.List;
import java.util.Map;

/**
 * A store from which items can be queried.
 */
public interface ItemStore {
    /**
     * Returns the item list matching the item passed as parameter.
     *
     * @param item the item which is used to perform the query
     * @return The query result.
     */
    List query(SdkModule item) throws FlexionException;

    /**
     * Returns the item list matching the item passed as parameter and corresponding to the query params.
     *
     * @param queryParams query parameters
     * @param item the item which is used to perform the query
     * @return The query result
     */
    List queryWithParams(Map queryParams, SdkModule item) throws FlexionException;

    /**
     * Removes the item corresponding to the given id.
     *
     * @param id id corresponding to the item to be removed.
     */
    void remove(String id);
}
