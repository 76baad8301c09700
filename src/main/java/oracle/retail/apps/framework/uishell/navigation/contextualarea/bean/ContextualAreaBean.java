package oracle.retail.apps.framework.uishell.navigation.contextualarea.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsNavigationParameters;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsUIShellController;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationContext;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationDefinition;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

import org.xml.sax.SAXException;

/**
 * Backing bean for the ContextualArea widget.
 */
public class ContextualAreaBean implements Serializable {
    /**
     * The class name is passed to the entering and exiting log calls as the source class.
     */
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(ContextualAreaBean.class);
    private String className = ContextualAreaBean.class.getName();

    private static final long serialVersionUID = 1L;

    /** instance variable for holding the contextualAreaXmlFile name */
    private String contextualAreaXmlFileName;

    /**
     * Transient lists are not serialized, so after restore leafItems is null and
     * navigationResourceList is empty until initialize runs or a setter is called.
     */
    private transient List<Item> leafItems = null;
    private transient List<NavigationResource> navigationResourceList = new ArrayList<NavigationResource>();
    private static final int MAX_SHOW_DETAIL_ITEMS = 6;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        navigationResourceList = new ArrayList<NavigationResource>();
    }

    /**
     * Method used to get the leafitems and gets the content for the Given Contextual area and stores them in
     * navigationResourceList.
     * 
     * @throws SAXException
     * @throws IOException
     * @throws ResourceNotFoundException
     * @throws XMLStreamException
     * @throws JAXBException
     */
    public void initialize() throws SAXException, IOException,
    ResourceNotFoundException, XMLStreamException, JAXBException {
        final String methodName = "initialize";
        LOGGER.entering(className, methodName);
        NavigationDefinition sidebarModel =
                NavigationContext.getInstance().getNavigationModel(contextualAreaXmlFileName);
        leafItems = sidebarModel.getLeafItems();

        RetailAppsNavigationParameters retailAppsNavigationParameters;
        NavigationResource navigationResource;

        // Content is prepared for each leaf item with a new controller, and then a resource is
        // built from the same parameters, so the list keeps the order of the leaf items.
        for (Item item : leafItems) {
            retailAppsNavigationParameters = NavigationUtils.getNavigationParameters(item);
            RetailAppsUIShellController retailAppsUIShellController = new RetailAppsUIShellController();
            retailAppsUIShellController.prepareContent(retailAppsNavigationParameters.getContentType(),
                    retailAppsNavigationParameters.getUrl(),
                    retailAppsNavigationParameters.getId(),
                    retailAppsNavigationParameters.getTitle(),
                    retailAppsNavigationParameters.getAttributesList(),
                    retailAppsNavigationParameters.getParametersList(),
                    retailAppsNavigationParameters.getKeysList(),
                    retailAppsNavigationParameters.getAdditionalParameters());

            navigationResource = NavigationUtils.buildNavigationResource(retailAppsNavigationParameters);

            // Resources are appended, so calling initialize twice on the same list gives duplicate
            // entries.
            navigationResourceList.add(navigationResource);
        }
        if (LOGGER.isFine()) {
            LOGGER.fine("ContextualArea model path in the ContextualAreaBean initialize is:" + contextualAreaXmlFileName);
        }
        LOGGER.exiting(className, methodName);
    }

    /**
     * Set the ContextualArea XML Model File Name
     * 
     * @param contextualAreaXmlFileName
     */
    public void setContextualAreaXmlFileName(String contextualAreaXmlFileName) {
        this.contextualAreaXmlFileName = contextualAreaXmlFileName;
    }

    /**
     * Returns ContextualArea XML Model File Name
     * 
     * @return
     */
    public String getContextualAreaXmlFileName() {
        return contextualAreaXmlFileName;
    }

    /**
     * @return the number of navigation resources, capped at MAX_SHOW_DETAIL_ITEMS
     */
    public int getNumberOfItems() {
        final String methodName = "getNumberOfItems";
        LOGGER.entering(className, methodName);
        // The count is capped at MAX_SHOW_DETAIL_ITEMS; for example, 9 resources give 6 and 4 give
        // 4.
        int itemCount = navigationResourceList.size() < MAX_SHOW_DETAIL_ITEMS ? navigationResourceList.size() : MAX_SHOW_DETAIL_ITEMS;
        if (LOGGER.isFine()) {
            LOGGER.fine("Returning number of items as:" + itemCount);
        }
        LOGGER.exiting(className, methodName);
        return itemCount;
    }

    /**
     * Sets the navigationResourceList
     * 
     * @param navigationResourceList
     */
    public void setNavigationResourceList(List<NavigationResource> navigationResourceList) {
        this.navigationResourceList = navigationResourceList;
    }

    /**
     * Gets navigationResourceList
     * 
     * @returns list of navigationResource Objects
     */
    public List<NavigationResource> getNavigationResourceList() {
        return navigationResourceList;
    }

    /**
     * Set the leafItems
     * 
     * @param leafItems
     */
    public void setLeafItems(List<Item> leafItems) {
        this.leafItems = leafItems;
    }

    /**
     * Get the leafItems
     * 
     * @return list
     */
    public List<Item> getLeafItems() {
        return leafItems;
    }

}
