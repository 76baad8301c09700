/*
 * Builds the sidebar menu model for the UI shell. init first collects the built-in items that the
 * page template attributes enable, then appends items from an optional XML file, which is checked
 * against a bundled XSD and then unmarshalled with JAXB. The combined list is capped at eight
 * entries and installed in a fresh SidebarMenuModel on the shell manager, which then gets a
 * starting selection and refreshed badges. Built-in items always come before XML items, so the cap
 * drops XML items first. Any failure on the XML path is logged and leaves only the built-in items.
 */
package oracle.retail.apps.framework.uishell.sidebarmenu;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManagerInitializer;
import oracle.retail.apps.framework.uishell.common.RetailUiShellPageTemplateAttributes;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;
import oracle.retail.apps.framework.uishell.notification.bean.NotificationBadgeHandlerImpl;

import org.xml.sax.SAXException;

/**
 * This implementation of RetailUiShellManagerInitializer is responsible for
 * creating the model for the sidebar menu as requested by the Retail UI Shell
 * Template. It will add any default items included by the template along with
 * any additional items specified in an XML file.
 *
 * @see oracle.retail.apps.framework.uishell.common.RetailUiShellManagerInitializer
 */
public class SidebarMenuModelInitializer implements RetailUiShellManagerInitializer {
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(SidebarMenuModelInitializer.class);
  private static final String CLASS_NAME = SidebarMenuModelInitializer.class.getName();

  /**
   * Classpath location of the XSD; the leading slash makes Class.getResourceAsStream resolve it
   * from the classpath root instead of from this class's package.
   */
  public static final String SIDEBAR_XML_SCHEMA = "/oracle/retail/apps/framework/uishell/common/sidebar/sidebarSchema.xsd";

  /**
   * Entry point called with the shell manager; the uiShellTemplate argument is not read here. The
   * model must be set on the manager before its items, selection and badges are set through
   * getSidebarMenuModel.
   */
  @Override
  public void init(RetailUiShellManager uiShellMgr, RichPageTemplate uiShellTemplate) {

    if (LOGGER.isInfo()) {
      LOGGER.info("Executing initializer " + this.getClass().getName());
    }

    // create empty list to contain all sidebar items
    List<SidebarMenuItem> sidebarMenuItems = new ArrayList<SidebarMenuItem>();

    // append list of default sidebar items first
    List<SidebarMenuItem> defaultSidebarMenuItems = getDefaultSidebarItems(uiShellMgr);

    if (LOGGER.isFine()) {
      LOGGER.fine("Enabling " + defaultSidebarMenuItems.size() + " default sidebar items");
    }

    sidebarMenuItems.addAll(defaultSidebarMenuItems);

    // The XML path is read from the singleton manager's template attributes; a null value means no
    // additional items and is handled in getAdditionalSidebarItems.
    String xmlFileName = RetailUiShellManager.getInstance().getPageTemplateAttributes().getSidebarAdditionalItemsXml();

    // append list of additional items retrieved from xml
    try {
      // Any checked exception thrown here skips both the addAll and the size cap below. The list
      // then keeps only the defaults, at most five, one per template flag.
      List<SidebarMenuItem> additionalSidebarMenuItems = getAdditionalSidebarItems(xmlFileName);

      if (LOGGER.isFine()) {
        LOGGER.fine("Adding " + additionalSidebarMenuItems.size() + " additional sidebar items from xml");
      }

      sidebarMenuItems.addAll(additionalSidebarMenuItems);

      // the sidebar holds at most 8 items
      if (sidebarMenuItems.size() > 8) {

        if (LOGGER.isWarning()) {
          // Example: four defaults plus six XML items give 10, so 2 excess items are reported and
          // the last two XML items are dropped.
          int excessItems = sidebarMenuItems.size() - 8;

          LOGGER.warning("\n\n\nWARNING:  Number of items in sidebar exceeds maximum of 8. Dropping "
              + excessItems + " excess items.\n\n\n");
        }

        // subList keeps indexes 0 through 7 and returns a view backed by the original ArrayList,
        // and the model then receives that view.
        sidebarMenuItems = sidebarMenuItems.subList(0, 8);
      }

    } catch (SAXException | IOException | JAXBException | XMLStreamException | ResourceNotFoundException e) {
      // Validation, resource and parsing errors are only logged, so the shell still gets a model
      // holding its default items.
      LOGGER.warning(e);
    }

    // A new model replaces any previous one on each call, so repeated initialization does not
    // accumulate items.
    uiShellMgr.setSidebarMenuModel(new SidebarMenuModel());
    uiShellMgr.getSidebarMenuModel().setSidebarMenuItems(sidebarMenuItems);
    uiShellMgr.getSidebarMenuModel()
        .setCurrentSidebarMenuItem(getDefaultCurrentSelectedItem(sidebarMenuItems, uiShellMgr));
    // Called last, after the item list is set on the model, including any item that has a badge
    // handler.
    uiShellMgr.getSidebarMenuModel().updateBadges();
  }

  // Determines the default initial selected sidebar item for the sidebar model.
  private SidebarMenuItem getDefaultCurrentSelectedItem(List<SidebarMenuItem> sidebarItems,
      RetailUiShellManager mgr) {
    // Scans every item once; if an id appears more than once, the last matching item wins.
    SidebarMenuItem favorites = null, tasks = null;
    for (SidebarMenuItem it : sidebarItems) {
      if ("rafFavoritesSidebarItem".equals(it.getId())) {
        favorites = it;
      }

      if ("rafTaskMenuSidebarItem".equals(it.getId())) {
        tasks = it;
      }
    }

    // Favorites is preferred when the template renders it and the item is present, then the task
    // menu under the same test, then the first item. Example: with favorites off and tasks on,
    // [appSwitcher, tasks, notifications] selects tasks.
    if (mgr.getPageTemplateAttributes().getRenderFavorites() && favorites != null) {
      return favorites;
    }

    if (mgr.getPageTemplateAttributes().getRenderTaskMenu() && tasks != null) {
      return tasks;
    }

    if (sidebarItems.size() > 0) {
      return sidebarItems.get(0);
    }

    // Reached only for an empty list, so the model can start with no selected item.
    return null;
  }

  /**
   * Builds the built-in items in a fixed order: app switcher, favorites, tasks, notifications,
   * reports. Each is added only when its template flag is set, so with every flag off the result
   * is empty.
   */
  private List<SidebarMenuItem> getDefaultSidebarItems(RetailUiShellManager uiShellMgr) {
    final String methodname = "getDefaultSidebarItems";
    LOGGER.entering(CLASS_NAME, methodname);

    List<SidebarMenuItem> defaultSidebarItems = new ArrayList<SidebarMenuItem>();

    // App Switcher
    RetailUiShellPageTemplateAttributes pageTemplateAttributes = RetailUiShellManager.getInstance()
        .getPageTemplateAttributes();
    if (pageTemplateAttributes.getRenderAppSwitcher()) {
      defaultSidebarItems.add(getAppSwitcherItem());
    }

    // Favorites
    if (pageTemplateAttributes.getRenderFavorites()) {
      defaultSidebarItems.add(getFavoritesItem());
    }

    // Task Menu
    if (pageTemplateAttributes.getRenderTaskMenu()) {
      defaultSidebarItems.add(getTasksItem(uiShellMgr));
    }

    // Notifications
    if (pageTemplateAttributes.getUseNotifications()) {
      defaultSidebarItems.add(getNotificationsItem());
    }

    // Reports
    if (pageTemplateAttributes.getRenderReportsMenu()) {
      defaultSidebarItems.add(getReportsItem(uiShellMgr));
    }

    LOGGER.exiting(CLASS_NAME, methodname);

    return defaultSidebarItems;
  }

  /**
   * The title and visibility are stored as EL expression strings and are not resolved here; each
   * icon value is a skin selector for one icon state.
   */
  private SidebarMenuItem getAppSwitcherItem() {
    SidebarMenuItemImpl appSwitcherItem = new SidebarMenuItemImpl();
    appSwitcherItem.setId("rafAppSwitcherSidebarItem");
    appSwitcherItem.setTitle(
        "#{adfBundle['RetailAppsViewControllerBundle'].SIDEBAR_ITEM_APP_SWITCHER}");
    appSwitcherItem.setVisible("#{securityContext.authenticated}");
    appSwitcherItem.setIconUrl("retail|uiShell::sidebar-app-switcher-icon");
    appSwitcherItem.setSelectedIconUrl("retail|uiShell::sidebar-app-switcher-selected-icon");
    appSwitcherItem.setDisabledIconUrl("retail|uiShell::sidebar-app-switcher-disabled-icon");
    appSwitcherItem.setHoverIconUrl("retail|uiShell::sidebar-app-switcher-hovered-icon");
    appSwitcherItem.setDepressedIconUrl("retail|uiShell::sidebar-app-switcher-depressed-icon");
    appSwitcherItem.setTaskFlowId(
        "/WEB-INF/oracle/retail/apps/framework/uishell/appswitcher/flow/AppSwitcherFlow.xml#AppSwitcherFlow");
    appSwitcherItem.setTaskFlowParameters(new HashMap<String, Serializable>());
    return appSwitcherItem;
  }

  private SidebarMenuItem getFavoritesItem() {
    SidebarMenuItemImpl favoritesItem = new SidebarMenuItemImpl();
    favoritesItem.setId("rafFavoritesSidebarItem");
    favoritesItem.setTitle("#{adfBundle['RetailAppsViewControllerBundle'].SIDEBAR_ITEM_FAVORITES}");
    favoritesItem.setVisible("#{securityContext.authenticated}");
    favoritesItem.setIconUrl("retail|uiShell::sidebar-favorites-icon");
    favoritesItem.setSelectedIconUrl("retail|uiShell::sidebar-favorites-selected-icon");
    favoritesItem.setDisabledIconUrl("retail|uiShell::sidebar-favorites-disabled-icon");
    favoritesItem.setHoverIconUrl("retail|uiShell::sidebar-favorites-hovered-icon");
    favoritesItem.setDepressedIconUrl("retail|uiShell::sidebar-favorites-depressed-icon");
    favoritesItem.setTaskFlowId(
        "/WEB-INF/oracle/retail/apps/framework/uishell/flows/FavoritesMenuFlow.xml#FavoritesMenuFlow");
    favoritesItem.setTaskFlowParameters(new HashMap<String, Serializable>());
    return favoritesItem;
  }

  /**
   * The title falls back to the bundle's default header text when the template gives none, and the
   * same title is passed to the flow as taskMenuTitle.
   */
  private SidebarMenuItem getTasksItem(RetailUiShellManager uiShellMgr) {
    SidebarMenuItemImpl tasksItem = new SidebarMenuItemImpl();

    String title = uiShellMgr.getPageTemplateAttributes().getTaskMenuTitle() != null ? uiShellMgr
        .getPageTemplateAttributes().getTaskMenuTitle()
        : "#{adfBundle['RetailAppsViewControllerBundle'].TASK_MENU_HEADER_DEFAULT_TEXT}";

    tasksItem.setId("rafTaskMenuSidebarItem");
    tasksItem.setTitle(title);
    tasksItem.setIconUrl("retail|uiShell::sidebar-tasks-icon");
    tasksItem.setSelectedIconUrl("retail|uiShell::sidebar-tasks-selected-icon");
    tasksItem.setDisabledIconUrl("retail|uiShell::sidebar-tasks-disabled-icon");
    tasksItem.setHoverIconUrl("retail|uiShell::sidebar-tasks-hovered-icon");
    tasksItem.setDepressedIconUrl("retail|uiShell::sidebar-tasks-depressed-icon");
    tasksItem.setTaskFlowId(
        "/WEB-INF/oracle/retail/apps/framework/uishell/flows/TaskMenuFlow.xml#TaskMenuFlow");
    // Double-brace initialization creates an anonymous HashMap subclass whose initializer block
    // fills in the parameters. It captures title and uiShellMgr, so both must stay effectively
    // final.
    tasksItem.setTaskFlowParameters(new HashMap<String, Serializable>() {
      {
        put("taskMenuTitle", title);
        put("taskMenuModelXmlFilePath",
            uiShellMgr.getPageTemplateAttributes().getTaskMenuModelXml());
        put("taskMenuSearchEnabled", uiShellMgr.getPageTemplateAttributes().getRenderNavigationTreeSearch());
      }
    });

    return tasksItem;
  }

  /**
   * Reuses the task menu flow with the reports model XML. Its parameters turn off favorites and
   * search and set forceAuxScreenOnTasks.
   */
  private SidebarMenuItem getReportsItem(RetailUiShellManager uiShellMgr) {
    SidebarMenuItemImpl reportsItem = new SidebarMenuItemImpl();
    reportsItem.setId("rafReportsMenuSidebarItem");
    reportsItem.setTitle("#{adfBundle['RetailAppsViewControllerBundle'].SIDEBAR_ITEM_REPORTS}");
    reportsItem.setIconUrl("retail|uiShell::sidebar-reports-icon");
    reportsItem.setSelectedIconUrl("retail|uiShell::sidebar-reports-selected-icon");
    reportsItem.setDisabledIconUrl("retail|uiShell::sidebar-reports-disabled-icon");
    reportsItem.setHoverIconUrl("retail|uiShell::sidebar-reports-hovered-icon");
    reportsItem.setDepressedIconUrl("retail|uiShell::sidebar-reports-depressed-icon");
    reportsItem.setTaskFlowId(
        "/WEB-INF/oracle/retail/apps/framework/uishell/flows/TaskMenuFlow.xml#TaskMenuFlow");
    reportsItem.setTaskFlowParameters(new HashMap<String, Serializable>() {
      {
        put("taskMenuTitle",
            "#{adfBundle['RetailAppsViewControllerBundle'].SIDEBAR_ITEM_REPORTS}");
        put("taskMenuModelXmlFilePath",
            uiShellMgr.getPageTemplateAttributes().getReportsMenuModelXml());
        put("taskMenuFavoritesEnabled", Boolean.FALSE);
        put("forceAuxScreenOnTasks", Boolean.TRUE);
        put("taskMenuSearchEnabled", Boolean.FALSE);
      }
    });

    return reportsItem;
  }

  /**
   * Unlike the other built-in items, this one carries a badge handler.
   */
  private SidebarMenuItem getNotificationsItem() {
    SidebarMenuItemImpl notificationsItem = new SidebarMenuItemImpl();

    notificationsItem.setId("rafNotificationsSidebarItem");
    notificationsItem
        .setTitle("#{adfBundle['RetailAppsViewControllerBundle'].SIDEBAR_ITEM_NOTIFICATIONS}");
    notificationsItem.setVisible("#{securityContext.authenticated}");
    notificationsItem.setIconUrl("retail|uiShell::sidebar-notifications-icon");
    notificationsItem
        .setSelectedIconUrl("retail|uiShell::sidebar-notifications-selected-icon");
    notificationsItem
        .setDisabledIconUrl("retail|uiShell::sidebar-notifications-disabled-icon");
    notificationsItem.setHoverIconUrl("retail|uiShell::sidebar-notifications-hovered-icon");
    notificationsItem
        .setDepressedIconUrl("retail|uiShell::sidebar-notifications-depressed-icon");
    notificationsItem.setBadgeHandler(new NotificationBadgeHandlerImpl());
    notificationsItem.setTaskFlowId(
        "/WEB-INF/oracle/retail/apps/framework/uishell/flows/NotificationsMenuFlow.xml#NotificationsMenuFlow");

    return notificationsItem;
  }

  /**
   * Returns an empty list when no file is named. Otherwise it validates first and then parses, so
   * a file that breaks the schema is never unmarshalled. A model whose items are null is treated
   * as empty.
   */
  private List<SidebarMenuItem> getAdditionalSidebarItems(String xmlFilename)
      throws ResourceNotFoundException, XMLStreamException, JAXBException, IOException,
      SAXException {
    final String methodname = "getAdditionalSidebarItems";
    LOGGER.entering(CLASS_NAME, methodname);

    List<SidebarMenuItem> additionalSidebarItems = new ArrayList<SidebarMenuItem>();

    SidebarMenuXmlModel sidebarMenuXmlModel = null;
    if (xmlFilename != null) {
      validateSidebarModel(xmlFilename);

      sidebarMenuXmlModel = fetchSidebarModel(xmlFilename);
      if (sidebarMenuXmlModel != null && sidebarMenuXmlModel.getItems() != null) {
        additionalSidebarItems.addAll(sidebarMenuXmlModel.getItems());
      }
    }

    LOGGER.exiting(CLASS_NAME, methodname);

    return additionalSidebarItems;
  }

  /**
   * Validates the named classpath resource against SIDEBAR_XML_SCHEMA using the W3C XML Schema
   * language.
   */
  private void validateSidebarModel(String xmlFileName) throws IOException, SAXException {
    final String methodname = "validateSidebarModel";
    LOGGER.entering(CLASS_NAME, methodname);

    if (xmlFileName != null) {
      SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

      // Both streams are opened in try-with-resources, so they are closed whether validation
      // passes or throws. A name without a leading slash is resolved relative to this class's
      // package.
      try (InputStream schemaIPStream = SidebarMenuModelInitializer.class
          .getResourceAsStream(SIDEBAR_XML_SCHEMA);
          InputStream modelIPStream = SidebarMenuModelInitializer.class
              .getResourceAsStream(xmlFileName)) {

        StreamSource schemaStreamSource = schemaIPStream != null ? new StreamSource(schemaIPStream)
            : null;
        StreamSource modelStreamSource = modelIPStream != null ? new StreamSource(modelIPStream)
            : null;

        // If either resource is missing, validation is skipped without error. A missing model file
        // is then reported by fetchSidebarModel as a ResourceNotFoundException.
        if (schemaStreamSource != null && modelStreamSource != null) {
          Schema schema = factory.newSchema(schemaStreamSource);
          Validator validator = schema.newValidator();

          // Throws SAXException when the document breaks the schema; the exception is caught
          // below, logged and rethrown.
          validator.validate(modelStreamSource);
        }
      } catch (IOException io) {
        LOGGER.severe(CLASS_NAME + ":IOException while validating the xml model file " + xmlFileName
            + ": ", io);

        throw io;
      } catch (SAXException sax) {
        LOGGER.severe(CLASS_NAME + ":SAXException while validating the xml model file "
            + xmlFileName + ": ", sax);

        throw sax;
      }
    }

    LOGGER.exiting(CLASS_NAME, methodname);
  }

  /**
   * Opens the resource again, because the validation stream has been consumed and closed, and
   * unmarshals it into SidebarMenuXmlModel through a StAX reader.
   */
  private SidebarMenuXmlModel fetchSidebarModel(String xmlFileName)
      throws ResourceNotFoundException, XMLStreamException, JAXBException {
    final String methodname = "fetchSidebarModel";
    LOGGER.entering(CLASS_NAME, methodname);

    SidebarMenuXmlModel sidebarModel = null;

    if (xmlFileName != null) {

      try (InputStream is = SidebarMenuModelInitializer.class.getResourceAsStream(xmlFileName)) {
        // getResourceAsStream returns null for a missing resource, and that case is turned into a
        // logged ResourceNotFoundException.
        if (is == null) {
          ResourceNotFoundException resourceNotFoundException = new ResourceNotFoundException(
              "Unable to load the model file: " + xmlFileName);
          LOGGER
              .severe("Unable to load the model file: " + xmlFileName, resourceNotFoundException);
          throw resourceNotFoundException;
        }

        try {

          // A JAXBContext is built on every call, bound to SidebarMenuXmlModel and the types it
          // refers to.
          JAXBContext jaxbContext = JAXBContext.newInstance(SidebarMenuXmlModel.class);

          if (jaxbContext != null) {
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

            if (jaxbUnmarshaller != null) {
              XMLInputFactory xif = XMLInputFactory.newFactory();
              // The reader is set to refuse DTDs and not to resolve external entities.
              xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
              xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
              // Namespace awareness is needed because the root, Items and Item elements are all
              // bound in the sidebar namespace.
              xif.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, true);

              XMLStreamReader xsr = xif.createXMLStreamReader(is);

              if (xsr != null) {
                // unmarshal returns Object, so the result is cast to the root type declared by the
                // XmlRootElement annotation.
                sidebarModel = (SidebarMenuXmlModel) jaxbUnmarshaller.unmarshal(xsr);
              }
            }
          }

        } catch (XMLStreamException xmlse) {
          LOGGER.severe(CLASS_NAME + ":XMLStreamException while parsing the xml model file "
              + xmlFileName + ": ", xmlse);
          throw xmlse;
        } catch (JAXBException jaxb) {
          LOGGER.severe(CLASS_NAME + ":JAXBException while parsing the xml model file " + xmlFileName
              + ": ", jaxb);
          throw jaxb;
        }

      } catch (IOException ioe) {
        // An IOException here, such as one from closing the stream, is logged but not rethrown, so
        // the method still returns any model it has already read.
        LOGGER.severe(CLASS_NAME + ":IOException while loading the xml model file " + xmlFileName
            + ": ", ioe);
      }
    }

    LOGGER.exiting(CLASS_NAME, methodname);

    // Null if the file name was null or no reader was created.
    return sidebarModel;
  }
}
