/*
 * Exposes the tile's declared attributes through typed getters that read the component's attribute
 * map, and carries out the selection callback. When AppsInfoTile.onTileSelected calls
 * handleTileSelectionListener, the component first marks itself for partial re-rendering. It then
 * invokes the bound tileSelectionListener method expression, if one is present, passing along the
 * ClientEvent.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.render.ClientEvent;

import org.apache.myfaces.trinidad.context.RequestContext;

public class AppsInfoTileComponent extends AppsInfoTile {

    //Define getters and setter  for the attributes defined in the .jspx file.
    public String getSeverity() {
        // The String getters cast the raw attribute value, so a non-String value under the key
        // throws ClassCastException, while a missing one returns null.
        return (String)getAttributes().get("severity");
    }

    public String getKey() {
        return (String)getAttributes().get("key");
    }

    public String getTitle() {
        return (String)getAttributes().get("title");
    }

    public String getType() {
        return (String)getAttributes().get("type");
    }

    /**
     * The Boolean attribute is unboxed into a boolean. The attribute must therefore hold a
     * non-null Boolean, since a null value throws NullPointerException here; the same applies to
     * the other boolean getters.
     */
    public boolean getSelectable() {
        return (Boolean)getAttributes().get("selectable");
    }

    public boolean getSelected() {
        return (Boolean)getAttributes().get("selected");
    }

    public boolean getVisible() {
       return (Boolean)getAttributes().get("visible");
    }

    public String getShortDesc() {
        return (String)getAttributes().get("shortDesc");
    }

    public String getValue() {
        return (String)getAttributes().get("value");
    }

    public String getUnit() {
        return (String)getAttributes().get("unit");
    }

    public String getTitleCharCount() {
        return (String)getAttributes().get("titleCharCount");
    }

    public String getTileWidth() {
        return (String)getAttributes().get("tileWidth");
    }

    public String getTileHeight() {
        return (String)getAttributes().get("tileHeight");
    }

    public String getTileSelectionServerListenerType() {
        return (String)getAttributes().get("tileSelectionServerListenerType");
    }

    public String getTileContainerMarker() {
        return (String)getAttributes().get("tileContainerMarker");
    }

    public String getSelectedIndicatorPosition() {
        return (String)getAttributes().get("selectedIndicatorPosition");
    }

    public boolean getUseCustomValueAreaContent() {
        return (Boolean)getAttributes().get("useCustomValueAreaContent");
    }

    public boolean getUseCustomUnitAreaContent() {
        return (Boolean)getAttributes().get("useCustomUnitAreaContent");
    }

    public boolean getUseCustomTitleAreaContent() {
        return (Boolean)getAttributes().get("useCustomTitleAreaContent");
    }

    public MethodExpression getTileSelectionListener() {
        return (MethodExpression)getAttributes().get("tileSelectionListener");
    }

    /**
     * Stored in the same attribute map that getTileSelectionListener reads, under the same key.
     */
    public void setTileSelectionListener(MethodExpression me) {
        getAttributes().put("tileSelectionListener", me);
    }


    //handleTileSelectionListener() is called from onTileSelected(clientEvent) in AppsInfoTile.java
    public void handleTileSelectionListener(ClientEvent p_clientEvent) {
        //First notify that partial page rendering is taking place.
        RequestContext.getCurrentInstance().partialUpdateNotify(this);
        // With no listener bound, a selection still triggers the partial update above but invokes
        // nothing else.
        MethodExpression me = getTileSelectionListener();
        if ( me != null ){
            // The expression is invoked in the current request's EL context with a single
            // argument. That argument matches the one ClientEvent parameter type declared for this
            // attribute in AppsInfoTileHandler.
            me.invoke(FacesContext.getCurrentInstance().getELContext(),
                      new Object[] { p_clientEvent });
        }
    }
}
