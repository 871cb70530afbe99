/*
 * Subclasses PENPolicy without adding or overriding any member.
 */
package zws.pen.policy;

public class SourcePENPolicy extends PENPolicy
	{
	}
