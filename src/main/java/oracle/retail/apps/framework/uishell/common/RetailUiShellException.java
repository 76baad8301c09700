package oracle.retail.apps.framework.uishell.common;

/**
 * Base exception class for the RetailUiShell Component.
 * 
 */
public class RetailUiShellException extends RuntimeException
{
  /**
   * Unchecked, so callers are not forced to declare or catch it.
   */
  private static final long serialVersionUID = 1L;

  /**
   * @param message
   * @param cause
   * @param enableSuppression
   * @param writableStackTrace
   */
  public RetailUiShellException(String message, Throwable cause, boolean enableSuppression,
    boolean writableStackTrace)
  {
    // The suppression and stack-trace flags are passed to RuntimeException unchanged.
    super(message, cause, enableSuppression, writableStackTrace);
  }

  /**
   * @param cause
   */
  public RetailUiShellException(Throwable cause)
  {
    super(cause);
  }

  /**
   * @param message
   * @param cause
   */
  public RetailUiShellException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * @param message
   */
  public RetailUiShellException(String message)
  {
    super(message);
  }

  public RetailUiShellException()
  {
    super();
  }
}
