// Stand-in for the host framework's declarative component: a naming container whose attribute map is its
// FacesBean, so that the values a tag or Facelets sets (ValueExpressions evaluated on read, MethodExpressions as
// set) come back from getAttributes(). Its definition (.jspx) is included under it by IncludeHandler.
package oracle.adf.view.rich.component.rich.fragment;

import oracle.adf.view.rich.component.fragment.UIXDeclarativeComponent;

import org.apache.myfaces.trinidad.bean.PropertyKey;

public class RichDeclarativeComponent extends UIXDeclarativeComponent {
    public static final PropertyKey PARTIAL_TRIGGERS_KEY = PropertyKey.createPropertyKey("partialTriggers");

    public RichDeclarativeComponent() {
    }

    public RichDeclarativeComponent(String rendererType) {
        setRendererType(rendererType);
    }
}
