/*
 * Prepares the settings a BI region needs by resolving values supplied by the page, which may be
 * EL expressions, and by reading the prompts of a catalog item from BI Presentation Services.
 * initialize runs a fixed sequence: it resolves the connection id, catalog path and content type,
 * sizes dashboards and scorecards, then fetches the item's parameters over a SOAP connection. It
 * fills parameters whose names match page-flow-scope values and converts them into the prompt
 * filter expression. Resolved values overwrite the same fields that held the raw input. Every
 * BIReportException thrown here is preceded by recording a BIReportError in the error field.
 */
package oracle.retail.apps.framework.bi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.logging.ADFLogger;
import oracle.bi.presentation.common.BIADFException;
import oracle.bi.presentation.report.Parameter;
import oracle.bi.presentation.runtime.binding.BIRegionBinding;
import oracle.bi.presentation.runtime.provider.impl.DashboardService;
import oracle.bi.presentation.runtime.provider.impl.ReportService;
import oracle.bi.presentation.runtime.provider.impl.ScorecardService;
import oracle.bi.presentation.soap.connection.BISoapConnection;
import oracle.bi.presentation.soap.connection.BISoapConnectionFactory;
import oracle.bi.presentation.soap.connection.BISoapException;
import oracle.bi.presentation.soap.connection.impl.ConnectionId;
import oracle.retail.apps.framework.bi.exception.BIReportError;
import oracle.retail.apps.framework.bi.exception.BIReportException;
import oracle.retail.apps.framework.bi.util.BIResourceType;
import oracle.retail.apps.framework.bi.util.BIUtils;
import oracle.retail.apps.framework.bi.util.ObipsType;
import oracle.retail.apps.framework.contextawarereport.publicui.bean.GenericContextAwareReportBean;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * Bean holding the settings of a BI region (connection, catalog path, content type, size and prompt filter).
 */
public class BIReportBean extends GenericContextAwareReportBean implements Serializable {

    private static final long serialVersionUID = 7798807142192797825L;

    /**
     * Logger for use in the class.
     */
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(BIReportBean.class);

    /**
     * Class name, used in logger calls.
     */
    private String classname = BIReportBean.class.getName();

    /**
     * Stores the Error encountered during runtime of a request.
     */
    private BIReportError error;

    /**
     * Holds the connection id as given by the page, possibly an EL expression, until
     * evaluateAndSetConnectionId replaces it with the resolved String; getConnection and
     * retrieveAndSetParameters read this field, so it must be resolved first.
     */
    private String connectionId;

    /**
     * Catalog path of the BI item, resolved in place by evaluateAndSetBiCatalogPath; it is the
     * path handed to the dashboard, scorecard or report service when prompts are fetched.
     */
    private String biCatalogPath;

    /**
     * Content type text; after evaluateAndSetObipsType it always equals one of the three ObipsType
     * values, with report content as the fallback, so later equals calls on it never meet null.
     */
    private String obipsType;

    /**
     * Width and height are assigned here only for dashboard and scorecard content; for report
     * content they keep whatever the page set.
     */
    private String width;

    private String height;

    /**
     * Either "stretch", when both dimensions end up as the 100% default, or "size"; left unchanged
     * for report content.
     */
    private String sizing;

    /**
     * Prompt filter expression built from the item's parameters; set to the empty string when the
     * item returns no parameters.
     */
    private String promptfilterxml;

    /**
     * Replaced by evaluateAndSetViewReportLinks only when its expression yields a non-blank
     * String; otherwise the raw value stays.
     */
    private String viewReportLinks;

    /**
     * Replaced by evaluateAndSetSubItem only when its expression yields a non-blank String;
     * otherwise the raw value stays.
     */
    private String subItem;

    private String viewState;

    /**
     * Default width of the dashboard 100%
     */
    private static final String DEFAULT_DASHBOARD_WIDTH = "100%";

    /**
     * Default height of the dashboard 100%.
     */
    private static final String DEFAULT_DASHBOARD_HEIGHT = "100%";

    /**
     * method to initialize the attributes in the BIReportBean.
     * @throws BIReportException
     *             when any logical exception occurs
     * @throws BISoapException
     *             when the BI Presentation Services connection fails
     */
    public void initialize()
        throws BIReportException, BISoapException {

        final String methodname = "initialize";
        LOGGER.entering(classname, methodname);
        // Order matters: the connection id must be resolved before any connection is requested,
        // and obipsType must be resolved before setWidthAndHeight and retrieveAndSetParameters,
        // which call equals on it and would fail on null.
        evaluateAndSetConnectionId();
        // Requests a connection for the resolved id through BIUtils; any exception it raises ends
        // initialize before the catalog path or parameters are touched.
        BIUtils.getConnection(getConnectionId());
        evaluateAndSetBiCatalogPath();
        evaluateAndSetObipsType();
        setWidthAndHeight();
        // Opens its own connection through getConnection and fills promptfilterxml; a failure here
        // leaves viewReportLinks and subItem unresolved.
        retrieveAndSetParameters();
        evaluateAndSetViewReportLinks();
        evaluateAndSetSubItem();
        LOGGER.exiting(classname, methodname);
    }

    /**
     * This method will read the value of connectionId from the page field and set it into the BIReportBean. If the
     * connectionId is not provided or turns out to be of invalid type, a BIReportException is thrown.
     * @throws BIReportException
     */
    private void evaluateAndSetConnectionId()
        throws BIReportException {
        final String methodname = "evaluateAndSetConnectionId";
        LOGGER.entering(classname, methodname);
        // Missing or blank input fails fast with the dedicated required-connection error, recorded
        // through setError so it can be read back after the exception.
        if ((connectionId == null) || (connectionId.trim().isEmpty())) {
            setError(BIReportError.BI_PRESENTATION_SERVICES_CONNECTION_REQUIRED);
            throw new BIReportException(BIReportError.BI_PRESENTATION_SERVICES_CONNECTION_REQUIRED.getMessage());
        } else {
            // The value may be an EL expression; only a String result is accepted, and anything
            // else, including null, leads to the generic report error.
            Object connectionObj = ADFFacesUtil.resolveExpressionValue(connectionId);
            if (connectionObj instanceof String) {
                // Overwrites the raw expression, so a second call to initialize evaluates the
                // already resolved text.
                connectionId = (String)connectionObj;
                if (LOGGER.isFine()) {
                    LOGGER.fine("BI Presentation Services Connection:" + connectionId);
                }
            } else {
                setError(BIReportError.BI_REPORT_EXCEPTION);
                String errorMessage = "connectionId is evaluated to a non-String value.";
                throw new BIReportException(errorMessage);
            }
        }
        LOGGER.exiting(classname, methodname);
    }

    /**
     * This method will read the value of biCatalogPath from the page field and set it into the BIReportBean. If the
     * biCatalogPath is not provided or turns out to be of invalid type, a BIReportException is thrown.
     * @throws BIReportException
     */
    private void evaluateAndSetBiCatalogPath()
        throws BIReportException {
        final String methodname = "evaluateAndSetBiCatalogPath";
        LOGGER.entering(classname, methodname);
        // Same required-then-resolve pattern as the connection id, but with its own required-path
        // error.
        if ((biCatalogPath == null) || (biCatalogPath.trim().isEmpty())) {
            setError(BIReportError.BI_CATALOG_PATH_REQUIRED);
            throw new BIReportException(BIReportError.BI_CATALOG_PATH_REQUIRED.getMessage());
        } else {
            Object biCatalogPathEvaluated = ADFFacesUtil.resolveExpressionValue(biCatalogPath);
            if (biCatalogPathEvaluated instanceof String) {
                biCatalogPath = (String)biCatalogPathEvaluated;
                if (LOGGER.isFine()) {
                    LOGGER.fine("BI Catalog Path:" + biCatalogPath);
                }
            } else {
                setError(BIReportError.BI_REPORT_EXCEPTION);
                String errorMessage = "biCatalogPath is evaluated to a non-String value.";
                throw new BIReportException(errorMessage);
            }
        }
        LOGGER.exiting(classname, methodname);
    }

    /**
     * This method will read the value of obipsType from the page field and set it into the BIReportBean. If the
     * obipsType is not provided or unknown, report content is used; if it turns out to be of invalid type, a
     * BIReportException is thrown.
     * @throws BIReportException
     */
    private void evaluateAndSetObipsType()
        throws BIReportException {
        final String methodname = "evaluateAndSetObipsType";
        LOGGER.entering(classname, methodname);

        // A missing or blank type does not fail; it defaults to report content.
        if (obipsType == null || obipsType.trim().isEmpty()) {
            obipsType = ObipsType.BI_REPORT_CONTENT.toString();
        } else {
            Object obipsTypeEvaluated = ADFFacesUtil.resolveExpressionValue(obipsType);
            if (obipsTypeEvaluated instanceof String) {
                // Trimmed before comparison so surrounding spaces do not push a valid value into
                // the fallback.
                obipsType = ((String)obipsTypeEvaluated).trim();
                // Any String that matches none of the three known types falls back to report
                // content rather than failing.
                if (!(obipsType.equals(ObipsType.BI_REPORT_CONTENT.toString()))
                    && !(obipsType.equals(ObipsType.BI_DASHBAORD_CONTENT.toString())) && !(obipsType.equals(ObipsType.BI_SCORECARD_CONTENT.toString()))) {
                    obipsType = ObipsType.BI_REPORT_CONTENT.toString();
                }
            } else {
                // Only a non-String result, such as null, makes this method throw.
                setError(BIReportError.BI_REPORT_EXCEPTION);
                String errorMessage = "obipsType is evaluated to a non-String value.";
                throw new BIReportException(errorMessage);
            }
        }
        if (LOGGER.isFine()) {
            LOGGER.fine("Obips Type:" + obipsType);
        }
        LOGGER.exiting(classname, methodname);
    }

    /**
     * This method would set the width and height of BI region to the given resource based on the contraints provided.
     */
    private void setWidthAndHeight() {
        final String methodname = "setWidthAndHeight";
        LOGGER.entering(classname, methodname);
        // Both sizes come from page-flow scope rather than from bean fields; the cast raises
        // ClassCastException if a non-String is stored there.
        String dashboardWidth = (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.dashboardWidth}");
        String dashboardHeight = (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.dashboardHeight}");
        // Only dashboard and scorecard content is sized here; report content leaves width, height
        // and sizing untouched.
        if ((this.getObipsType().equals(ObipsType.BI_DASHBAORD_CONTENT.toString()) || (this.getObipsType().equals(ObipsType.BI_SCORECARD_CONTENT.toString())))) {
            // Each dimension falls back to 100% on its own, e.g. width "800px" with no height
            // gives 800px by 100%.
            if ((dashboardWidth == null) || (dashboardWidth.trim().isEmpty())) {
                setWidth(DEFAULT_DASHBOARD_WIDTH);
            } else {
                setWidth(dashboardWidth);
            }

            if ((dashboardHeight == null) || (dashboardHeight.trim().isEmpty())) {
                setHeight(DEFAULT_DASHBOARD_HEIGHT);
            } else {
                setHeight(dashboardHeight);
            }

            // "stretch" is chosen only when both end up as 100%, whether by default or given
            // explicitly; e.g. 800px by 100% gives "size".
            if (getWidth().equals(DEFAULT_DASHBOARD_WIDTH) && getHeight().equals(DEFAULT_DASHBOARD_HEIGHT)) {
                setSizing("stretch");
            } else {
                setSizing("size");
            }

            if (LOGGER.isFine()) {
                LOGGER.fine("obipsType is " + obipsType + " so setting the width as " + this.getWidth() + " and height as " + this.getHeight() + " and sizing as " + getSizing());
            }
        }
        LOGGER.exiting(classname, methodname);
    }

    /**
     * Gets the BISoapConnection based on the connection Id and request.
     * @param connectionId
     * @return the obtained connection
     * @throws BIReportException
     */
    private BISoapConnection getConnection(String connectionId)
        throws BIReportException {
        final String methodname = "getConnection";
        LOGGER.entering(classname, methodname);
        BISoapConnection conn = null;
        String connectionIdStr = null;
        // A null or blank id skips the lookup, leaving conn null so the check below reports it.
        if (connectionId != null && !connectionId.trim().isEmpty()) {
            try {
                connectionIdStr = connectionId.trim();
                // Inside a Faces request the servlet request is used for the lookup; otherwise the
                // trimmed id is wrapped in a ConnectionId.
                Object request = BISoapConnectionFactory.getRequestFromFacesContext();
                if (request instanceof HttpServletRequest) {
                    conn = BISoapConnectionFactory.getConnection((HttpServletRequest)request, connectionIdStr);
                } else {
                    ConnectionId connId = new ConnectionId(connectionIdStr);
                    conn = BISoapConnectionFactory.getConnection(connId);
                }
            } catch (BISoapException e) {
                // Set the error with the respective error, but send the entire exception to the exception handler.
                setError(BIReportError.BI_REPORT_EXCEPTION);
                throw new BIReportException(e);
            }
        }
        // Also covers a factory call that returns null, so callers receive either a non-null
        // connection or an exception.
        if (conn == null) {
            setError(BIReportError.BI_REPORT_EXCEPTION);
            String errorMessage = "BISoapConnection could not be obtained for connectionId " + connectionId;
            throw new BIReportException(errorMessage);
        }
        if (LOGGER.isFine()) {
            LOGGER.fine("BIConnection for connectionId " + connectionId + " successfully obtained.");
        }
        LOGGER.exiting(classname, methodname);
        return conn;
    }

    /**
     * Retrieves report parameters and if not null then set the parameter values using the parameterName and
     * parameterValue attributes.
     * @throws BIReportException
     */
    public void retrieveAndSetParameters()
        throws BIReportException {
        final String methodname = "retrieveAndSetParameters";
        LOGGER.entering(classname, methodname);
        // Opens a fresh connection on each call and throws BIReportException before any prompt
        // lookup if the id is blank or no connection is found.
        BISoapConnection connection = getConnection(connectionId);
        Parameter[] params = null;
        // Starts empty so an item without parameters stores an empty prompt filter rather than
        // null.
        String expr = "";
        try {
            if (getObipsType().equals(ObipsType.BI_DASHBAORD_CONTENT.toString())) {
                if (LOGGER.isFinest()) {
                    LOGGER.finest("Getting dashboard parameters.");
                }
                DashboardService dashboardService = new DashboardService(connection);
                // Dashboard prompts are read from the biCatalogPath field directly, while the
                // other branches use the getter; both give the same value.
                params = dashboardService.getDashboardPrompts(biCatalogPath);
            } else if (getObipsType().equals(ObipsType.BI_SCORECARD_CONTENT.toString())) {
                if (LOGGER.isFinest()) {
                    LOGGER.finest("Getting scorecard parameters.");
                }
                ScorecardService scorecardService = new ScorecardService(connection);
                BIResourceType type = new BIResourceType();
                // Scorecard view dimensions are requested for the fixed resource type id
                // KPI_WATCHLIST.
                type.setId("KPI_WATCHLIST");
                params = scorecardService.getScorecardViewDimensions(getBiCatalogPath(), type);
            } else {
                if (LOGGER.isFinest()) {
                    LOGGER.finest("Getting report parameters.");
                }
                ReportService reportService = new ReportService(connection);
                // Any other type reaches this branch, which after evaluateAndSetObipsType means
                // report content.
                params = reportService.getReportParameters(getBiCatalogPath());
            }
            // Check if params is a non null array
            if ((params != null) && (params.length > 0)) {
                // Page-flow-scope values are written into the Parameter objects before conversion,
                // so the resulting expression carries them.
                setParameterValues(params);
                // Scorecards use their own conversion; dashboards and reports share params2expr.
                if (getObipsType().equals(ObipsType.BI_SCORECARD_CONTENT.toString())) {
                    expr = BIRegionBinding.bscparams2expr(params);
                } else {
                    expr = BIRegionBinding.params2expr(params);
                }
            }
        } catch (BISoapException e1) {
            setError(BIReportError.BI_REPORT_EXCEPTION);
            throw new BIReportException(e1);
        } catch (BIADFException e2) {
            setError(BIReportError.BI_REPORT_EXCEPTION);
            throw new BIReportException(e2);
        }
        if (LOGGER.isFine()) {
            LOGGER.fine("PromptFilter xml generated is: " + expr);
        }
        setPromptfilterxml(expr);
        LOGGER.exiting(classname, methodname);
    }

    /**
     * Records the category of the latest failure; each BIReportException thrown in this class is
     * preceded by a call here.
     */
    public void setError(BIReportError error) {
        this.error = error;
    }

    public BIReportError getError() {
        return error;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setBiCatalogPath(String biCatalogPath) {
        this.biCatalogPath = biCatalogPath;
    }

    public String getBiCatalogPath() {
        return biCatalogPath;
    }

    public void setObipsType(String obipsType) {
        this.obipsType = obipsType;
    }

    public String getObipsType() {
        return obipsType;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight() {
        return height;
    }

    public void setPromptfilterxml(String promptfilterxml) {
        this.promptfilterxml = promptfilterxml;
    }

    public String getPromptfilterxml() {
        return promptfilterxml;
    }

    public void setViewReportLinks(String viewReportLinks) {
        this.viewReportLinks = viewReportLinks;
    }

    public String getViewReportLinks() {
        return viewReportLinks;
    }

    public void setSubItem(String subItem) {
        this.subItem = subItem;
    }

    public String getSubItem() {
        return subItem;
    }

    public void setViewState(String viewState) {
        this.viewState = viewState;
    }

    public String getViewState() {
        return viewState;
    }

    /**
     * This method sets the parameter values to the given report resource.
     * @param params
     */
    private void setParameterValues(Parameter[] params) {
        String methodname = "setParameterValues";
        LOGGER.entering(classname, methodname);
        // The map is rebuilt from page-flow scope on each call, so values changed in scope since
        // the last call are picked up.
        Map<String, String> parametersMap = buildParametersMap();
        // With no page values, every parameter keeps the value returned by the service.
        if (!parametersMap.isEmpty()) {
            if (LOGGER.isFine()) {
                LOGGER.fine("input parametersMap created is : " + parametersMap);
            }
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    Parameter param = params[i];
                    // Matching is by exact name; parameters without a matching key keep their
                    // service values, and keys with no matching parameter are ignored.
                    if (parametersMap.containsKey(param.getName())) {
                        param.setValue(parametersMap.get(param.getName()));
                        if (LOGGER.isFinest()) {
                            LOGGER.finest("Setting parameter value for parameter " + param.getName() + "  to  " + param.getValue());
                        }
                    }
                }
            }
        }
        LOGGER.exiting(classname, methodname);
    }

    /**
     * This method evaluates the parameterName and parameterValue and adds the key value pair to the map.
     * @return
     *         Map<String, String> containing the key, value pair of parametername and parameter value
     */
    private Map<String, String> buildParametersMap() {
        String methodname = "buildParametersMap";
        LOGGER.entering(classname, methodname);
        // Additional parameters go in first and buildParameters never overwrites an existing key,
        // so on a name clash the additionalParameters value wins over any numbered slot, and a
        // lower-numbered slot wins over a higher one.
        Map<String, String> parametersMap = buildAdditionalParametersMap();
        // Exactly ten fixed slots are read; keys such as parameterName11 are never consulted.
        buildParameters(parametersMap, "parameterName1", "parameterValues1");
        buildParameters(parametersMap, "parameterName2", "parameterValues2");
        buildParameters(parametersMap, "parameterName3", "parameterValues3");
        buildParameters(parametersMap, "parameterName4", "parameterValues4");
        buildParameters(parametersMap, "parameterName5", "parameterValues5");
        buildParameters(parametersMap, "parameterName6", "parameterValues6");
        buildParameters(parametersMap, "parameterName7", "parameterValues7");
        buildParameters(parametersMap, "parameterName8", "parameterValues8");
        buildParameters(parametersMap, "parameterName9", "parameterValues9");
        buildParameters(parametersMap, "parameterName10", "parameterValues10");
        LOGGER.exiting(classname, methodname);
        return parametersMap;
    }

    /**
     * Adds one name/value pair from page-flow scope when the name is non-blank and not yet in the
     * map and its values resolve to a non-empty string; e.g. if the segments of the values string
     * resolve to "a" and "b", the stored value is "a;b".
     */
    private void buildParameters(Map<String, String> parametersMap, String parameterNameKey, String parameterValuesKey) {
        String parameterName = (String)ADFFacesUtil.pageFlowScopeGet(parameterNameKey);
        String evaluatedValue = "";
        if (parameterName != null && !parameterName.trim().isEmpty()) {
            if (!parametersMap.containsKey(parameterName)) {
                // The cast assumes page-flow scope holds a String under this key; another type
                // raises ClassCastException.
                String parameterValues = (String)ADFFacesUtil.pageFlowScopeGet(parameterValuesKey);
                if (parameterValues != null && !parameterValues.trim().isEmpty()) {
                    evaluatedValue = evaluateParameterValues(parameterValues);
                    // An empty result, when no segment resolves to a String, leaves the name out,
                    // so a later slot with the same name can still supply it.
                    if (!evaluatedValue.isEmpty()) {
                        parametersMap.put(parameterName, evaluatedValue);
                    }
                }
            }
        }
    }

    /**
     * Converts the additionalParameters map in page-flow scope, from name to list of values, into
     * name to one semicolon-joined String; anything other than a HashMap yields an empty map.
     */
    private Map<String, String> buildAdditionalParametersMap() {
        String methodname = "buildAdditionalParametersMap";
        LOGGER.entering(classname, methodname);
        Object additionalParameters = ADFFacesUtil.pageFlowScopeGet("additionalParameters");
        if (LOGGER.isFine()) {
            LOGGER.fine("additionalParameters is:" + additionalParameters);
        }

        Map<String, List> additionalParametersMap = null;
        Map<String, String> additionalParametersStringMap = new HashMap<String, String>();
        if (additionalParameters instanceof HashMap) {
            additionalParametersMap = (HashMap)additionalParameters;
            for (Map.Entry<String, List> entry : additionalParametersMap.entrySet()) {
                Object valuesListObj = entry.getValue();
                // Entries whose value is not a List are skipped with a log message.
                if (valuesListObj instanceof List) {
                    List valuesList = (List)valuesListObj;
                    StringBuilder valueStringBuilder = new StringBuilder();
                    // An empty list adds no entry; a non-empty list adds one even if every element
                    // is dropped, in which case the value is an empty string that
                    // setParameterValues still applies to a matching parameter.
                    if (!valuesList.isEmpty()) {
                        for (int i = 0; i < valuesList.size(); i++) {
                            Object singleValue = valuesList.get(i);
                            if (singleValue != null) {
                                String singleValueStr = singleValue.toString();
                                if (!singleValueStr.trim().isEmpty()) {
                                    // Each non-blank element is resolved as an expression, and
                                    // only String results are appended.
                                    Object singleValueEvaluated =
                                        ADFFacesUtil.resolveExpressionValue(singleValueStr);
                                    if (singleValueEvaluated instanceof String) {
                                        valueStringBuilder.append((String)singleValueEvaluated);
                                        // The separator follows list position; e.g. two elements
                                        // resolving to "x" and "y" give "x;y".
                                        if ((i + 1) < valuesList.size()) {
                                            valueStringBuilder.append(";");
                                        }
                                    }
                                }
                            }
                        }
                        additionalParametersStringMap.put(entry.getKey(), valueStringBuilder.toString());
                    }
                } else {
                    if (LOGGER.isFine()) {
                        LOGGER.fine("value object should be java.util.List. Ignoring parameter " + entry.getKey());
                    }
                }
            }
        }
        if (LOGGER.isFine()) {
            LOGGER.fine("additionalParametersStringMap created is: " + additionalParametersStringMap);
        }
        LOGGER.exiting(classname, methodname);
        return additionalParametersStringMap;
    }

    /**
     * This method would take the list of parameter values separated by ';' and would try to evaluate each parameter
     * value and append it to the semi-colon separated list.
     * @param paramValue
     * @return String containing the semicolon separated parameter values.
     */
    private String evaluateParameterValues(String paramValue) {
        String methodname = "evaluateParameterValues";
        String parameterValue = "";
        LOGGER.entering(classname, methodname);
        StringBuilder stringBuilder = new StringBuilder();
        List<String> parameterValuesList = new ArrayList<String>();
        if (paramValue != null && !paramValue.trim().isEmpty()) {
            // The trailing ';' acts as a sentinel so the loop also finds the last segment; e.g.
            // "a;;b" becomes "a;;b;" and yields the segments "a", "" and "b".
            parameterValue = paramValue + ";";
            // pos starts each search just past the previous ';', end is the next ';', and the loop
            // stops when no further ';' is found.
            for (int pos = 0, end; (end = parameterValue.indexOf(';', pos)) >= 0; pos = end + 1) {
                String singleValue = parameterValue.substring(pos, end);
                // Blank segments, such as the one between two adjacent separators, are dropped
                // before evaluation.
                if (!singleValue.trim().isEmpty()) {
                    Object singleValueEvaluated = ADFFacesUtil.resolveExpressionValue(singleValue);
                    if (singleValueEvaluated instanceof String) {
                        parameterValuesList.add((String)singleValueEvaluated);
                    }
                }
            }
            // Joining the kept values, not the raw segments, means dropped segments leave no extra
            // separators; if nothing is kept the result is the empty string.
            for (int i = 0; i < parameterValuesList.size(); i++) {
                stringBuilder.append(parameterValuesList.get(i));
                if ((i + 1) < parameterValuesList.size()) {
                    stringBuilder.append(";");
                }
            }
        }

        LOGGER.exiting(classname, methodname);
        return stringBuilder.toString();
    }

    /**
     * Logs the exception at severe level only; it neither rethrows nor changes the error field.
     */
    public void handleException(Exception exception) {
        String methodname = "handleException";
        LOGGER.entering(classname, methodname);
        LOGGER.severe(exception);
        LOGGER.exiting(classname, methodname);
    }

    private void evaluateAndSetViewReportLinks() {
        String methodname = "evaluateAndSetViewReportLinks";
        LOGGER.entering(classname, methodname);
        // A null value stays null, and a value that does not resolve to a non-blank String also
        // stays as given, unresolved.
        if (viewReportLinks != null) {
            Object viewReportLinksEvaluated = ADFFacesUtil.resolveExpressionValue(viewReportLinks);
            if (viewReportLinksEvaluated instanceof String) {
                String viewReportLinksStr = ((String)viewReportLinksEvaluated).trim();
                if (!viewReportLinksStr.isEmpty()) {
                    setViewReportLinks(viewReportLinksStr);
                    if (LOGGER.isFine()) {
                        LOGGER.fine("viewReportLinks:" + viewReportLinksStr);
                    }
                }
            }
        }
        LOGGER.exiting(classname, methodname);
    }

    private void evaluateAndSetSubItem() {
        String methodname = "evalueateAndSetSubItem";
        LOGGER.entering(classname, methodname);
        // Same rule as viewReportLinks: the field is replaced only by a trimmed, non-blank String
        // result.
        if (subItem != null) {
            Object subItemEvaluated = ADFFacesUtil.resolveExpressionValue(subItem);
            if (subItemEvaluated instanceof String) {
                String subItemStr = ((String)subItemEvaluated).trim();
                if (!subItemStr.isEmpty()) {
                    setSubItem(subItemStr);
                    if (LOGGER.isFine()) {
                        LOGGER.fine("subItem:" + subItemStr);
                    }
                }

            }
        }
        LOGGER.exiting(classname, methodname);
    }

    public void setSizing(String sizing) {
        this.sizing = sizing;
    }

    public String getSizing() {
        return sizing;
    }

}
