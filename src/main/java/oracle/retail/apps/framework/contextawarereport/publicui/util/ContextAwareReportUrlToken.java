package oracle.retail.apps.framework.contextawarereport.publicui.util;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used to model a token that can be found in a string. A token is formatted as follows:
 * <p>
 * <delimiter start char><expression><default separator char><default value><delimiter end char>
 * </p>
 * <p>
 * The expression can be a BaseState or a BindingContainer expression that will be evaluated at runtime.
 * </p>
 * <p>
 * The default value is optional.
 * </p>
 */
public class ContextAwareReportUrlToken implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public static final char TOKEN_DELIMITER_START_CHAR = '<';
    public static final char TOKEN_DELIMITER_END_CHAR = '>';
    public static final char TOKEN_DEFAULT_SEPARATOR_CHAR = ':';
    private static final int TOKEN_LENGTH = 50;
    /**
     * Used only to size the builder in toString; the capacity is a hint, so being off by one for a
     * token without a default costs nothing.
     */
    private static final int TOKEN_OTHER_CHARS_COUNT = 3; //open bracket, colon, and close bracket
    
    public static final String JAVA_IDENTIFIER_REG_EXP =
        "([\\$_a-zA-Z]{1}[\\$_a-zA-Z0-9]*)"; // matches a Java-valid identifier
    public static final String TOKEN_REG_EXP;
    static {
        // Builds <(id?(:id){1}|id{1})>, so it accepts "<key>", "<key:default>" and "<:default>",
        // and an identifier cannot start with a digit.
        StringBuilder tokenRegExpBuilder = new StringBuilder(TOKEN_LENGTH);
        tokenRegExpBuilder.append(TOKEN_DELIMITER_START_CHAR).append("(").append(JAVA_IDENTIFIER_REG_EXP).
            append("?(").append(TOKEN_DEFAULT_SEPARATOR_CHAR).append(JAVA_IDENTIFIER_REG_EXP).append("){1}|").append(JAVA_IDENTIFIER_REG_EXP).
            append("{1})").append(TOKEN_DELIMITER_END_CHAR);
        
        TOKEN_REG_EXP = tokenRegExpBuilder.toString();
    }
    
    public static final Pattern TOKEN_PATTERN = Pattern.compile(TOKEN_REG_EXP);
    
    private String key;
    private String value;

    /**
     * Default constructor
     */
    public ContextAwareReportUrlToken() {    
    }
    
    /**
     * Constructor that allows key and value to be initialized.
     * @param key the key
     * @param value the default value
     */
    public ContextAwareReportUrlToken(String key, String value) {
        this.key = key;
        this.value = value;
    }
    
    /**
     * Set the key.
     * @param key the key
     */
    public void setKey(String key) {
        this.key = key;
    }
    
    /**
     * Get the key.
     * @return the key
     */
    public String getKey() {
        return key;
    }
    
    /**
     * Set the default value.
     * @param value the value
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    /**
     * Get the default value.
     * @return the value
     */
    public String getValue() {
        return value;
    }
    
    /**
     * Method to convert a flattened string into a ContextAwareReportUrlToken.
     * @param tokenString the flattened token string
     * @return the ContextAwareReportUrlToken
     * @throws IllegalArgumentException illegal argument exception that can be thrown if validating the tokenString for
     * proper format is failed.
     */
    public static ContextAwareReportUrlToken stringToToken(String tokenString) throws IllegalArgumentException {
        
        // find() rather than matches(): the check passes if a token appears anywhere in the
        // string, and the trimming below assumes the whole string is one token.
        Matcher matcher = TOKEN_PATTERN.matcher(tokenString);
        
        if (!matcher.find()) {
            throw new IllegalArgumentException("Token string " + tokenString + " is not in the proper format.");
        }
        // Drops the first and last characters, which are taken to be the delimiters.
        tokenString = tokenString.substring(1, tokenString.length() - 1);
        // For "<:def>" the first piece is empty, so the key becomes "" and the value "def"; for
        // "<key>" there is one piece and the value stays null.
        String[] tokenPieces = tokenString.split(String.valueOf(TOKEN_DEFAULT_SEPARATOR_CHAR));
        String key = tokenPieces[0];
        String value = (tokenPieces.length == 2) ? tokenPieces[1] : null;
        return new ContextAwareReportUrlToken(key, value);
    }
    
    /**
     * Override default toString method to help convert the ContextAwareReportUrlToken into its flattened format.
     * @return the string representation of the ContextAwareReportUrlToken.
     */
    @Override
    public String toString() {
        int keyLength = getStringLength(key);
        int valueLength = getStringLength(value);
        StringBuilder builder = new StringBuilder(keyLength + valueLength + TOKEN_OTHER_CHARS_COUNT);
        builder.append(TOKEN_DELIMITER_START_CHAR);
        
        if (key != null) {
            builder.append(key);
        }
        // A null value writes no separator, so "<key>" round-trips through stringToToken
        // unchanged.
        if (value != null) {
            builder.append(TOKEN_DEFAULT_SEPARATOR_CHAR);
            builder.append(value);
        }
        builder.append(TOKEN_DELIMITER_END_CHAR);
        return builder.toString();
    }
    
    /**
     * Method to determine the length of a String.
     * @param str the string
     * @return the length
     */
    private int getStringLength(String str) {
        return (str == null ? 0 : str.length());
    }
    
}
