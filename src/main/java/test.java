/**
 * Caps a sample string at 50 characters with a trailing ellipsis, then prints the result and its
 * length.
 */
public class test {
	
	public static void main(String[] args)
	{
		try
		{
			String ELLIPSIS="...";
			String attValue="Agile part is Similar to 999-9999 but not the same.";

			// The sample has 51 characters, so it becomes its first 47 plus "...", exactly 50.
			if (attValue.length() > 50) {
				attValue = new StringBuffer().append(
						attValue.substring(0, 50 - ELLIPSIS.length())).append(
						ELLIPSIS).toString();
			}

			System.out.println(new StringBuffer().append("attValue :").append(
					attValue).toString());

			System.out.println(new StringBuffer().append("attValue :").append(
					attValue.length()).toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
