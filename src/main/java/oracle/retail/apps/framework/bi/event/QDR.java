package oracle.retail.apps.framework.bi.event;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.bi.nanserver.fwk.exception.BISvsException;
import oracle.bi.nanserver.fwk.util.json.JSONArray;
import oracle.bi.nanserver.fwk.util.json.JSONException;
import oracle.bi.nanserver.fwk.util.json.JSONObject;
import oracle.bi.nanserver.svs.model.StaticMemberGroup;
import oracle.bi.nanserver.svs.model.expression.ColumnRefExpression;
import oracle.bi.nanserver.svs.model.expression.Expression;

/**
 * This class represents a QDR object, and is a more conventient way of dealing
 * with QDR content then as string based JSON. The class is reponsible for
 * converting the QDR structure to and from "contextModeAPI" JSON String.
 * 
 */
public class QDR
  implements Serializable
{
  private static final long serialVersionUID = 8421935260530861556L;
  /**
   * These keys are the short names used in the JSON; changing any of them breaks reading strings
   * written with the old names.
   */
  static final String       MEMBER_GROUPS         = "_m";
  static final String       QDR_QUALIFIER    = "_q";
  static final String       TARGET = "_t";
  static final String       MEASURE_TARGET = "_p";

  /**
   * A QDR object has a set of members
   */
  private List<StaticMemberGroup> memberGroupList = new ArrayList<StaticMemberGroup>();
  /**
   * there is a target, which can be either a direct Dim Expression target (i.e
   * City) or a Member Group (i.e. Category Member List)
   */
  private transient Target         _target         = new Target();
  /**
   * whether the QDR qualifier marks a measure level target
   */
  private boolean measureTarget;

  /**
   * Constructor of a QDR object.
   */
  public QDR()
  {
  }


  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    _target = new Target();
  }

  public boolean isMeasureTarget()
  {
     return measureTarget;
  }
  
  public void setMeasureTarget(boolean measureTarget)
  {
    this.measureTarget = measureTarget;
  }


  /**
   * obtain the target
   */
  public Target getTarget()
  {
    return _target;
  }



  /**
   * add the target to the QDR
   */
  public void setTarget(Target target)
  {
    _target = target;
  }



  /**
   * obtain the member groups
   */
  public List<StaticMemberGroup> getMemberGroupList()
  {
    return memberGroupList;
  }



  /**
   * add the member group to the QDR
   */
  public void addMemberGroup(StaticMemberGroup group)
  {
    memberGroupList.add(group);
  }



  /**
   * obtain the QDR in JSON string format
   */
  @Override
  public String toString()
  {
    return toString(null);
  }



  /**
   * obtain the QDR in JSON string format
   */
  public String toString(Map<String, String> propIdExprMap)
  {
    // An empty QDR yields null rather than an empty JSON object, even when a target or measure
    // flag is set.
    if (memberGroupList.size() == 0)
    {
      return null;
    }

    final StringBuilder bldr = new StringBuilder();

    // The output uses single quotes, for example {'_m':[...], '_q':{'_t':['City']}}, so the reader
    // must accept single-quoted JSON.
    bldr.append("{").append("'").append(MEMBER_GROUPS).append("':[");
    boolean first = true;
    for (StaticMemberGroup mbrGrp : memberGroupList)
    {
      if (first)
      {
        first = false;

      }
      else
      {
        bldr.append(", ");
      }
      bldr.append(mbrGrp.toString(propIdExprMap));
    }
    bldr.append(']');

    // The target appends its own leading comma and '_q' object only when it has an expression or
    // member group.
    int qualifierStart = bldr.length();
    _target.toString(propIdExprMap, bldr);
    // When a target was also written, the measure flag is added to the same '_q' object.
    if (measureTarget) 
    { 
      if (bldr.length() > qualifierStart)
      {
        bldr.setLength(bldr.length() - 1);
        bldr.append(", '");
      }
      else
      {
        bldr.append(", ").append("'").append(QDR_QUALIFIER).append("':{'");
      }
      bldr.append(MEASURE_TARGET).append("':"); 
      bldr.append(measureTarget); 
      bldr.append("}"); 
    }
    bldr.append('}');

    return bldr.toString();
  }


  /**
   * convert JSON string into QDR object.
   */
  public static QDR fromString(String qdrStr) throws BISvsException
  {
    return fromString(qdrStr, null);
  }



  /**
   * convert JSON string into QDR object.
   */
  public static QDR fromString(String qdrStr,
                               Map<String, String> propIdExprMap)
    throws BISvsException
  {
    try
    {
      QDR qdr = new QDR();
      // Parse errors surface as JSONException and are rethrown below as BISvsException; a null or
      // malformed string fails here.
      JSONObject jObj = new JSONObject(qdrStr);

      // member groups first
      if (jObj.has(MEMBER_GROUPS))
      {
        JSONArray mbrGroups = (JSONArray) jObj.get(MEMBER_GROUPS);
        for (int j = 0; j < mbrGroups.length(); j++)
        {
          JSONObject groupJSON = (JSONObject) mbrGroups.get(j);
          StaticMemberGroup mbrGrp = StaticMemberGroup.fromJSON(groupJSON);
          // Groups that fromJSON returns as null are skipped, so the list can be shorter than the
          // JSON array.
          if (mbrGrp != null)
          {
            qdr.addMemberGroup(mbrGrp);
          }
        }
      }

      // QDR qualifier - direct
      if (jObj.has(QDR_QUALIFIER))
      {
        // QDR qualifier - extract
        JSONObject qdrQualifier = (JSONObject) jObj.get(QDR_QUALIFIER);

        // The target and the measure flag are each read when present.
        if (qdrQualifier.has(TARGET))
        {
          Object obj = qdrQualifier.get(TARGET);
          qdr._target.fromString(obj);
        }
        if (qdrQualifier.has(MEASURE_TARGET)) 
        { 
          qdr.setMeasureTarget(qdrQualifier.getBoolean(MEASURE_TARGET));
        } 
      }

      return qdr;
    }
    catch (JSONException e)
    {
      throw new BISvsException(e);
    }
  }



  /**
   * Target class models the QDR target element, which can be ultimatly be just
   * a dim expression (i.e City), or a member group.
   * 
   */
  public class Target
  {
    private Expression      _expression  = null;
    private StaticMemberGroup _memberGroup = null;



    /**
     * obtain the ColumnExpression (City).
     */
    public Expression getExpression()
    {
      return _expression;
    }



    /**
     * set the target Expression (City).
     */
    public void setExpression(Expression expression)
    {
      _expression = expression;
    }



    /**
     * obtain the Target Member Group.
     */
    public StaticMemberGroup getMemberGroup()
    {
      return _memberGroup;
    }



    /**
     * set the target as a Member Group.
     */
    public void addMemberGroup(StaticMemberGroup group)
    {
      _memberGroup = group;
    }



    /**
     * internal. convert from json/java representation of target.
     */
    public void fromString(Object obj) throws JSONException
    {
      // An array is read as a column reference built from its first entry only; an empty array
      // leaves the expression unset.
      if (obj instanceof JSONArray)
      {
        final JSONArray targets = (JSONArray) obj;
        if (targets.length() > 0)
        {
          // The cast fails with ClassCastException, not JSONException, if the first entry is not a
          // string.
          String targetStr = (String) targets.get(0);
          ColumnRefExpression cRef = new ColumnRefExpression(targetStr,
                                                             targetStr);
          _expression = cRef;
        }
      }
      else if (obj instanceof JSONObject)
      {
        JSONObject targets = (JSONObject) obj;
        StaticMemberGroup mbrGrp = StaticMemberGroup.fromJSON(targets);
        // A null result from fromJSON clears any previous member group.
        addMemberGroup(mbrGrp);
      }
    }



    /**
     * internal. convert target to its json string representation.
     */
    public void toString(Map<String, String> propIdExprMap, StringBuilder bldr)
    {
      // The expression wins over the member group when both are set.
      if (_expression != null)
      {
        String id = _expression.getId();
        if (propIdExprMap != null)
        {
          // An id missing from the map becomes null and is written as the text 'null'.
          id = propIdExprMap.get(id);
        }

        bldr.append(", ").append("'").append(QDR_QUALIFIER).append("':{'");
        bldr.append(TARGET).append("':[");
        bldr.append("'");
        bldr.append(id);
        bldr.append("']");
        bldr.append("}");

      }
      else if (_memberGroup != null)
      {
        bldr.append(", ").append("'").append(QDR_QUALIFIER).append("':{'");
        bldr.append(TARGET).append("':");
        bldr.append(_memberGroup.toString(propIdExprMap));
        bldr.append("}");
      }
    }
  }

}
