/*
 * Resolves the message constant named by messageId against parameters built from the child ops,
 * and sets the resulting text as the op's result.
 */
package zws.pen.policy.op.pendata.element.message;

import java.util.Map;

import zws.application.messageconstants.MessageConstant;
import zws.application.messageconstants.MessageConstants;
import zws.pen.policy.op.pendata.PENDataOpBase;

public class ResolveMessage extends PENDataOpBase {

	public void execute() throws Exception {
    String resolvedMsg = null;
		// With no child ops the result is the empty string, and messageParams keeps whatever value
		// it had.
		if( null == getOps() || getOps().isEmpty() ) {
			setResult(EMPTY_MESSAGE);
			return;
		}
		// Replaces any map given earlier through setMessageParams.
		messageParams = doOpsAsAttributes();

    MessageConstant msgConst = MessageConstants.lookup( messageId );
    if( null != msgConst ) {
        resolvedMsg = msgConst.resolve( messageParams );
    } else {
        // An unknown id gives its own text followed by " {undefined message constant}" instead of
        // an exception.
        resolvedMsg = messageId + " {undefined message constant}";
    }
		
		setResult(resolvedMsg);		
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String key) {
		this.messageId = key;
	}
	
	public Map getMessageParams() {
		return this.messageParams;
	}
	
	public void setMessageParams( Map msgParams ) {
		this.messageParams = msgParams;
	}

private String messageId = null;
private Map messageParams = null;

private static final long serialVersionUID = 3596350414181479428L;
private static final String EMPTY_MESSAGE = "";
}
