/*
 * Converts the badgeHandler attribute between a class name and a handler object. unmarshal loads
 * the class with this adapter's class loader, checks that it implements
 * SidebarMenuItemBadgeHandler, and creates it through its no-arg constructor. marshal writes back
 * the runtime class name.
 */
package oracle.retail.apps.framework.uishell.sidebarmenu;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class SidebarBadgeHandlerXmlAdapter
  extends XmlAdapter<String, SidebarMenuItemBadgeHandler> {

  /**
   * {@inheritDoc}
   */
  @Override
  public SidebarMenuItemBadgeHandler unmarshal(String className)
    throws Exception {

    // An unknown name makes loadClass throw ClassNotFoundException, so the XML read fails.
    Class<?> clazz =
        SidebarBadgeHandlerXmlAdapter.class.getClassLoader().loadClass(className);
    if (clazz == null) {
      throw new IllegalArgumentException(
        "Provided badge handler class, " + className + " does not implement SidebarMenuItemBadgeHandler.");
    }

    if (!SidebarMenuItemBadgeHandler.class.isAssignableFrom(clazz)) {
      throw new IllegalArgumentException(
        "Provided badge handler class, " + className + " does not implement SidebarMenuItemBadgeHandler.");
    }

    // Each unmarshalled item gets its own new handler instance.
    SidebarMenuItemBadgeHandler badgeHandler =
      (SidebarMenuItemBadgeHandler) clazz.newInstance();

    return badgeHandler;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String marshal(SidebarMenuItemBadgeHandler badgeHandler)
    throws Exception {
    return badgeHandler.getClass().getName();
  }

}
