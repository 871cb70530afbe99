package zws.pen.policy.op.pendata.element.util;

import zws.origin.Origin;
import zws.pen.policy.op.pendata.PENDataOpBase;

/**
* Binds the publishing context so current origin and metadata can be republished
*/
public class Republish extends PENDataOpBase {

   public void execute() throws Exception {
	   // The source origin is both queued for republishing and bound as the publishing context.
	   Origin o = lookupSrcMetadata(getCurrentItem()).getOrigin();
	   getPenData().getOriginsToRepublish().add(o);

	   getPenData().bindPulishingContext(o);
	   //tell processor to republish instead of processing normally

	   getPenData().setRepublishing();
   }
}
