package zws.pen.policy.declaration;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarEntry;

import zws.exception.InvalidConfiguration;
import zws.exception.InvalidName;
import zws.pen.policy.PENPolicy;
import zws.qx.program.QxInstruction;
import zws.qx.xml.QxXML;
import zws.service.pen.policy.PENPolicySvc;
import zws.util.FileUtil;
import zws.util.StringUtil;

/**
 * Reads a policy file, whose root element holds the declarations: each PENPolicy is registered
 * with PENPolicySvc and each Sequence with PENPolicy. An element names a class, by its simple name
 * among the classes of the packages under zws.pen.policy or by its full name. Its attributes set
 * its String, int, long and boolean properties; a child element named after a property hands its
 * one child object to that setter, and any other child goes to the most specific add method.
 */
public class PolicyReader
	{
	public static void read(String fileName) throws Exception
		{
		readXML(FileUtil.read(new File(fileName)));
		}

	public static void readXML(String xml) throws Exception
		{
		Iterator i = new QxXML(xml).toQxProgram().getSubInstructions().iterator();
		while (i.hasNext())
			{
			QxInstruction declaration = (QxInstruction) i.next();
			Object o = materialize(declaration);
			if (o instanceof PENPolicy)
				PENPolicySvc.add((PENPolicy) o);
			else if (o instanceof Sequence)
				PENPolicy.addSequence((Sequence) o);
			else
				throw new InvalidConfiguration(declaration.getName()
						+ " is neither a policy nor a sequence");
			}
		}

	private static Object materialize(QxInstruction instruction) throws Exception
		{
		Object o = lookupClass(instruction.getName()).newInstance();

		Iterator i = instruction.getAttributeNames().iterator();
		while (i.hasNext())
			{
			String attribute = (String) i.next();
			setProperty(o, attribute, instruction.get(attribute));
			}

		i = instruction.getSubInstructions().iterator();
		while (i.hasNext())
			{
			QxInstruction child = (QxInstruction) i.next();
			String setter = "set" + StringUtil.capitalize(child.getName());
			if (null == find(o, setter, null))
				call(o, "add", materialize(child));
			else if (1 == child.getSubInstructions().size())
				call(o, setter, materialize((QxInstruction) child.getSubInstructions()
						.iterator().next()));
			else
				throw new InvalidConfiguration(child.getName() + " must hold one element");
			}
		return o;
		}

	private static void setProperty(Object o, String property, String value) throws Exception
		{
		Method[] m = o.getClass().getMethods();
		for (int i = 0; i < m.length; i++)
			{
			Class[] p = m[i].getParameterTypes();
			if (false == m[i].getName().equals("set" + StringUtil.capitalize(property))
					|| 1 != p.length)
				continue;
			if (String.class == p[0])
				invoke(m[i], o, value);
			else if (int.class == p[0])
				invoke(m[i], o, Integer.valueOf(value.trim()));
			else if (long.class == p[0])
				invoke(m[i], o, Long.valueOf(value.trim()));
			else if (boolean.class == p[0])
				invoke(m[i], o, Boolean.valueOf(value.trim()));
			else
				continue;
			return;
			}
		throw new InvalidName("unknown attribute " + property + " of " + o.getClass().getName());
		}

	private static void call(Object o, String name, Object arg) throws Exception
		{
		Method m = find(o, name, arg);
		if (null == m)
			throw new InvalidConfiguration(o.getClass().getName() + " has no " + name
					+ " taking " + arg.getClass().getName());
		invoke(m, o, arg);
		}

	/**
	 * The one-argument method of that name with the most specific parameter that takes arg, or
	 * with any parameter when arg is null.
	 */
	private static Method find(Object o, String name, Object arg)
		{
		Method found = null;
		Method[] m = o.getClass().getMethods();
		for (int i = 0; i < m.length; i++)
			{
			Class[] p = m[i].getParameterTypes();
			if (m[i].getName().equals(name) && 1 == p.length
					&& (null == arg || p[0].isInstance(arg))
					&& (null == found || found.getParameterTypes()[0].isAssignableFrom(p[0])))
				found = m[i];
			}
		return found;
		}

	private static void invoke(Method m, Object o, Object arg) throws Exception
		{
		try
			{
			m.invoke(o, new Object[] { arg });
			}
		catch (InvocationTargetException e)
			{
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}

	private static Class lookupClass(String name) throws Exception
		{
		String className = name.indexOf('.') < 0 ? (String) opClasses().get(name) : name;
		try
			{
			if (null != className)
				return Class.forName(className);
			}
		catch (ClassNotFoundException e)
			{
			}
		throw new InvalidName("unknown element " + name);
		}

	/**
	 * The classes under zws.pen.policy by simple name, found in the class path once.
	 */
	private static synchronized Map opClasses() throws Exception
		{
		if (null != classes)
			return classes;
		classes = new HashMap();
		Enumeration e = PolicyReader.class.getClassLoader().getResources(PACKAGE);
		while (e.hasMoreElements())
			{
			URL url = (URL) e.nextElement();
			if ("jar".equals(url.getProtocol()))
				{
				Enumeration entries = ((JarURLConnection) url.openConnection()).getJarFile()
						.entries();
				while (entries.hasMoreElements())
					addClass(((JarEntry) entries.nextElement()).getName());
				}
			else
				addClasses(new File(url.toURI()), PACKAGE);
			}
		return classes;
		}

	private static void addClasses(File dir, String path)
		{
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++)
			{
			String name = path + "/" + files[i].getName();
			if (files[i].isDirectory())
				addClasses(files[i], name);
			else
				addClass(name);
			}
		}

	private static void addClass(String path)
		{
		if (path.startsWith(PACKAGE + "/") && path.endsWith(".class") && path.indexOf('$') < 0)
			{
			String name = path.substring(0, path.length() - ".class".length()).replace('/', '.');
			classes.put(name.substring(name.lastIndexOf('.') + 1), name);
			}
		}

	private static final String PACKAGE = "zws/pen/policy";

	private static Map classes = null;
	}
