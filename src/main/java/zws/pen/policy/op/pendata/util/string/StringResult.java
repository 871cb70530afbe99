package zws.pen.policy.op.pendata.util.string;

import zws.pen.policy.op.pendata.PENDataOpBase;

public abstract class StringResult extends PENDataOpBase {

	public void setStringResult(String s){
		setResult(s);
	}
	
	public String getStringResult(){
		Object o = getResult();
		// Non-String results are converted with toString(); a null result stays null.
		return null == o ? null : o.toString();
	}
}
