package oracle.retail.apps.framework.viewcontroller.test;

import oracle.adf.view.rich.render.ClientEvent;

/**
 * class created to receive client events from
 * selected info tiles
 */
public class InfoTileTestBean
{
    public InfoTileTestBean()
    {
    }

    /**
     * The event argument is never read; every selection prints the same message.
     */
    public void infoTileSelected(ClientEvent clientEvent)
    {
        System.out.println("\n\nInfoTileSelected\n\n");
    }
}
