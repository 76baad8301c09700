// Stand-in for the host framework's user customization class: the customization layer of the signed-in user.
package oracle.adf.share.config;

public class UserCC {
}
