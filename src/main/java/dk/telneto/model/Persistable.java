/*
 * Contract for objects that expose an id, a type, attribute pairs and grouped lists of children
 * for writing, and accept the attributes and children back when read.
 */
package dk.telneto.model;

import java.util.List;

public interface Persistable {
    public String getId();
    public String getType();
    public NameValuePairList getAttributes();
    public List<List<Persistable>> getChildren();
    public void setAttributes(NameValuePairList nvps) throws ModelException;
    public void setChildren(List<List<Persistable>> children) throws ModelException;
}
