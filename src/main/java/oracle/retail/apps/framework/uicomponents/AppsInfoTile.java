package oracle.retail.apps.framework.uicomponents;

import java.io.Serializable;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.render.ClientEvent;

/**
 *  This class extends the base class of a declarative jspx component.
 *  Its attributes are defined in AppsInfoTile.jspx.
 *
 *  This class must be Serializable and a method must be defined to handle the
 *  server side event when the user selects a tile. <br>
 * @see AppsInfoTileHandler
 */
public abstract class AppsInfoTile extends RichDeclarativeComponent implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private static final ADFLogger LOG = ADFLogger.createADFLogger(AppsInfoTile.class);

    
    /**
     * Handles the server side event fired when a tile is selected.
     * @param p_clientEvent
     */
    public abstract void handleTileSelectionListener(ClientEvent p_clientEvent) ;
    
    
    /**
     * The page fires this server event when a tile is selected. It delegates to the subclass, so a
     * subclass never overrides this entry point.
     */
    public void onTileSelected(ClientEvent p_clientEvent) {
        // The check keeps the fine-level message from being built unless that level is enabled.
        if ( LOG.isFine() ){
            LOG.fine("onTileSelected invoked.");
        }
        handleTileSelectionListener(p_clientEvent);
        
    }
    
}
