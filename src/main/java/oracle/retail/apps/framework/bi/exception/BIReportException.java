package oracle.retail.apps.framework.bi.exception;

import java.io.Serializable;

/**
 * The custom Exception class that captures the exception that might arise out
 * of BIReport object or during its life cycle.
 */
public class BIReportException extends Exception implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Passes the suppression and writable stack trace flags straight to Exception.
   */
  public BIReportException(String string, Throwable throwable, boolean b,
                           boolean b1)
  {
    super(string, throwable, b, b1);
  }

  public BIReportException(Throwable throwable)
  {
    super(throwable);
  }

  public BIReportException(String string, Throwable throwable)
  {
    super(string, throwable);
  }

  public BIReportException(String string)
  {
    super(string);
  }

  public BIReportException()
  {
  }
}
