/*
 * Converts between delimited strings, typed attribute values and ADF business-component rows for
 * list-of-values handling. A delimited string is split, and each piece becomes an instance of the
 * attribute class through getAttributeType. Duplicates are dropped and the values sorted, then
 * each value is matched against the iterator's rows after a named view criteria is set up and the
 * query re-run. convertRowListToString goes the other way: it reads one attribute from each row,
 * sorts the values and joins them with semicolons.
 */
package oracle.retail.apps.framework.uicomponents.util;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.domain.ClobDomain;
import oracle.retail.apps.framework.uicomponents.lov.ViewCriteriaWrapper;

public class LOVUtils implements Serializable
{

    private static final long          serialVersionUID = 1L;
    private static final ADFLogger     LOGGER = ADFLogger.createADFLogger(LOVUtils.class);

    public static List convertStringToList(String s,String delimiter, Class inputAttributeType) 
    {
      ArrayList al = new ArrayList();
      if (s != null && !s.equals("")) 
      {
        // String.split treats the delimiter as a regular expression, so characters such as "|" or
        // "." must be escaped by the caller.
        String[] array = s.split(delimiter);
        for (int i = 0; i < array.length; i++) 
        {
          al.add(getAttributeType(inputAttributeType,array[i]));
        }
      }
      return al;
    }
        
    public static List removeDuplicates(List list) 
    {
      if (list != null) 
      {
        // LinkedHashSet keeps the first occurrence of each value in its original order, judged by
        // equals, so [3, 1, 3] becomes [3, 1].
        Set set = new LinkedHashSet(list); 
        return new ArrayList(set);
      } 
      else 
      {
         return new ArrayList();
      }
    }
    
    public static List<Row> convertStringToRowList(String s,String delimiter, DCIteratorBinding dc, String vcName, String attrName, Class inputAttributeClass)
    {
      List<Row> rowsList = null;
      if (s != null && !s.equals("")) 
      {
        List list = removeDuplicates(convertStringToList(s, delimiter, inputAttributeClass));
        // Sorting uses natural ordering, so every converted element must be Comparable with the
        // others.
        Collections.sort(list);
        rowsList = convertAttributeListToRowList(list, dc, vcName, attrName);
        
      } 
      else 
      {
         rowsList = new ArrayList<Row>();
      }
      return rowsList;
    }
    
    
    public static List<Row> convertAttributeListToRowList(List inputList, DCIteratorBinding dc, String vcName, String attrName)
    {
      List<Row> rowsList = new ArrayList<Row>();
      ViewCriteriaWrapper vcw = new ViewCriteriaWrapper(dc.getViewObject(), vcName);
      // initCriteria runs before executeQuery, so whatever it sets on the view object is in effect
      // for the rows searched below.
      vcw.initCriteria();
      dc.executeQuery();
      RowSetIterator rsi = dc.getRowSetIterator();
      Row[] rows = null;
      for (Object value : inputList)
      {
        // Every row whose attribute equals the value is returned, so one value can add several
        // rows. The overall order follows the sorted input values.
        rows = rsi.getFilteredRows(attrName, value);
        //add the matching rows of each value to the rowsList
        rowsList.addAll(Arrays.asList(rows));
      }
      return rowsList;
    }
    
    /** Convert List of Rows Values to String based on the input param
     *  @param rows  List of Rows passed of which attribute value has to be used to build return value
     *  @param attrName Attribute name whose value from Row has to be picked up.
     *  @param inputAttributeType Attribute type whose values will be stored to build return value
     *  @return returnValue  The sorted values represented as value1;value2;value3...
     */
    public static String convertRowListToString(List<Row> rows,String attrName, Class inputAttributeType ) 
    {
      Object attrValue = null;
      StringBuilder retValue = new StringBuilder("");
      List list = new ArrayList();
      boolean isFirst = true;
      
      if (rows != null)
      {
         for (Row r :  rows) 
         {
           attrValue = r.getAttribute(attrName);
           // The cast throws ClassCastException when the attribute value is not of
           // inputAttributeType.
           list.add(inputAttributeType.cast(attrValue));
         }
         
         // For rows holding 5, 2 and 9 the result is "2;5;9". Null or empty input gives "".
         Collections.sort(list);
         for(Object o : list)
         {
           if(!isFirst)
           {
             retValue.append(";");
           }
           else
           {
             isFirst = false;
           }
           retValue.append(o.toString());
           
         }
         
      }
      return retValue.toString();
        
    }
    
    
    
    
    /**
     * Dates are parsed in year-month-day form, and a failed parse returns the raw string. Blobs
     * take the bytes of the text in the platform charset, and Clobs take its characters. Any other
     * class needs a public String constructor, so Integer with "42" gives 42. Any other failure is
     * logged and yields an empty string.
     */
    public static Object getAttributeType(Class c, String value) 
    {
      try 
      {
       if(c == Timestamp.class)
       {

         Date utilDate = null;
         SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
         try 
         {
           utilDate = formatter.parse(value);
           return new Timestamp(utilDate.getTime());
         } 
         catch (Exception e) 
         {
           LOGGER.severe(e);
           return value;
         } 
        
       }
       else if(c == java.sql.Date.class)
       {
          Date utilDate = null;
          SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
          try 
          {
            utilDate = formatter.parse(value);
            return new java.sql.Date(utilDate.getTime());
          } 
          catch (Exception e) 
          {
            LOGGER.severe(e);
            return value;
          }        
       }
       else if(c == BlobDomain.class)
       {
         return new BlobDomain(value.getBytes());
       }
       else if(c == ClobDomain.class)
       {
         return new ClobDomain(value.toCharArray());
       }
       else
       {
         // getConstructor finds only a public one-argument String constructor. If it is missing,
         // NoSuchMethodException is caught by the outer handler.
         Constructor constructor = c.getConstructor(new Class[]{String.class});
         return constructor.newInstance(new Object[]{value});
       }
      } 
      catch (Exception e) 
      {
        LOGGER.severe(e);
        return "";
      }    
    }
           
    
}
