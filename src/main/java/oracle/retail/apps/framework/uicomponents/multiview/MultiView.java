/*
 * Holds a name and column list for a saved view and for a column view, and sends icon lookups and
 * menu activations to a MultiViewComponent, passing itself so the component can tell which bean is
 * asking. Both icon getters and both listeners go through the component field. That field is
 * transient, so after deserialization it is null until setMultiViewComponent is called again.
 */
package oracle.retail.apps.framework.uicomponents.multiview;

import java.io.Serializable;
import java.util.List;

import javax.faces.event.ActionEvent;

/**
 * A saved view and column view whose icons and activation are delegated to a MultiViewComponent.
 */
public class MultiView implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Until this is set, the icon getters and listeners throw NullPointerException.
     */
    private transient MultiViewComponent multiViewComponent = null;
	private String savedViewName;
	/**
	 * The setter stores the caller's list reference as is, so later changes the caller makes to
	 * that list show here.
	 */
	private List<String> savedViewColumns;
	
	private String columnViewName;
	private List<String> columnViewColumns;

	public MultiView(MultiViewComponent multiViewComponent) {
		this.multiViewComponent = multiViewComponent;
	}
	
	public void setMultiViewComponent(MultiViewComponent multiViewComponent) {
		this.multiViewComponent = multiViewComponent;
	}

	public MultiViewComponent getMultiViewComponent() {
		return multiViewComponent;
	}
	
	public void setSavedViewName(String savedViewName) {
		this.savedViewName = savedViewName;
	}

	public String getSavedViewName() {
		return savedViewName;
	}
	
	public void setSavedViewColumns(List<String> savedViewColumns) {
		this.savedViewColumns = savedViewColumns;
	}

	public List<String> getSavedViewColumns() {
		return savedViewColumns;
	}

	public String getSavedMenuIcon() {
		// The component decides the icon; this bean only supplies itself as context.
		return multiViewComponent.getSavedViewIcon(this);
	}

	public void setColumnViewName(String columnViewName) {
		this.columnViewName = columnViewName;
	}

	public String getColumnViewName() {
		return columnViewName;
	}
	
	public void setColumnViewColumns(List<String> columnViewColumns) {
		this.columnViewColumns = columnViewColumns;
	}

	public List<String> getColumnViewColumns() {
		return columnViewColumns;
	}

	public String getColumnMenuIcon() {
		return multiViewComponent.getColumnViewIcon(this);
	}

	//---------[ Listeners ]---------------
	
	public void savedViewMenuItemListener(ActionEvent actionEvent) {
		// Meant for a menu item's action listener; activation logic lives in the component.
		multiViewComponent.activateSavedView(actionEvent, this);
	}
	
	public void columnViewMenuItemListener(ActionEvent actionEvent) {
		multiViewComponent.activateColumnView(actionEvent, this);
	}
}
