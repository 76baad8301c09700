/*
 * Hands its view object, key and values unchanged to ViewRowImpl; the root module builds such rows
 * without a view object.
 */
package oracle.retail.apps.framework.bc.model.ext;

import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;

/**
 * View row of the retail applications.
 */
public class RetailViewRowImpl extends ViewRowImpl {

    public RetailViewRowImpl(ViewObjectImpl viewObject, Key key, Map<String, Object> values) {
        super(viewObject, key, values);
    }
}
