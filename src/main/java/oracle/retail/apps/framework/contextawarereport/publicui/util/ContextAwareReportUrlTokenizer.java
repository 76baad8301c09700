package oracle.retail.apps.framework.contextawarereport.publicui.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * This class is used as a simple URL "tokenizer" class. It parses out a URL, locates ContextAwareReportUrlTokens and
 * provides an iterator that can be used to navigate between URL pieces and tokens.
 */
public class ContextAwareReportUrlTokenizer implements Serializable {
    @SuppressWarnings("compatibility:5728419927381984785")
    private static final long serialVersionUID = 1L;

    //represents the token found within the urlPieces 
    private static final String TOKEN_STRING = "<t>";

    //the original url, preserved here in case it is needed for later purposes
    private String url;

    //the list of strings comprising the url that were split into tokens and pieces of the url that are not tokens
    private List<String> urlPieces;

    //the list of ContextAwareReportUrlTokens for quick lookups
    private List<ContextAwareReportUrlToken> urlTokens;

    private int currentUrlPiece;
    private int currentToken;

    /**
     * Constructor used to package up the supplied parsed URL pieces within this tokenizer.
     * @param url the original url string
     * @param urlPieces the url pieces that compromise the originial url
     * @param tokens the tokens are an additional construct on the pieces for quick lookups
     */
    private ContextAwareReportUrlTokenizer(String url, List<String> urlPieces, List<ContextAwareReportUrlToken> tokens) {
        this.url = url;
        this.urlPieces = urlPieces;
        this.urlTokens = tokens;

        // A new tokenizer always starts iterating at the first piece and the first token.
        resetIterator();
    }

    /**
     * Method to get the url that was parsed to generate this tokenizer.
     * @return the parsed url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Method to get the tokens found within the URL.
     * @return the token list
     */
    public List<ContextAwareReportUrlToken> getUrlTokens() {
        return urlTokens;
    }

    /**
     * Method to parse a string, find and extract any tokens in the format.
     * <delimiterStartString><key><defaultSeparatorString><value><delimiterEndString>
     * @param url the url to be parsed
     * @return the list of tokens found within the URL
     */
    public static ContextAwareReportUrlTokenizer parseUrl(String url) {
        List<ContextAwareReportUrlToken> tokens = new ArrayList<ContextAwareReportUrlToken>();
        List<String> urlPieces = new ArrayList<String>();

        // A null url gives empty piece and token lists, so hasMoreUrlPieces is false straight
        // away.
        if (url != null) {
            // we only care to do the next logic if the URL is even non-null
            int beginIndex = 0; // the position index of the last matched token
            
            //break out the url into tokens and pieces of the url
            Matcher matcher = ContextAwareReportUrlToken.TOKEN_PATTERN.matcher(url);
           
            //find a token
            while (matcher.find()) {
                String matchedString = matcher.group();
                //turns the string into a token object
                ContextAwareReportUrlToken token = ContextAwareReportUrlToken.stringToToken(matchedString);
                //adds the token object to the list of tokens
                tokens.add(token);
                //finds the index of the matched string in the url
                int matchStart = matcher.start();
                //finds the region of the url that does not have the token in it
                if (beginIndex < matchStart) {
                    urlPieces.add(url.substring(beginIndex, matchStart));
                }
                //adds the token placeholder to the url pieces
                urlPieces.add(TOKEN_STRING);
                //moves the beginning of the matches to the index of the end of the token
                //then moves on to the next token found in the url.
                beginIndex = matcher.end(); // next segment starts where the last token ends
            }
            
            //finds the end of the url in order to write out the last piece of the url
            int endIndex = url.length();
            //finds the region of url not matched with a token
            if (beginIndex < endIndex) {
                urlPieces.add(url.substring(beginIndex, endIndex));
            }
        }
        //adds the tokens and the url pieces to the Tokenizer object
        return new ContextAwareReportUrlTokenizer(url, urlPieces, tokens);
    }

    /**
     * Method to determine if there are more URL pieces to be iterated through.
     * @return true if there are more url pieces, else false.
     */
    public boolean hasMoreUrlPieces() {
        return (currentUrlPiece < urlPieces.size());
    }

    /**
     * Method to obtain the current URL piece that the iterator is pointing to. If there are no more URL pieces to be
     * retrieved, an IndexOutOfBoundsException will be thrown.
     * @return current URL piece
     */
    private String getCurrentUrlPiece() throws IndexOutOfBoundsException {
        // Every public accessor goes through this bounds check, so reading past the end throws
        // instead of returning null.
        if (!hasMoreUrlPieces()) {
            String exception = "Attempt to get URL piece " + currentUrlPiece + " is out of bounds.";
            throw new IndexOutOfBoundsException(exception);
        }
        return urlPieces.get(currentUrlPiece);
    }

    /**
     * Method to obtain the current token that the iterator is pointing to. If there are no more tokens to be retrieved,
     * an IndexOutOfBoundsException will be thrown.
     * @return current token
     */
    private ContextAwareReportUrlToken getCurrentToken() throws IndexOutOfBoundsException {
        if (currentToken >= urlTokens.size()) {
            String exception = "Attempt to get token " + currentToken + " is out of bounds.";
            throw new IndexOutOfBoundsException(exception);
        }
        return urlTokens.get(currentToken);
    }

    /**
     * Method to determine if the next URL piece is a token.
     * @return true if the next URL piece encountered is a token. False otherwise.
     */
    public boolean isNextUrlPieceAToken() {
        // Throws IndexOutOfBoundsException when no pieces remain, so call hasMoreUrlPieces first.
        return TOKEN_STRING.equals(getCurrentUrlPiece());
    }

    /**
     * Method to extract the next ContextAwareReportUrlToken and move the token iterator to the next token.
     * @param advanceUrlPieceIterator when true, the URL piece iterator is advanced as well; when false, the URL piece
     * iterator's state is left unchanged.
     * @return the next ContextAwareReportUrlToken
     */
    public ContextAwareReportUrlToken getNextToken(boolean advanceUrlPieceIterator) {
        ContextAwareReportUrlToken token = getCurrentToken();

        currentToken++;

        if (advanceUrlPieceIterator) {
            //increments the iterator to move it to the next item
            currentUrlPiece++;
        }

        return token;
    }

    /**
     * Method to extract the next URL piece and move the iterator to the next URL piece. If the next piece is a
     * ContextAwareReportUrlToken, then the toString of the next ContextAwareReportUrlToken is returned.
     * @return the next ContextAwareReportUrlToken or URL piece
     */
    public String getNextUrlPiece() {
        String piece;

        // Passes false because the line below advances the piece cursor; passing true here would
        // move it twice.
        piece = isNextUrlPieceAToken() ? getNextToken(false).toString() : getCurrentUrlPiece();
        //advances the iterator to the next value
        //if it is a token it knows to print out the string of the token's value
        currentUrlPiece++;

        return piece;
    }

    /**
     * Final because the constructor calls it, so a subclass must not be able to change it.
     */
    public final void resetIterator() {
        currentUrlPiece = 0;
        currentToken = 0;
    }

}
