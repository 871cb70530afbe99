package zws.service.pen;

/**
 * Holds the constants/ static vars for the Transformation subsystem
 */
public class PENDataNames {

    ///___STATIC________________________________
    
    public static final String QUANTITY = "quantity";
}
