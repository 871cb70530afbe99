/*
 * Stores a named value in the root QxContext, found by following parent links up from the current
 * context, then logs the name and value.
 */
package zws.pen.policy.op.pendata.util.runtime;

import zws.pen.policy.op.pendata.util.Setter;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;

public class SetContextValue extends Setter {
	protected void set(String fieldName, String value)throws Exception{
		QxContext ctx = getQxCtx();
		
		// the value is stored in the root context
		while(null != ctx.parent())
			ctx = ctx.parent();
			
		ctx.set(fieldName, value);
		
		// The activity is logged against the current context, not the root.
		RecorderUtil.logActivity(getQxCtx(), "context value set", fieldName + "=" + value);
	}
}
