/*
 * Reports a duplicated name, optionally prefixed by its namespace and a colon.
 */
package zws.exception;

public class DuplicateName extends zwsException {
    public DuplicateName(String name) {
        super(name);
    }

    public DuplicateName(String namespace, String name) {
        super(namespace + ": " + name);
    }
}
