package oracle.retail.apps.framework.uicomponents.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.fragment.UIXDeclarativeComponent;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.retail.apps.framework.bc.model.ext.RetailEntityDefImpl;

import org.apache.myfaces.trinidad.context.RenderingContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.skin.Icon;
import org.apache.myfaces.trinidad.util.Service;

public final class PatternsUtil
  implements Serializable
{
  /**
   * SerialVersionUID.
   */
  @SuppressWarnings("compatibility:-6288638213778905353")
  private static final long serialVersionUID = 1L;

  /**
   * Logger.
   */
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger( PatternsUtil.class );

  /**
   * This is only the builder's starting capacity; longer ids grow it, so it puts no limit on
   * length.
   */
  private static final int COMPONENT_ABSOLUTE_ID_LENGTH = 20;

  /**
   * Private constructor to prevent external instantiation.
   */
  private PatternsUtil()
  {
  }

  /**
   * Get the closest parent component of the passed type.
   * @param child to search for parent of type
   * @param parentType to search for
   * @return parent component or null
   */
  @Deprecated
  public static UIComponent getParentByType( UIComponent child, Class parentType )
  {
    // This throws NullPointerException if child is null. It returns the root's null parent when no
    // ancestor matches.
    UIComponent parent = child.getParent();

    // If parent is not null AND parent is not an instance of parentType, recurse
    if( parent != null && !parentType.isInstance( parent ) )
    {
      return getParentByType( parent, parentType );
    }

    // At this point, parent is either null or an instance of parentType. Return
    // it.
    return parent;
  }

  /**
   * Locate an attribute on a UIXDeclarativeComponent.
   * @param attrName to search for
   * @param appsComponent to search on
   * @return found attribute or null
   */
  public static String getAttribute( String attrName, UIXDeclarativeComponent appsComponent )
  {
    Map attrs = appsComponent.getAttributes();

    // The cast throws ClassCastException if the attribute holds a non-String value. A missing name
    // gives null.
    return ( String ) attrs.get( attrName );
  }

  /**
   * Returns the absolute id of a component for the AppSforum AppsComponent
   * 
   * @param appsComp
   * @param componentId
   * @return String absolute id
   */
  public static String getComponentAbsoluteId( UIXDeclarativeComponent appsComp,
                                               String componentId )
  {
    // Example: a component with client id "r1:0:ac" and componentId "btn" gives "r1:0:ac:btn".
    String delimiter = ":";

    StringBuilder componentAbsoluteId = new StringBuilder( COMPONENT_ABSOLUTE_ID_LENGTH );
    // With no declarative component the id is returned unchanged, so it is treated as already
    // absolute.
    if( appsComp == null )
      return componentId;

    FacesContext facesContext = FacesContext.getCurrentInstance();

    componentAbsoluteId.append( appsComp.getClientId( facesContext ) ).append( delimiter ).append( componentId );

    if( LOGGER.isFine() )
    {
      LOGGER.fine( "getComponentAbsoluteId::" + "for componentId: " + componentId + " is: " +
                   componentAbsoluteId.toString() );
    }

    return componentAbsoluteId.toString();
  }

  /**
   * Method is used to show popup with give id
   * @param popupId - id of popup to be shown
   */
  @Deprecated
  public static void invokePopup( String popupId )
  {
    if( LOGGER.isFiner() )
    {
      LOGGER.finer( "entering invokePopup with popupId: " + popupId);
    }
    if( popupId != null )
    {
      ExtendedRenderKitService service = 
          (ExtendedRenderKitService)Service.getRenderKitService( FacesContext.getCurrentInstance(),
                                                                 ExtendedRenderKitService.class );

      // The id is put into a single-quoted script string without escaping, so an id containing a
      // quote breaks the script. The script runs on the client after the response; if no component
      // with that id exists, popup.show() fails there.
      String popup =
          new StringBuilder().append( "var popup = AdfPage.PAGE.findComponent(" )
                             .append( "'" ).append( popupId ).append( "'" ).append( ");" )
                             .append( "popup.show();" ).toString();

      if( LOGGER.isFine() )
      {
        LOGGER.fine( "invokePopup::" + "popup = " + popup );
      }
      service.addScript( FacesContext.getCurrentInstance(), popup );
    }
    if( LOGGER.isFiner() )
    {
      LOGGER.finer( "exiting invokePopup" );
    }
  }
  
  /**
   * Method is used to check if AttributeDef is history column
   * 
   * @param attrDef
   * @return boolean
   */
  public static boolean isHistoryColumn(AttributeDefImpl attrDef)
  {
    if( LOGGER.isFiner() )
    {
      LOGGER.finer( "entering isHistoryColumn" );
    }
    
    boolean isHistoryColumn = false;
    
    // An attribute with no entity, such as a transient view attribute, is never treated as a
    // history column.
    EntityDefImpl entityDef = attrDef.getEntityDef();
    
    if( entityDef != null )
    {
      String attrName = attrDef.getName();
      
      AttributeDefImpl entityAttrDef = entityDef.getAttributeDefImpl(attrName);
      
      if(entityAttrDef != null)
      {
        byte historyKind = entityAttrDef.getHistoryKind();
        
        // A history kind of 0 means the attribute is not a history column
        if(historyKind != 0)
        {
          isHistoryColumn = true;
        }
      }
    
      if( LOGGER.isFine() )
      {
        LOGGER.fine( "isHistoryColumn::" + "attr: " + attrName + "is" +
                     ( isHistoryColumn ? " an historycolumn." : "not an history column." ) );
       
      }
    }
    
    if( LOGGER.isFiner() )
    {
      LOGGER.finer( "exiting isHistoryColumn" );
    }
    return isHistoryColumn;
  }
  
  /**
   * Method is used to check if AttributeDef is unique Key column
   * 
   * @param attrDef
   * @return boolean
   */
  public static boolean isUniqueKeyColumn(AttributeDefImpl attrDef)
  {
    if( LOGGER.isFiner() )
    {
      LOGGER.finer( "entering isUniqueKeyColumn" );
    }
    
    boolean isUniqueKeyColumn = false;
    
    EntityDefImpl entityDef = attrDef.getEntityDef();
    
    if( entityDef != null )
    {
      String attrName = attrDef.getName();
      
      AttributeDefImpl[] uniqueKeyAttrDefs = entityDef.getUniqueKeys();
      
      if(uniqueKeyAttrDefs != null && uniqueKeyAttrDefs.length > 0)
      {
        for (int i = 0; i < uniqueKeyAttrDefs.length; i++)
        {
          // The loop does not stop at the first match; the result is the same either way.
          if (attrName.equals(uniqueKeyAttrDefs[i].getName()))
          {
            isUniqueKeyColumn = true;
          }
        }
        
        if( LOGGER.isFine() )
        {
          LOGGER.fine( "isUniqueKeyColumn::" + "attr: " + attrName + "is" +
                       ( isUniqueKeyColumn ? " an unique key column." : "not an unique key column." ) );
         
        }
      }
    
     }
    
    if( LOGGER.isFiner() )
    {
      LOGGER.finer( "exiting isUniqueKeyColumn" );
    }
    return isUniqueKeyColumn;
  }

  /**
   * Method is used to check if AttributeDef is change indicator column
   * 
   * @param attrDef
   * @return boolean
   */
  public static boolean isChangeIndicatorColumn(AttributeDefImpl attrDef)
  {
    if( LOGGER.isFiner() )
    {
      LOGGER.finer( "entering isChangeIndicatorColumn" );
    }
    
    boolean isChangeIndicatorColumn = false;
    
    // The cast throws ClassCastException unless the entity definition is a RetailEntityDefImpl. A
    // null entity definition passes the cast and skips the check.
    RetailEntityDefImpl entityDef =   (RetailEntityDefImpl)attrDef.getEntityDef();
    
    if( entityDef != null )
    {
      String attrName = attrDef.getName();
      
      AttributeDefImpl changeIndicatorAttrDef = entityDef.getChangeIndicatorColumn();
      
      if(changeIndicatorAttrDef != null)
      {
        if (attrName.equals(changeIndicatorAttrDef.getName()))
        {
            isChangeIndicatorColumn = true;
        }
      }
      
      if( LOGGER.isFine() )
      {
        LOGGER.fine( "isChangeIndicatorColumn::" + "attr: " + attrName + "is" +
                     ( isChangeIndicatorColumn ? " a change indicator column." : "not a change indicator column." ) );
       
      }
    
     }
    
    if( LOGGER.isFiner() )
    {
      LOGGER.finer( "exiting isChangeIndicatorColumn" );
    }
    return isChangeIndicatorColumn;
  }


  /**
   * Returns the absolute id of a component for the AppSforum AppsComponent
   * 
   * @param appsComp
   * @param componentId
   * @return String absolute id
   */
  public static String getAppsTableChildComponentAbsoluteId( UIXDeclarativeComponent appsComp,
                                               String componentId )
  {
    String delimiter = ":";

    StringBuilder componentAbsoluteId = new StringBuilder( COMPONENT_ABSOLUTE_ID_LENGTH );
    if( appsComp == null )
      return componentId;

    FacesContext facesContext = FacesContext.getCurrentInstance();

    // Example: a client id "r1:ac" and componentId "tbl" give "r1:ac:_ATp:tbl".
    componentAbsoluteId.append( appsComp.getClientId( facesContext ) ).append( delimiter )
                       .append( "_ATp" )
                       .append( delimiter ).append( componentId );

    if( LOGGER.isFine() )
    {
      LOGGER.fine( "getAppsTableChildComponentAbsoluteId(UIXDeclarativeComponent, String)::" + "for componentId: " + componentId + " is: " +
                   componentAbsoluteId.toString() );
    }

    return componentAbsoluteId.toString();
  }

  /**
   * Finds a component using its ID.
   *
   * @param parent The component to start the recursive search at, typically &lt;code&gt;UIViewRoot&lt;/code&gt;
   * for maximum search depth.
   * @param id The ID of the component to search for.
   *
   * @return The component with the given ID or &lt;code&gt;null&lt;/code&gt; if no component is found.
   */
  @Deprecated
  public static UIComponent findComponentById(UIComponent parent, String id)
  {
      // This is a depth-first search that matches the local id only and returns the first match in
      // facet-then-child order. A null id throws NullPointerException.
      if (id.equals(parent.getId()))
      {
          return parent;
      }
      Iterator childList = parent.getFacetsAndChildren();
      while (childList.hasNext())
      {
          UIComponent child = (UIComponent) childList.next();
          UIComponent found = findComponentById(child, id);
          if (found != null)
          {
              return found;
          }
      }
      return null;
  }

  /**
   * Returns the absolute id of a component for the AppSforum AppsComponent
   * 
   * @param appsComp
   * @param componentId
   * @return String absolute id
   */
  public static String getAppsTreeChildComponentAbsoluteId( UIXDeclarativeComponent appsComp,
                                               String componentId )
  {
    String delimiter = ":";

    StringBuilder componentAbsoluteId = new StringBuilder( COMPONENT_ABSOLUTE_ID_LENGTH );
    if( appsComp == null )
      return componentId;

    FacesContext facesContext = FacesContext.getCurrentInstance();

    componentAbsoluteId.append( appsComp.getClientId( facesContext ) ).append( delimiter )
                       .append(PatternsConstants.APPSTREETABLE_ID)
                       .append( delimiter ).append( componentId );

    if( LOGGER.isFine() )
    {
      LOGGER.fine( "getAppsTreeChildComponentAbsoluteId(UIXDeclarativeComponent, String)::" + "for componentId: " + componentId + " is: " +
                   componentAbsoluteId.toString() );
    }

    return componentAbsoluteId.toString();
  }
  
  /**
   * retuens the icon uri of the image referenced by iconSkinSelector in the skin.css
   * for the current skin
   * 
   * @param String iconSkinSelector 
   */
  public static String getIconUri(String iconSkinSelector)
  {
    RenderingContext context = RenderingContext.getCurrentInstance();
    // This returns null when the current skin has no icon for this selector.
    Icon icon = context.getIcon(iconSkinSelector);
    if (icon != null)
    {
      // The cast assumes the icon's image URI is a String.
      return (String) icon.getImageURI(FacesContext.getCurrentInstance(), context);
    }
    return null;
  }
}
