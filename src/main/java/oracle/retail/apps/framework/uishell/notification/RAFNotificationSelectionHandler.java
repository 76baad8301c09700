/*
 * Takes the notification translation as a function instead of requiring a subclass; the function
 * turns the notification context into the NavigationResource that the inherited launch code opens.
 */
package oracle.retail.apps.framework.uishell.notification;

import java.util.function.Function;

import oracle.retail.apps.framework.notification.publicmodel.common.NotificationContext;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;

/**
 * Notification Selection Handler for RAF Applications
 *
 */
public class RAFNotificationSelectionHandler extends GenericNotificationSelectionHandler {

    private Function<NotificationContext, NavigationResource> translator;
    
    public RAFNotificationSelectionHandler(String source, 
                                           Function<NotificationContext, NavigationResource> translator) {
        super(source);
        this.translator = translator;
    }

    @Override
    protected NavigationResource translateNotificationContext(NotificationContext context) {
        // A null function fails here with a NullPointerException; a null result is passed on and
        // launches nothing.
        return translator.apply(context);
    }

}
