// Stand-in for the host framework's view row: attribute values kept in memory (a change makes its view object dirty),
// a key, the view object the row belongs to, and its state (queried rows unmodified, created rows initialized).
package oracle.jbo.server;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

public class ViewRowImpl implements Row {
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final Key key;
    private final ViewObjectImpl viewObject;
    private byte newRowState = STATUS_UNMODIFIED;

    public ViewRowImpl(ViewObjectImpl viewObject, Key key, Map<String, Object> values) {
        this.viewObject = viewObject;
        this.key = key;
        this.attributes.putAll(values);
    }

    @Override
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public void setAttribute(String name, Object value) {
        // The update flag is not checked and the row state stays as it was; the framework marks
        // the row modified.
        attributes.put(name, value);
        if (viewObject != null) {
            viewObject.setDirty();
        }
    }

    @Override
    public String[] getAttributeNames() {
        return attributes.keySet().toArray(new String[0]);
    }

    @Override
    public Key getKey() {
        return key;
    }

    @Override
    public void remove() {
        viewObject.removeRow(this);
    }

    public ViewObject getViewObject() {
        return viewObject;
    }

    public byte getNewRowState() {
        return newRowState;
    }

    public void setNewRowState(byte state) {
        newRowState = state;
    }
}
