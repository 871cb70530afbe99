package zws.pen.policy;

import java.util.HashMap;
import java.util.Map;

import zws.pen.policy.declaration.Sequence;
import zws.pen.policy.op.pendata.PENDataOpList;
import zws.repository.Repository;
import zws.util.Named;

/**
 * A named tree of ops that publishes from its source repository to its target repository. The
 * sequences declared beside the policies are shared by all of them.
 */
public class PENPolicy extends PENDataOpList implements Named
	{
	public String getName()
		{
		return name;
		}

	public void setName(String s)
		{
		name = s;
		}

	public Repository getSourceRepository()
		{
		return sourceRepository;
		}

	public void setSourceRepository(Repository r)
		{
		sourceRepository = r;
		}

	public Repository getTargetRepository()
		{
		return targetRepository;
		}

	public void setTargetRepository(Repository r)
		{
		targetRepository = r;
		}

	/**
	 * Null when no sequence of that name is declared.
	 */
	public static Sequence lookupSequence(String name)
		{
		synchronized (sequences)
			{
			return (Sequence) sequences.get(name);
			}
		}

	/**
	 * A sequence with the name of one already declared replaces it.
	 */
	public static void addSequence(Sequence s)
		{
		synchronized (sequences)
			{
			sequences.put(s.getName(), s);
			}
		}

	private static Map sequences = new HashMap();

	private String name = null;

	private Repository sourceRepository = null;

	private Repository targetRepository = null;
	}
