/*
 * Fetches a collection from application Properties under the configured property name and makes it
 * the op's result.
 */
package zws.pen.policy.op.pendata.util;

import java.util.Collection;

import zws.application.Properties;
import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * Returns a collection populated from a property found in the
 * Properties map.
 */
public class GetSystemCollectionPropertyValue extends PENDataOpBase {
    public void execute()
    throws Exception {
        collection = Properties.getCollection(getProperty());
    }

    /**
     * Returns the collection from the latest execute, which is null until execute has run.
     */
    public Object getResult() {
        return collection;
    }
    
    public String getProperty() {
        return name;
    }

    /**
     * The name is only read inside execute, so it must be set before execute runs.
     */
    public void setProperty(String value) {
        name = value;
    }

    private Collection collection = null;
    private String name = null;

    private static final long serialVersionUID = 0;
}
