/*
 * Thrown when text cannot be read back into an object, as OriginMaker does.
 */
package zws.exception;

public class CanNotMaterialize extends zwsException {
    public CanNotMaterialize() {
        super("can not materialize");
    }

    public CanNotMaterialize(String message) {
        super(message);
    }
}
