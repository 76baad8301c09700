package oracle.retail.apps.framework.uishell.notification.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;

/** 
 * A class which reads data from a ViewObject iterator and caches
 * the data in memory.  Once all data has been read from the view object it
 * will be displayed in a list with the following requirements as indicated below.
 * Subclasses provide data for header and footer rows.
 *
 * 1. GROUP DATA:  Messages will be grouped by the value returned from
 * getGroupByValue.
 *
 * If a session has 10 email messages, all the emails will be grouped together
 * and displayed accordingly. In this example, all email messages are part of the same
 * session/batch and the same message Type.
 *
 * If messages exist for multiple sessions, then they will be grouped by batch
 * and type. A fictious example:
 *
 * Session 12345:  10 email messages, grouped by type
 * Session 56789:  15 email messages, grouped by type
 * Session 56789:   8 report messages, grouped by type
 *
 * 2. HEADER DATA:  A header message will be displayed for each new group of messages
 * If a group has five alert messages, then a header will be displayed before the first message
 * with text similar to:
 * BusinessName:UserName:Application:Alert:Session 12345
 *
 * 3. FOOTER DATA:  The fourth message in a group of messages (see item #1) will exclude the
 * message and instead, place a message to indicate the user may click for more information.
 * Groups on the exclusion list are not cut off this way.
 *
 * 4. MESSAGE LIMIT:  A maximum of 25 messages will be displayed for a given group of messages
 * (see item #1)
 *
 */
public abstract class AbstractViewBuilder<E>{
    //The number of messages shown for a group before the footer row is inserted
    private static final Long MIN_GROUP_SIZE = 3L;
    //The maximum number of messages that can be retrieved for a given message group
    private static final Long MAX_GROUP_SIZE = 25L; 
    
    private List<E> rowList;
    private List<String> exclusionList;
    
    public AbstractViewBuilder(){
       super();
    }
    
    //abstract methods that must be implemented
    public abstract E getNotificationRow(Row row);
    /**
     * Called with the first row of a new group. The result is placed before that group's messages.
     */
    public abstract E getHeaderRow(Row row);
    /**
     * Called with the row that first goes past MIN_GROUP_SIZE messages in a non-excluded group, at
     * most once per group.
     */
    public abstract E getFooterRow(Row row);
    public abstract String getIteratorName();
    public abstract String getGroupByValue(E rowData);
    
    /**
     * Duplicate values are ignored. Exclusions only affect a build that runs after they are added,
     * because getRowList caches its result.
     */
    public void addToExclusionList(String groupBy){
        if(this.exclusionList == null){
            this.exclusionList = new ArrayList<String>();
        }
        if(!this.exclusionList.contains(groupBy)){
            this.exclusionList.add(groupBy);
        }
    }
    
    /**
     * Returns false when nothing has been excluded yet.
     */
    public boolean isItemExcluded(String groupBy){
        boolean ret = false;
        if(this.exclusionList != null){
            ret = this.exclusionList.contains(groupBy); 
        }
        return ret;
    }
    
    
    /**
     * A non-null list replaces the cached rows and prevents reading from the iterator. Passing
     * null makes the next getRowList rebuild from the iterator.
     */
    public void setRowList(List<E> rowList) {
        this.rowList = rowList;
    }
    
    /**
     * Returns the cached rows, reading and grouping them from the iterator
     * binding on first use.
     * See rules defined on class javadoc for documentation related to how the
     * data should be grouped and displayed.
     */
    public List<E> getRowList() {
        //If necessary, read data from the iterator
        if(this.rowList == null){
            //get the row data and group it accordingly.
            this.rowList = buildCollection(); 
        }
        
        return rowList;
    }
    
    /**
     * Calling this builds the list on first use, which reads the iterator.
     */
    public int getRowCount(){
        return (getRowList() == null) ? 0: getRowList().size();
    }
    
    private List<E> buildCollection(){
        //The collection that will be returned
        List<E> collection = new ArrayList();
        
        // Keys are assigned 1, 2, 3... in the order each group first appears. Sorting them later
        // restores that order, because the HashMap of groups does not keep it.
        Map<Integer, String> hash = new HashMap<Integer, String>(); //A map to record rows in the order they appear in the iterator
        Map<String, List<E>> tree = new HashMap<String, List<E>>(); //a data structure used for caching, keyed by group value
        
        DCIteratorBinding iter = getIteratorBinding();
        // The query runs again, so the rows are those of this page flow's filter.
        iter.executeQuery();
        //The ViewObject underlying the given iterator.
        ViewObject view = iter.getViewObject();
        //The index of the order that the groups were retrieved
        int index = 1;
        // Rows are read through a new RowSetIterator created on the ViewObject, so it reads the
        // whole row set without using the binding's own iterator.
        RowSetIterator rsi = view.createRowSetIterator(null);
        while (rsi.hasNext()){
            Row row = rsi.next();
            E notificationRow = getNotificationRow(row);
            
            // getGroupByValue must return the same value for the same row on every call, since it
            // is called again below. A null value is a valid HashMap key and forms its own group.
            List<E> list = tree.get(getGroupByValue(notificationRow));
            
            if (list == null){
                list = new ArrayList<E>();
                
                String groupBy = getGroupByValue(notificationRow);
                //Keep track of which order this record was retrieved on the iterator
                hash.put(new Integer(index++), groupBy);
                
                tree.put(groupBy, list);
                //A header message starts each group
                list.add(getHeaderRow(row));
                //Now add this message to the group.
            }else if(list.size() >= (MIN_GROUP_SIZE + 1) && !isItemExcluded(getGroupByValue(notificationRow))){
                // Sizes include the header row. With MIN_GROUP_SIZE 3, a group reaches size 4
                // after a header and three messages. The next row in that group adds the footer
                // (size 5), and later rows are skipped, so a group shows a header, 3 messages and
                // a footer.
                if(list.size() == (MIN_GROUP_SIZE.longValue() + 1)){
                    //A footer message is inserted that instructs the user
                    //to click for additional details AKA "Show more"
                    list.add(getFooterRow(row));
                }
                continue; //do not add any more items to this list
            }
            // The header takes one slot, so the limit is 26 entries, which is 25 messages. Only
            // excluded groups get this far past 4 entries.
            if(list.size() < MAX_GROUP_SIZE + 1)
            {
                list.add(notificationRow);
            }
      
        } //end while
        rsi.closeRowSetIterator();
        
        //Sort the cache so that each group is in the same order
        //it was retrieved on the iterator
        
        //This TreeSet will return the indexes in sorted order
        Set<Integer> treeSet = new TreeSet<Integer>(hash.keySet());
        //Loop over the collection and read data from the HashMap
        for(Integer treeIndex : treeSet){
            //Add it to the final collection, which will be returned
            collection.addAll(tree.get(hash.get(treeIndex)));
        }
    
        return collection;
    }
    
    
    
    /**
     * Looks up the iterator binding named by getIteratorName.
     * @return the iterator binding
     */
    public DCIteratorBinding getIteratorBinding(){
        // The iterator name comes from the subclass. The lookup is repeated on every call and is
        // not cached.
        String iteratorName = this.getIteratorName();
        return oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil.getIteratorBinding(iteratorName);
    }
}
