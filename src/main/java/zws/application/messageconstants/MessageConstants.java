package zws.application.messageconstants;

import zws.application.Properties;

/**
 * Message templates, read from the settings under the message id.
 */
public class MessageConstants {
    /**
     * Null when the settings hold no template for the id.
     */
    public static MessageConstant lookup(String id) throws Exception {
        String template = null == id ? null : Properties.get(id);
        return null == template ? null : new MessageConstant(template);
    }
}
