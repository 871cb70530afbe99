package zws.pen.policy.op.pendata.util;

import zws.pen.policy.PENPolicy;
import zws.pen.policy.declaration.Sequence;
import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * Obtains a reference to a sequence and returns the index value of the
 * materialied attribute value.
 * If the sequence is not found, a value of -1 will be returned.
 */
public class SequenceIndex extends PENDataOpBase {
    /**
     * The result is always an Integer: -1 when no sequence of that name exists, otherwise
     * sequence.indexOf of the materialized text.
     */
    public void execute()
    throws Exception {
        // 1. look up the sequence
        Sequence sequence = PENPolicy.lookupSequence(getSequenceName());
        if (null == sequence) {
            setResult(new Integer(-1));
            return;
        }
        
        // 2. convert name attribute to value and return index
        String text = materializeValue();
        int index = sequence.indexOf(text);
        setResult(new Integer(index));
    }

    /**
     * Uses the value attribute, or "" when it is null, followed by the contained output; null plus
     * "B" gives "B".
     */
    private String materializeValue()
    throws Exception {
        // 1. determine value content
        String text = getValue();
        if (null == text) {
            text = "";
        }
        text = text + concatenateDoOps();
        return text;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String text) {
        value = text;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String name) {
        sequenceName = name;
    }

    private String value = null;
    private String sequenceName = null;
}
