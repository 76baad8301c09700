package oracle.retail.apps.framework.uicomponents.util;

import java.awt.AWTKeyStroke;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.ViewPortContext;
import oracle.adf.share.ADFContext;
import oracle.adf.share.security.SecurityContext;
import oracle.adf.view.rich.component.fragment.UIXDeclarativeComponent;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adfinternal.controller.ControllerContextImpl;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * The <code>ADFFacesUtil</code> class is a general utility class for operations
 * on the ADF Faces environment.
 */
public class ADFFacesUtil implements Serializable
{
    private static final long   serialVersionUID = 1L;

    /**
     * The EL variable used to reach the enclosing declarative component.
     */
    public static final String RAF_COMPONENT_REFERENCE_VALUE_EL = "#{rafComponent}";

    /**
     * Private constructor that can only be used from the utility class
     */
    private ADFFacesUtil()
    {
    }

    /**
     * Map whose get() computes the value with the given function, so that it can be
     * used as a parameterized lookup from EL expressions.
     */
    public static class ELGetMap<K, V> extends HashMap<K, V>
    {

        private static final long       serialVersionUID = 9105179567247334192L;
        /**
         * Not written when the map is serialized, so a deserialized instance has no function until
         * one is assigned.
         */
        private transient Function<K, V> f;

        public ELGetMap(Function<K, V> f)
        {
            this.f = f;
        }

        @Override
        public V get(Object key)
        {
            // Every lookup is computed by f, so values stored with put() are never returned by
            // get(). The unchecked cast to K does not check the key's type, so a key of the wrong
            // type fails only inside f.
            return f.apply((K) key);
        }
    }

    /**
     * @return The current <code>FacesContext</code> within the execution context
     */
    public static FacesContext getFacesContext()
    {
        return FacesContext.getCurrentInstance();
    }

    /**
     * @return The current <code>AdfFacesContext</code> within the execution context
     */
    public static AdfFacesContext getADFFacesContext()
    {
        return AdfFacesContext.getCurrentInstance();
    }

    /**
     * @return The current <code>Application</code> within the execution context
     */
    public static Application getFacesApplication()
    {
        return getFacesContext().getApplication();
    }

    /**
     * @return The current <c>ELContext</c> related to the ADF Faces binding
     */
    public static ELContext getELContext()
    {
        FacesContext fc = getFacesContext();
        return fc.getELContext();
    }

    /**
     * @return The current <c>ExpressionFactory</c> related to the ADF Faces binding
     */
    public static ExpressionFactory getELExpressionFactory()
    {
        Application app = getFacesApplication();
        return app.getExpressionFactory();
    }

    /**
     * @return The current <code>ADFContext</code>
     */
    public static ADFContext getADFContext()
    {
        return ADFContext.getCurrent();
    }

    /**
     * @return The current <code>SecurityContext</code>
     */
    public static SecurityContext getSecurityContext()
    {
        return getADFContext().getSecurityContext();
    }

    /**
     * @return The current <code>RequestContext</code> (Trinidad)
     */
    public static RequestContext getRequestContext()
    {
        return RequestContext.getCurrentInstance();
    }

    /**
     * @return The current <c>ControllerContext</c>
     */
    public static ControllerContext getControllerContext()
    {
        return ControllerContextImpl.getInstance();
    }

    /**
     * @return The current <c>ViewPortContext</c>
     */
    public static ViewPortContext getViewPortContext()
    {
        // Null when there is no controller context.
        ViewPortContext viewPortContext = null;
        ControllerContext controllerContext = getControllerContext();
        if(controllerContext != null)
        {
            viewPortContext = controllerContext.getCurrentViewPort();
        }
        return viewPortContext;
    }

    /**
     * @return The current <code>ExternalContext</code>
     */
    public static ExternalContext getExternalContext()
    {
        return getFacesContext().getExternalContext();
    }

    /**
     * @return The current <code>ServletContext</code>
     */
    public static ServletContext getServletContext()
    {
        // The cast holds only when running in a servlet container.
        return (ServletContext) getExternalContext().getContext();
    }

    /**
     * @param component Any UI Component on the page
     * @return The clientId of that component, which can be used to access the component via JavaScript
     */
    public static String getClientId(UIComponent component)
    {
        FacesContext context = getFacesContext();
        // A null component gives a null clientId, which callers pass on as a global message.
        return (component == null) ? null : component.getClientId(context);
    }


    /**
     * It resolves any EL expression value. Returns null if the expression is null.
     *
     * @param elExpression An EL expression as supplied by the EL Context from ADF Faces
     * @return The resolved expression value as an Object type
     */
    public static Object resolveExpressionValue(String elExpression)
    {
        // A null expression returns null without touching the EL context.
        if (elExpression == null) 
        {
            return null;
        }
   
        ValueExpression ve = getValueExpression(elExpression, Object.class);
        return ve.getValue(getELContext());
    }
    
    public static void setExpressionValue(String elExpression, Object newValue) 
    {
      ELContext ec = getELContext();
      ValueExpression ve = getValueExpression(elExpression, Object.class);
      ve.setValue(ec, newValue);
     }

    /**
     * Calculates the ValueExpression used to resolve the value represented by the EL Expression
     * @param elExpression
     * @param type
     * @return
     */
    public static ValueExpression getValueExpression( String elExpression, Class type)
    {
      ELContext ec = getELContext();
      ExpressionFactory elFactory = getELExpressionFactory();
      return elFactory.createValueExpression(ec, elExpression, type);
    }

    /**
     * This method allows you to call any method supported by the ADF Faces EL Expression
     * on any type of bean. Currently value of the method execution is limited to Object type
     * @param elExpression The EL expression to execute
     * @param returnType The return type of that method
     * @param argTypes The list of Object.class used to describe the arguments used by the EL Expression mapped method
     * @param argValues The actual values associated with the argTypes, typically used during runtime execution
     * @return an Object related to the returnType of the method associated with the EL Expression
     */
    public static Object invokeMethodExpression(String elExpression, Class returnType,
                                                Class[] argTypes, Object[] argValues)
    {
        ELContext elContext = getELContext();
        MethodExpression methodExpression =
            getMethodExpression(elExpression, returnType, argTypes);
        return methodExpression.invoke(elContext, argValues);
    }

    /**
     * Used to obtain metadata of a method configured in an EL expression
     * @param elExpression The method-enabled EL Expression
     * @param returnType The return Type of the method call
     * @param argTypes The argument objects to be passed into the method
     * @return The actual MethodExpression reference of the running EL context method
     */
    public static MethodExpression getMethodExpression(String elExpression, Class returnType,
                                                       Class[] argTypes)
    {
        ExpressionFactory elFactory = getELExpressionFactory();
        ELContext elContext = getELContext();

        MethodExpression methodExpression =
            elFactory.createMethodExpression(elContext, elExpression, returnType,
                                             argTypes);
        return methodExpression;
    }

    public static MethodExpression getActionListenerMethodExpression(String elExpression)
    {
        return getMethodExpression(elExpression, Object.class, new Class[] { ActionEvent.class });
    }

    /**
     * Stores any Java object onto the HTTP Session, including all its sub-collections associated
     * with its graph
     * @param key The key to be associated with this object
     * @param object The object instance to be stored
     */
    public static void storeOnSession(String key, Object object)
    {
        FacesContext fc = getFacesContext();
        Map<String, Object> sessionState = fc.getExternalContext().getSessionMap();
        sessionState.put(key, object);
    }

    /**
     * This method gets an object that is stored in session previously.
     * @param key The key itself of this object
     * @return The object that the key was associated with
     */
    public static Object getFromSession(String key)
    {
        FacesContext ctx = getFacesContext();
        Map sessionState = ctx.getExternalContext().getSessionMap();
        return sessionState.get(key);
    }
    
    /**
     * This method removes an object from the HTTP Session based on its key
     * @param key The key to be associated with this object
     * @return The removed object
     */
    public static Object removeFromSession(String key) 
    {
      FacesContext ctx = getFacesContext();
      Map sessionState = ctx.getExternalContext().getSessionMap();
      return sessionState.remove(key);
     }

    /**
     * This method gets the value of a header of the current request.
     * @param key The name of the header
     * @return The header value
     */
    public static String getFromHeader(String key)
    {
        FacesContext ctx = getFacesContext();
        ExternalContext ectx =  ctx.getExternalContext();
        return (String)ectx.getRequestHeaderMap().get(key);
    }
    
    
    // Reads a value from the request map of the current request
    public static Object getFromRequest(String key) 
    {
      FacesContext ctx = getFacesContext();
      Map sessionState = ctx.getExternalContext().getRequestMap();
      return sessionState.get(key);
     }

    /**
     * Invokes the default action of the UIXCommand and allows this command to be associated
     * with a common utility method
     * @param button The button, link or command to fire an action on
     */
    public static void invokeAction(UIXCommand button)
    {
        ActionEvent event = new ActionEvent(button);
        // The event is only queued. The action runs later in the JSF lifecycle, not during this
        // call.
        event.queue();
    }

    /**
     * Adds an Information message to the page that will be correctly understood by ADF Faces
     * @param msg The information message to be added to the page
     */
    public static void addFacesInformationMessage(String msg)
    {
        FacesContext ctx = getFacesContext();
        // Associates the message with the root view component
        FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_INFO, msg, "");
        // The message is keyed by the root view's id rather than null, so it is not a global
        // message.
        ctx.addMessage(ADFFacesUtil.getRootViewComponentId(), fm);
    }
  

    /**
    * @param script A JavaScript language script to be invoked.
    */
    public static void invokeScript(String script)
    {
        FacesContext context = getFacesContext();
        ExtendedRenderKitService erks =
            (ExtendedRenderKitService) Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
        // The script is added to the response and runs in the browser after the response arrives.
        erks.addScript(context, script);
    }

    /**
      * Creates a new global warning message, not bound to any component.
      * @param message The actual text of the message to be added
      */
    public static void addFacesWarnMessage(String message)
    {
        addFacesMessage(FacesMessage.SEVERITY_WARN, null, message, "");
    }

    /**
     * Creates a new global information message, not bound to any component.
     * @param message The actual text of the message to be added
     */
    public static void addFacesInfoMessage(String message)
    {
        addFacesMessage(FacesMessage.SEVERITY_INFO, null, message, "");
    }

    /**
     * Creates a new global error message, not bound to any component.
     * @param message The actual text of the message to be added
     */
    public static void addFacesErrorMessage(String message)
    {
        addFacesMessage(FacesMessage.SEVERITY_ERROR, null, message, "");
    }

    /**
     * Creates a new message of error severity
     * @param clientId The clientId of the component target. Null means a global message.
     * @param summaryMessage The actual summary text of the message
     * @param detailMessage The actual detail message text of the message
     */
    public static void addFacesErrorMessage(String clientId, String summaryMessage,
                                            String detailMessage)
    {
        addFacesMessage(FacesMessage.SEVERITY_ERROR, clientId, summaryMessage, detailMessage);
    }

    /**
     * Adds a new message of error severity, but connect it directly to a specific component
     * @param component The specific component directly affected by this message
     * @param summaryMessage The summary text of the message
     * @param detailMessage The detail text of the message
     */
    public static void addFacesErrorMessage(UIComponent component, String summaryMessage,
                                            String detailMessage)
    {
        // A null component produces a global error message.
        String clientId = ADFFacesUtil.getClientId(component);
        addFacesErrorMessage(clientId, summaryMessage, detailMessage);
    }

    /**
     * Generic method to add a message to the Faces context.
     * @param severity One of the FacesMessage standard severity constants (info, error, etc.)
     * @param clientId The clientId of the component target. Null means a global message.
     * @param summaryMessage String value of the summary portion of the message
     * @param detailMessage String value of the details portion of the message
     */
    public static void addFacesMessage(FacesMessage.Severity severity, String clientId,
                                       String summaryMessage, String detailMessage)
    {
        FacesContext context = getFacesContext();
        FacesMessage fm = new FacesMessage(severity, summaryMessage, detailMessage);
        context.addMessage(clientId, fm);
    }

    /**
     * @return The viewId of the root view of the component tree
     */
    public static String getRootViewId()
    {
        return getFacesContext().getViewRoot().getViewId();
    }

    /**
     * @return The component ID of the component representing the root view
     */
    public static String getRootViewComponentId()
    {
        return getFacesContext().getViewRoot().getId();
    }

    /**
     * Returns the value of the named attribute from the request map
     * of the current request.
     */
    public static Object getRequestAttribute(String name)
    {
        return getFacesContext().getExternalContext().getRequestMap().get(name);
    }

    /**
    * Sets the value of the named attribute in the request map
    * of the current request.
    */
    public static void setRequestAttribute(String name, Object value)
    {
        getFacesContext().getExternalContext().getRequestMap().put(name, value);
    }

    /**
     * Finds a UI Component in the live tree using the root component
     * @param id The component identifier
     * @return The specific UI Component, if it is found
     */
    public static UIComponent findUIComponentInRoot(String id)
    {
        UIComponent component = null;

        FacesContext facesContext = FacesContext.getCurrentInstance();
        if(facesContext != null)
        {
            UIComponent root = facesContext.getViewRoot();
            component = findUIComponent(root, id);
        }

        return component;
    }


    /**
     * Finds a UI Component in the live tree from the given component
     * @param base Root Component to start the search (Best to limit the search to the injected ones from the ADF framework)
     * @param id ID of the component being searched for
     * @return The UI Component found, or null if nothing is found
     */
    public static UIComponent findUIComponent(UIComponent base, String id)
    {
        // Is it me?
        if(id.equals(base.getId()))
        {
            return base;
        }

        // Search children
        UIComponent child = null;
        UIComponent result = null;
        Iterator children = base.getFacetsAndChildren();
        // Stops as soon as a deeper call has found a match.
        while(children.hasNext() && (result == null))
        {
            child = (UIComponent) children.next();
            // Each child is compared before its subtree is searched.
            if(id.equals(child.getId()))
            {
                result = child;
                break;
            }
            result = findUIComponent(child, id);
            if(result != null)
            {
                break;
            }
        }
        return result;
    }


    /**
     * Recursive function that can find the first parent component matching the class specified by parentType.
     * @param child
     * @param parentType
     * @return Parent component found. null,  if none were found.
     */
    public static UIComponent findParentUIComponentByType(UIComponent child, Class parentType)
    {
      // The search starts at the parent, so the given component is never returned even if it has
      // the requested type. Reaching the tree root without a match yields null.
      UIComponent parent = child.getParent();
      if (parent != null && !parentType.isInstance(parent))
      {
        return findParentUIComponentByType(parent, parentType);
      }
      else
      {
        return parent;
      }
    }

    /**
     *  Finds a page template using the following 3 steps.
     *
     *  1. Finds a page template via the specified parameter
     *  "pageTemplateComponentVar", which is wrapped into an EL expression.
     *
     *  Example: pageTemplateBinding resolves #{pageTemplateBinding}
     *
     *  2. If the page template specified in #1, is not found or not specified,
     *  then it tries to find it using the parameter descendantComponent (@see parameter javadoc).
     *
     *  3. If neither 1 nor 2 above are found, it returns null.
     *
     * @param descendantComponent (optional) example: the parent adf:form or the Panel group layout.
     * @param pageTemplateComponentVar (optional) example: "pageTemplateBinding"
     * @return The page template found,  if any.
     */
    public static RichPageTemplate findPageTemplate(UIComponent descendantComponent, String pageTemplateComponentVar)
    {
      RichPageTemplate pageTemplate = null;

      // The EL variable takes precedence. The component ancestry is used only when the variable is
      // absent, empty or resolves to null.
      if (pageTemplateComponentVar != null && !pageTemplateComponentVar.isEmpty())
      {
        // The name is wrapped as "#{name}". If it resolves to something other than a
        // RichPageTemplate, the cast throws ClassCastException.
        pageTemplate = (RichPageTemplate)ADFFacesUtil.resolveExpressionValue("#{" + pageTemplateComponentVar + "}");
      }

      if (pageTemplate == null && descendantComponent != null)
      {
        pageTemplate = (RichPageTemplate)ADFFacesUtil.findParentUIComponentByType(descendantComponent, RichPageTemplate.class);
      }

      return pageTemplate;
    }

   /**
    *
    * @param attrName
    * @param component
    * @return attribute value or null if no attribute was found in the component.
    */
    public static Object getComponentAttribute(String attrName, UIComponent component)
    {
       Object attr = null;
       if(component != null)
       {
         attr = component.getAttributes().get(attrName);
       }
       return attr;
    }


    /**
     *
     * @param view
     * @param jsfServletMapping
     * @return create redirect url to the view given
     */
     public static String createRedirectURL(String view, String jsfServletMapping) {
        FacesContext facesContext = getFacesContext();
        ExternalContext externalContext = facesContext.getExternalContext();
        String url =
            ((HttpServletRequest)externalContext.getRequest()).getRequestURL().toString();
        StringBuffer newUrlBuffer = new StringBuffer();
        // Keeps the request URL up to the last "<mapping>/", then adds the mapping and the view.
        // For example, ".../app/faces/main" with "faces" and view "home" gives
        // ".../app/faces/home". If the mapping does not occur in the URL, lastIndexOf returns -1
        // and substring throws StringIndexOutOfBoundsException.
        newUrlBuffer.append(url.substring(0, url.lastIndexOf(jsfServletMapping + "/")));
        newUrlBuffer.append(jsfServletMapping);
        // "home" and "/home" give the same URL, so the view always follows the mapping with
        // exactly one slash.
        String targetPageUrl = view.startsWith("/") ? view : "/" + view;
        newUrlBuffer.append(targetPageUrl);
        return newUrlBuffer.toString();

    }

   /**
    * Creates a redirect url given the view id for the current page deployment environment
    * @param view
    * @return
    */
    public static String createRedirectURL(String view)
    {
       // Assumes the Faces servlet is mapped under "faces".
       return  createRedirectURL(view, "faces");
    }

    /**
     * Retrieves all Faces Messages associated with the current view
     * @return The iterator of all message objects,  that match the various constraints given
     */
    public static Iterator<FacesMessage> getFacesMessages()
    {
        FacesContext context = getFacesContext();
        return  context.getMessages();
    }


    /**
     * Returns an exception that happened while preparing the model or executing an action as apart
     * of navigating to the current view.
     * @return the exception for the current view,  if it exists
     */
    public static Exception getCurrentViewException()
    {
        Exception e = null;
        ViewPortContext context = getViewPortContext();
        if (context != null)
        {
          e = context.getExceptionData();
        }
        return e;
    }

    // ********GETTERS FOR CONTEXTUAL INFORMATION********
    public static String getUserId()
    {
        return getSecurityContext().getUserName();
    }


    public static Locale getLocale()
    {
        return getADFContext().getLocale();
    }

    // ********PARTIAL PAGE REFRESHING OF COMPONENTS********

    /**
     * Partial refresh the components given. It checks that the component array is not null.
     * @param components
     */
    public static void refreshComponents(UIComponent ... components)
    {
      // A null array is ignored. Null elements are passed to addPartialTarget as they are.
      if (components != null)
      {
        for (UIComponent comp : components)
        {
          ADFFacesUtil.getADFFacesContext().addPartialTarget(comp);
        }
      }
    }



    /**
     * Partially refreshes all children of the View Root.
     */
    public static void refreshViewRootChildren()
    {
        List<UIComponent> children = getFacesContext().getViewRoot().getChildren();
        if (children != null)
        {
            // Copies the children into an array before adding each one as a partial target.
            refreshComponents(children.toArray(new UIComponent[children.size()]));
        }
    }

    @SuppressWarnings("unused")
    public static void showPopup(String popupClientId)
    {
       if(popupClientId != null)
       {
         StringBuilder javaScript = new StringBuilder();
         // The client id is placed inside a single-quoted JavaScript string. The script calls
         // show() without checking that the component exists.
         javaScript.append("var popup = AdfPage.PAGE.findComponent('").append(popupClientId).append("');");
         javaScript.append("popup.show();");
         invokeScript(javaScript.toString());
       }
    }


    @SuppressWarnings("unused")
    public static void hidePopup(String popupClientId)
    {
       if(popupClientId != null)
       {
         StringBuilder javaScript = new StringBuilder();
         javaScript.append("var popupObj=AdfPage.PAGE.findComponent('");
         // The hide call runs only if the popup is found on the page.
         javaScript.append(popupClientId).append("'); if (popupObj) popupObj.hide();");
         invokeScript(javaScript.toString());
       }
    }

    /**
     * Accessor to obtain the value for the specified attribute name of the declarative component
     *
     * @param attributeName attribute name whose value needs to be retrieved
     * @return Value of the specified attribute name
     */
    public static String getDeclarativeCompAttributeVal(String attributeName) 
    {
      String attributeVal = null;
      if (attributeName != null && attributeName.length() > 0) 
      {
        ELContext elctx = getELContext();
        ValueExpression valueExpr = getValueExpression(RAF_COMPONENT_REFERENCE_VALUE_EL, UIXDeclarativeComponent.class);
        if (elctx != null && valueExpr != null) 
        {
          // Resolves the current declarative component through the rafComponent EL variable. The
          // result is null outside such a component.
          UIXDeclarativeComponent _this = (UIXDeclarativeComponent)valueExpr.getValue(elctx);
          if (_this != null) 
          {
            Map<String, Object> attributeMap = _this.getAttributes();
            if (attributeMap != null && attributeMap.size() > 0) 
            {
              // Only String attribute values are supported. Any other type throws
              // ClassCastException.
              attributeVal = (String)attributeMap.get(attributeName);
            }
          }
        }
      }
      return attributeVal;
    }

    /**
     * Accessor to obtain the accelerator keystroke
     * @param attributeName Name of the attribute which holds the value of the accelerator key
     * @return Value of the accelerator keystroke
     */
    public static AWTKeyStroke getAcceleratorKeyStroke(String attributeName) 
    {
      AWTKeyStroke acceleratorKeyStroke = null;
      if (attributeName != null && attributeName.length() > 0) 
      {
        String acceleratorAttributeVal = getDeclarativeCompAttributeVal(attributeName);
        if (acceleratorAttributeVal != null && acceleratorAttributeVal.length() > 0) 
        {
          // Expects the AWTKeyStroke text form, such as "ctrl S". Text that does not parse throws
          // IllegalArgumentException.
          acceleratorKeyStroke = AWTKeyStroke.getAWTKeyStroke(acceleratorAttributeVal);
        }
      }
      return acceleratorKeyStroke;
    }
    
    

   public static DecimalFormat toDecimalFormatInstance(String decimalFormatString,  Character decimalSeparator, Character groupingSeparator, int precision) 
   {
    // Starts from the default JVM locale's symbols and overrides only the two separators. A null
    // Character throws NullPointerException when it is unboxed.
    DecimalFormatSymbols decimalSymbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
    decimalSymbols.setDecimalSeparator(decimalSeparator);
    decimalSymbols.setGroupingSeparator(groupingSeparator);

    DecimalFormat df = new DecimalFormat(decimalFormatString, decimalSymbols);
    // Caps the fraction digits even when the pattern allows more. The default rounding is
    // HALF_EVEN.
    df.setMaximumFractionDigits(precision);
    return df;
   }


   /**
    * Add variety to the JSF API, the decimalHint can be set to a decimal format style. 
    // @see DecimalFormat(...) constructor constants javadoc.
    *
    * @param decimalFormatString
    * @param decimalSeparator
    * @param groupingSeparator
    * @param precision
    * 
    * @return The newly created pattern style.
    */
   
   public static String createDecimalHintPatternExample(String decimalFormatString, Character decimalSeparator, Character groupingSeparator, int precision) 
   {
     DecimalFormat df = toDecimalFormatInstance(decimalFormatString, decimalSeparator, groupingSeparator, precision);
     return createDecimalHintPatternExample(df);
   }

   /**
    * 
    * @param decimalFormatString
    * @param decimalSeparator
    * @param groupingSeparator
    * @param precision
    * 
    * @return The newly created localized pattern style.
    */
   public static String createDecimalHintLocalizedPattern(String decimalFormatString, Character decimalSeparator, Character groupingSeparator, int precision) 
   {
     DecimalFormat df = toDecimalFormatInstance(decimalFormatString, decimalSeparator, groupingSeparator, precision);
     return createDecimalHintLocalizedPattern(df);
   }
   
   
    /**
     * 
     * @return The hint to the user string showing left/right alignment, separators and precision
     */  

   public static String createDecimalHintPatternExample( DecimalFormat df) 
   {
    // For example, pattern "#,##0.00" with '.', ',' and precision 2 formats this value as
    // "-123,456.12". A negative number with many digits shows the sign, grouping and rounding in
    // one sample.
    double patternExample = -123456.123456;
    return df.format(-123456.123456);
   }
   
   /**
    * 
    * @return The localized pattern formatted 
    */  

  public static String createDecimalHintLocalizedPattern( DecimalFormat df) 
  {
     // The pattern is rendered with the custom separators, so ',' and '.' appear swapped when the
     // separators are swapped.
     return df.toLocalizedPattern();
  }


  /**
   * 
   * @param pattern
   * 
   * @return True, if the pattern is an EL expression.
   */
  public static boolean isElExpression(String pattern) 
  {
    // The whole string must start with "#{" and end with "}". "${x}" does not match, while "#{a}
    // and #{b}" does. Because DOTALL is not set, a line break inside the expression prevents a
    // match.
    final String elExpressionRegex = "^(#\\{).*(\\})$";
    
    boolean elExpression = false;
    // Null and empty strings are reported as not EL, without running the regex.
    if (pattern != null && !pattern.isEmpty()) 
    {
      if (pattern.matches(elExpressionRegex)) 
      {
        elExpression = true;
      }
    }
    
    return elExpression;
  }

  public static Map<String, Object> getPageFlowScope() 
  {
     return AdfFacesContext.getCurrentInstance().getPageFlowScope();
  }
  
  
  public static Object pageFlowScopePut(String key, Object value) 
  {
    return getPageFlowScope().put(key, value);
  }
  
  public static Object pageFlowScopeGet(String key) 
  {
    return getPageFlowScope().get(key);
  }
  
  public static Object  pageFlowScopeRemove(String key) 
  {
    return getPageFlowScope().remove(key);
  }
  

  // Base java script class to help generate
  // java script easier.
  public static class JavaScript 
  {
    private StringBuffer jsCodeBuffer = new StringBuffer();
    
    public JavaScript() 
    {
    }
    
    public JavaScript(String scr) 
    {
      this.jsCodeBuffer.append(scr);
    }


    public JavaScript addLine(String s) 
    {
      // Each line starts with a newline and a space, so the script body begins with a newline.
      jsCodeBuffer.append("\n ");
      jsCodeBuffer.append(s);
      // Adds a semicolon only if the trimmed line lacks one, so repeated calls never produce ";;".
      // A null line throws NullPointerException.
      if (!s.trim().endsWith(";")) 
      {
        jsCodeBuffer.append(";");
      }
      return this;
    } 
    
    public String doubleQuote(String s) 
    {
      return "\"" + s + "\"";
    }


   public String singleQuote(String s) 
   {
     return "'" + s + "'";
   }
    

    public void exec() 
    {
      invokeScript(jsCodeBuffer.toString());
    }

    public String toString() 
    {
      return jsCodeBuffer.toString();
    }
  }
  
    /**
     * Returns the viewScope variable map associated with the current view that is being
     * executed
     *
     * @return
     */
    public static Map<String, Object> getViewScopeMap()
    {
        return getADFContext().getViewScope();
    }

    /**
     * Reads a value of a viewScope variable
     *
     * @param key
     *
     * @return
     */
    public static Object viewScopeGet(String key)
    {
        Object o = getViewScopeMap().get(key);
        return o;
    }


    /**
     * Writes a new value of the viewScope variable,  using the key name specified
     *
     * @param key
     * @param value
     */
    public static void viewScopePut(String key, Object value)
    {
        getViewScopeMap().put(key, value);
    }
    
    
    // Function used to resolve values of EL expressions automatically. 
    // If the object is not a String,
    // then for efficiency its not evaluated and assumed to be resolved.
    // Use this only over small Collections, or values.
    public final static Function resolveEL = p -> {
        // Strings are treated as EL. A string without "#{...}" evaluates as literal text, so it
        // comes back unchanged. Other values are returned as they are.
        if(p instanceof String) 
        {
            return resolveExpressionValue((String)p);
        }
        return p;
    };
    
    public static UIComponent findUiCompByClientId(String clientId) 
    {
        UIComponent component = null;

        FacesContext facesContext = FacesContext.getCurrentInstance();
        if(facesContext != null)
        {
            UIComponent root = facesContext.getViewRoot();
            component = findUiCompByClientId(facesContext, root, clientId);
        }

        return component;
    }


    public static UIComponent findUiCompByClientId(FacesContext facesContext, UIComponent base, String clientId) 
    {
        // Is it me?
        if(clientId.equals(base.getClientId(facesContext)))
        {
            return base;
        }

        // Search children
        UIComponent child = null;
        UIComponent result = null;
        Iterator children = base.getFacetsAndChildren();
        // Stops once a deeper call has found a match.
        while(children.hasNext() && (result == null))
        {
            child = (UIComponent) children.next();
            if(clientId.equals(child.getClientId(facesContext)))
            {
                result = child;
                break;
            }
            result = findUiCompByClientId(facesContext, child, clientId);
            if(result != null)
            {
                break;
            }
        }
        return result;
    }    
}
