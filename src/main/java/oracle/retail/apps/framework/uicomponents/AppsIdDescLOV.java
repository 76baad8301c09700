package oracle.retail.apps.framework.uicomponents;

import java.io.Serializable;
import java.util.Iterator;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.ReturnPopupEvent;

/**
 * This class contains the supporting handlers for emulating some rich client behavior for
 * id/description LOV UI element.
 */
public abstract class AppsIdDescLOV extends RichDeclarativeComponent
  implements
    Serializable
{
  private static final long serialVersionUID = 1L;
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(AppsIdDescLOV.class);

  /**
   * The text component in the Id/Desc LOV shared view
   */
  private transient RichInputText idInputText;

  /**
   * The LOV component in the Id/Desc LOV shared view
   */
  private transient RichInputListOfValues descLOV;
  
  public String getClientId() 
  {
    return this.getClientId(FacesContext.getCurrentInstance());  
  }

  /**
   * Abstract method to be implemented by clients of this class. It handles the value listener 
   * event for an instance of the AppsIdDescLOV iteration into the UI.
   * 
   * @param event
   */
  public abstract void handleValueChangeListener(ValueChangeEvent event);

  
  /**
   * Abstract method to be implemented by clients of this class. It handles the return popup
   * listener event for an instance of the AppsIdDescLOV iteration into the UI.
   * 
   * @param event
   */
  public abstract void handleReturnPopupListener(ReturnPopupEvent event);


  /**
   * Listens to value changes of the description LOV.
   * 
   * Clears the value of the id component, disables the desc LOV and refreshes this component.
   * 
   * @param valueChangeEvent
   */
  public void idDescLOVValueChanged(ValueChangeEvent valueChangeEvent)
  {
    // Use value change method for now, dialog return events are not broadcast
    // when return is via autocomplete
    //
    // If the user clears the LOV fields, then  
    // we should clear the stale value of the Id component. 
   
    if (LOGGER.isFiner())
    {
      LOGGER.finer("entering idDescLOVValueChanged()");
    }
    
    // Clearing only the value would leave the submitted value and local-value flag to restore the
    // stale id, so all three are reset.
    this.idInputText.setSubmittedValue(null);
    this.idInputText.setValue(null);
    this.idInputText.setLocalValueSet(false);

    // The LOV stays disabled until getResyncState re-enables it on the next render.
    this.descLOV.setDisabled(true);
    // Adds the whole declarative component as the partial target so the id field and the LOV
    // repaint together.
    AdfFacesContext.getCurrentInstance().addPartialTarget(this);  

    if (LOGGER.isFiner())
    {
      LOGGER.finer("exiting idDescLOVValueChanged()");
    }
  }

  /**
   * Populates the idInputText value expression.
   * 
   * @param idInputText
   */
  public void setIdInputText(RichInputText idInputText)
  {
    this.idInputText = idInputText;
  }

  /**
   * Retrieves the input text associated to the id
   * 
   * @return RichInputText
   */
  public RichInputText getIdInputText()
  {
    return this.idInputText;
  }

  /**
   * Populates the descLOV value expression.
   * 
   * @param inputListOfValues
   */
  public void setDescLOV(RichInputListOfValues inputListOfValues)
  {
    this.descLOV = inputListOfValues;
  }

  /**
   * Retrieves the descLOV associated to id / description.
   * 
   * @return RichInputListOfValues
   */
  public RichInputListOfValues getDescLOV()
  {
    return this.descLOV;
  }

  /**
   * If the value of the id text changes, the old description must be wiped away. Hence we clear
   * the old value of Description component if there has been a change in the Id component.
   * 
   * Handler method for Id input component.
   * 
   * @param valueChangeEvent
   */
  public void idChanged(ValueChangeEvent valueChangeEvent)
  {

    if (LOGGER.isFiner())
    {
      LOGGER.finer("entering idChanged()");
    }

    // Retrieve new and old values for the input Id text component
    String oldId = valueChangeEvent.getOldValue() == null ? "" : valueChangeEvent.getOldValue()
      .toString().trim();

    // Assumes the new value is a String; any other type throws a ClassCastException.
    String newId = (String) valueChangeEvent.getNewValue();

    if (LOGGER.isFinest())
    {
      LOGGER.finest("oldId value is: " + oldId);
      LOGGER.finest("newId value is: " + newId);
    }

    // Check id value has changed. If yes then clear desc
    if (oldId != null && !oldId.equals(newId))
    {
      // Id has changed; if new id is empty, clear the id component
      if (newId == null || newId.trim().equals(""))
      {
        // As ID is empty, wipe the old value of the ID from the ID component
        idInputText.setValue(null);
        
      }
      else
      {
        // Disable desc LOV here so that a partial page update will not autopopulate an empty
        // description value when ID is non-empty.
        descLOV.setDisabled(true);
      }

      // Clear off the old value of the description
      descLOV.setSubmittedValue(null);
      // Submitted value, value and local-value flag are all cleared so that no stale description
      // survives the partial update.
      descLOV.setValue(null);
      
      // Clear the value set of this component so we get a proper "Value is required." validation error
      descLOV.setLocalValueSet(false);
    }
    else
    {
      if (LOGGER.isFinest())
      {
        LOGGER.finest("old id  value is same as new id, ignoring.");
      }
    }

    // Refresh the partial target
    if (LOGGER.isFinest())
    {
      LOGGER.finest("refreshing the component");
    }
    // Refreshes on every call, even when the id has not changed.
    AdfFacesContext.getCurrentInstance().addPartialTarget(this);


    // Invoke the method handling listeners for the Id / Desc LOV
    handleValueChangeListener(valueChangeEvent);

    if (LOGGER.isFiner())
    {
      LOGGER.finer("exiting idChanged()");
    }
  }

  /**
   * Resynchronizes the enabled/disabled state of the desc LOV. The LOV is enabled when the id is
   * empty and not disabled, or when the id has messages; otherwise it is disabled.
   * 
   * This is invoked via the attribute resyncState on this component.
   * 
   * @return always a blank string.
   */
  public String getResyncState()
  {
    if (LOGGER.isFiner())
    {
      LOGGER.finer("resyncying enabled/disabled state of the desc LOV");
    }

    // Whitespace-only ids count as empty.
    String value = (this.idInputText.getValue()==null?"":this.idInputText.getValue().toString().trim());
    boolean valid = true;
    
    Iterator it = FacesContext.getCurrentInstance().getMessages(this.idInputText.getClientId(FacesContext.getCurrentInstance()));
    if ( it!=null && it.hasNext()) {
      valid = false;
    }
            

    // An enabled, empty id enables the LOV; a disabled id does not, even when empty.
    if ((value.isEmpty()) && this.idInputText.isDisabled() == false)
    {

      if (LOGGER.isFinest())
      {
        LOGGER.finest("enabling LOV in resyncstate method :1");
      }
      descLOV.setDisabled(false);

    }
    else
      if (valid == false)
      {
        // id has errors so enable the LOV to provide a valid selection
        if (LOGGER.isFinest())
        {
          LOGGER.finest("enabling LOV in resyncstate method :2");
        }
        descLOV.setDisabled(false);

      }


      else
      {
        // Here ID is not empty and valid, or empty but disabled: disable the LOV
        if (LOGGER.isFinest())
        {
          LOGGER.finest("disabling LOV in resyncstate method :3");
        }
        descLOV.setDisabled(true);
      }

    // Returns an empty string so that referencing this from an attribute renders nothing; the call
    // exists only for its side effect on the LOV.
    return "";
  }

  public void processReturn(ReturnPopupEvent event)
  {
    if (LOGGER.isFinest())
    {
      LOGGER.finest("return popup invoked");
    }
    handleReturnPopupListener(event);
  }
}
