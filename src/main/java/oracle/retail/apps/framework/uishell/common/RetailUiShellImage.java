package oracle.retail.apps.framework.uishell.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.share.logging.ADFLogger;
import oracle.security.idm.IMException;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.ObjectNotFoundException;
import oracle.security.idm.SearchParameters;
import oracle.security.idm.SearchResponse;
import oracle.security.idm.SimpleSearchFilter;
import oracle.security.idm.User;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.idstore.IdentityStoreService;

/**
 * Image resource for the RetailUiShell components and tags.
 * 
 */
public class RetailUiShellImage
{

  @SuppressWarnings("compatibility:-4616282737265902526")
  private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailUiShellImage.class);
  /**
   * Class path resource of the default avatar image
   */
  private static final String DEFAULT_AVATAR_IMAGE_URI = "META-INF/raf/retail-core/images/func_person_16_ena@2x.png";

  /**
   * The login ID that getLdapUser compares against each search result's profile user ID.
   */
  private String userId;
  private String name;
  private String contentType;

  private HttpServletRequest request;
  private HttpServletResponse response;

  /**
   * Constructor
   */
  public RetailUiShellImage()
  {

  }

  /**
   * Constructor
   * 
   * @param userId
   *          user ID
   */
  public RetailUiShellImage(String userId)
  {
    this.userId = userId;
  }

  /**
   * Constructor
   * 
   * @param userId
   *          user ID
   * @param request
   *          HttpServletRequest
   * @param response
   *          HttpServletResponse
   */
  public RetailUiShellImage(String userId, HttpServletRequest request, HttpServletResponse response)
  {
    this.userId = userId;
    this.request = request;
    this.response = response;
  }

  /**
   * Set User ID
   * 
   * @param id
   *          login ID of the user whose avatar we want to get
   */
  public void setUserId(String id)
  {
    this.userId = id;
  }

  /**
   * Get User ID
   * 
   * @return login ID of the user whose avatar we want to get
   */
  public String getUserId()
  {
    return this.userId;
  }

  /**
   * Sets the name
   * 
   * @param name
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Returns the name
   * 
   * @return
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Sets the content type
   * 
   * @param contentType
   *          image MIME type
   */
  public void setContentType(String contentType)
  {
    this.contentType = contentType;
  }

  /**
   * Returns the content type
   * 
   * @return image MIME type
   */
  public String getContentType()
  {
    // Always reports JPEG whatever setContentType stored, to match getJPEGPhoto and the servlet's
    // response header.
    return "image/jpeg";
  }

  /**
   * Returns the image content
   * 
   * @return byte array
   */
  public byte[] getContent()
  {
    byte[] content = null;

    // get the avatar or the built-in default
    content = getAvatar();

    return content;
  }

  /**
   * Gets the user's avatar from the user profile.
   * 
   * @return byte[] containing the image, the default image, or null.
   */
  private byte[] getAvatar()
  {
    // Result order: the profile JPEG photo, then the class-path default, then null if neither can
    // be read.
    byte[] pictureInBytes = null;

    // get the avatar from the user profile
    try
    {
      User user = this.getLdapUser();
      if (user != null && user.getUserProfile() != null)
      {
        pictureInBytes = user.getUserProfile().getJPEGPhoto();
      }
      // no avatar picture
      if (pictureInBytes == null)
      {
        // A user who is not found, or who has no profile or photo, gets the default image.
        pictureInBytes = getDefaultImage();
      }
    }
    catch (IMException e)
    {
      // A lookup failure is logged and answered with the default image, so callers never see the
      // exception.
      LOG.severe("Exception while getting avatar: ", e);
      pictureInBytes = getDefaultImage();
    }

    return pictureInBytes;
  }

  /**
   * Synchronized, so concurrent calls on one instance run one search at a time. Returns null when
   * the user is not found or any JPS or identity-store error occurs; those errors are logged, not
   * rethrown.
   */
  protected synchronized User getLdapUser() throws IMException
  {
    SearchResponse resp = null;
    User ldapUser = null;
    try
    {
      JpsContextFactory ctxf = JpsContextFactory.getContextFactory();
      JpsContext ctx = ctxf.getContext();
      IdentityStoreService storeService =
        (IdentityStoreService)ctx.getServiceInstance(IdentityStoreService.class);
      IdentityStore idStore = storeService.getIdmStore();
      // match every user, then pick the current one out of the results
      SimpleSearchFilter sf = idStore.getSimpleSearchFilter("USER_ID", 1, null);
      // The "*" pattern is rewritten in the store's own wildcard character so the filter matches
      // every user.
      sf.setValue(replaceWildCardChar("*", sf.getWildCardChar()));
      // Passes a page size of 1 to the search; the loop below reads results one by one until it
      // finds a match.
      SearchParameters params = new SearchParameters(sf, 1);
      // Perform the search
      resp = idStore.searchUsers(params);
      if (resp != null)
      {
        while (resp.hasNext())
        {
          User user = (User)resp.next();
          // An exact, case-sensitive string match against the user ID set on this object. A result
          // without a user profile would throw here.
          if (user.getUserProfile().getUserID().equals(this.getUserId()))
          {
            ldapUser = user;
            break;
          }
        }
        // Closing the response is skipped if the loop or a profile lookup throws.
        resp.close();
      }
      else
      {
        LOG.severe("Null SearchResponse returned for ldap avatar");
      }
    }
    catch (ObjectNotFoundException e)
    {
      LOG.severe("LDAPUSER Object not found ", e);
    }
    catch (IMException ime)
    {
      LOG.severe("LDAPUSER IMException: Failed while looking for ldap user ", ime);
    }
    catch (JpsException jpsEx)
    {
      LOG.severe("LDAPUSER JpsException: Failed while looking for ldap user ", jpsEx);
    }
    return ldapUser;
  }


  /**
   * Replaces every "*" in the pattern with the identity store's wildcard; "*" becomes "%" when the
   * store uses "%".
   */
  private String replaceWildCardChar(String pattern, String idmWildCard) {
      CharSequence dcWildCardChar = "*";
      CharSequence idmWildCardChar = idmWildCard;
      return pattern.replace(dcWildCardChar, idmWildCardChar);
  }


  /**
   * Get default image to use for user avatar, loaded from the class path.
   * 
   * @return byte[] of image, or null if it cannot be read
   */
  protected byte[] getDefaultImage()
  {
    // Get our class loader
    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

    InputStream is = classLoader.getResourceAsStream(DEFAULT_AVATAR_IMAGE_URI);
    byte[] defaultImage = null;

    if (is != null)
    {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      try
      {
        // Reads in 16 KB chunks; a 40 KB image takes three reads before read returns -1.
        byte[] data = new byte[16384];

        int nRead;
        while ((nRead = is.read(data, 0, data.length)) != -1)
        {
          bos.write(data, 0, nRead);
        }

        bos.flush();
        defaultImage = bos.toByteArray();
      }
      catch (Exception e)
      {
        LOG.severe("Error occurred reading default avatar image at " + DEFAULT_AVATAR_IMAGE_URI, e);
        // A partly read image is thrown away, so callers get either the whole image or null.
        defaultImage = null;
      }
      finally
      {
        if (is != null)
        {
          try
          {
            is.close();
          }
          catch (IOException ioex)
          {
            LOG.warning("Error trying to close input stream after loading properties file " +
                        DEFAULT_AVATAR_IMAGE_URI + " " + ioex.getMessage());
          }
        }
      }
    }
    else
    {
      LOG.severe("Null input stream returned for default avatar image at " +
                 DEFAULT_AVATAR_IMAGE_URI + " ");
    }
    return defaultImage;
  }
}
