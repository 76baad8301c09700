package oracle.retail.apps.framework.bi.event;

import java.io.Serializable;

import oracle.retail.apps.framework.bi.bean.BIReportBackingBean;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * The class UpdateBIReportEventConsumerDC functions as event handler for all
 * the context aware BI Reports
 */
public class UpdateBIReportEventConsumerDC implements Serializable
{

  private static final long serialVersionUID = 1L;

  /**
   * The payload must be a RetailAppsContextualEventPayload, otherwise ClassCastException is
   * thrown.
   */
  public void handle(Object payLoad)
  {
    RetailAppsContextualEventPayload eventPayload =
      (RetailAppsContextualEventPayload) payLoad;
    BIReportBackingBean consumerBean = getBackingBean();
    consumerBean.refreshBIReport(eventPayload);
  }

  /**
   * Handler to handle the case when BI Content gets displayed resulting in BI
   * Content to be refreshed from the context set previously
   */
  public void handleTabDisclosureEvent(Object payLoad)
  {
    RetailAppsContextualEventPayload eventPayload =
      (RetailAppsContextualEventPayload) payLoad;
    BIReportBackingBean consumerBean = getBackingBean();
    consumerBean.refreshBIReportOnTabDisclosure(eventPayload);
  }

  /**
   * Get the Backing Bean for refreshing the BIReport
   */
  private BIReportBackingBean getBackingBean()
  {
    BIReportBackingBean consumerBean =
      (BIReportBackingBean) ADFFacesUtil
      .resolveExpressionValue("#{backingBeanScope.BIReportBackingBean}");
    return consumerBean;
  }


}
