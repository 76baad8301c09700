/*
 * Backs a dashboard page with two server-side handlers: a poll listener that launches the
 * dashboard's initial contextual event, and a tile action handler that re-evaluates tile
 * visibility and repaints the affected grid layouts. pollListener waits, tick after tick, until
 * the shared RetailAppsDashboardContextualEventManager singleton reports prompt loading complete,
 * then launches the event and sets the poll's interval to -1, so later ticks skip the launch.
 * handleTileAction reads a refresh event id from the payload's value map and compares it with the
 * same-named attribute on each of the six column and twelve row grid layouts. For each match it
 * takes the dashboard vector at the layout's zero-based index in the region bean's model, where
 * column N and row N both use index N-1. The poll and layouts are transient and present only after
 * their setters run, while the region bean is looked up in pageFlowScope on each use.
 */
package oracle.retail.apps.framework.dashboard.bean;

import java.io.Serializable;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.retail.apps.framework.dashboard.model.DashboardVector;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * <p>Class Description:</p>
 * <p/>
 * <p>RetailAppsDashboardPollBean class.</p>
 */
public class RetailAppsDashboardPollBean implements Serializable {

    /**
     * The serialVersionUID of this class.
     */
    @SuppressWarnings("compatibility:-7319197505874462903")
    private static final long serialVersionUID = 1L;

    /**
     * Set logger level.
     */
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailAppsDashboardPollBean.class);

    /**
     * Define class name string for logger.
     */
    private static final String CLASS_NAME = RetailAppsDashboardPollBean.class.getName();

    /**
     * The polling interval in milliseconds.
     */
    private static final int POLL_INTERVAL_MS = 100;
    /**
     * Key used in two places: in the payload's value map for the id an event carries, and in each
     * grid layout's component attributes for the id that layout answers to. Both must hold a
     * String for a match.
     */
    private static final String REFRESH_EVENT_ID = "refreshEventId";

    /**
     * The page poll (type of poll with ADF Faces).
     */
    private transient RichPoll p1;
    /**
     * Grid layouts of the dashboard columns and rows, refreshed when a tile action
     * carries their refresh event id.
     */
    private transient RichPanelGridLayout column1GridLayout;
    /**
     * Columns 2 to 6 pair with dashboard vectors 1 to 5 in handleTileAction. Like every layout
     * field here, each stays null until its setter is called, and a null layout is skipped.
     */
    private transient RichPanelGridLayout column2GridLayout;
    private transient RichPanelGridLayout column3GridLayout;
    private transient RichPanelGridLayout column4GridLayout;
    private transient RichPanelGridLayout column5GridLayout;
    private transient RichPanelGridLayout column6GridLayout;
    /**
     * Rows 1 to 12 pair with dashboard vectors 0 to 11, so rows 1 to 6 share vectors with columns
     * 1 to 6 and rows 7 to 12 reach indexes no column uses.
     */
    private transient RichPanelGridLayout row1GridLayout;
    private transient RichPanelGridLayout row2GridLayout;
    private transient RichPanelGridLayout row3GridLayout;
    private transient RichPanelGridLayout row4GridLayout;
    private transient RichPanelGridLayout row5GridLayout;
    private transient RichPanelGridLayout row6GridLayout;
    private transient RichPanelGridLayout row7GridLayout;
    private transient RichPanelGridLayout row8GridLayout;
    private transient RichPanelGridLayout row9GridLayout;
    private transient RichPanelGridLayout row10GridLayout;
    private transient RichPanelGridLayout row11GridLayout;
    private transient RichPanelGridLayout row12GridLayout;

    /**
     * Launches the initial contextual event once prompt loading is complete,
     * then stops the poll.
     *
     * @param pollEvent Associated poll event.
     */
    public void pollListener(PollEvent pollEvent) {
        /**
         * Set the method name.
         */
        final String methodName = "pollListener";

        // Logged on every tick, including ticks that do nothing because prompts are still loading.
        LOGGER.entering(CLASS_NAME, methodName);

        // Until prompts finish loading, a tick changes nothing and the poll keeps its positive
        // interval, so the listener is called again on the next tick.
        if (RetailAppsDashboardContextualEventManager.getInstance().isPromptLoadingComplete()) {

            // Locking on the poll component makes the check of the interval and its reset to -1
            // one step, so two overlapping poll events cannot both launch the initial event.
            synchronized(p1) {
                // A positive interval serves as the "not yet launched" flag. Once it is set to -1
                // below, every later tick fails this test and only logs entry and exit.
                if(p1.getInterval() > 0)
                {
                    if (LOGGER.isFine()) {
                        // Guarded by isFine so the message is only built when fine logging is on.
                        LOGGER.fine(CLASS_NAME, methodName, "launching initial contextual event");
                    }

                    // Runs at most once while the interval stays at -1, and only after the loading
                    // check above has passed.
                    RetailAppsDashboardContextualEventManager.getInstance().launchInitialContextualEvent();

                    // ADF Faces treats a negative poll interval as disabled, so this both stops
                    // further ticks and marks the launch as done for the check above.
                    p1.setInterval(-1);

                    /**
                     * Refresh the poll so the disabled interval reaches the client.
                     */
                    AdfFacesContext.getCurrentInstance().addPartialTarget(p1);
                }
            }
        }

        // Reached whether or not the event was launched on this tick.
        LOGGER.exiting(CLASS_NAME, methodName);
    }

    /**
     * Delegates to the manager singleton on each call and keeps no copy, so the page always reads
     * the manager's current payload.
     */
    public RetailAppsContextualEventPayload getPayload() {
        return RetailAppsDashboardContextualEventManager.getInstance().getPayload();
    }

    /**
     * Setter for page poll (type of poll with ADF Faces).
     */
    public void setP1(RichPoll p1) {
        // pollListener synchronizes on this component, so it must be set before the first poll
        // event reaches the listener.
        this.p1 = p1;
    }

    /**
     * Getter for page poll (type of poll with ADF Faces).
     */
    public RichPoll getP1() {
        // Returns the same component that pollListener locks on and whose interval it resets.
        return p1;
    }

    /**
     * Get the interval for the polling.
     */
    public int getPollInterval() {
        // Always 100 milliseconds. Being positive, a poll started with this interval passes the
        // interval test in pollListener until the first launch resets it.
        return POLL_INTERVAL_MS;
    }

    /**
     * Handles a tile action event: every column or row grid layout whose refresh event id
     * matches the one in the payload gets its items' rendered state updated and is
     * partially refreshed.
     */
    public void handleTileAction(Object payload) {
        // A null payload fails instanceof as well, so it takes the logging branch below rather
        // than throwing.
        if (payload instanceof RetailAppsContextualEventPayload) {
            RetailAppsContextualEventPayload contextualEventPayload = (RetailAppsContextualEventPayload) payload;

            //Only handle events produced on the same UI shell tab that carry a refresh event id.
            if (contextualEventPayload.isConsumerOnSameUiShellTabAsEventProducer()) {
                // An absent key or a non-String value ends handling silently. Events from another
                // shell tab are also dropped here without a log entry.
                if (contextualEventPayload.getValueMap().get(REFRESH_EVENT_ID) instanceof String) {
                    String payloadRefreshEventId = (String)contextualEventPayload.getValueMap().get(REFRESH_EVENT_ID);

                    // The three tests short-circuit in order: null layout, attribute not a String,
                    // then case-sensitive String equality. For example, payload id "tileA" against
                    // attribute "tileA" matches, while "TileA" does not.
                    if (getColumn1GridLayout() != null && 
                            (getColumn1GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getColumn1GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        // Column 1 reads vector index 0. If that vector is not rendered, neither
                        // its items nor the layout are touched. Otherwise each item's rendered
                        // flag is set from isDashboardItemVisible, and the layout is queued for
                        // partial refresh.
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(0)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(0)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            // Queues the layout for partial refresh, so the items' new rendered
                            // flags reach the client.
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getColumn1GridLayout());
                        }
                    }
                    // Column 2 reads vector index 1. As for every layout, a match is checked on
                    // its own, so several layouts carrying the same id are all refreshed by one
                    // event.
                    if (getColumn2GridLayout() != null && 
                            (getColumn2GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getColumn2GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(1)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(1)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getColumn2GridLayout());
                        }
                    }
                    // Column 3 reads vector index 2 and follows the same steps as column 1.
                    if (getColumn3GridLayout() != null && 
                            (getColumn3GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getColumn3GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(2)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(2)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getColumn3GridLayout());
                        }
                    }
                    // Column 4 reads vector index 3.
                    if (getColumn4GridLayout() != null && 
                            (getColumn4GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getColumn4GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(3)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(3)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getColumn4GridLayout());
                        }
                    }
                    // Column 5 reads vector index 4.
                    if (getColumn5GridLayout() != null && 
                            (getColumn5GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getColumn5GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(4)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(4)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getColumn5GridLayout());
                        }
                    }
                    // Column 6 reads vector index 5, the last index any column uses.
                    if (getColumn6GridLayout() != null &&
                            (getColumn6GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getColumn6GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(5)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(5)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getColumn6GridLayout());
                        }
                    }

                    // Row 1 reads vector index 0, the same vector as column 1. If both layouts
                    // carry the payload's id, that vector's items are updated twice with the same
                    // result and both layouts are refreshed.
                    if (getRow1GridLayout() != null && 
                            (getRow1GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow1GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(0)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(0)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow1GridLayout());
                        }
                    }
                    // Row 2 shares vector index 1 with column 2.
                    if (getRow2GridLayout() != null && 
                            (getRow2GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow2GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(1)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(1)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow2GridLayout());
                        }
                    }
                    // Row 3 shares vector index 2 with column 3.
                    if (getRow3GridLayout() != null && 
                            (getRow3GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow3GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(2)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(2)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow3GridLayout());
                        }
                    }
                    // Row 4 shares vector index 3 with column 4.
                    if (getRow4GridLayout() != null && 
                            (getRow4GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow4GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(3)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(3)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow4GridLayout());
                        }
                    }
                    // Row 5 shares vector index 4 with column 5.
                    if (getRow5GridLayout() != null && 
                            (getRow5GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow5GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(4)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(4)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow5GridLayout());
                        }
                    }
                    // Row 6 shares vector index 5 with column 6.
                    if (getRow6GridLayout() != null && 
                            (getRow6GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow6GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(5)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(5)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow6GridLayout());
                        }
                    }
                    // Row 7 reads vector index 6, the first index that no column layout uses.
                    if (getRow7GridLayout() != null && 
                            (getRow7GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow7GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(6)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(6)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow7GridLayout());
                        }
                    }
                    // Row 8 reads vector index 7.
                    if (getRow8GridLayout() != null && 
                            (getRow8GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow8GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(7)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(7)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow8GridLayout());
                        }
                    }
                    // Row 9 reads vector index 8.
                    if (getRow9GridLayout() != null && 
                            (getRow9GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow9GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(8)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(8)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow9GridLayout());
                        }
                    }
                    // Row 10 reads vector index 9.
                    if (getRow10GridLayout() != null && 
                            (getRow10GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow10GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(9)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(9)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow10GridLayout());
                        }
                    }
                    // Row 11 reads vector index 10.
                    if (getRow11GridLayout() != null &&
                            (getRow11GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow11GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(10)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(10)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow11GridLayout());
                        }
                    }
                    // Row 12 reads vector index 11, the highest index this method reads. Each
                    // matching layout resolves the region bean twice, once for the rendered check
                    // and once for the items.
                    if (getRow12GridLayout() != null &&
                            (getRow12GridLayout().getAttributes().get(REFRESH_EVENT_ID) instanceof String) &&
                            payloadRefreshEventId.equals(getRow12GridLayout().getAttributes().get(REFRESH_EVENT_ID))) {
                        if(((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(11)).isRendered()) {
                            ((DashboardVector)getRetailAppsDashboardRegionBean().getDashboardModel().getVectors().get(11)).getItems().stream().forEach(i -> i.setRendered(i.isDashboardItemVisible()));
                            AdfFacesContext.getCurrentInstance().addPartialTarget(getRow12GridLayout());
                        }
                    }
                }
            }
        } else if (LOGGER.isFine()) {
            // Reached only when the payload is not a RetailAppsContextualEventPayload, including
            // null. The other rejections above return without logging.
            LOGGER.fine("payload for RafTileActionEvent not instance of RetailAppsContextualEventPayload. Ignoring the event.");
        }
    }

    /**
     * Accessor for the RetailAppsDashboardRegionBean held in pageFlowScope.
     */
    public RetailAppsDashboardRegionBean getRetailAppsDashboardRegionBean() {
        // Evaluates the expression on every call and stores nothing, so each call sees the bean
        // currently in pageFlowScope. If that value is of another type, the cast throws
        // ClassCastException.
        return (RetailAppsDashboardRegionBean)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.RetailAppsDashboardRegionBean}");
    }

    /**
     * Stores the column 1 layout that handleTileAction pairs with vector index 0. Passing null
     * takes this column out of refresh handling.
     */
    public void setColumn1GridLayout(RichPanelGridLayout column1GridLayout) {
        this.column1GridLayout = column1GridLayout;
    }

    /**
     * handleTileAction calls this getter up to four times per event: for the null check, the
     * attribute type check, the id comparison and the partial target.
     */
    public RichPanelGridLayout getColumn1GridLayout() {
        return column1GridLayout;
    }

    /**
     * Column 2 layout, paired with vector index 1.
     */
    public void setColumn2GridLayout(RichPanelGridLayout column2GridLayout) {
        this.column2GridLayout = column2GridLayout;
    }

    public RichPanelGridLayout getColumn2GridLayout() {
        return column2GridLayout;
    }

    /**
     * Column 3 layout, paired with vector index 2.
     */
    public void setColumn3GridLayout(RichPanelGridLayout column3GridLayout) {
        this.column3GridLayout = column3GridLayout;
    }

    public RichPanelGridLayout getColumn3GridLayout() {
        return column3GridLayout;
    }

    /**
     * Column 4 layout, paired with vector index 3.
     */
    public void setColumn4GridLayout(RichPanelGridLayout column4GridLayout) {
        this.column4GridLayout = column4GridLayout;
    }

    public RichPanelGridLayout getColumn4GridLayout() {
        return column4GridLayout;
    }

    /**
     * Column 5 layout, paired with vector index 4.
     */
    public void setColumn5GridLayout(RichPanelGridLayout column5GridLayout) {
        this.column5GridLayout = column5GridLayout;
    }

    public RichPanelGridLayout getColumn5GridLayout() {
        return column5GridLayout;
    }

    /**
     * Column 6 layout, paired with vector index 5.
     */
    public void setColumn6GridLayout(RichPanelGridLayout column6GridLayout) {
        this.column6GridLayout = column6GridLayout;
    }

    public RichPanelGridLayout getColumn6GridLayout() {
        return column6GridLayout;
    }

    /**
     * Row 1 layout, paired with vector index 0, the same vector as column 1.
     */
    public void setRow1GridLayout(RichPanelGridLayout row1GridLayout) {
        this.row1GridLayout = row1GridLayout;
    }

    public RichPanelGridLayout getRow1GridLayout() {
        return row1GridLayout;
    }

    /**
     * Row 2 layout, paired with vector index 1.
     */
    public void setRow2GridLayout(RichPanelGridLayout row2GridLayout) {
        this.row2GridLayout = row2GridLayout;
    }

    public RichPanelGridLayout getRow2GridLayout() {
        return row2GridLayout;
    }

    /**
     * Row 3 layout, paired with vector index 2.
     */
    public void setRow3GridLayout(RichPanelGridLayout row3GridLayout) {
        this.row3GridLayout = row3GridLayout;
    }

    public RichPanelGridLayout getRow3GridLayout() {
        return row3GridLayout;
    }

    /**
     * Row 4 layout, paired with vector index 3.
     */
    public void setRow4GridLayout(RichPanelGridLayout row4GridLayout) {
        this.row4GridLayout = row4GridLayout;
    }

    public RichPanelGridLayout getRow4GridLayout() {
        return row4GridLayout;
    }

    /**
     * Row 5 layout, paired with vector index 4.
     */
    public void setRow5GridLayout(RichPanelGridLayout row5GridLayout) {
        this.row5GridLayout = row5GridLayout;
    }

    public RichPanelGridLayout getRow5GridLayout() {
        return row5GridLayout;
    }

    /**
     * Row 6 layout, paired with vector index 5.
     */
    public void setRow6GridLayout(RichPanelGridLayout row6GridLayout) {
        this.row6GridLayout = row6GridLayout;
    }

    public RichPanelGridLayout getRow6GridLayout() {
        return row6GridLayout;
    }

    /**
     * Row 7 layout, paired with vector index 6.
     */
    public void setRow7GridLayout(RichPanelGridLayout row7GridLayout) {
        this.row7GridLayout = row7GridLayout;
    }

    public RichPanelGridLayout getRow7GridLayout() {
        return row7GridLayout;
    }

    /**
     * Row 8 layout, paired with vector index 7.
     */
    public void setRow8GridLayout(RichPanelGridLayout row8GridLayout) {
        this.row8GridLayout = row8GridLayout;
    }

    public RichPanelGridLayout getRow8GridLayout() {
        return row8GridLayout;
    }

    /**
     * Row 9 layout, paired with vector index 8.
     */
    public void setRow9GridLayout(RichPanelGridLayout row9GridLayout) {
        this.row9GridLayout = row9GridLayout;
    }

    public RichPanelGridLayout getRow9GridLayout() {
        return row9GridLayout;
    }

    /**
     * Row 10 layout, paired with vector index 9.
     */
    public void setRow10GridLayout(RichPanelGridLayout row10GridLayout) {
        this.row10GridLayout = row10GridLayout;
    }

    public RichPanelGridLayout getRow10GridLayout() {
        return row10GridLayout;
    }

    /**
     * Row 11 layout, paired with vector index 10.
     */
    public void setRow11GridLayout(RichPanelGridLayout row11GridLayout) {
        this.row11GridLayout = row11GridLayout;
    }

    public RichPanelGridLayout getRow11GridLayout() {
        return row11GridLayout;
    }

    /**
     * Row 12 layout, paired with vector index 11. Being transient like the others, it is null
     * again after this bean is deserialized until the setter runs once more.
     */
    public void setRow12GridLayout(RichPanelGridLayout row12GridLayout) {
        this.row12GridLayout = row12GridLayout;
    }

    public RichPanelGridLayout getRow12GridLayout() {
        return row12GridLayout;
    }
}
