// Stand-in for the host BI runtime's unchecked failure of a BI region.
package oracle.bi.presentation.common;

public class BIADFException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
