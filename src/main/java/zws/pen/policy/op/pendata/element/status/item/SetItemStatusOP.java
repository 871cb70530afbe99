/*
 * Stores a status for the current item under statusName. The value is the configured statusValue
 * followed by the text from concatenateDoOps, and the name and value are logged.
 */
package zws.pen.policy.op.pendata.element.status.item;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.StatusElement;

/**
 * record new status for item element in a PENData.
 */
public class SetItemStatusOP extends PENDataOpBase {
    
    @Override
    public void execute() throws Exception {
        StatusElement statusElement = lookupStatusElement(getCurrentItem());

        String value = getStatusValue();
        // A null statusValue is replaced with an empty string, so the stored value does not begin
        // with "null". For example, "ready" plus "-2" stores "ready-2".
        if (null==value) {
            value = "";
        }
        value = value + concatenateDoOps();
        statusElement.setItemStatus(getStatusName(), value);

        RecorderUtil.logActivity(getQxCtx(), 
            "set status " + getCurrentItem(), getStatusName() + "=" + value);
    }
   
    public String getStatusValue(){
         return statusValue;
    }

    public void setStatusValue(String value){
        statusValue = value;
    }

    public String getStatusName(){
        return statusName;
    }

    public void setStatusName(String value){
        statusName = value;
    }

    private String statusName = null;
    private String statusValue = null;
}
