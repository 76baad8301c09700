/*
 * Callback contract behind MultiView: each method gets the calling bean, so one implementation can
 * return per-view icon strings and activate saved or column views for many beans.
 */
package oracle.retail.apps.framework.uicomponents.multiview;

import javax.faces.event.ActionEvent;

public interface MultiViewComponent {
	public void activateSavedView(ActionEvent actionEvent, MultiView multiViewBean);
	public String getSavedViewIcon(MultiView multiViewBean);
	public void activateColumnView(ActionEvent actionEvent, MultiView multiViewBean);
	public String getColumnViewIcon(MultiView multiViewBean);
}
