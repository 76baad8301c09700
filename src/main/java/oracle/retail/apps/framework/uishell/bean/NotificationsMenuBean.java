/*
 * Backs the notifications side menu of the UI shell. It builds the filter and grouping choice
 * lists, holds the user's pending selections, and turns them into a NotificationFilter that drives
 * the notification queries. The applied filter is shared through the shell manager's notifications
 * model: getNotifFilter adopts it, or creates a default unread filter for the current user and
 * application. Pending group-by and then-by choices live in the current row of the sidebar
 * hierarchy-levels iterator; filterNotifications publishes a fresh filter and requeries, while
 * cancel and reset copy values back. Panel and view state sits in the menu model, and changed
 * components are re-rendered by partial page rendering.
 */
package oracle.retail.apps.framework.uishell.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichGridRow;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.component.rich.nav.RichLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationFilter;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationSeverity;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTaskStatus;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationViews;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.notification.NotificationsMenuModel;
import oracle.retail.apps.framework.uishell.notification.bean.NotificationUtil;

public class NotificationsMenuBean {

   /**
    * The filter this bean works against, resolved lazily by getNotifFilter; after
    * filterNotifications it is the same object that was handed to the model.
    */
   private NotificationFilter mNotifFilter;
   private List mNotifTypes;
   private List mNotifPeriods;
   private List mNotifSeverities;
   /**
    * Starts as LIST_VIEW and changes only through setView; the listView/groupView string that the
    * action methods switch is kept in the menu model instead.
    */
   private NotificationViews mView = NotificationViews.LIST_VIEW;
   private RichGridRow filterPanel;
   private String searchText;
   
   private static ADFLogger LOGGER = ADFLogger.createADFLogger(NotificationsMenuBean.class);
   
   /**
    * Resource key whose localized message is the menu title returned by getTitle.
    */
   private final static String NOTIFICATION = "ALL_NOTIFICATIONS";

    private RichSelectOneChoice groupByLevels;
    private RichSelectOneChoice thenByLevels;
    /**
     * Pending selections bound to the multi-select components, held as strings because the
     * SelectItem values are strings; they are converted to Long ids or severities only when
     * filters are applied.
     */
    private List<String> selectedTypes;
    private List<String> selectedSeverities;

    /**
     * Period beans keyed by period id, filled only by getNotificationTimePeriods; applyFilters
     * looks the selected period up here, so the period list must have been loaded first.
     */
    private Map<Long, NotificationPeriodBean> periodMap;
    private Long selectedPeriodId;

    /**
     * Cached level ids for the pending grouping; they mirror the HierLevelId and Thenbylevelid
     * attributes of the sidebar hierarchy-levels current row.
     */
    private Long groupByLevelId;
    private Long thenByLevelId;
    /**
     * The level with the smallest HierValueIndex, found by storeDefaultGroupByLevel and used by
     * resetGroupings.
     */
    private Long defaultGroupByLevelId;
    
    private RichSelectOneChoice timePeriodsSelectOneChoice;
    private RichPanelGridLayout filterGroupOptionGrid;
    private RichInputText rafNotificationSearch;
    private RichPanelGridLayout notificationGridLayout;
    
  private RichLink currentViewToggleLink;
  private RichSelectManyChoice severitiesComp;
    
    private Map additionalParamsMap;
    private Integer appliedFiltersCount;
    private Integer appliedGroupingsCount;
    /**
     * Notifications returned by the last onSuggest call; handleSearchNotifications matches the
     * chosen label against this list, so it has to be filled by a suggestion first.
     */
    private List<NotificationTask> ntfList = new ArrayList<NotificationTask>();
    private RichPanelGridLayout filterByGridLayout;
    private RichPanelGridLayout groupByGridLayout;
    
   public NotificationsMenuBean() {
      super();
   }

   public void setNotifFilter(NotificationFilter mNotifFilter) {
      this.mNotifFilter = mNotifFilter;
   }

   /**
    * Resolves the filter only on the first call per bean; later calls return the cached object
    * even if the model's filter has been replaced by other code.
    */
   public NotificationFilter getNotifFilter() {

      if ((mNotifFilter == null)) {
         
         NotificationFilter filter =
            getUiShellMgr().getNotificationsModel().getNotificationFilter();

         // Runs before either branch, so the default group-by level is known even when no grouping
         // is ever restored.
         this.storeDefaultGroupByLevel();
         
         if(filter == null) {
             // No shared filter yet, so nothing counts as applied; the new default keeps only app
             // code, user and UNREAD status, and storing it on the model lets other beans see the
             // same object.
             appliedFiltersCount = 0;
             appliedGroupingsCount = 0;
             
             mNotifFilter = new NotificationFilter();
             final String appCode = getUiShellMgr().getViewControllerProperties().getApplicationName();
             
             mNotifFilter.setAppCodes(new ArrayList<String>(){{add(appCode);}});
             mNotifFilter.setUserId(ADFFacesUtil.getUserId());
             mNotifFilter.setStatus(NotificationTaskStatus.UNREAD);
             
             getUiShellMgr().getNotificationsModel().setNotificationFilter(mNotifFilter);
         }
         else {
             // mNotifFilter must be assigned before counting: countFiltersApplied calls
             // getNotificationTypes, which calls getNotifFilter again, and the non-null field
             // stops that call from coming back here.
             mNotifFilter = filter;
             
             countFiltersApplied(mNotifFilter);
             countGroupingFiltersApplied(mNotifFilter);
             
             //keep the current view in step with the filter's view
             if(mNotifFilter.getView() ==  NotificationViews.LIST_VIEW) {
                 getUiShellMgr().getNotificationsModel().setCurrentView("listView");
             }
             else {
                 getUiShellMgr().getNotificationsModel().setCurrentView("groupView");
             }
             
             if(mNotifFilter.getGroupByLevel() != null) {
                 //restore the group by levels from the filter
                 DCIteratorBinding groupByLevelsBinding = ADFBindingsUtil.getIteratorBinding("SidebarHierarchyLevelsVO1Iterator");
                 
                 Row currRow = groupByLevelsBinding.getCurrentRow();
                 
                 groupByLevelId = mNotifFilter.getGroupByLevel();
                 currRow.setAttribute("HierLevelId",new oracle.jbo.domain.Number(groupByLevelId));
                 
                 thenByLevelId = mNotifFilter.getThenByLevel();
                 if(thenByLevelId != null) {
                     currRow.setAttribute("Thenbylevelid",new oracle.jbo.domain.Number(thenByLevelId));
                 }
                 
             }
         }
      }

      return mNotifFilter;
   }
    
  /**
   * Scans every row in range and keeps the one whose HierValueIndex is lowest, despite the
   * variable name; for indexes 3, 1 and 2 the row with index 1 wins. With no rows,
   * defaultGroupByLevelId is left unchanged.
   */
  private void storeDefaultGroupByLevel() {
      DCIteratorBinding groupByLevelsBinding = ADFBindingsUtil.getIteratorBinding("NotificationHierarchyLevelsVO1Iterator");

      Row[] rows = groupByLevelsBinding.getAllRowsInRange();
      Long maxIndex = null;
      Row defaultRow = null;
      for (Row row: rows) {
            Long index = ((oracle.jbo.domain.Number)row.getAttribute("HierValueIndex")).longValue();
            if (maxIndex == null || index < maxIndex) {
                maxIndex = index;
                defaultRow = row;
            }
        }
        
        if (defaultRow != null) defaultGroupByLevelId = ((oracle.jbo.domain.Number)defaultRow.getAttribute("HierLevelId")).longValue();
  }
   
   /**
    * Counts at most three filters. A type or severity list only counts when its size differs from
    * the full option list, so a list naming every type counts as no filter. Example: period 7 set,
    * 2 of 5 types chosen, no severity list gives 2.
    */
   private void countFiltersApplied(NotificationFilter filter) {
       
       appliedFiltersCount = 0;
       
       if(filter.getPeriodId() != null) {
           appliedFiltersCount++;
       }
       
       if(filter.getFilterTypes() != null && filter.getFilterTypes().size() != this.getNotificationTypes().size()) {
           appliedFiltersCount++;
       }

       if(filter.getSeverities() != null && filter.getSeverities().size() != this.getNotificationSeverities().size()) {
           appliedFiltersCount++;
       }
   }

   /**
    * One point each for group-by and then-by, so the count is 0, 1 or 2.
    */
   private void countGroupingFiltersApplied(NotificationFilter filter) {
       
       appliedGroupingsCount = 0;
       
       if(filter.getGroupByLevel() != null) {
           appliedGroupingsCount++;
       }
       if(filter.getThenByLevel() != null) {
           appliedGroupingsCount++;
       }
   }

   /**
    * Built once, from a map of type id to description returned by the
    * getAllNotificationTypesForAppCode operation for this application. If that map is null or
    * empty the list stays null, so the next call queries again and the method returns null
    * meanwhile.
    */
   public List getNotificationTypes() {
      if (mNotifTypes == null) {
         String appCode = getUiShellMgr().getViewControllerProperties().getApplicationName();
         
         @SuppressWarnings("unchecked")
        Map <oracle.jbo.domain.Number,String> typesMap = (Map <oracle.jbo.domain.Number,String>)NotificationUtil.executeOperationBinding("getAllNotificationTypesForAppCode",new HashMap(){{put("appCode",appCode);}});
         if (typesMap != null && typesMap.size() > 0) {
            mNotifTypes = new ArrayList();
            // The TreeSet orders the options by ascending type id regardless of the map's own
            // order.
            Set <oracle.jbo.domain.Number> sortedIdSet = new TreeSet<>(typesMap.keySet());
            for (oracle.jbo.domain.Number typeId: sortedIdSet) {
               SelectItem item = new SelectItem();
               item.setValue(String.valueOf(typeId));
               String desc = typesMap.get(typeId);
               // Labels longer than 27 characters are cut to their first 27 characters plus an
               // ellipsis; a 40-character description shows 27 characters and "...", while the
               // full text stays in the description for hover text.
               item.setLabel(desc != null && desc.length() > 27 ? desc.substring(0, 27) + "..." : desc);
               item.setDescription(desc);
               mNotifTypes.add(item);
               
               // selectedTypes is only created here when still null, so items are appended to any
               // list already present rather than replacing it.
               if(selectedTypes == null)
                selectedTypes = new ArrayList<String>();
               
               // When the filter names types, only those are preselected; with no type list every
               // type is preselected, which matches the counting rule that a full list is no
               // filter.
               if (getNotifFilter() != null && getNotifFilter().getFilterTypes() != null) {
                   if (getNotifFilter().getFilterTypes().contains(Long.parseLong((String)item.getValue()))) {
                       selectedTypes.add(String.valueOf(item.getValue()));
                       // With exactly one filtered type, that type's full description becomes the
                       // filter's description text.
                       if (getNotifFilter().getFilterTypes().size() == 1) {
                           getNotifFilter().setFilterDesc(typesMap.get(typeId));
                       }
                   }
               }
               else {
                   selectedTypes.add(String.valueOf(item.getValue()));
               }
            }
         }
      }

      return mNotifTypes;
   }

   /**
    * Builds one option per NotificationSeverity constant, valued by the severity's numeric value
    * as a string. Only CRITICAL, IMPORTANT and NORMAL get a localized label; any other constant
    * keeps a null label and description.
    */
   public List getNotificationSeverities() {
      if (mNotifSeverities == null) {

         mNotifSeverities = new ArrayList();

         for (NotificationSeverity severity: NotificationSeverity.values()) {
            SelectItem item = new SelectItem();
            item.setValue(severity.getValue().toString());
            
            switch(severity) {
                case CRITICAL : item.setLabel(ResourceUtils.getString("CRITICAL")); break;
                case IMPORTANT : item.setLabel(ResourceUtils.getString("IMPORTANT")); break;
                case NORMAL : item.setLabel(ResourceUtils.getString("NORMAL")); break;
                default:
            }
            
            item.setDescription(item.getLabel());
            mNotifSeverities.add(item);
            
            if(selectedSeverities == null)
                selectedSeverities = new ArrayList<String>();
            
            // Same preselection rule as for types: only the filter's severities when it lists any,
            // otherwise all of them.
            if (getNotifFilter() != null && getNotifFilter().getSeverities() != null) {
                if (getNotifFilter().getSeverities().contains(NotificationSeverity.getSeverity(Long.parseLong((String)item.getValue())))) {
                    selectedSeverities.add(String.valueOf(item.getValue()));
                }
            }
            else {
                selectedSeverities.add(String.valueOf(item.getValue()));
            }
         }
      }

      return mNotifSeverities;
   }

   /**
    * Built once from every row in range of the time-periods iterator. Null start or end dates stay
    * null in the period bean. The item value is the Long period id, which is what selectedPeriodId
    * holds.
    */
   public List getNotificationTimePeriods() {
      if (mNotifPeriods == null) {

         periodMap = new HashMap<Long, NotificationPeriodBean>();
         List<SelectItem> items = new ArrayList<SelectItem>();

         DCIteratorBinding binding =
            ADFBindingsUtil.getIteratorBinding("NotificationTimePeriodsVO1Iterator");
         Row[] rows = binding.getAllRowsInRange();

         for (Row row: rows) {
            Long periodId = ((oracle.jbo.domain.Number)row.getAttribute("PeriodId")).longValue();
            String description = (String)row.getAttribute("Description");
            Date startDate =
               (row.getAttribute("StartDate") != null) ? ((oracle.jbo.domain.Date)row.getAttribute("StartDate")).dateValue() :
               null;
            Date endDate =
               (row.getAttribute("EndDate") != null) ? ((oracle.jbo.domain.Date)row.getAttribute("EndDate")).dateValue() :
               null;
            NotificationPeriodBean bean = new NotificationPeriodBean(periodId, startDate, endDate, description);
            periodMap.put(bean.getPeriodId(), bean);

            SelectItem item = new SelectItem();
            item.setValue(periodId);
            item.setLabel(description);
            items.add(item);
         }

         // Restores the applied period as the pending choice and copies its description onto the
         // filter; this expects the filter's period id to be among the loaded rows.
         if (getNotifFilter() != null && getNotifFilter().getPeriodId() != null) {
            selectedPeriodId = getNotifFilter().getPeriodId();

            getNotifFilter().setPeriodDesc(periodMap.get(getNotifFilter().getPeriodId()).getDescription());
         }

         mNotifPeriods = items;
      }

      return mNotifPeriods;
   }


   public void setView(NotificationViews mView) {
      this.mView = mView;
   }

   public NotificationViews getView() {
      return mView;
   }

   /**
    * Reads mView, not the menu model's current-view string.
    */
   public boolean isListView() {
      return (mView == NotificationViews.LIST_VIEW);
   }

   public void setFilterPanel(RichGridRow filterPanel) {
      this.filterPanel = filterPanel;
   }

   public RichGridRow getFilterPanel() {
      return filterPanel;
   }

   /**
    * Hides the sidebar menu panel, passes the shared filter on as the notificationFilter parameter
    * only when its filter component is available, then navigates by the allNotifications outcome.
    */
   public void showAllNotificationsListener(ActionEvent actionEvent) {

      // Request hideSideMenuPanel of Retail Shell Model
      getUiShellMgr().requestHideSidebarMenuPanel();
      NotificationFilter filter = getUiShellMgr().getNotificationsModel().getNotificationFilter();
      if(filter.isFilterComponentAvailable()){
              Map hm=new HashMap();
              hm.put("notificationFilter", filter);
              this.setAdditionalParamsMap(hm);
      }
      FacesContext facesContext = FacesContext.getCurrentInstance();
      NavigationHandler navHandler =
         facesContext.getApplication().getNavigationHandler();
      navHandler.handleNavigation(facesContext, null,"allNotifications");
   }
   
   public String getApplicationCode() {
         return getUiShellMgr().getViewControllerProperties().getApplicationName();
   }


   public String getTitle() {
       return MessagesUtil.getResourceMessage(NotificationsMenuBean.NOTIFICATION);
   }

   public void setFilterPanelExpanded(boolean filterPanelExpanded) {
      getNotificationMenuModel().setFilterPanelExpanded(filterPanelExpanded);
   }

   public boolean isFilterPanelExpanded() {
      return getNotificationMenuModel().isFilterPanelExpanded();
   }

   /**
    * The expanded flag flips only when the filter panel is already the current one. Example: group
    * panel open, click filter, so no flip and the panel switches to filter while staying open;
    * filter panel open, click filter, so it collapses and nothing else happens.
    */
   public void filterPanelToggleListener(ActionEvent actionEvent) {
      
      if(getNotificationMenuModel().getCurrentFilterPanel().equals("filter"))
        setFilterPanelExpanded(!isFilterPanelExpanded());
      
      if(isFilterPanelExpanded())
        setCurrentFilterPanelToFilter(actionEvent);
   }
   
   /**
    * Mirror of filterPanelToggleListener for the grouping panel.
    */
   public void groupingPanelToggleListener(ActionEvent actionEvent) {
       
       if(getNotificationMenuModel().getCurrentFilterPanel().equals("group"))
         setFilterPanelExpanded(!isFilterPanelExpanded());
       
       if(isFilterPanelExpanded())
        setCurrentFilterPanelToGroup(actionEvent);
    }

    public void timePeriodsChanged(ValueChangeEvent valueChangeEvent) {

    }

    public void notifTypesChanged(ValueChangeEvent valueChangeEvent) {

    }

    public void severitiesChanged(ValueChangeEvent valueChangeEvent) {

    }
    
    
    //copies the selected filter values into the given filter and recounts the applied filters
    private void applyFilters (NotificationFilter filter) {

        setAppliedFiltersCount(0);
        
        if (this.getSelectedPeriodId() != null) {
            // Looks the period up in periodMap, which getNotificationTimePeriods fills.
            NotificationPeriodBean bean = periodMap.get(this.getSelectedPeriodId());
            
            filter.setPeriodId(this.getSelectedPeriodId());
            filter.setPeriodDesc(bean.getDescription());
        }
        // An empty selection converts to null, which leaves the filter without a type list. With 5
        // types loaded, choosing all 5 also sets nothing, while choosing 2 sets just those 2 ids.
        List<Long> selectedTypes = convertToLong(getSelectedTypes());
        if(selectedTypes != null && mNotifTypes != null &&  selectedTypes.size() != mNotifTypes.size()) {
           filter.setFilterTypes(selectedTypes);
        }
        
        // Finds the SelectItem of the only chosen type and uses its full description as the
        // filter's description.
        if(selectedTypes != null && selectedTypes.size() == 1) {
            for(Object obj : mNotifTypes) {
                SelectItem si = (SelectItem)obj;
                if (selectedTypes.contains(Long.parseLong((String)si.getValue()))) {
                    filter.setFilterDesc(si.getDescription());
                }
            }
        }
        
        List<NotificationSeverity> selectedSevs =getSeverities((List)getSeveritiesComp().getValue());
        if(selectedSevs != null && mNotifSeverities != null && selectedSevs.size() != mNotifSeverities.size()) {
           filter.setSeverities(selectedSevs);
        }

        countFiltersApplied(filter);  
    }

    /**
     * The group-by level always comes from the current row of the sidebar iterator and sets
     * GROUPED_VIEW. A non-blank then-by component value adds the cached then-by level and raises
     * the view to SUMMARIZED_VIEW.
     */
    private void applyGroupingFilters(NotificationFilter filter) {
        //read the selected group by levels
        DCIteratorBinding groupByLevelsBinding = ADFBindingsUtil.getIteratorBinding("SidebarHierarchyLevelsVO1Iterator");
        Row row = groupByLevelsBinding.getCurrentRow();
        Long groupByLevelId = ((oracle.jbo.domain.Number) row.getAttribute("HierLevelId")).longValue();

        filter.setGroupByLevel(groupByLevelId);
        filter.setGroupByLevelName(getLevelName(groupByLevelId));
        filter.setView(NotificationViews.GROUPED_VIEW);
        if (this.getThenByLevels().getValue() != null && this.getThenByLevels().getValue().toString().trim().length() != 0) {
            // The then-by level is the one the page's then-by choice set on this bean.
            Long thenByLevelId = this.getThenByLevelId().longValue();
            filter.setThenByLevel(thenByLevelId);
            filter.setThenByLevelName(getLevelName(thenByLevelId));
            filter.setView(NotificationViews.SUMMARIZED_VIEW);
        }

        countGroupingFiltersApplied(filter);
        refreshCurrentViewToggleLink();
    }

    /** The name of the hierarchy level with this id, as the restored filter has it. */
    private String getLevelName(Long levelId) {
        // getFilteredRows returns every row whose HierLevelId matches; the first one's Description
        // is taken.
        Row level = ADFBindingsUtil.getIteratorBinding("NotificationHierarchyLevelsVO1Iterator").getRowSetIterator()
                                   .getFilteredRows("HierLevelId", new oracle.jbo.domain.Number(levelId))[0];
        return (String) level.getAttribute("Description");
    }


    /**
     * Restores the pending grouping from the applied filter, then runs the grouping toggle, which
     * collapses the panel if grouping is the current panel and otherwise switches to it.
     */
    public void cancelGroupings(ActionEvent actionEvent) {
        
        cancelAppliedGroupings(this.getNotifFilter());
        
        this.groupingPanelToggleListener(actionEvent);
        
        refreshFilterGroupOptionGrid();
        refreshCurrentViewToggleLink();
        
        this.resetGroupByGridLayout();
    }

    /**
     * Puts only the group-by level back to the default found by storeDefaultGroupByLevel; the
     * then-by level and the applied filter stay as they are until filterNotifications runs.
     */
    public void resetGroupings(ActionEvent actionEvent) {
        
        DCIteratorBinding groupByLevelsBinding = ADFBindingsUtil.getIteratorBinding("SidebarHierarchyLevelsVO1Iterator");
        Row row = groupByLevelsBinding.getCurrentRow();
        row.setAttribute("HierLevelId", new oracle.jbo.domain.Number(defaultGroupByLevelId));
        groupByLevelId = defaultGroupByLevelId;
       
        this.refreshFilterPanel();
    }

    /**
     * Resets the pending selections to the values of a newly constructed filter, so the period
     * comes from that filter and, if it carries no type or severity lists, every type and severity
     * is selected. Nothing is applied or requeried.
     */
    public void resetFilters(ActionEvent actionEvent) {
        
        NotificationFilter filter = new NotificationFilter();
        resetAppliedFilters(filter);
        
        this.refreshFilterPanel();
    }

    /**
     * Drops unapplied edits by copying the applied filter's values back into the pending
     * selections, then collapses the panel.
     */
    public void cancelFilters(ActionEvent actionEvent) {
        
        resetAppliedFilters(this.getNotifFilter());
        this.setFilterPanelExpanded(false);
        
        this.refreshFilterGroupOptionGrid();
        this.refreshCurrentViewToggleLink();
        
        this.resetFilterGridLayout();
    }


    /**
     * Every run starts from a new filter with user, app code and UNREAD status, so earlier filter
     * and grouping values never carry over. Grouping is applied only in groupView, which leaves a
     * list-view filter without group levels.
     */
    public void filterNotifications(ActionEvent event) {
        
        boolean applyGroupings = this.getNotificationMenuModel().getCurrentView().equals("groupView");

        NotificationFilter filter = new NotificationFilter();
        filter.setUserId(ADFFacesUtil.getUserId());
        filter.setAppCodes(new ArrayList<String>(){{add(getApplicationCode());}});
        filter.setStatus(NotificationTaskStatus.UNREAD);

        this.applyFilters(filter);
        
        if(applyGroupings)
            this.applyGroupingFilters(filter);
        
        // Both the bean and the shared model must get the new filter; the requery of the
        // launchable notifications iterator then reads it.
        this.setNotifFilter(filter);
        getUiShellMgr().getNotificationsModel().updateNotificationsFilter(filter);
        // the panel's list shows the notifications of the applied filter
        ADFBindingsUtil.getIteratorBinding("LaunchableNotificationsVO1Iterator").executeQuery();
        
        // The panel collapses after applying, which also closes the panel that toggleCurrentView
        // had just opened.
        this.setFilterPanelExpanded(false);
        this.refreshFilterGroupOptionGrid();
        this.refreshCurrentViewToggleLink();
        this.refreshFilterPanel();
        
        this.resetFilterGridLayout();
        this.resetGroupByGridLayout();
    }

    /**
     * Replaces both selection lists with new ones. A filter with no type or severity list selects
     * every loaded option, which needs getNotificationTypes and getNotificationSeverities to have
     * run so that mNotifTypes and mNotifSeverities are set.
     */
    public void resetAppliedFilters(NotificationFilter filter) {
        this.setSelectedPeriodId(filter.getPeriodId());
        
        this.selectedTypes = new ArrayList<String>();
        if(filter.getFilterTypes() != null) {
            for(Long typeId : filter.getFilterTypes()) {
                selectedTypes.add(String.valueOf(typeId));
            }
        }
        else {
            for(Object obj : mNotifTypes) {
                SelectItem si = (SelectItem)obj;
                selectedTypes.add((String)si.getValue());
            }
        }
        
        this.selectedSeverities = new ArrayList<String>();
        if(filter.getSeverities() != null) {
            for(NotificationSeverity sev : filter.getSeverities()) {
                selectedSeverities.add(String.valueOf(sev.getValue()));
            }
        }
        else {
            for(Object obj : mNotifSeverities) {
                SelectItem si = (SelectItem)obj;
                selectedSeverities.add(String.valueOf(si.getValue()));
            }
        }
        
    }
    
    
    /**
     * Only levels the filter holds are written back; when the filter has none, the row and the
     * cached ids keep whatever the user picked.
     */
    private void cancelAppliedGroupings(NotificationFilter filter) {

        DCIteratorBinding groupByLevelsBinding = ADFBindingsUtil.getIteratorBinding("SidebarHierarchyLevelsVO1Iterator");
        Row row = groupByLevelsBinding.getCurrentRow();
        
        if (filter.getGroupByLevel() != null) {
                row.setAttribute("HierLevelId", new oracle.jbo.domain.Number(filter.getGroupByLevel()));
                groupByLevelId = filter.getGroupByLevel();
        }

        if (filter.getThenByLevel() != null) {
                row.setAttribute("Thenbylevelid", new oracle.jbo.domain.Number(filter.getThenByLevel()));
                thenByLevelId = filter.getThenByLevel();
        }
        
    }

    /**
     * Returns null for a null or empty list, never an empty list; every element must be a numeric
     * string, since Long.valueOf throws NumberFormatException otherwise.
     */
    private List<Long> convertToLong(List ids) {
        if (ids != null && ids.size() > 0) {
            List<Long> retList = new ArrayList<Long>();
            
            
            for (Object id: ids) {
                Long longId = Long.valueOf((String)id);
                retList.add(longId);
            }
            return retList;
        }
        return null;
    }
    
    /**
     * Same null-for-empty rule as convertToLong; each string is parsed and mapped through
     * NotificationSeverity.getSeverity.
     */
    private List<NotificationSeverity> getSeverities(List ids) {
        if (ids != null && ids.size() > 0) {
            List<NotificationSeverity> retList = new ArrayList<NotificationSeverity>();
            
            for (Object id: ids) {
                NotificationSeverity sev = NotificationSeverity.getSeverity(Long.valueOf((String)id));
                retList.add(sev);
            }
            return retList;
        }
        return null;
    }
    

    public void setGroupByLevels(RichSelectOneChoice groupByLevels) {
        this.groupByLevels = groupByLevels;
    }

    public RichSelectOneChoice getGroupByLevels() {
        return groupByLevels;
    }

    public void setThenByLevels(RichSelectOneChoice thenByLevels) {
        this.thenByLevels = thenByLevels;
    }

    public RichSelectOneChoice getThenByLevels() {
        return thenByLevels;
    }
    


    public void setSelectedTypes(List<String> selectedTypes) {
        this.selectedTypes = selectedTypes;
    }

    public List<String> getSelectedTypes() {
        
        return selectedTypes;
    }

    public void setSelectedSeverities(List<String> selectedSeverities) {
        this.selectedSeverities = selectedSeverities;
    }

    public List<String> getSelectedSeverities() {
        return selectedSeverities;
    }

    public void setTimePeriodsSelectOneChoice(RichSelectOneChoice timePeriodsSelectOneChoice) {
        this.timePeriodsSelectOneChoice = timePeriodsSelectOneChoice;
    }

    public RichSelectOneChoice getTimePeriodsSelectOneChoice() {
        return timePeriodsSelectOneChoice;
    }

    /**
     * Creates and registers an empty model when the shell manager has none, so the panel and view
     * accessors always get an object; other methods read the model straight from the shell manager
     * without this guard.
     */
    public NotificationsMenuModel getNotificationMenuModel() {

        NotificationsMenuModel m = RetailUiShellManager.getInstance().getNotificationsModel();
        if (m == null) {
            m = new NotificationsMenuModel();
            RetailUiShellManager.getInstance().setNotificationsModel(m);
        }
        return m;
    }

  public String getCurrentView() {
      return (getNotificationMenuModel().getCurrentView());
  }

    /**
     * Example from listView: the view becomes groupView, the group panel is chosen and expanded,
     * then filterNotifications applies grouping because the view is now groupView, requeries and
     * collapses the panel again.
     */
    public void toggleCurrentView(ActionEvent evt) {
        if (getNotificationMenuModel().getCurrentView().equals("listView")) {
            getNotificationMenuModel().setCurrentView("groupView");
            
            this.setCurrentFilterPanelToGroup(evt);
        }
        else {
            getNotificationMenuModel().setCurrentView("listView");
            
            this.setCurrentFilterPanelToFilter(evt);
        }
        
        this.setFilterPanelExpanded(true);
        
        this.refreshFilterGroupOptionGrid();
        this.refreshCurrentViewToggleLink();
        this.refreshFilterPanel();
        
        this.filterNotifications(evt);
    }
    
    public String getCurrentFilterPanel() {
        return (getNotificationMenuModel().getCurrentFilterPanel());
    }
    
    /**
     * Makes grouping the current panel, opens it if closed and re-renders the option grid, the
     * view toggle link and the filter panel.
     */
    public void setCurrentFilterPanelToGroup(ActionEvent evt) {
        getNotificationMenuModel().setCurrentFilterPanel("group");
        
        if(!this.isFilterPanelExpanded())
            this.setFilterPanelExpanded(true);
        
        this.refreshFilterGroupOptionGrid();
        this.refreshCurrentViewToggleLink();
        this.refreshFilterPanel();
    }
    
    public void setCurrentFilterPanelToFilter(ActionEvent evt) {
        getNotificationMenuModel().setCurrentFilterPanel("filter");
        
        if(!this.isFilterPanelExpanded())
            this.setFilterPanelExpanded(true);

        this.refreshFilterGroupOptionGrid();
        this.refreshCurrentViewToggleLink();
        this.refreshFilterPanel();
    }
    
    /**
     * addPartialTarget marks the component for re-rendering in the current partial-page response,
     * so the change shows without a full page reload.
     */
    private void refreshFilterGroupOptionGrid() {
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getFilterGroupOptionGrid());
    }
    
    private void refreshCurrentViewToggleLink() {
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getCurrentViewToggleLink());
    }
    
    private void refreshFilterPanel() {
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getFilterPanel());
    }

    public void setFilterGroupOptionGrid(RichPanelGridLayout filterGroupOptionGrid) {
        this.filterGroupOptionGrid = filterGroupOptionGrid;
    }

    public RichPanelGridLayout getFilterGroupOptionGrid() {
        return filterGroupOptionGrid;
    }

    public void setCurrentViewToggleLink(RichLink currentViewToggleLink) {
        this.currentViewToggleLink = currentViewToggleLink;
    }

    public RichLink getCurrentViewToggleLink() {
        return currentViewToggleLink;
    }

    public void setSelectedPeriodId(Long selectedPeriodId) {
        this.selectedPeriodId = selectedPeriodId;
    }

    public Long getSelectedPeriodId() {
        return selectedPeriodId;
    }

    public void setNotifPeriods(List mNotifPeriods) {
        this.mNotifPeriods = mNotifPeriods;
    }

    public List getNotifPeriods() {
        return mNotifPeriods;
    }

    public void setSeveritiesComp(RichSelectManyChoice severitiesComp) {
        this.severitiesComp = severitiesComp;
    }

    public RichSelectManyChoice getSeveritiesComp() {
        return severitiesComp;
    }

    public void setNotifSeverities(List mNotifSeverities) {
        this.mNotifSeverities = mNotifSeverities;
    }

    public List getNotifSeverities() {
        return mNotifSeverities;
    }
    
    public void setAdditionalParamsMap(Map additionalParamsMap) {
          this.additionalParamsMap = additionalParamsMap;
    }

    public Map getAdditionalParamsMap() {
          return additionalParamsMap;
    }

    public void setAppliedFiltersCount(Integer appliedFiltersCount) {
        this.appliedFiltersCount = appliedFiltersCount;
    }

    public Integer getAppliedFiltersCount() {
        return appliedFiltersCount;
    }

    public void setAppliedGroupingsCount(Integer appliedGroupingsCount) {
        this.appliedGroupingsCount = appliedGroupingsCount;
    }

    public Integer getAppliedGroupingsCount() {
        return appliedGroupingsCount;
    }
    
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
    
    /**
     * Inner class holding one time-period row; periodMap maps its id to the whole bean, and
     * applyFilters and getNotificationTimePeriods read its description.
     */
    class NotificationPeriodBean {
        
        private Long periodId;
        private Date startDate;
        private Date endDate;
        private String description;

        public NotificationPeriodBean(Long id, Date sd, Date ed, String desc) {
            this.periodId = id;
            this.startDate = sd;
            this.endDate = ed;
            this.description = desc;
        }

        public void setPeriodId(Long periodId) {
            this.periodId = periodId;
        }

        public Long getPeriodId() {
            return periodId;
        }
        
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
    
    /**
     * A blank or null value is only logged. A non-blank value is looked up among the last
     * suggestions, launched when it matches a launchable entry, and the search box is cleared
     * whether or not a match was found.
     */
    public void handleSearchNotifications(ValueChangeEvent valueChangeEvent) {
      String keyword = null;
      if (valueChangeEvent.getNewValue() != null) {
          keyword = valueChangeEvent.getNewValue().toString();
      }

        if (keyword != null && !keyword.trim().isEmpty()) {
          if (LOGGER.isFine()) {
              LOGGER.fine("Notification desc entered: " + keyword);
          }
          Long notificationId = getIdForLaunchableNotification(keyword);
          if (notificationId != null) {
              if (LOGGER.isFine()) {
                  LOGGER.fine("Notification found with desc: " + keyword);
              }
              invokeNotification(notificationId);
          } else {
              if (LOGGER.isWarning()) {
                LOGGER.fine("Notification with desc " + keyword +  " cannot be invoked");
              }
          }
            resetNotificationSearch();
        } else if (LOGGER.isFine()) {
          LOGGER.fine("Blank notification desc submitted.");
        }
    }
  
    /**
     * Clears the search text on the filter, then the input's submitted and local values, and
     * re-renders the input so the box shows empty.
     */
    private void resetNotificationSearch() {
      mNotifFilter = getNotifFilter();
      mNotifFilter.setSearchText(null);
      getRafNotificationSearch().setSubmittedValue(null);
      getRafNotificationSearch().resetValue();
      AdfFacesContext.getCurrentInstance().addPartialTarget(rafNotificationSearch);
    }

    
    /**
     * Rebuilds each label in the same "description (id)" form that onSuggest uses, so a
     * description of Late shipment with id 42 matches "Late shipment (42)". The first launchable
     * match wins; a match that is not launchable is skipped.
     */
    private Long getIdForLaunchableNotification(String keyword) {
      Long notificationId = null;
      if (ntfList != null) {
          Iterator iterator = ntfList.iterator();
          while (iterator.hasNext()) {
              NotificationTask notif = (NotificationTask)iterator.next();
              String label = new StringBuilder(notif.getNotificationDescription()).
                              append(" (").append(notif.getNotificationId()).
                  		append(")").toString();
              if ( label.equals(keyword)) {
                  if (notif.isLaunchable()) {
                      notificationId = notif.getNotificationId();
                      break;
                  }
              }
          }
      }
      return notificationId;
  }
  
    /**
     * findByKey with a limit of 1 returns at most one row, and taking index 0 requires that the id
     * is present in the auto-suggest iterator. The row is also made current there.
     */
    private Row getNotificationForId(Long notificationId) {
      DCIteratorBinding iterator =
          ADFBindingsUtil.getIteratorBinding("AutoSuggestNotificationsVO1Iterator");
      Key k = new Key(new Object[] { notificationId });
      RowSetIterator rsi = iterator.getRowSetIterator();
      Row row = (Row)rsi.findByKey(k, 1)[0];
      rsi.setCurrentRow(row);
      return row;
  }

  /**
   * Hides the sidebar, stores the selected row in page-flow scope under raf_notif_sel_row, then
   * asks NotificationUtil to load the notification.
   */
  private void invokeNotification(Long notificationId) {
        if (notificationId == null) throw new AssertionError("Notification cannot be NULL");
        getUiShellMgr().requestHideSidebarMenuPanel();
        Row row = this.getNotificationForId(notificationId);
        ADFFacesUtil.pageFlowScopePut("raf_notif_sel_row", row);
        NotificationUtil.loadNotification(null);
    }
    
    
  /**
   * Searches with a clone of the filter so the typed text is not written onto the shared filter.
   * The results are cached in ntfList, and each item uses the same label as both label and value,
   * so the later value-change event carries that label.
   */
  public List<SelectItem> onSuggest(FacesContext facesContext,
                                    AutoSuggestUIHints autoSuggestUIHints) {
      
      List<SelectItem> suggestItems = new ArrayList<SelectItem>();
      NotificationFilter filter = (NotificationFilter)getNotifFilter().clone();
      filter.setSearchText(autoSuggestUIHints.getSubmittedValue());
      ntfList = getUiShellMgr().getNotificationsModel().findLaunchableNotifications(filter);     
      if (ntfList != null) {
          for (NotificationTask notif : ntfList) {
            SelectItem item = new SelectItem();
              String label = new StringBuilder(notif.getNotificationDescription()).
                              append(" (").append(notif.getNotificationId()).
                  append(")").toString();
              item.setLabel(label);
              item.setValue(label);
              suggestItems.add(item);
          }
      }
      return suggestItems;
  }

    public void setRafNotificationSearch(RichInputText rafNotificationSearch) {
        this.rafNotificationSearch = rafNotificationSearch;
    }

    public RichInputText getRafNotificationSearch() {
        return rafNotificationSearch;
    }

    public void setNotificationGridLayout(RichPanelGridLayout notificationGridLayout) {
        this.notificationGridLayout = notificationGridLayout;
    }

    public RichPanelGridLayout getNotificationGridLayout() {
        return notificationGridLayout;
    }
    
    private RetailUiShellManager getUiShellMgr() {
        return RetailUiShellManager.getInstance();
    }


    public void setFilterByGridLayout(RichPanelGridLayout filterByGridLayout) {
        this.filterByGridLayout = filterByGridLayout;
    }

    public RichPanelGridLayout getFilterByGridLayout() {
        return filterByGridLayout;
    }
    
    private void resetFilterGridLayout() {
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getFilterByGridLayout());
    }

    public void setGroupByGridLayout(RichPanelGridLayout groupByGridLayout) {
        this.groupByGridLayout = groupByGridLayout;
    }

    public RichPanelGridLayout getGroupByGridLayout() {
        return groupByGridLayout;
    }
    
    private void resetGroupByGridLayout() {
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getGroupByGridLayout());
    }
    
    /**
     * A null from the page is ignored and the previous level id is kept.
     */
    public void setGroupByLevelId(oracle.jbo.domain.Number grpByLevelId) {
        if(grpByLevelId != null)
            this.groupByLevelId = grpByLevelId.longValue();
    }
    
    /**
     * When no level is cached, it is read from the current row of the sidebar iterator and then
     * cached; the returned Number is a new wrapper on each call.
     */
    public oracle.jbo.domain.Number getGroupByLevelId() {
        
        if(groupByLevelId == null) {
            //read the group by level from the current row
            DCIteratorBinding groupByLevelsBinding = ADFBindingsUtil.getIteratorBinding("SidebarHierarchyLevelsVO1Iterator");
            Row row = groupByLevelsBinding.getCurrentRow();
            
            groupByLevelId = ((oracle.jbo.domain.Number) row.getAttribute("HierLevelId")).longValue();
        }
        
        return new oracle.jbo.domain.Number(groupByLevelId);
    }
    
    public void setThenByLevelId(oracle.jbo.domain.Number thnByLevelId) {
        if(thnByLevelId != null)
            this.thenByLevelId = thnByLevelId.longValue();
    }
    
    /**
     * Returns null when no then-by level has been chosen or restored.
     */
    public oracle.jbo.domain.Number getThenByLevelId() {
        
        if(thenByLevelId != null)
            return new oracle.jbo.domain.Number(thenByLevelId);
        else return null;
    }
    
    /**
     * Writes the new group-by level straight into the current row of the sidebar iterator, then
     * refreshes the group-by choice component so it shows that value.
     */
    public void groupBySelectionChangeListener(ValueChangeEvent valueChangeEvent) {
        DCIteratorBinding groupByLevelsBinding = ADFBindingsUtil.getIteratorBinding("SidebarHierarchyLevelsVO1Iterator");
        Row currRow = groupByLevelsBinding.getCurrentRow();
        currRow.setAttribute("HierLevelId", (oracle.jbo.domain.Number)valueChangeEvent.getNewValue());
        ADFFacesUtil.refreshComponents(this.getGroupByLevels());
    }
}
