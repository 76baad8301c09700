/*
 * Serializable holder for the user name that LoginPageBean reads in onLogin and the localized
 * error message it writes after a blank or rejected login attempt; both fields start null.
 */
package oracle.retail.apps.framework.uishell.conversations.bean;

import java.io.Serializable;

public class LoginPageStateBean implements Serializable   
{
    private static final long serialVersionUID = 460796321171078365L;
      
    public LoginPageStateBean() 
    {
        // EMPTY BLOCK
    }
    
    
    public void setUserName(
            String userName )
    {
        this.userName = userName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setErrorMessage(
            String errorMessage )
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
    
    private String userName;
    private String errorMessage;
}
