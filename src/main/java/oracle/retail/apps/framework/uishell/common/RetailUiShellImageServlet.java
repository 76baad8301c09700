package oracle.retail.apps.framework.uishell.common;

import java.io.IOException;
import java.io.Serializable;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * Servlet used to retrieve user avatar images.
 * 
 */
public class RetailUiShellImageServlet extends HttpServlet implements Serializable
{
  @SuppressWarnings("compatibility:-4912183982827152338")
  private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailUiShellImageServlet.class);
  private static final long serialVersionUID = 5659443401974081331L;


  /**
   * Initializes the servlet; nothing needs to be set up.
   * 
   * @throws ServletException
   *           exception
   */
  public void init() throws ServletException
  {
  }

  /** 
   * Delegates to the default HTTP method dispatch.
   */
  @Override
  public void service(ServletRequest servletRequest, ServletResponse servletResponse)
    throws ServletException, IOException
  {
    // Passes the request on to HttpServlet, so GET reaches doGet; other methods get the
    // container's default handling.
    super.service(servletRequest, servletResponse);
  }

  /**
   * Process the HTTP Get request
   * 
   * @param request
   *          servlet request
   * @param response
   *          servlet response
   * @throws ServletException
   *           exception
   * @throws IOException
   *           exception
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // get the user principal
    String userId = ADFFacesUtil.getSecurityContext().getUserProfile().getUserID();
    RetailUiShellImage image = new RetailUiShellImage(userId, request, response);
    byte[] avatar = image.getContent();

    // write the image to the response
    if (avatar != null)
    {
      // Reset clears any headers and buffered output first, so the JPEG type and exact length
      // below are the only headers written.
      response.reset();
      response.setContentType("image/jpeg");
      response.setContentLength(avatar.length);
      response.getOutputStream().write(avatar);
    }
    else
    {
      // When neither the profile photo nor the default image can be read, nothing is written and
      // the container's default empty response goes out.
      LOG.warning("Unable to render an avatar image for "+userId);
    }

  }
}
