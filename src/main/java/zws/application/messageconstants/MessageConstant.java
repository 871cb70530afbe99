package zws.application.messageconstants;

import java.util.Iterator;
import java.util.Map;

/**
 * A message template whose {name} placeholders take the values of parameters.
 */
public class MessageConstant {
    public MessageConstant(String template) {
        this.template = template;
    }

    /**
     * Placeholders without a parameter stay as they are; a null value stands as "".
     */
    public String resolve(Map params) {
        String s = template;
        if (null == params) { return s; }
        for (Iterator i = params.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            String value = null == e.getValue() ? "" : e.getValue().toString();
            s = s.replace("{" + e.getKey() + "}", value);
        }
        return s;
    }

    private String template = null;
}
