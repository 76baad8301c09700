package oracle.retail.apps.framework.uishell.notification.bean;

import java.io.Serializable;
import java.util.Map;

import oracle.retail.apps.framework.notification.publicmodel.common.NotificationFilter;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * State of the all-notifications page, kept in its page-flow scope: the filter the page was opened with (the
 * flow's input parameter notificationFilter, which the sidebar panel hands on).
 */
public class AllNotificationsStateBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String BEAN_NAME = "AllNotificationsStateBean";
    public static final String INPUT_FILTER_PARAM = "notificationFilter";

    private NotificationFilter inputFilter;

    /**
     * @return the page flow's state bean, made on first use
     */
    public static AllNotificationsStateBean getInstance()
    {
        Map<String, Object> pageFlowScope = ADFFacesUtil.getPageFlowScope();
        // Page-flow scope is shared across the flow, so every caller within one flow instance gets
        // the same bean. Any other object stored under BEAN_NAME would fail this cast.
        AllNotificationsStateBean bean = (AllNotificationsStateBean) pageFlowScope.get(BEAN_NAME);
        if (bean == null)
        {
            bean = new AllNotificationsStateBean();
            pageFlowScope.put(BEAN_NAME, bean);
        }
        return bean;
    }

    /**
     * @return the flow's input filter, or null when the page was opened without one
     */
    public NotificationFilter getInputFilter()
    {
        // Only a non-null filter is cached. While it is null, every call reads the scope again, so
        // a filter put there later is still found.
        if (inputFilter == null)
        {
            inputFilter = (NotificationFilter) ADFFacesUtil.getPageFlowScope().get(INPUT_FILTER_PARAM);
        }
        return inputFilter;
    }
}
