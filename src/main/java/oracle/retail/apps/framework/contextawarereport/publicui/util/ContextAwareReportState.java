package oracle.retail.apps.framework.contextawarereport.publicui.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.adf.share.ADFContext;

/**
 * This class is used as a simple Place To Run for running the Expressions contained in the ContextAwareReportUrlToken.
 * It can hold the values for any additional ContextAwareReportState variables other than language.
 */

public class ContextAwareReportState implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private Map<String, String> valueMap = new HashMap<String, String>();
    
    public enum BaseState {
        LANGUAGE("language") {
            /**
             * Get the value of the language BaseState.
             * @return the language of the current locale, or null if there is none
             */
            @Override
            public String getValue() {
                // Read on every construction, so the value follows the locale of the current ADF
                // context at that moment.
                Locale currentLocale = ADFContext.getCurrent().getLocale();
                
                return (currentLocale == null ? null : currentLocale.toString());
            }
        };
        
        private final String token;
        private static final Map<String, BaseState> STRINGTOENUM;
        
        static {
            // The map is keyed by token ("language"), not by constant name ("LANGUAGE"), so
            // lookups must use the token form.
            STRINGTOENUM = new HashMap<String, BaseState>();
            for (BaseState nonevent : BaseState.values()) {
                STRINGTOENUM.put(nonevent.toString(), nonevent);
            }
        }
        
        BaseState(String token) {
            this.token = token;
        }
        
        @Override
        public String toString() {
            return token;
        }
        
        /**
         * Method to fetch the value for the given BaseState.
         * @return the value
         */
        public abstract String getValue();
        
        /**
         * Method to check if the given token is a valid token.
         * @param token the token
         * @return true if the token is valid, else false.
         */
        public static boolean isValidToken(String token) {
            return STRINGTOENUM.containsKey(token);
        }
        
        /**
         * Convert the String to an Enum. This is needed since the enum has a local variable called token and
         * valueOf looks up the constant name, not the token.
         * @param token the token string to convert
         * @return the associated enum or null if not found
         */
        public static BaseState fromString(String token) {
            return STRINGTOENUM.get(token);
        }
    }
    
    /**
     * Seeds every BaseState up front, so containsKey is true for "language" even when its value is
     * null.
     */
    public ContextAwareReportState() {
        for (BaseState token : BaseState.values()) {
            valueMap.put(token.toString(), token.getValue());
        }
    }
    
    public String getValue(String key) {
        return valueMap.get(key);
    }
    
    public void putValue(String key, String value) {
        // Can overwrite a BaseState entry such as "language"; the last put wins.
        valueMap.put(key, value);
    }
    
    public boolean containsKey(String key) {
        return valueMap.containsKey(key);
    }
    
}
