/*
 * Remembers a Boolean disclosed flag for each integer index in a map kept in the retail shell
 * session map under a caller-chosen key. Reads never create the map and report false when the map
 * or the index is missing. The first write creates the map and stores it in the session. Handlers
 * given the same key share one map.
 */
package oracle.retail.apps.framework.uishell.navigation.handler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * A wrapper for saving the disclosed flag of show detail items by index in the session.
 */
public class ShowDetailItemStateHandler implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(ShowDetailItemStateHandler.class);

    /**
     * Used only as the initial capacity of a newly created map; it does not limit how many indexes
     * can be stored.
     */
    private int maxItems;
    private String sessionCacheKey;

     public ShowDetailItemStateHandler(int maxItems, String sessionCacheKey) {
        this.maxItems = maxItems;
        this.sessionCacheKey = sessionCacheKey;
     }

     public Boolean getShowDetailItemDisclosed(int index) {
         if (LOGGER.isFinest()) {
             LOGGER.finest("Entering getShowDetailItemDisclosed with index: " + index);
         }
         Boolean disclosed = false;
         Map<Integer, Boolean> disclosedItems = getDisclosedItemsMap();
         if (disclosedItems != null) {
            // A stored null is reported as FALSE, just like a missing entry, so callers never
            // receive null.
            disclosed = disclosedItems.get(index);
            if (disclosed == null) {
               disclosed = Boolean.FALSE;
            }
         }
         if (LOGGER.isFine()) {
             LOGGER.fine("Exiting getShowDetailItemDisclosed for index: " + index + ", disclosed: " + disclosed);
         }
         return disclosed;
     }

     public void setShowDetailItemDisclosed(int index, Boolean disclosed) {
         if (LOGGER.isFinest()) {
             LOGGER.finest("Entering setShowDetailItemDisclosed with index: " + index + ", disclosed: " + disclosed);
         }

         Map<Integer, Boolean> disclosedItems = getDisclosedItemsMap();
         if (disclosedItems == null) {
             disclosedItems = new HashMap<Integer, Boolean>(this.maxItems);
             NavigationUtils.retailShellSessMapPut(this.sessionCacheKey, disclosedItems);
         }
         // An existing map fetched from the session is updated in place, so it is not put back;
         // writing the same index again overwrites the earlier flag.
         disclosedItems.put(index, disclosed);
         if (LOGGER.isFinest()) {
             LOGGER.finest("Exiting setShowDetailItemDisclosed for index: " + index + ", disclosed: " + disclosed);
         }
     }

    /**
     * @return the disclosed items map stored in the session under the cache key, or null if there is none
     */
    private Map<Integer, Boolean> getDisclosedItemsMap() {
        Map<Integer, Boolean> disclosedItems = null;
        Map sessMap = NavigationUtils.getRetailShellSessMap();
        if (sessMap != null) {
            if (LOGGER.isFinest()) {
               LOGGER.finest("getDisclosedItemsMap for key: " + this.sessionCacheKey);
            }
            // The value under the key is cast without a check, so anything other than a map stored
            // there fails with a ClassCastException.
            disclosedItems = (Map<Integer, Boolean>)sessMap.get(this.sessionCacheKey);
            if (LOGGER.isFinest()) {
                if (disclosedItems != null) {
                    LOGGER.finest("disclosed items for " + this.sessionCacheKey + " = " + disclosedItems);
                }
            }
        }
        return disclosedItems;
    }
}
