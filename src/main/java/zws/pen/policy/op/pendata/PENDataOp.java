package zws.pen.policy.op.pendata;

import java.util.Collection;
import java.util.Iterator;

import zws.context.Context;
import zws.exception.InvalidName;
import zws.pen.policy.PENPolicy;
import zws.qx.QxContext;
import zws.security.Authentication;
import zws.service.pen.PENData;

/**
 * An op of a policy: configured with the runtime of its parent, then executed for its result.
 */
public interface PENDataOp
	{
	void execute() throws Exception;

	Object getResult();

	void setQxCtx(QxContext ctx);

	void setPenData(PENData pData);

	void setOriginsToPublish(Collection c);

	void setAuthentication(Authentication authId);

	void setContext(Context ctx);

	void setPenPolicy(PENPolicy policy);

	void setCurrentItem(String item) throws InvalidName;

	void setCurrentIterator(Iterator itr);
	}
