package oracle.retail.apps.framework.contextawarereport.publicui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;

import org.apache.commons.lang.StringUtils;
import oracle.retail.apps.framework.contextawarereport.publicui.util.ContextAwareReportState;
import oracle.retail.apps.framework.contextawarereport.publicui.util.ContextAwareReportUrlToken;
import oracle.retail.apps.framework.contextawarereport.publicui.util.ContextAwareReportUrlTokenizer;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * Page flow bean for the application view context aware report task flow.
 * 
 * Use of scope of bean:
 * {@code <managed-bean-scope>pageFlow</managed-bean-scope>}
 */
public class ViewContextAwareReportFlowBean extends
        GenericContextAwareReportBean implements Serializable {
    /**
     * Fixed so that serialized page flow instances stay compatible while the class's fields are
     * unchanged.
     */
    private static final long serialVersionUID = 5448368262106484109L;

    /**
     * Holds constant referring to the name of this page flow bean.
     */
    public final static String PAGE_FLOW_BEAN_NAME = "ViewContextAwareReportFlowBean";

    /**
     * Constants for identifying URL token numbers.
     */
    private final static String TOKEN01 = "token01";
    /**
     * These keys must match the placeholder names the tokenizer reads from URLs;
     * getDefaultTokenValue looks them up in tokenMap by exact string.
     */
    private final static String TOKEN02 = "token02";
    private final static String TOKEN03 = "token03";
    private final static String TOKEN04 = "token04";
    private final static String TOKEN05 = "token05";
    private final static String TOKEN06 = "token06";
    private final static String TOKEN07 = "token07";
    private final static String TOKEN08 = "token08";
    private final static String TOKEN09 = "token09";
    private final static String TOKEN10 = "token10";
    private final static String TOKEN11 = "token11";
    private final static String TOKEN12 = "token12";
    private final static String TOKEN13 = "token13";
    private final static String TOKEN14 = "token14";
    private final static String TOKEN15 = "token15";
    private final static String TOKEN16 = "token16";
    private final static String TOKEN17 = "token17";
    private final static String TOKEN18 = "token18";
    private final static String TOKEN19 = "token19";
    private final static String TOKEN20 = "token20";

    /**
     * The description of the report being viewed.
     */
    private String reportDescription;

    /**
     * The primary/preferred URL for the context aware report.
     */
    private String primaryUrl;

    /**
     * Fallback URL to be used when the primary URL is not available.
     */
    private String fallbackUrl;

    /**
     * A map holding token to value relations. Keys are 'tokenXX' and values are
     * the default values of those tokens, which may be EL expressions.
     */
    private Map<String, Object> tokenMap;

    /**
     * The current iframe source to be displayed.
     */
    private String iframeSource;

    /**
     * The application flow state for the view context aware report flow.
     */
    private ContextAwareReportState taskFlowState;

    /**
     * Map which relates one URL String (key) with the
     * ContextAwareReportUrlTokenizer object (value) that represents it.
     */
    private Map<String, ContextAwareReportUrlTokenizer> urlToTokenizerMap;

    /**
     * List of URLs to be parsed.
     */
    private List<String> urlParamList;

    /**
     * The instance of the logger for this class.
     */
    private static final ADFLogger LOGGER = ADFLogger
            .createADFLogger(ViewContextAwareReportFlowBean.class);

    /*
     * Default values used by this class.
     */
    private final static String DEFAULT_IFRAME_WIDTH = "100%";
    private final static String DEFAULT_IFRAME_HEIGHT = "480px";
    /**
     * This is only the builder's starting capacity; longer URLs still grow the builder.
     */
    private final static Integer DEFAULT_STRINGBUILDER = 100;

    /**
     * Default constructor.
     */
    public ViewContextAwareReportFlowBean() {
        final String constructorName = getClass().getName();
        LOGGER.entering(constructorName, constructorName);

        // Create container objects
        tokenMap = new HashMap<String, Object>();
        // Created eagerly so setToken calls and initializeTaskFlow never see null collections.
        urlToTokenizerMap = new HashMap<String, ContextAwareReportUrlTokenizer>();
        urlParamList = new ArrayList<String>();
    }

    /**
     * Sets the report description.
     * 
     * @param reportDescription The report description.
     */
    public void setReportDescription(String reportDescription) {
        this.reportDescription = reportDescription;
    }

    /**
     * Gets the report description.
     */
    public String getReportDescription() {
        return this.reportDescription;
    }

    /**
     * Sets the primary URL for the context aware report.
     * 
     * @param primaryUrl The URL to be set.
     */
    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    /**
     * Gets the primary URL for the context aware report.
     */
    public String getPrimaryUrl() {
        return this.primaryUrl;
    }

    /**
     * Sets the fallback URL for the context aware report.
     * 
     * @param fallbackUrl The URL to be set.
     */
    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * Gets the fallback URL for the context aware report.
     */
    public String getFallbackUrl() {
        return this.fallbackUrl;
    }

    /**
     * Sets the first token.
     * 
     * @param token1 The value to be set.
     */
    public void setToken01(Object token1) {
        // Only keys that have been set are present in tokenMap. A token left unset has no key, and
        // its placeholder resolves to null even though the getter also returns null.
        tokenMap.put(TOKEN01, token1);
    }

    /**
     * Gets the first token.
     */
    public Object getToken01() {
        return tokenMap.get(TOKEN01);
    }

    /**
     * Sets the second token.
     * 
     * @param token2 The value to be set.
     */
    public void setToken02(Object token2) {
        tokenMap.put(TOKEN02, token2);
    }

    /**
     * Gets the second token.
     */
    public Object getToken02() {
        return tokenMap.get(TOKEN02);
    }

    /**
     * Sets the third token.
     * 
     * @param token3 The value to be set.
     */
    public void setToken03(Object token3) {
        tokenMap.put(TOKEN03, token3);
    }

    /**
     * Gets the third token.
     */
    public Object getToken03() {
        return tokenMap.get(TOKEN03);
    }

    /**
     * Sets the fourth token.
     * 
     * @param token4 The value to be set.
     */
    public void setToken04(Object token4) {
        tokenMap.put(TOKEN04, token4);
    }

    /**
     * Gets the fourth token.
     */
    public Object getToken04() {
        return tokenMap.get(TOKEN04);
    }

    /**
     * Sets the fifth token.
     * 
     * @param token5 The value to be set.
     */
    public void setToken05(Object token5) {
        tokenMap.put(TOKEN05, token5);
    }

    /**
     * Gets the fifth token.
     */
    public Object getToken05() {
        return tokenMap.get(TOKEN05);
    }

    /**
     * Sets the sixth token.
     * 
     * @param token6 The value to be set.
     */
    public void setToken06(Object token6) {
        tokenMap.put(TOKEN06, token6);
    }

    /**
     * Gets the sixth token.
     */
    public Object getToken06() {
        return tokenMap.get(TOKEN06);
    }

    /**
     * Sets the seventh token.
     * 
     * @param token7 The value to be set.
     */
    public void setToken07(Object token7) {
        tokenMap.put(TOKEN07, token7);
    }

    /**
     * Gets the seventh token.
     */
    public Object getToken07() {
        return tokenMap.get(TOKEN07);
    }

    /**
     * Sets the eighth token.
     * 
     * @param token8 The value to be set.
     */
    public void setToken08(Object token8) {
        tokenMap.put(TOKEN08, token8);
    }

    /**
     * Gets the eighth token.
     */
    public Object getToken08() {
        return tokenMap.get(TOKEN08);
    }

    /**
     * Sets the ninth token.
     * 
     * @param token9 The value to be set.
     */
    public void setToken09(Object token9) {
        tokenMap.put(TOKEN09, token9);
    }

    /**
     * Gets the ninth token.
     */
    public Object getToken09() {
        return tokenMap.get(TOKEN09);
    }

    /**
     * Sets the tenth token.
     * 
     * @param token10 The value to be set.
     */
    public void setToken10(Object token10) {
        tokenMap.put(TOKEN10, token10);
    }

    /**
     * Gets the tenth token.
     */
    public Object getToken10() {
        return tokenMap.get(TOKEN10);
    }

    /**
     * Sets the eleventh token.
     * 
     * @param token11 The value to be set.
     */
    public void setToken11(Object token11) {
        tokenMap.put(TOKEN11, token11);
    }

    /**
     * Gets the eleventh token.
     */
    public Object getToken11() {
        return tokenMap.get(TOKEN11);
    }

    /**
     * Sets the twelfth token.
     * 
     * @param token12 The value to be set.
     */
    public void setToken12(Object token12) {
        tokenMap.put(TOKEN12, token12);
    }

    /**
     * Gets the twelfth token.
     */
    public Object getToken12() {
        return tokenMap.get(TOKEN12);
    }

    /**
     * Sets the thirteenth token.
     * 
     * @param token13 The value to be set.
     */
    public void setToken13(Object token13) {
        tokenMap.put(TOKEN13, token13);
    }

    /**
     * Gets the thirteenth token.
     */
    public Object getToken13() {
        return tokenMap.get(TOKEN13);
    }

    /**
     * Sets the fourteenth token.
     * 
     * @param token14 The value to be set.
     */
    public void setToken14(Object token14) {
        tokenMap.put(TOKEN14, token14);
    }

    /**
     * Gets the fourteenth token.
     */
    public Object getToken14() {
        return tokenMap.get(TOKEN14);
    }

    /**
     * Sets the fifteenth token.
     * 
     * @param token15 The value to be set.
     */
    public void setToken15(Object token15) {
        tokenMap.put(TOKEN15, token15);
    }

    /**
     * Gets the fifteenth token.
     */
    public Object getToken15() {
        return tokenMap.get(TOKEN15);
    }

    /**
     * Sets the sixteenth token.
     * 
     * @param token16 The value to be set.
     */
    public void setToken16(Object token16) {
        tokenMap.put(TOKEN16, token16);
    }

    /**
     * Gets the sixteenth token.
     */
    public Object getToken16() {
        return tokenMap.get(TOKEN16);
    }

    /**
     * Sets the seventeenth token.
     * 
     * @param token17 The value to be set.
     */
    public void setToken17(Object token17) {
        tokenMap.put(TOKEN17, token17);
    }

    /**
     * Gets the seventeenth token.
     */
    public Object getToken17() {
        return tokenMap.get(TOKEN17);
    }

    /**
     * Sets the eighteenth token.
     * 
     * @param token18 The value to be set.
     */
    public void setToken18(Object token18) {
        tokenMap.put(TOKEN18, token18);
    }

    /**
     * Gets the eighteenth token.
     */
    public Object getToken18() {
        return tokenMap.get(TOKEN18);
    }

    /**
     * Sets the nineteenth token.
     * 
     * @param token19 The value to be set.
     */
    public void setToken19(Object token19) {
        tokenMap.put(TOKEN19, token19);
    }

    /**
     * Gets the nineteenth token.
     */
    public Object getToken19() {
        return tokenMap.get(TOKEN19);
    }

    /**
     * Sets the twentyth token.
     * 
     * @param token20 The value to be set.
     */
    public void setToken20(Object token20) {
        tokenMap.put(TOKEN20, token20);
    }

    /**
     * Gets the twentyth token.
     */
    public Object getToken20() {
        return tokenMap.get(TOKEN20);
    }

    /**
     * Sets the iframe source to the given String.
     * 
     * @param iframeSource the iframeSource to set
     */
    public void setIframeSource(String iframeSource) {
        this.iframeSource = iframeSource;
    }

    /**
     * Returns iframe source.
     * 
     * @return iframe source.
     */
    public String getIframeSource() {
        return this.iframeSource;
    }

    /**
     * Sets the backing application flow bean's state.
     * <p>
     * If the given state is null, a new ContextAwareReportState object is
     * created to prevent {@code NullPointerException} everywhere.
     * </p>
     * 
     * @param taskFlowState The task flow state to be set.
     */
    public void setTaskFlowState(ContextAwareReportState taskFlowState) {
        // Normalizes null to an empty state, so updateState and getTokenValue can dereference
        // taskFlowState once initializeTaskFlow has run.
        this.taskFlowState = (taskFlowState == null) ? new ContextAwareReportState()
                : taskFlowState;
    }

    /**
     * Gets the backing application flow bean's state.
     * 
     * @return Returns the view's application flow state.
     */
    public ContextAwareReportState getTaskFlowState() {
        return taskFlowState;
    }

    /**
     * Initializes the task flow bean by performing the following: <br>
     * <ul>
     * <li>set the task flow state.
     * <li>add the primaryUrl and fallbackUrl to the list of URLs to be parsed
     * <li>parse the URLs
     * <li>set the iFrameSource
     * </ul>
     */
    public void initializeTaskFlow(ContextAwareReportState taskFlowState) {
        LOGGER.entering(getClass().getName(), "initializeTaskFlow");

        // Set the class state object.
        setTaskFlowState(taskFlowState);

        // Add the primary default url param to the list that will be parsed.
        urlParamList.add(this.primaryUrl);
        // Add the fallback default url param to the list that will be parsed.
        urlParamList.add(this.fallbackUrl);

        // Parse the url's for tokens and values.
        parseUrlParameters();

        // Set the iframeSource initially.
        setIframeSource(getUrl(true));
    }

    /**
     * Finalizes the task flow bean by returning the state object.
     * 
     * @return the task flow state.
     */
    public ContextAwareReportState finalizeTaskFlow() {
        return getTaskFlowState();
    }

    /**
     * Parse each url contained in the user input parameters and fill
     * the urlToTokenizerMap.
     */
    public void parseUrlParameters() {
        for (String url : this.urlParamList) {
            // A null or empty URL is also parsed and stored; isInitializableUrl rejects empty keys
            // later, so those entries are never used for generation.
            ContextAwareReportUrlTokenizer tokenizer = parseUrl(url);
            // This replaces each token's placeholder name with its resolved default, so parsing
            // happens once per URL. Parsing the same URL again overwrites its map entry with a
            // fresh tokenizer.
            setDefaultTokenValues(tokenizer);
            this.urlToTokenizerMap.put(url, tokenizer);
        }
    }

    /**
     * Parses the given URL and returns a tokenizer that contains URL tokens and
     * string pieces.
     * 
     * @param url The URL to be parsed.
     * @return Returns the tokenized URL.
     */
    protected ContextAwareReportUrlTokenizer parseUrl(String url) {
        return ContextAwareReportUrlTokenizer.parseUrl(url);
    }

    /**
     * Sets the default value to every token of the given tokenizer. The default
     * value is taken from the token values set on this bean.
     * 
     * @param tokenizer The tokenizer for which the default values are being set
     *            on the corresponding tokens.
     */
    private void setDefaultTokenValues(ContextAwareReportUrlTokenizer tokenizer) {
        if (tokenizer != null) {
            for (ContextAwareReportUrlToken token : tokenizer.getUrlTokens()) {
                // Map the token's placeholder to one of the possible default
                // parameters. If the mapping is not successful, then the
                // token's value becomes null.
                String tokenParameterName = token.getValue();
                String defaultValue = getDefaultTokenValue(tokenParameterName);
                token.setValue(defaultValue);
            }
        }
    }

    /**
     * Attempts a mapping between the given token's parameter name and the
     * default parameters. If the mapping between the given parameter name and
     * one of the possible default parameters cannot by done, then no value is
     * returned.
     * 
     * @param tokenParameterName The token's parameter name used for validating
     *            the default token value.
     * @return Returns the default value of the token or null if none could be
     *         found.
     */
    protected String getDefaultTokenValue(String tokenParameterName) {
        // containsKey is used rather than a null check, so a key set explicitly to null goes on to
        // getValue and also ends up null.
        if (!tokenMap.containsKey(tokenParameterName)) {
            LOGGER.finer("Token's parameter name \"" + tokenParameterName
                    + "\" does not map to a valid default parameter.");

            return null;
        }

        Object defaultTokenValue = tokenMap.get(tokenParameterName);
        return getValue(defaultTokenValue);
    }

    /**
     * Gets the string value of the given object. If the object is a string
     * EL-Expression, then the expression is evaluated. The evaluated value is
     * then returned.
     * 
     * @param value The value that could possibly be a string EL-Expression.
     * @return Returns the expression's value or the given value.
     */
    protected String getValue(Object value) {
        Object evaluatedValue = value;

        // Every String goes through EL resolution. Plain text passes through unchanged only if the
        // resolver returns literals as they are; a non-String object is converted with toString.
        if (value instanceof String) {
            evaluatedValue = ADFFacesUtil
                    .resolveExpressionValue((String) value);
        }

        if (evaluatedValue == null) {
            return null;
        }

        String stringValue = evaluatedValue.toString();
        // Values containing '&' are dropped, presumably because an unencoded '&' would split the
        // value into extra query parameters. Example: "A&B" gives null, which becomes an empty
        // string in the URL.
        return isValidValue(stringValue) ? stringValue : null;
    }

    /**
     * Checks if the given value is invalid. Invalid values are the following:
     * <ul>
     * <li>the value is null
     * <li>the value contains an ampersand '&amp;' character
     * </ul>
     * 
     * @param value The value to check for validity.
     * @return Returns true if the value is valid; otherwise false.
     */
    protected boolean isValidValue(String value) {
        // Mentions of null here cover direct calls; getValue never passes null.
        if (value == null) {
            return false;
        }

        if (value.contains("&")) {
            LOGGER.warning("Invalid value. Event and default values cannot "
                    + "contain '&'.");
            return false;
        }

        return true;
    }

    /**
     * Updates the state of the context aware report based on the event payload.
     * 
     * @param payload The event payload with data to update the state with.
     */
    private void updateState(RetailAppsContextualEventPayload payload) {
        // Every payload key is stored, even keys that match no URL token. Rejected or missing
        // values are stored as null, which clears any earlier value for that key.
        Iterator<String> tokenKeys = payload.getKeyIterator();
        while (tokenKeys.hasNext()) {
            String tokenKey = tokenKeys.next();
            String payloadValue = getValue(payload.getValue(tokenKey));
            this.taskFlowState.putValue(tokenKey, payloadValue);
        }
    }

    /**
     * Gets the valid URL.
     * <p>
     * NOTE: The URL returned will most likely not have all of it's tokens
     * populated.
     * </p>
     * 
     * @param initialLoad A boolean indicating if it is the initial loading.
     * @return Returns the valid URL for the context aware report.
     */
    public String getUrl(boolean initialLoad) {
        String url = null;
        for (String encodedUrl : this.urlParamList) {
            // Skips empty URLs and URLs with no tokenizer. If none qualify the result is null,
            // which updateIframeSource treats as a change when a source already exists.
            if (isInitializableUrl(encodedUrl)) {
                url = generateUrl(encodedUrl, initialLoad);
                break;
            }
        }

        return url;
    }

    /**
     * Determines whether the given URL is a valid/initializable URL that can be
     * used to create a context aware report URL.
     * 
     * @param url The URL to be checked.
     * @return Returns true if the URL meets the criteria for a valid URL;
     *         otherwise false.
     */
    protected boolean isInitializableUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        ContextAwareReportUrlTokenizer tokenizer = this.urlToTokenizerMap
                .get(url);

        if (tokenizer == null) {
            // Normally unreachable once parseUrlParameters has run, since every listed URL gets a
            // tokenizer; reaching it means getUrl was called before initialization.
            LOGGER.severe("There is no tokenizer corresponding to the URL "
                    + url + ".");
            return false;
        }

        return true;
    }

    /**
     * Gets the value of a token when generating a URL. If the URL generation
     * is part of the initial load or if the token's key is empty, then the
     * value from the token is used (the value from the parsed URL). Otherwise
     * the state object is used to get the value.
     * <p>
     * A missing value results in an empty string.
     * </p>
     * 
     * @param token The token whose value is to be found.
     * @param initialLoad A boolean indicating if it is the initial loading.
     * @return Returns the token's current value.
     * @see ContextAwareReportState
     * @see ContextAwareReportUrlToken
     */
    protected String getTokenValue(ContextAwareReportUrlToken token,
            boolean initialLoad) {
        String key = token.getKey();
        String tokenValue = null;

        // On initial load, state values are ignored even when a key exists; the state is only
        // consulted for event-driven generation.
        if (initialLoad) {
            tokenValue = token.getValue();
        } else {
            // If there is a token key, then use the state object in preference
            // to the token. Otherwise, use the default token value
            if (!StringUtils.isEmpty(key)) {
                // A key absent from state yields null and therefore an empty string; the default
                // value is not used as a fallback for keyed tokens.
                tokenValue = this.taskFlowState.getValue(key);
            } else {
                tokenValue = token.getValue();
            }
        }

        // Never returns null, so missing values leave empty segments in the URL instead of the
        // text "null".
        return (tokenValue == null) ? "" : tokenValue;
    }

    /**
     * Generates a complete URL based on the given event payload and the state
     * of the task flow. The iFrame source is also set to the URL.
     * 
     * @param payload The event payload with data to update the state with.
     * @return Returns the generated URL based on the event payload.
     */
    public String generateUrl(RetailAppsContextualEventPayload payload) {
        // The state must be updated before getUrl(false), because token values are read from the
        // state during generation.
        updateState(payload);
        setIframeSource(getUrl(false));

        return getIframeSource();
    }

    /**
     * Generates a URL for a specific pre-encoded URL. If the generation is for
     * an initial load, then the values for the tokens come from the token's
     * default value (no lookup is done into the state). Otherwise, the
     * generation is for an event and the state is used when getting the
     * token's value.
     * <p>
     * NOTE: The URL returned will most likely not have all of it's tokens
     * populated.
     * </p>
     * 
     * @param encodedUrl The encoded URL from which the complete URL is
     *            generated.
     * @param initialLoad A boolean indicating if it is the initial loading.
     * @return Returns the complete URL.
     */
    private String generateUrl(String encodedUrl, boolean initialLoad) {
        ContextAwareReportUrlTokenizer tokenizer = this.urlToTokenizerMap
                .get(encodedUrl);
        if (tokenizer == null) {
            LOGGER.severe("There is no tokenizer corresponding to the URL "
                    + encodedUrl + ".");
            return null;
        }

        // The tokenizer is shared across calls, so its iterator must be rewound; otherwise a
        // second generation would start where the last one ended and produce a shortened URL.
        tokenizer.resetIterator();
        StringBuilder urlBuilder = new StringBuilder(DEFAULT_STRINGBUILDER);
        while (tokenizer.hasMoreUrlPieces()) {
            if (tokenizer.isNextUrlPieceAToken()) {
                // Literal pieces and token values are appended in their original order; values are
                // inserted as they are, with no URL encoding here.
                ContextAwareReportUrlToken token = tokenizer.getNextToken(true);
                String value = getTokenValue(token, initialLoad);
                urlBuilder.append(value);
            } else {
                urlBuilder.append(tokenizer.getNextUrlPiece());
            }
        }

        return urlBuilder.toString();
    }

    /**
     * Gets the value of the iframe width property.
     * 
     * @return Returns the iframe width property.
     */
    public String getWidth() {
        // The cast assumes the expression resolves to a String; any other type throws
        // ClassCastException. Null falls back to the default.
        String width = (String) ADFFacesUtil
                .resolveExpressionValue("#{pageFlowScope.iframeWidth}");
        if (width == null) {
            width = DEFAULT_IFRAME_WIDTH;
        }

        if (LOGGER.isFine()) {
            LOGGER.fine("ViewContextAwareReportFramework using iframe width as:"
                    + width);
        }

        return width;
    }

    /**
     * Gets the value of the iframe height property.
     * 
     * @return Returns the iframe Height property.
     */
    public String getHeight() {
        // The same rule as width applies: the value must be a String or null, and null falls back
        // to "480px".
        String height = (String) ADFFacesUtil
                .resolveExpressionValue("#{pageFlowScope.iframeHeight}");
        if (height == null) {
            height = DEFAULT_IFRAME_HEIGHT;
        }

        if (LOGGER.isFine()) {
            LOGGER.fine("ViewContextAwareReportFramework using iframe height as:"
                    + height);
        }

        return height;
    }
}
