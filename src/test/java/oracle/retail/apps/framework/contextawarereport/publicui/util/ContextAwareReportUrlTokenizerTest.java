/*
 * Checks how ContextAwareReportUrlTokenizer splits a URL into plain pieces and <key:default>
 * tokens, and how the token parser treats each token form.
 */
package oracle.retail.apps.framework.contextawarereport.publicui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ContextAwareReportUrlTokenizerTest {

    /** Walks the pieces the way the report flow bean builds its URL, putting each token's default in. */
    private static String fill(ContextAwareReportUrlTokenizer tokenizer) {
        // Resetting first lets the same tokenizer be walked again; the second call in the first
        // test relies on this.
        tokenizer.resetIterator();
        StringBuilder url = new StringBuilder();
        while (tokenizer.hasMoreUrlPieces()) {
            if (tokenizer.isNextUrlPieceAToken()) {
                url.append(tokenizer.getNextToken(true).getValue());
            } else {
                url.append(tokenizer.getNextUrlPiece());
            }
        }
        return url.toString();
    }

    @Test
    void parsesTokensAndRebuildsTheUrl() {
        ContextAwareReportUrlTokenizer tokenizer =
            ContextAwareReportUrlTokenizer.parseUrl("http://host/report?store=<store:token01>&dept=<dept:d2>");

        assertEquals(2, tokenizer.getUrlTokens().size());
        assertEquals("store", tokenizer.getUrlTokens().get(0).getKey());
        assertEquals("token01", tokenizer.getUrlTokens().get(0).getValue());
        // Each token is replaced by its default, so <store:token01> becomes token01 and <dept:d2>
        // becomes d2.
        assertEquals("http://host/report?store=token01&dept=d2", fill(tokenizer));
        // a second pass over the same tokenizer gives the same URL
        assertEquals("http://host/report?store=token01&dept=d2", fill(tokenizer));
    }

    @Test
    void tokenForms() {
        // Without a colon a token has a key and no default, so its value is null.
        assertNull(ContextAwareReportUrlToken.stringToToken("<key>").getValue());
        assertEquals("", ContextAwareReportUrlToken.stringToToken("<:def>").getKey());
        assertEquals("<key:def>", ContextAwareReportUrlToken.stringToToken("<key:def>").toString());
        // The token parser refuses a key starting with a digit, yet parseUrl keeps such a piece as
        // text instead of throwing.
        assertThrows(IllegalArgumentException.class, () -> ContextAwareReportUrlToken.stringToToken("<1key>"));
        // a piece that only looks like a token stays plain text
        assertEquals(0, ContextAwareReportUrlTokenizer.parseUrl("a<1b>c").getUrlTokens().size());
    }

    @Test
    void readingPastTheEndThrows() {
        // A null URL gives no pieces, and reading a piece or a token anyway throws
        // IndexOutOfBoundsException.
        ContextAwareReportUrlTokenizer tokenizer = ContextAwareReportUrlTokenizer.parseUrl(null);
        assertFalse(tokenizer.hasMoreUrlPieces());
        assertThrows(IndexOutOfBoundsException.class, tokenizer::getNextUrlPiece);
        assertThrows(IndexOutOfBoundsException.class, () -> tokenizer.getNextToken(true));
    }
}
