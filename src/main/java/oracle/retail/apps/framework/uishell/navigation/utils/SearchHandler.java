package oracle.retail.apps.framework.uishell.navigation.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.model.Item;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This class is responsible for finding all the search results. 
 * The search results are created as a sorted collection of numbers that
 * represent the Keys for tree model.
 * 
 */
public class SearchHandler implements Serializable
{

  private static final long serialVersionUID = 1L;

  // member variables
  private static final ADFLogger LOGGER = 
    ADFLogger.createADFLogger(SearchHandler.class);

  private String searchName;
  /**
   * The cache and results are transient, so after deserialization rowKeyCache is null and
   * searchResults is empty until performSearch runs again.
   */
  private transient RowKeyCache rowKeyCache;
  private transient SearchResults searchResults = 
    new SearchResults(new ModelRowKey[] {});

  /**
   * Constructor
   *
   */
  public SearchHandler()
  {
    super(); 
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    searchResults = new SearchResults(new ModelRowKey[]{});
  }

  /**
   * Function to be called to reset the underlying Model and 
   * search results.
   * 
   */
  public void resetModel()
  {
    //Nullify the members
    rowKeyCache = null;
    searchName = null;
    searchResults = new SearchResults(new ModelRowKey[]{});
  }
  
  /**
   * Function to be invoked to start a new Search instance. This method will
   * accept the Search string and a TreeModel, find all available search 
   * results and return the first result.
   *  
   * @param name - Search Key String
   * @param model - TreeModel
   * 
   * @return rowKey - A unique key that can be used to identify the 
   * first search result.
   */
  public Object performSearch(String name, TreeModel model)
  {
    searchName = name;
    rowKeyCache = new RowKeyCache(model);
    // Every search rebuilds the whole cache by walking the full model, so cost grows with tree
    // size on each new search string.
    searchResults = rowKeyCache.findMatchingNodes(searchName);
    
    // return first result
    ModelRowKey mk = searchResults.getFirst();
    // An empty match set yields null here rather than an exception.
    return (mk != null)? mk.getRowKey() : null;                           
  }
  
  /**
   * Method to be invoked to fetch the next Node key in the Search results
   * for a given searchName.
   * Returns null if the next key cannot be found.
   * 
   * @return rowKey - A unique key that can be used to identify the 
   * next search result.
   */
  public Object onNext()
  {
    // Navigation moves the shared cursor, so onNext after onLast returns null until onFirst or
    // onPrevious moves it back.
    return (searchResults.hasNext())? searchResults.getNext().getRowKey() : null;
  }

  /**
   * Method to be invoked to fetch the previous Node key in the Search results
   * for a given searchName.
   * Returns null if the previous key cannot be found.
   * 
   * @return rowKey - A unique key that can be used to identify the 
   * previous search result.
   */
  public Object onPrevious()
  {
    return (searchResults.hasPrevious())?  
           searchResults.getPrevious().getRowKey() : null;
  }

  /**
   * Method to be invoked to fetch the first Node key in the Search results
   * for a given searchName.
   * Returns null if the first key cannot be found.
   * 
   * @return rowKey - A unique key that can be used to identify the 
   * first search result.
   */
  public Object onFirst()
  {
    // getFirst is called twice and resets the cursor to zero each time; the result is the same
    // either way.
    return (searchResults.getFirst() != null)? searchResults.getFirst().getRowKey() :
             null;
  }

  /**
   * Method to be invoked to fetch the last Node key in the Search results
   * for a given searchName
   * Returns null if the last key cannot be found.
   * 
   * @return rowKey - A unique key that can be used to identify the 
   * last search result.
   */
  public Object onLast()
  {
    return (searchResults.getLast() != null)? searchResults.getLast().getRowKey() 
            : null;
  }
  
  /**
   * Method to be used in JSF pages to check if the current search has 
   * a further search result after the current position.
   * 
   * @return true if the SearchResult list has a next entry
   */
  public boolean hasNext()
  {
    return searchResults.hasNext();
  }
  
  /**
   * SearchResults class manages the Sorted array of Keys and also facilitates 
   * fetching of the Key values from its current position to the next
   * or fetch previous or to update it to the First or to the Last Key in the 
   * list.
   * 
   */
  static class SearchResults
  {
    // Member Variables
    private ModelRowKey[] rowKeyResults;
    private Integer currentPosition;
    
    /**
     * Constructor, accepts an Array of orderedKeys and positions
     * at the first one.
     *  
     * @param results - Array of Ordered keys.
     */
    public SearchResults(ModelRowKey[] results)
    {
      // make a copy
      if (results == null)
        rowKeyResults = new ModelRowKey[]{};
      else
        rowKeyResults = Arrays.copyOf(results, results.length);
      
      //update the current position        
      currentPosition = 0;
    }
    
    /**
     * @return true if the NodeResults has more nodes
     */
    public boolean hasNext()
    {
      // Next exists only while the cursor is before the last index; with three results, positions
      // 0 and 1 report true and position 2 reports false.
      return ((currentPosition + 1) < rowKeyResults.length);
    }
    
    /**
     * @return true if the current position has a previous result available
     */
    public boolean hasPrevious()
    {
      // With an empty array the cursor stays at 0, so this is false and getPrevious never indexes
      // the array.
      return (currentPosition != 0);
    }
    
    /**
     * @return rowKey of the first node identified by the search query.
     * null otherwise
     */
    public ModelRowKey getFirst()
    {
      if (rowKeyResults.length > 0)
      {
        //update the Position
        currentPosition = 0;
        return rowKeyResults[0];
      }
      else
        return null;
    }

    /**
     * @return if the collection of Node is not exhausted, it will return 
     * the next Node available, null otherwise
     */
    public ModelRowKey getNext()
    {
      if (hasNext())
      {
        ++currentPosition;
        return rowKeyResults[currentPosition];
      }
      else
        return null;
    }

    /**
     * This function returns the previous Node if it exists. 
     * Else returns null
     */
    public ModelRowKey getPrevious()
    {
      
      if (hasPrevious())
      {
        --currentPosition;
        return rowKeyResults[currentPosition];
      }
      else
        return null;
    }
    
    /**
     * @return rowKey of the last node identified by the search query.
     * null otherwise
     */
    public ModelRowKey getLast()
    {
      if (rowKeyResults.length > 0)
      {
        // Moving to the last entry also moves the cursor, so a later getPrevious walks backwards
        // from the end.
        currentPosition = rowKeyResults.length - 1;
        return rowKeyResults[currentPosition];
      }
      else
        return null;
    }    
   }
  
  /**
   * This class manages the rowkeys of the model in a cache 
   * that facilitates search. 
   * The inputs to this class are treeModel and search string.
   *  
   */
  static class RowKeyCache
  {
    private Map<String, Set<ModelRowKey>> cache;
    
    /**
     * Constructor to initialize the underlying DataStructure that caches
     * the Rows and its Names.
     *  
     * @param model - Model on which the search is to be performed
     */
    public RowKeyCache(TreeModel model)
    {
      cache = new HashMap<String, Set<ModelRowKey>>();
      
      //Initialize the Model
      initCache(model);
    }
    
    /**
     * This function internally adds the well formed rowKey into 
     * the cache under the upper-cased node name.
     * 
     *  @param nodeName - Name of the node
     *  @param rowKey - rowKey
     *  
     */
    private void addRowKeyToCache(String nodeName, Object rowKey)
    {
      // Names are keyed upper-cased so lookups in findMatchingNodes are case-insensitive; a null
      // title would throw here.
      nodeName = nodeName.toUpperCase();
      
      Set<ModelRowKey> rowKeys = cache.get(nodeName);
      ModelRowKey key = new ModelRowKey(rowKey);
      
      if (rowKeys == null)
      {
        // A TreeSet keeps keys ordered by compareTo and drops rows whose paths compare equal, so
        // several nodes sharing a title are stored in tree order.
        rowKeys = new TreeSet<ModelRowKey>();
        cache.put(nodeName, rowKeys);
      }
      
      rowKeys.add(key);
    } 
    
    /**
     * Finds all the row keys that match the search criteria.
     * 
     *  @param name - Name of the Node to be searched for
     *  @return SearchResults - Search Results that match the criteria specified
     */
    public SearchResults findMatchingNodes(String name)
    {
      Set<ModelRowKey> matchingRowSet = new TreeSet<ModelRowKey>();
      // Percent signs are wildcards: "A%B" matches any name that contains A, then later B. The
      // other characters are matched as they are.
      StringBuilder regexBuilder = new StringBuilder(".*");
      for (String part : name.toUpperCase().split("%", -1))
      {
        regexBuilder.append(Pattern.quote(part)).append(".*");
      }
      String regex = regexBuilder.toString();
      
      // Names are matched by substring; an empty search string matches every cached name.
      for (String nodeName: cache.keySet())
      {
        // Check if the node name contains the search string
        if (nodeName.matches(regex))
        {
          if (LOGGER.isInfo())
          {
            LOGGER.info("Matched regex " + regex + " with " + nodeName);
            LOGGER.info("Sel rowkeys " + cache.get(nodeName));
          }
          
          // Add the ROW keys
          matchingRowSet.addAll(cache.get(nodeName));
        }
      }
          
      // return the matched rows, ordered by the TreeSet
      return new SearchResults(matchingRowSet.toArray(
                          new ModelRowKey[matchingRowSet.size()]));
    }
    
    /**
     * This function recursively iterates and initializes the cache with
     * all the rowKeys of the model.
     * 
     * @param model - Tree Model
     */
    private void initCache(TreeModel model)
    {
      // The flag makes sure exitContainer is called once for each enterContainer before the row
      // index moves to the next sibling.
      boolean enteredContainer = false;
      for (int i = 0; i < model.getRowCount(); i++) 
      {
        model.setRowIndex(i);

        //Update the rowKey Cache
        Item r = (Item)model.getRowData();
        
        // The row key is recorded before descending, so a parent is cached ahead of its children.
        addRowKeyToCache(r.getTitle(), model.getRowKey());
        
        if (model.isContainer()) 
        {
          model.enterContainer();
          enteredContainer = true;
          
          initCache(model);          
        }
        if (enteredContainer)
        {
          model.exitContainer();
          enteredContainer = false;
        }
      }   
    }
  }
  
  /**
   * This class represents a single RowKey. It is used in ordering the Rowkeys
   * in such a way that - When orderd in ascending, the parent always ends up
   * before the child. 
   */
  static class ModelRowKey
  implements Comparable<ModelRowKey>
  {    
    // member variables
    private Object mRowKey;
    
    public ModelRowKey(Object rowKey)
    {
      mRowKey = rowKey;
    }
     
    /**
     * Comparable to logic to check if the Path represented by this Key 
     * is greater than the path represented by the passed Key.
     * Returns
     * -1: if this key is smaller
     * 0: if they represent the same node
     * 1: if this Key is greater.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(ModelRowKey o)
    {      
      // Keys are compared as lists of Integer indices, level by level; a key that runs out first
      // sorts earlier. For example [0,2] sorts before [0,2,1], which sorts before [1].
      int size = Math.max(size(), o.size()); 
      for (int i = 0; i < size; i++)
      {
        // Get the Integer level-by-level from both the keys
        Integer thisI = (i < size())? ((List<Integer>)getRowKey()).get(i) : null;
        Integer oI =    (i < o.size())? ((List<Integer>)o.getRowKey()).get(i) : null;
           
        if ((thisI != null) && (oI != null) && (thisI > oI))
          return 1;
        else if ((thisI != null) && (oI != null) && (thisI < oI))
          return -1;
        else if ((thisI != null) && (oI == null))
          return 1;
        else if ((thisI == null) && (oI != null))
          return -1;        
      }

      // Equal length and equal values at every level means the same path.
      return 0;
    }
    
    /**
     * @return size of the Path represented by this key
     */
    public int size()
    {
      return (mRowKey != null)? ((List<?>)mRowKey).size(): 0;
    }
   
    public Object getRowKey()
    {
      return mRowKey; 
    }
    
    public String toString()
    {
      return mRowKey.toString();
    }
    
    /**
     * Two keys are considered equal when they are pointing to the same path
     */
    public boolean equals(Object obj) 
    {
      if(obj instanceof ModelRowKey) 
      {
        ModelRowKey mKey = (ModelRowKey)obj;
        // Equality follows compareTo so TreeSet and equals agree on duplicates.
        return (compareTo(mKey) == 0); 
      }
     
      return false;
    }
    
    /**
     * Equals method has been overridden. So hashCode also has to be overridden.
     * Otherwise, the behavior can be a bit erratic. For example, inserting into
     * a HashMap can result in duplicates.
     */
    public int hashCode()
    {
      // The hash is taken from the key's string form, so equal paths must print the same way for
      // hashing to stay consistent with equals.
      return new HashCodeBuilder(17, 31).append(mRowKey.toString()).toHashCode();
    }
  }
}
