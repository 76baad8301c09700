/*
 * Handles a login attempt. onLogin reads the user name from the LoginPageStateBean and the
 * password from the bound input component, then passes both, with a CollabSessionConfig, to the
 * createSession operation binding and branches on the returned status code. On OK it stores the
 * collab session in RetailAppsSession, registers a ConversationSessionLogoutListener and returns
 * the loginSuccessful outcome. On any other status, on blank input or on an exception, it puts a
 * localized error text into the state bean and returns null. The password char array is zeroed in
 * a finally block whichever path is taken.
 */
package oracle.retail.apps.framework.uishell.conversations.bean;

import java.io.Serializable;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.retail.apps.framework.collab.common.CollabSessionConfig;
import oracle.retail.apps.framework.collab.common.CollabStatusCode;
import oracle.retail.apps.framework.collab.wrapper.CollabSessionWrapper;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;
import oracle.retail.apps.framework.uishell.util.RetailUiShellHttpSessionListeners;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

public class LoginPageBean extends AbstractConversationsPageBackingBean<LoginPageStateBean>
        implements Serializable
{
    private static final long serialVersionUID = 5310896490277335511L;
    private final static Class THIS_CLASS = LoginPageBean.class;
    private final static String CLASS_NAME = THIS_CLASS.getName();
    private final static ADFLogger LOG = ADFLogger.createADFLogger( THIS_CLASS );
    /**
     * Message key shown both for blank credentials and for an INVALID_LOGIN status;
     * setErrorMessage resolves it to text through MessagesUtil.
     */
    public static final String SIGN_INFO_INVALID = "FAILED_LOGIN_MESSAGE";

    public static final String CREATE_SESSION = "createSession";
    public final static String LOGIN_PAGE_STATE_BEAN = "LoginPageStateBean";
    /**
     * Operation binding invoked by onLogin; its arguments are passed under the USERNAME_PARAM,
     * PASSWORD_PARAM and CONFIG_PARAM names below.
     */
    public final static String CREATE_SESSION_METHOD_BINDING = "createSession";
    public final static String USERNAME_PARAM = "username";
    public final static String PASSWORD_PARAM = "password";
    public final static String CONFIG_PARAM = "config";

    // errors and warnings
    public final static String FAILED_LOGIN_INTEGRATION_MESSAGE = "FAILED_LOGIN_INTEGRATION_MESSAGE";

    // core outcomes
    public final static String LOGIN_SUCCESSFUL_OUTCOME = "loginSuccessful";

    public LoginPageBean()
    {
        // EMPTY_BLOCK
    }

    /**
     * Looks up the state bean by the LOGIN_PAGE_STATE_BEAN key, so the user name and error message
     * are read from and written to that bean rather than kept here.
     */
    public LoginPageStateBean getValueBean()
    {
        return getValueBean( LOGIN_PAGE_STATE_BEAN );
    }

    public ConversationsFlowBean getFlowBean()
    {
        return super.getFlowBean();
    }

    /**
     * Returns loginSuccessful only when createSession answers with CollabStatusCode.OK; every
     * other path returns null, which in JSF keeps the login page displayed with the error text set
     * in the state bean.
     */
    public String onLogin()
    {
        final String methodName = "onLogin";
        LOG.entering( CLASS_NAME, methodName );
        String outCome = null;

        LoginPageStateBean loginStateBean = this.getValueBean();
        String userName = loginStateBean.getUserName();

        char[] passwd = null;

        if ( LOG.isFine() )
        {
            LOG.fine( "User Name: " + userName );
        }

        try
        {
            // Both fields must be non-empty before the service is called; a null or empty value in
            // either skips straight to the SIGN_INFO_INVALID message.
            if ( (userName != null && !userName.isEmpty()) && (getPassword().getValue() != null
                    && !( (String) getPassword().getValue() ).isEmpty()) )
            {
                // Kept as a char array so the finally block can overwrite it after the call.
                passwd = ( (String) getPassword()
                        .getValue() ).toCharArray();

                // Create session operation bindings.
                OpBindingParam userNameParam = new OpBindingParam( USERNAME_PARAM,
                        userName );
                OpBindingParam pwdParam = new OpBindingParam( PASSWORD_PARAM,
                        passwd );
                OpBindingParam configParam = new OpBindingParam( CONFIG_PARAM,
                        this.populateCollabSessionConfig() );

                // invoke createSession operation
                CollabSessionWrapper sessionResult = (CollabSessionWrapper)
                        executeOperationBinding( CREATE_SESSION_METHOD_BINDING,
                                userNameParam,
                                pwdParam,
                                configParam );

                if ( LOG.isFine() )
                {
                    LOG.fine( "Status Code: " + sessionResult.getStatusCode() );
                }

                // Any non-OK status, including INVALID_LOGIN, is mapped to an error message by
                // validateInvalidStatusCode; a null wrapper would throw here and end in the catch
                // block.
                if ( CollabStatusCode.OK == sessionResult.getStatusCode() )
                {
                    // create session was successful; remember collab session
                    RetailAppsSession.getInstance().setCollabSession( sessionResult.getSession() );

                    // set a listener to be called when the session is cleared
                    // (by the user or by the container)
                    RetailUiShellHttpSessionListeners.getInstance().addRemovalListener( new ConversationSessionLogoutListener() );

                    outCome = LOGIN_SUCCESSFUL_OUTCOME;
                }
                else
                {
                    // create session was not successful. Set error and stay on the same page.
                    outCome = validateInvalidStatusCode( sessionResult );
                }

            }
            else
            {
                if ( LOG.isFine() )
                {
                    LOG.fine( "User name or Password is empty" );
                }
                setErrorMessage( SIGN_INFO_INVALID );
            }
        }
        catch ( Exception e )
        {
            if ( LOG.isSevere() )
            {
                LOG.severe( "Exception occur while creating session:" + e );
            }
            // Every exception from building the parameters, the operation binding or the session
            // bookkeeping lands here, so the user sees the integration failure message rather than
            // the invalid-credentials one.
            setErrorMessage( FAILED_LOGIN_INTEGRATION_MESSAGE );
        }
        finally
        {
            /* clear password from memory */
            if ( passwd != null )
            {
                // Runs on success, failure and exception alike; passwd stays null when the
                // blank-input check failed, so nothing is cleared then.
                for ( int i = 0; i < passwd.length; i++ )
                {
                    passwd[i] = (char) 0;
                }
            }
        }
        LOG.exiting( CLASS_NAME, methodName );

        return outCome;
    }

    public void setErrorMessageOutputText( RichOutputText errorMessageOutputText )
    {
        this.errorMessageOutputText = errorMessageOutputText;
    }

    public RichOutputText getErrorMessageOutputText()
    {
        return errorMessageOutputText;
    }

    /**
     * Stores the resolved message text, not the key, in the state bean.
     */
    private void setErrorMessage( final String pErrorMsg )
    {
        getValueBean().setErrorMessage( MessagesUtil.getText( pErrorMsg ) );
    }

    /**
     * INVALID_LOGIN yields the credentials message and any other status the integration message;
     * both branches return null so the caller stays on the login page.
     */
    private String validateInvalidStatusCode( CollabSessionWrapper pSessionResult )
    {
        if ( CollabStatusCode.INVALID_LOGIN == pSessionResult.getStatusCode() )
        {
            // Incorrect username or password,
            setErrorMessage( SIGN_INFO_INVALID );

            return null; // on failed login, want to stay on same login page
        }
        // Failed with a different status code,
        else
        {
            // treat it as trouble connecting with integration
            setErrorMessage( FAILED_LOGIN_INTEGRATION_MESSAGE );
        }

        return null;
    } // end method validateInvalidStatusCode

    public void setPassword( RichInputText password )
    {
        this.password = password;
    }

    public RichInputText getPassword()
    {
        return password;
    }

    /**
     * Builds the config passed as the CONFIG_PARAM argument; collab.external.integration is FALSE
     * in safe mode and TRUE otherwise.
     */
    private CollabSessionConfig populateCollabSessionConfig()
    {
        CollabSessionConfig config = new CollabSessionConfig();

        RetailAppsViewControllerProperties prop = RetailAppsSession.getInstance().getViewControllerProperties();
        // If ADF is in safe mode, it means no external integrations are available
        config.setParameter( "collab.external.integration", prop.isSafeMode() ? Boolean.FALSE : Boolean.TRUE );

        return config;
    } // end method populateCollabSessionConfig

    /**
     * Transient, so it is not serialized with the bean and reads null after deserialization.
     */
    private transient RichOutputText errorMessageOutputText;
    private RichInputText password;
}
