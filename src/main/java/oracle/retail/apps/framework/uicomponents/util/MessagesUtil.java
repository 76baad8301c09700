package oracle.retail.apps.framework.uicomponents.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.common.StringManager;

/**
 * MessagesUtil is a utility that returns localized messages used elsewhere.
 */
@SuppressWarnings("unchecked")
public class MessagesUtil
  implements Serializable
{
  @SuppressWarnings("compatibility:-3628737593681583326")
  private static final long serialVersionUID = 1L;

  /**
   * Both this class and ResourceUtils read this base name, so renaming it here alone would split
   * the lookups between two bundles.
   */
  private static final String SHARED_RESOURCE_BUNDLE = "RetailAppsViewControllerBundle";
  
  /**
   * StringManager returns this text when the key is missing from the bundle, so a missing key
   * shows up as this literal rather than as an exception.
   */
  private static final String DEFAULT_VALUE = "Default";
  private static final String WARN_DELETE_CONFIRM_KEY = "RETAIL_APPS_CMN_WARN_DELETE";
  private static final String UNSAVED_CONFIRM_KEY = "RETAIL_APPS_CMN_UNSVED_PGE";

  private static final String ERROR_REQUIRED_KEY = "RETAIL_APPS_CMN_CMN_REQ_VALUE";

  private static final String SINGLE_SELECTION_KEY = "RETAIL_APPS_CMN_MAKE_ONE_SELECTION";
  
  private static final String NUMBER_VALIDATION_KEY = "RETAIL_APPS_CMN_MUST_BE_POSITIVE";
  
  /**
   * Message templates name this token in braces; the key put into the token map must match the
   * placeholder text exactly, or it is left unreplaced.
   */
  private static final String ATTRIBUTE_EXPRESSION = "ATTRIBUTE_NAME";
  public static final String ERROR_REC_IN_USE_KEY = "RETAIL_APPS_CMN_REC_IN_USE_TRY_AGAIN";

  /**
   * Gets the delete confirmation message.
   * @return the delete confirmation message.
   */
  public static String getDeleteConfirmationMessage()
  {
    return getText( WARN_DELETE_CONFIRM_KEY );
  }

  /**
   * Gets the unsaved changes message.
   * @return the unsaved changes message.
   */
  public static String getUnsavedChangesMessage()
  {
    return getText( UNSAVED_CONFIRM_KEY );
  }

  /**
   * Gets a message used to indicate the user needs to supply a value.
   * @param tokens A map containing tokens (symbolic names) as keys and their
   *               corresponding value (what will replace the token), as values
   *               or <code>null</code> if there are no tokens.
   * @return the required field message
   */
  public static String getUniqueDisplayIDErrorMessage( Map<String, Object> tokens )
  {
    // The returned text is the required-value message, whatever the method name says.
    String text = getText( ERROR_REQUIRED_KEY );

    // With a null token map the text comes back with placeholders as written.
    return replace( text, tokens );
  }

  /**
   * Gets a message used to inform the user that an empty selection has been
   * made and one is required.
   * @param tokens A map containing tokens (symbolic names) as keys and their
   *               corresponding value (what will replace the token), as values
   *               or <code>null</code> if there are no tokens.
   * @return the empty selection message
   */
  public static String getEmptySelectionErrorMessage( Map<String, Object> tokens )
  {
    String text = getText( SINGLE_SELECTION_KEY );

    return replace( text, tokens );
  }

  /**
   * Gets a message used to inform the user that a value must be a positive number.
   * @param tokens A map containing tokens (symbolic names) as keys and their
   *               corresponding value (what will replace the token), as values
   *               or <code>null</code> if there are no tokens.
   * @return the positive number message
   */
  public static String getPositiveNumberErrorMessage( Map<String, Object> tokens )
  {
    String text = getText( NUMBER_VALIDATION_KEY );

    return replace( text, tokens );
  }

  /**
   * Checks that the submitted value of the input component contains neither a
   * decimal point nor a minus sign, adding an error message to the component otherwise.
   * @param comp the input component to validate
   * @param attributeLabel label of the attribute used in the error message
   * @return <code>true</code> if the value is valid
   */
  public static boolean validatePrecision(UIComponent comp, String attributeLabel) {
    boolean isValid = true;

    // The cast throws ClassCastException for any component other than RichInputText. The submitted
    // value is the raw text before conversion, which may be null.
    Object value =  ((RichInputText)comp).getSubmittedValue(); 
    
    // A null submitted value becomes the string "null", which has neither character and so passes.
    // Only '.' and '-' are rejected: "1e5" or "abc" pass this check, while "-0" and "1.0" fail.
    if (String.valueOf(value).contains(".") || String.valueOf(value).contains("-")) {
    
       
        isValid = false;
        Map<String, Object> tokens = new HashMap<String, Object>();
      
        tokens.put(ATTRIBUTE_EXPRESSION, attributeLabel);
      
      // The same message is used as both the summary and the detail text.
      ADFFacesUtil.addFacesErrorMessage(comp, getPositiveNumberErrorMessage(tokens), 

                                        getPositiveNumberErrorMessage(tokens));

       
    }         

    return isValid;
}	

	
  /**
   * Rejects a selection whose value parses to 0 and cuts the request short to the render phase. A
   * null value passes. A value that is not an integer string throws NumberFormatException instead
   * of returning false.
   */
  public static boolean checkEmptySelection(FacesContext facesContext, UIComponent uIComponent, 
                                    Object newValue)
  {
    
    boolean isValid = true;

    if (newValue != null && Integer.parseInt(newValue.toString())==0) {
      
      isValid = false;
      
      ADFFacesUtil.addFacesErrorMessage( uIComponent, getEmptySelectionErrorMessage( null ), 
                                     getEmptySelectionErrorMessage( null ) );


      // Skip to the render response phase
      facesContext.renderResponse();
      
    }
    return isValid;
  }

  /**
   * Retrieves a message with the provided <code>id</code>.
   * @param key ID of message to retrieve
   * @return message with the provided <code>id</code>.
   */
  public static String getText( String key )
  {
    // This needs an active faces request: outside one the context is null and this throws
    // NullPointerException. The locale comes from the view root, not from the ADF context used by
    // ResourceUtils.
    FacesContext ctx = FacesContext.getCurrentInstance();
    UIViewRoot uiRoot = ctx.getViewRoot();
    Locale locale = uiRoot.getLocale();

    String msg = StringManager.getLocalizedString( SHARED_RESOURCE_BUNDLE ,
                                                   key, DEFAULT_VALUE,
                                                   locale );
    
    return msg;
  }


  /**
   * Replaces tokens in the passed <code>text</code> with the corresponding
   * values in tokens. Tokens are in the format {key} where '{' and '}' are
   * special chars and key is the key of a map entry the value of which will
   * replace the token.
   * @param text The text containing the tokens to replace.
   * @param tokens A map containing tokens (symbolic names) as keys and their
   *               corresponding value (what will replace the token), as values
   *               or <code>null</code> if there are no tokens.
   * @return <code>text</code> with corresponding values for tokens replaced.
   */
  private static String replace( String text,
                                 Map<String, Object> tokens )
  {
    // Placeholders are named, as in {ATTRIBUTE_NAME}, not positional as with MessageFormat.
    return NamedMessageFormat.formatMsgPlain( text, tokens );
  }


  /**
   * This method returns a message from the resource bundle based on the key given.
   * 
   * @param key
   * @return String
   */
  public static String getResourceMessage(String key)
    {
     // This is an alias of getText, so it has the same faces-context requirement and the same
     // "Default" fallback.
     return getText(key);
    }
}
