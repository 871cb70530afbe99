package zws.service.pen.policy;

import java.util.Collection;

import zws.exception.DuplicateName;
import zws.exception.InvalidConfiguration;
import zws.exception.NameNotFound;
import zws.exception.NotConnected;
import zws.pen.policy.PENPolicy;
import zws.service.PrototypeSvc;
import zws.util.Named;
import zws.util.PrototypeCollection;

public final class PENPolicySvc
{

  /**
   * Namespace for the PENPolicy service.
   */
  private static final String NAMESPACE = "zws-PENPolicy-service";

  /**
   * Finds an PENPolicy prototype.
   * @param name A name of a PENPolicy prototype.
   * @return A PENPolicy.
   * @throws NameNotFound if there is no PENPolicy prototype with the specified name.
   */
  public static PENPolicy find(String name) throws NameNotFound
  {
    return (PENPolicy) PrototypeSvc.lookup(NAMESPACE, name);
  }

  /**
   * Adds the specified PENPolicy prototype.
   * @param policy A PENPolicy instance.
   * @throws DuplicateName if a prototype with the same name already exists.
   * @throws NotConnected 
   * @throws InvalidConfiguration 
   */
  public static void add(PENPolicy policy) throws DuplicateName, InvalidConfiguration, NotConnected
  {

    try
    {
      // A successful lookup means the name is taken. NameNotFound is the expected path and falls
      // through to the add.
      PrototypeSvc.lookup(NAMESPACE, policy.getName());
      throw new DuplicateName(NAMESPACE, policy.getName());
    }
    catch(NameNotFound ignore)
    {
    }

    PrototypeSvc.add(NAMESPACE, policy);
  }

  /**
   * Updates the specified PENPolicy prototype.
   * @param policy A PENPolicy instance.
   * @throws InvalidConfiguration 
   * @throws NotConnected 
   */
  public static void update(PENPolicy policy) throws InvalidConfiguration, NotConnected
  {
    PENPolicy old = null;
    try
    {
      old = find(policy.getName());
    }
    catch(NameNotFound ignore)
    {
    }

    try
    {
      // Removing first keeps add from seeing a duplicate. If add then throws InvalidConfiguration
      // or NotConnected, the old prototype is put back.
      remove(policy.getName());
      add(policy);
    }
    catch(InvalidConfiguration | NotConnected e)
    {
      if (null != old) PrototypeSvc.add(NAMESPACE, old);
      throw e;
    }
    catch(DuplicateName e)
    {
      // since we removed the object first this code block will never 
      // be executed. 
      e.printStackTrace();
    }
  }
  
  /**
   * Return a collection of PENPolicy names
   * @return Collection of names
   */
  public static Collection getPrototypeNames()
  {
    return PrototypeSvc.getPrototypeNames(NAMESPACE);
  }

  /**
   * Finds all PENPolicy prototypes.
   * @return A PrototypeCollection.
   */
  public static PrototypeCollection findAll()
  {
    return PrototypeSvc.findAll(NAMESPACE);
  }

  /**
   * Removes the specified PENPolicy prototype.
   * @param op A Named instance.
   */
  public static void remove(Named op)
  {
    // Delegates by name only, so any prototype with that name is removed.
    remove(op.getName());
  }

  /**
   * Removes a PENPolicy prototype having the specified name.
   * @param name The name of the prototype.
   */
  public static void remove(String name)
  {
    PrototypeSvc.remove(NAMESPACE, name);
  }

  /**
   * Removes all PENPolicy prototypes.
   */
  public static void unload()
  {
    PrototypeSvc.unload(NAMESPACE);
  }

  /**
   * Returns the namespace for the PENPolicy service.
   * @return The name of the namespace.
   */
  public static String getNamespace()
  {
    return NAMESPACE;
  }

}
