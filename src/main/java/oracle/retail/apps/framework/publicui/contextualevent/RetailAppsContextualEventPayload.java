package oracle.retail.apps.framework.publicui.contextualevent;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCUtil;

/**
 * RetailAppsContextualEventPayload is a serializable wrapper for the payload that is exchanged
 * between a producer and a consumer of a contextual event. The value map is transient and is
 * therefore not serialized with the payload.
 */
public class RetailAppsContextualEventPayload  implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  /**
   * EL expression pointing to the payload object in the current binding container.
   */
  public static final String PAYLOAD_EL_EXPRESSION = "#{data.payLoad}";
 
  /**
   * Prefix of the binding container name that identifies a content tab.
   */
  protected static final String BINDING_CONTAINER_NAME_IDENTIFIER = "rpf_contenttab";
  
  /**
   * Default value is used when we are unable to find an identifier in the binding container.
   */
  protected static final String BINDING_CONTAINER_NAME_DEFAULT = "";
  
  /** Keys are the variable names used within the bindings; values are the objects associated to each variable. */
  transient protected Map<String, Object> valueMap;
  
  /** 
   * String object that identifies the scope (i.e., tab) in which this payload is constructed. 
   * On the consuming side, it is compared with the identifier of the consumer's tab.
   */
  protected String producerIdentifier;

  /**
   * boolean indicating whether the payload must be broadcast at the shell screen level and consumed by any
   * interested panelDrawerLayout or whether it should only be used by a consumer located within the same
   * panelDrawerLayout as the producer panelDrawerLayout.
   */
  protected boolean globallyScopedPayload;
  
  /**
   * Optional indication that disambiguates between multiple actions within the same contextual event.
   */
  protected String actionType;
  
  /**
   * Constructs an empty, non globally scoped payload without an action type.
   */
  public RetailAppsContextualEventPayload()
  {
    // Delegates to the three-argument constructor, so the producer id is looked up from the
    // current binding container.
    this(null, null, false);
  }
  
  /**
   * Content Task Flow constructor.
   * 
   * @param valueMap
   *          The map to use for the payload.
   * @param actionType
   *          optional payload action type. This field can be null.
   * @param containerTabClientId
   *          Supplied producer identifier associated to a scope in which the payload is created.
   */
  public RetailAppsContextualEventPayload( Map<String, Object> valueMap, 
                                           String actionType,
                                           String containerTabClientId
                                         )
  {
    // Passes the given tab id through without a binding lookup, for producers that already know
    // their tab.
    this(valueMap, actionType, false, containerTabClientId);
  }
  
  /**
   * Constructs a new payload.
   * 
   * @param valueMap
   *          The map to use for the payload.
   * @param actionType
   *          optional payload action type. This field can be null.
   */
  public RetailAppsContextualEventPayload( Map<String, Object> valueMap, 
                                           String actionType
                                         )
  {
    this(valueMap, actionType, false);
  }

  /**
   * Constructs a new payload.
   * 
   * @param valueMap
   *          The map to use for the payload.
   * @param actionType
   *          optional payload action type. This field can be null.
   * @param globallyScopedPayload
   *          A flag that allows broadcasting the current payload at the shell screen level.
   *          True, means the payload must be broadcast at the shell level and therefore consumed by 
   *          any consumers located within any panelDrawerLayout. False, means that the payload should 
   *          only be consumed by a consumer located within the same tab where the producer is located. 
   */
  public RetailAppsContextualEventPayload( Map<String, Object> valueMap, 
                                           String actionType, 
                                           boolean globallyScopedPayload
                                         )
  {
    // Check to avoid NPEs
    if (valueMap==null)
    {
      // We can't pass in null hence create an empty immutable map
      // and pass-in as argument to the payload
      valueMap = Collections.emptyMap();
    }
    
    // Wrapped read-only so consumers cannot change the producer's values; the wrapper is a view,
    // so changes the producer makes to its own map still show through.
    this.valueMap = Collections.unmodifiableMap(valueMap);
    this.globallyScopedPayload = globallyScopedPayload;
    this.actionType = actionType;
    
    // Retrieve the identifier needed to scope the event to the current tab
    String containerTabClientId = getTabIdentifier();
    this.producerIdentifier = containerTabClientId;  
  }  
  
  
  /**
   * Constructs a new payload.
   * 
   * @param valueMap
   *          The map to use for the payload.
   * @param actionType
   *          optional payload action type. This field can be null.
   * @param globallyScopedPayload
   *          A flag that allows broadcasting the current payload at the shell screen level.
   *          True, means the payload must be broadcast at the shell level and therefore consumed by 
   *          any consumers located within any panelDrawerLayout. False, means that the payload should 
   *          only be consumed by a consumer located within the same tab where the producer is located. 
   * @param containerTabClientId
   *          Supplied producer identifier associated to a scope in which the payload is created.
   */
  public RetailAppsContextualEventPayload( Map<String, Object> valueMap, 
                                           String actionType, 
                                           boolean globallyScopedPayload,
                                           String containerTabClientId
                                         )
  {
    // Check to avoid NPEs
    if (valueMap==null)
    {
      // We can't pass in null hence create an empty immutable map
      // and pass-in as argument to the payload
      valueMap = Collections.emptyMap();
    }
    
    this.valueMap = Collections.unmodifiableMap(valueMap);
    this.globallyScopedPayload = globallyScopedPayload;
    this.actionType = actionType;
    // Unlike the constructor without a tab id, no binding lookup happens here; a null id makes the
    // UIComponent overload of isConsumerOnSameUiShellTabAsEventProducer throw a
    // NullPointerException.
    this.producerIdentifier = containerTabClientId;
  }  
  
  
  
  /**
   * Retrieves the value for a specified key.
   * 
   * @param key
   *          The key to use in the lookup.
   * @return The resulting value Returns the value for the specified key. Returns null if the value
   *         cannot be found.
   */
  public Object getValue(String key)
  {
    // Returns null both for a missing key and for a key mapped to null.
    return valueMap.get(key);
  }
  
  /**
   * Obtains a key iterator for the value map.
   * 
   * @return A key iterator. This iterator can't be used to remove elements of the valueMap
   *         collection.
   */
  public Iterator<String> getKeyIterator()
  {
    // The iterator comes from an unmodifiable view, so remove() throws
    // UnsupportedOperationException.
    return valueMap.keySet().iterator();
  }
  
  /**
   * Obtains the underlying value map.
   * 
   * @return The map object used by the payload. This map is unmodifiable.
   */
  public Map<String, Object> getValueMap()
  {
    // After deserialization this field is null, because it is transient, and every map accessor
    // then throws a NullPointerException.
    return valueMap;
  }

  /**
   * Is this payload meant to be broadcast at the shell screen level and hence consumed 
   * by any panelDrawerLayout subscribes to consume a payload?
   * 
   * @return True this payload is global in scope in which case any consumer is allowed to consume 
   *         this payload. False means that the payload is scoped to a consumer located within the same 
   *         panelDrawerLayout where the this payload is broadcast.
   */
  public boolean isGloballyScopedPayload()
  {
    return globallyScopedPayload;
  }

  /**
   * Retrieves the action type of this payload.
   * @return The action type.
   */
  public String getActionType()
  {
    return actionType;
  }
  
  /**
   * Determine whether the consumer of the payload (in the form of a panelDrawerLayout) is located within 
   * the same panelDrawerLayout as the producer of the payload. This method assumes globallyScopePayload is 
   * considered false. See signature isConsumerOnSameUiShellTabAsEventProducer(boolean considerPayloadScope)
   * if you wish to consider the globallyScopePayload value.  
   * 
   * @return <b>True</b> indicating that the producer of the payload is located on the same 
   * panelDrawerLayout as the consumer of the payload. <b>False</b> means that the producer and the consumer 
   * of this payload are located within different panelDrawerLayout.
   */
  public boolean isConsumerOnSameUiShellTabAsEventProducer() 
  {
    // Passing false ignores the global flag, so a globally scoped payload still needs a matching
    // tab id here.
    return isConsumerOnSameUiShellTabAsEventProducer(false);  
  }
  
  /**
   * Determine whether the consumer of the payload (in the form of a panelDrawerLayout) is located within 
   * the same panelDrawerLayout as the producer of the payload.
   * 
   * @param considerPayloadScope boolean indicating whether to use the globallyScopePayload value to 
   * infer whether a payload is expected to be consumed by the same producer tab.
   * @return <b>True</b> indicating that the producer of the payload is located on the same 
   * panelDrawerLayout as the consumer of the payload. <b>False</b> means that the producer and the consumer 
   * of this payload are located within different panelDrawerLayout.
   */
  public boolean isConsumerOnSameUiShellTabAsEventProducer(boolean considerPayloadScope) 
  {
    // Don't have to consider the producer identifier if the payload is globally scoped
    if ( considerPayloadScope
         && isGloballyScopedPayload()
       )
    {
      return true;  
    }
    
    // Retrieve the consumer identifier for the current context which must be located within
    // a scoped container                 
    String consumerIdentifier = getTabIdentifier();    
    // Both sides default to the empty string when no "rpf_contenttab" container is found, so a
    // producer and a consumer outside any tab count as the same tab.
    return consumerIdentifier.equals(this.producerIdentifier); 
  }
  
  /**
   * Determines whether the given component, or one of its parents, has a client id matching
   * the producer identifier.
   * 
   * Use this method for declarative components; you can pass in any component to initiate
   * the parent lookup.
   * 
   * @param component ADF consumer component located within a panelDrawerLayout.
   * @return boolean indicating whether the consumer of this payload is located within the same panelDrawerLayout 
   * as the panelDrawerLayout of the producer component.
   */
  public boolean isConsumerOnSameUiShellTabAsEventProducer(UIComponent component)
  {
    String consumerClientId = "";
    UIComponent comp = component;
    boolean isSameTab = false;
    
    // Keep looking for each parent until we find the closest tab with a client id matching the producer identifier.
    do
    {
      // Walks from the given component up to the view root; the first client id equal to the
      // producer id wins, or the id of the tab's region when the producer id is its binding's name.
      consumerClientId = comp.getClientId(FacesContext.getCurrentInstance());
      // producerIdentifier is the receiver, so a null producer id throws a NullPointerException
      // before any comparison.
      if (producerIdentifier.equals(consumerClientId) || producerIdentifier.equals(comp.getId()))
      {
        isSameTab= true;
        break;
      } 
      comp = comp.getParent(); 
      }
    while (comp != null);

    return isSameTab;
  }
  /**
   * Retrieves the current binding container.
   * 
   * @return DCBindingContainer
   */
  protected DCBindingContainer getCurrentBindingContainer()
  {
    BindingContext bindingContext = BindingContext.getCurrent();
    // The cast assumes the current bindings entry is a DCBindingContainer, otherwise a
    // ClassCastException is thrown.
    return (DCBindingContainer)bindingContext.getCurrentBindingsEntry();  
  }
  
  /**
   * Returns the identifier of the panelDrawerLayout container by looking up the containment levels from the identified 
   * binding container. 
   * 
   * @param container
   *          the binding container used to access the root id to lookup the identifier.
   *          
   * @return The identifier of the panelDrawerLayout application container, or an empty string if none is found.
   */
  private String getTabIdentifier(DCBindingContainer container)
  {
    String identifier = BINDING_CONTAINER_NAME_DEFAULT;
    
    DCBindingContainer cont = container;
    while (cont!=null)
    {
      // Example: a container named "rpf_contenttab3" matches the prefix and becomes the
      // identifier, while any other name makes the loop climb to the enclosing region container.
      String name = cont.getName();
      // Matching on content task flow identifier
      if (name!=null
          && name.startsWith(BINDING_CONTAINER_NAME_IDENTIFIER)
         )
      {
        identifier = name;
        break;  
      }
      cont = cont.getRegionContainer();
    }
    // Stays the empty default when no container in the chain has the prefix.
    return identifier;
  }
  
  /**
   * Returns the identifier of the panelDrawerLayout container  by looking up the containment levels from the current 
   * binding container.
   * 
   * @return The identifier of the panelDrawerLayout application container, or an empty string if none is found.
   */
  private String getTabIdentifier()
  {
    return getTabIdentifier(getCurrentBindingContainer());
  }


  /**
   * Returns the current payload associated with binding "data.payLoad".
   * 
   * @return RetailAppsContextualEventPayload object holding the payload sent by the producer, or null
   *         if the bound value is not such a payload.
   */ 
  public final static RetailAppsContextualEventPayload getCurrentPayload()
  {
    BindingContext bindingContext = BindingContext.getCurrent();
    DCBindingContainer bindingContainer = (DCBindingContainer)bindingContext.getCurrentBindingsEntry();
    Object payloadObject = DCUtil.elEvaluate(bindingContext, bindingContainer, PAYLOAD_EL_EXPRESSION);                      
    // Anything that is not this payload type, including null, yields null rather than a
    // ClassCastException.
    if ( !(payloadObject instanceof RetailAppsContextualEventPayload) )
    {
      return null;      
    }
    else
    {
      return (RetailAppsContextualEventPayload) payloadObject;    
    }   
  }
}
