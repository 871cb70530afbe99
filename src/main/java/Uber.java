class Uber
	{
	static int y = 2;

	Uber(int q)
		{
		this(); //can have one this call and cannot have two!
		
		// Runs after this(), so from y = 2 the order gives (2 + 1) * 2 = 6.
		y *= 2;
		}
		
	Uber()
		{
		y++;
		}
	}
