/*
 * Gives panel buttons a shared handler whose methods each map one action, such as save, cancel or
 * next, to a fixed outcome string. getInstance lazily creates the single instance that callers
 * share, and the action methods keep no state, so calls can come in any order.
 */
package oracle.retail.apps.framework.uicomponents.handler;

import java.io.Serializable;

public final class AppsPanelEventHandler implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Static, so it belongs to the class and is not written when an instance is serialized.
     */
    private static AppsPanelEventHandler panelEventHandler;


    /**
     * Private, so callers get instances only through getInstance.
     */
    private AppsPanelEventHandler() {}

    public static AppsPanelEventHandler getInstance()
    {
        // Null only before the first call; after that the same object is returned on each call.
        if (panelEventHandler == null)
        {
            panelEventHandler = new AppsPanelEventHandler();
        }
        return panelEventHandler;
    }

    /**
     * Each process method returns its literal and changes nothing, e.g. processSaveAndNext returns
     * "saveAndNext".
     */
    public String processSave()
    {
        return ("save");
    }

    public String processSubmit()
    {
        return ("submit");
    }

    public String processCancel()
    {
        return ("cancel");
    }


    public String processBack()
    {
        return ("back");
    }

    public String processContinue()
    {
        return ("continue");
    }

    public String processSaveAndCreateAnother()
    {
        return ("saveAndCreateAnother");
    }

    public String processRevert()
    {
        return ("revert");
    }

    public String processSaveAndNext()
    {
        return ("saveAndNext");
    }

    public String processSaveAndContinue()
    {
        return ("saveAndContinue");
    }

    public String processSaveAndClose()
    {
        return ("saveAndClose");
    }

    public String processCreateAnother()
    {
        return ("createAnother");
    }

    public String processPrevious()
    {
        return ("previous");
    }

    public String processNext()
    {
        return ("next");
    }

}
