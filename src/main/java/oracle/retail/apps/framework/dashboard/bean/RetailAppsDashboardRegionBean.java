/*
 * Loads a dashboard definition from the XML resource named in page flow scope, validates it
 * against a bundled XSD, and unmarshals it with JAXB into a DashboardModel. It then normalizes the
 * model: it stops rendering regions not marked visible, pads the header, footer, vectors and items
 * with shared placeholders so the layout has a fixed grid, and reports the number of rendered
 * prompts to the contextual event manager. initialize must run before the other model methods,
 * because they dereference dashboardModel. finalizeTaskFlow flushes the manager registered under
 * the id that initialize recorded.
 */
package oracle.retail.apps.framework.dashboard.bean;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.xml.XMLConstants;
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
import oracle.retail.apps.framework.dashboard.model.DashboardItem;
import oracle.retail.apps.framework.dashboard.model.DashboardModel;
import oracle.retail.apps.framework.dashboard.model.DashboardVector;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.model.Url;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;

import org.xml.sax.SAXException;

 /**
 * The RetailAppsDashboardRegionBean is the managed bean for the complete dashboard.  It
 * handles loading the dashboard model and filling in any empty dashboard regions.
 */
public class RetailAppsDashboardRegionBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailAppsDashboardRegionBean.class);
    private static final String CLASS_NAME = RetailAppsDashboardRegionBean.class.getName();
    
    /**
     * Read with Class.getResourceAsStream. The leading slash makes it a path from the classpath
     * root.
     */
    public static final String DASHBOARD_XML_SCHEMA = 
        "/oracle/retail/apps/framework/dashboard/model/schema/dashboardSchema.xsd";

    private DashboardModel dashboardModel;
    private String dashboardId;

    /**
     * Every padded slot references these same two mutable instances, so any change to one
     * placeholder shows in all padded slots.
     */
    private static final DashboardItem EMPTY_DASHBOARD_ITEM = new DashboardItem();
    private static final DashboardVector EMPTY_DASHBOARD_VECTOR = new DashboardVector();

    /**
     * Each construction reconfigures the static placeholders and gives the empty vector a new list
     * of twelve references to the one empty item. Twelve equals the item limit per vector in the
     * column layout.
     */
    public RetailAppsDashboardRegionBean() {
        // set up the static EMPTY_DASHBOARD_ITEM
        EMPTY_DASHBOARD_ITEM.setType("report");
        EMPTY_DASHBOARD_ITEM.setRendered(false);
        EMPTY_DASHBOARD_ITEM.setVisible("false");
        EMPTY_DASHBOARD_ITEM.setWidth("0px");
        EMPTY_DASHBOARD_ITEM.setHeight("0px");

        Url url = new Url();
        url.setValue("/WEB-INF/oracle/retail/apps/framework/uishell/navigation/contentarea/flow/EmptyPageFlow.xml#EmptyPageFlow");
        EMPTY_DASHBOARD_ITEM.setUrl(url);

        // An empty list rather than null, so code iterating task flow parameters can handle
        // placeholders.
        EMPTY_DASHBOARD_ITEM.setTaskFlowParameters(new ArrayList<>());

        // set up the static EMPTY_DASHBOARD_VECTOR
        EMPTY_DASHBOARD_VECTOR.setRendered(false);
        EMPTY_DASHBOARD_VECTOR.setVisible("false");
        EMPTY_DASHBOARD_VECTOR.setHeight("0px");
        EMPTY_DASHBOARD_VECTOR.setWidth("0px");

        List<DashboardItem> emptyItems = new ArrayList<DashboardItem>();
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        emptyItems.add(EMPTY_DASHBOARD_ITEM);
        EMPTY_DASHBOARD_VECTOR.setItems(emptyItems);
    }

    /**
     * Initialize the dashboard model.
     *
     * @return the dashboard layout
     */
    public String initialize() throws SAXException, JAXBException, XMLStreamException, IOException,ResourceNotFoundException {
        String methodName = "initialize";
        LOGGER.entering(CLASS_NAME, methodName);

        // Kept in a field so finalizeTaskFlow can look up the same manager instance later with
        // getInstance(dashboardId).
        dashboardId = RetailAppsDashboardContextualEventManager.getId();
        String dashboardXmlFileName = getDashboardXmlFileName();

        try {
            // Validation reads its own stream, so loading opens the resource again. A null file
            // name makes both calls do nothing, and the steps below need a loaded model.
            validateDashboardModelXml(dashboardXmlFileName);
            loadDashboardModel(dashboardXmlFileName);
        } catch (IOException | SAXException | JAXBException | XMLStreamException | ResourceNotFoundException e) {
            LOGGER.severe(e);
            throw e;
        }

        // Order matters here. Visibility is applied before padding, and the placeholders are
        // already non-rendered. Prompts are counted last, so only prompts still rendered after
        // both steps are counted.
        hideNonVisibleDashboardRegions();
        fillEmptyDashboardRegions();
        initializePrompts();

        LOGGER.exiting(CLASS_NAME, methodName);

        return dashboardModel.getLayout();
    }

    /**
     * Finalize the dashboard populated by the task flow.
     */
    public void finalizeTaskFlow() {
        String methodName = "finalize";
        LOGGER.entering(CLASS_NAME, methodName);

        // cleanup prompt attributes and listeners.
        RetailAppsDashboardContextualEventManager retailAppsDashboardContextualEventManager = RetailAppsDashboardContextualEventManager.getInstance(dashboardId);
        if (retailAppsDashboardContextualEventManager != null) {
            retailAppsDashboardContextualEventManager.flushMap();
        }
        
        LOGGER.exiting(CLASS_NAME, methodName);
    }

    /**
     * Get the dashboard XML model file name.
     *
     * @return String
     */
    protected static String getDashboardXmlFileName() {
        // The resolved value is a classpath resource path, used by both validation and loading.
        return (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.dashboardXml}");
    }

    /**
     * Validate the dashboard XML model file against the XSD.
     */
    protected static void validateDashboardModelXml(String xmlFileName) throws SAXException, IOException {
        String methodname = "validateDashboardModelXml";
        LOGGER.entering(CLASS_NAME, methodname);

        // With a null name, validation does nothing.
        if (xmlFileName != null) {
            SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

            // Both streams are closed by try-with-resources. getResourceAsStream returns null for
            // a missing resource rather than throwing.
            try (InputStream schemaIPStream =
                 RetailAppsDashboardRegionBean.class.getResourceAsStream(DASHBOARD_XML_SCHEMA);
                 InputStream modelIPStream =
                 RetailAppsDashboardRegionBean.class.getResourceAsStream(xmlFileName)) {

                StreamSource schemaStreamSource = null;
                StreamSource modelStreamSource = null;

                schemaStreamSource = schemaIPStream != null ? new StreamSource(schemaIPStream) : null;
                modelStreamSource = modelIPStream != null ? new StreamSource(modelIPStream) : null;

                // If either the schema or the model resource is missing, validation is skipped
                // without error.
                if (schemaStreamSource != null && modelStreamSource != null) {

                    Schema schema = factory.newSchema(schemaStreamSource);
                    Validator validator = schema.newValidator();
                    // A document that breaks the schema raises SAXException, which is logged and
                    // rethrown below.
                    validator.validate(modelStreamSource);
                }

            } catch (IOException io) {
                LOGGER.severe(CLASS_NAME +
                              ":IOException while validating the xml model file " +
                              xmlFileName + ": ", io);
                throw io;
            } catch (SAXException sax) {
                LOGGER.severe(CLASS_NAME +
                              ":SAXException while validating the xml model file " +
                              xmlFileName + ": ", sax);
                throw sax;
            }
        }
        LOGGER.exiting(CLASS_NAME, methodname);
    }

    /**
     * Load the dashboard model from the XML file.
     */
    protected void loadDashboardModel(String xmlFileName) throws ResourceNotFoundException,XMLStreamException, JAXBException {
        String methodName = "loadDashboardModel";
        LOGGER.entering(CLASS_NAME, methodName);

        if (xmlFileName != null) {
            try (InputStream is =
                 RetailAppsDashboardRegionBean.class.getResourceAsStream(xmlFileName)) {
                
                if(is == null){
                    ResourceNotFoundException resourceNotFoundException =
                        new ResourceNotFoundException("Unable to load the model file: " +
                                                    xmlFileName);
                    LOGGER.severe("Unable to load the model file: " + xmlFileName,
                                  resourceNotFoundException);
                    throw resourceNotFoundException;
                }
                else
                {
                    // A new JAXBContext is built on every load.
                    JAXBContext jaxbContext = JAXBContext.newInstance(DashboardModel.class);
                    if (jaxbContext != null) {
                        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

                        if (jaxbUnmarshaller != null) {
                            XMLInputFactory xif = XMLInputFactory.newFactory();
                            // DTD and external entity support are turned off for this StAX reader,
                            // and namespace awareness is turned on.
                            xif.setProperty("javax.xml.stream.supportDTD", false);
                            xif.setProperty("javax.xml.stream.isSupportingExternalEntities", false);
                            xif.setProperty("javax.xml.stream.isNamespaceAware", true);
                            // Unmarshalling through this reader, instead of the raw stream, makes
                            // the factory settings above apply.
                            XMLStreamReader xsr = xif.createXMLStreamReader(is);
                            if (xsr != null) {
                                this.dashboardModel =
                                        (DashboardModel)jaxbUnmarshaller.unmarshal(xsr);
                            }
                        }
                    }
                }
            } catch (XMLStreamException xmlse) {
                LOGGER.severe(CLASS_NAME +
                              ":XMLStreamException while parsing the xml model file " +
                              xmlFileName + ": ", xmlse);
                throw xmlse;
            } catch (JAXBException jaxb) {
                LOGGER.severe(CLASS_NAME +
                              ":JAXBException while parsing the xml model file " +
                              xmlFileName + ": ", jaxb);
                throw jaxb;
            } catch (IOException ioe) {
                LOGGER.severe(CLASS_NAME +
                              ":IOException while loading the xml model file " +
                              xmlFileName + ": ", ioe);
            }
        }
        LOGGER.exiting(CLASS_NAME, methodName);
    }

    /**
     * Insert empty dashboard regions so we always have the correct number
     * of filled regions.
     */
    protected void fillEmptyDashboardRegions() {
        String methodName = "fillEmptyDashboardRegions";
        LOGGER.entering(CLASS_NAME, methodName);

        // fill in header and footer
        if (dashboardModel.getHeader() == null) {
            dashboardModel.setHeader(EMPTY_DASHBOARD_ITEM);
        }
        if (dashboardModel.getFooter() == null) {
            dashboardModel.setFooter(EMPTY_DASHBOARD_ITEM);
        }

        // get the limits on vectors and items from the layout
        int maxVectors = 0;
        int itemsPerVector = 0;
        // The row layout allows 12 vectors of 6 items, and the column layout 6 vectors of 12. Any
        // other layout value leaves both limits at 0, so nothing is padded. Example: a row layout
        // with 3 vectors adds 9 empty vectors at indexes 3 to 11.
        if ("row".equals(dashboardModel.getLayout())) {
            maxVectors = 12;
            itemsPerVector = 6;
        } else if ("column".equals(dashboardModel.getLayout())) {
            maxVectors = 6;
            itemsPerVector = 12;
        }
                
        for (int i = 0; i < maxVectors; i++) {
            // Appended vectors are the shared empty vector, which always holds twelve items, even
            // in the row layout.
            if (dashboardModel.getVectors().size() <= i) {
                // fill in a 'virtual' row by adding the single static item into
                // the row 12 times
                dashboardModel.getVectors().add(EMPTY_DASHBOARD_VECTOR);
            } else {
                DashboardVector vector = dashboardModel.getVectors().get(i);

                // insert the dynamic height into the model defined vector
                if (vector.getDimensionsFrom().equals("parent")) {
                    vector.setHeight("100%");
                }

                // Padding counts from getCount(), not from the size of the item list. In the row
                // layout a count of 4 appends 2 placeholders, and a count at or above the limit
                // appends none.
                int ct = vector.getCount();
                for (int j = ct; j < itemsPerVector; j++) {
                    vector.getItems().add(EMPTY_DASHBOARD_ITEM);
                }
            }
        }

        LOGGER.exiting(CLASS_NAME, methodName);
    }

    protected void initializePrompts() {
        String methodName = "initializePrompts";
        LOGGER.entering(CLASS_NAME, methodName);

        int numPrompts = 0;

        // Placeholders have type "report" and are not rendered, so they are never counted as
        // prompts.
        if (dashboardModel.getHeader() != null && dashboardModel.getHeader().isRendered() && "prompt".equals(dashboardModel.getHeader().getType())) {
            numPrompts++;
        }
        
        // Vector rendering is not checked here. hideNonVisibleDashboardRegions has already
        // un-rendered every item in a non-rendered vector.
        for (DashboardVector row : dashboardModel.getVectors()) {
            for (DashboardItem item : row.getItems()) {
                if ("prompt".equals(item.getType()) && item.isRendered()) {
                    numPrompts++;
                }
            }
        }
        
        if (dashboardModel.getFooter() != null && dashboardModel.getFooter().isRendered() && "prompt".equals(dashboardModel.getFooter().getType())) {
            numPrompts++;
        }
        
        // Passes the total to the instance returned by the no-argument getInstance.
        RetailAppsDashboardContextualEventManager.getInstance().setNumPrompts(numPrompts);

        LOGGER.exiting(CLASS_NAME, methodName);
    }

    public void setDashboardModel(DashboardModel dashboardModel) {
        this.dashboardModel = dashboardModel;
    }

    public DashboardModel getDashboardModel() {
        return dashboardModel;
    }

    public void setDashboardId(String dashboardId) {
        this.dashboardId = dashboardId;
    }

    public String getDashboardId() {
        return dashboardId;
    }

    /**
     * Header and footer can only be switched off here, never back on. Items take their rendered
     * flag from their own visibility. A vector is rendered only if it is visible and at least one
     * of its items is still rendered. Example: a visible vector whose items are all invisible is
     * not rendered.
     */
    public void hideNonVisibleDashboardRegions() {
        String methodName = "hideNonVisibleDashboardRegions";
        LOGGER.entering(CLASS_NAME, methodName);

        if (dashboardModel.getHeader() != null && !dashboardModel.getHeader().isDashboardItemVisible())
            dashboardModel.getHeader().setRendered(false);

        dashboardModel.getVectors().forEach(v -> v.getItems()
                .forEach(item -> item.setRendered(item.isDashboardItemVisible())));

        dashboardModel.getVectors().forEach(v -> v.setRendered(v.isDashboardVectorVisible()
                && v.getItems().stream().anyMatch(item -> item.isRendered())));

        // The third pass: once vector flags are settled, every item in a non-rendered vector is
        // also switched off. This covers visible items inside an invisible vector.
        Consumer<DashboardVector> itemNotRenderedWhenVectorNotRendered = vector -> {
            if (!vector.isRendered())
                vector.getItems().forEach(item -> item.setRendered(false));
        };

        dashboardModel.getVectors().forEach(vector -> itemNotRenderedWhenVectorNotRendered.accept(vector));

        if (dashboardModel.getFooter() != null && !dashboardModel.getFooter().isDashboardItemVisible())
            dashboardModel.getFooter().setRendered(false);

        LOGGER.exiting(CLASS_NAME, methodName);
    }
}
