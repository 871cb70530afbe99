/*
 * Base for tests that run policies against a source and a target FolderRepository. Before each
 * test, both are pointed at fresh copies of the stubs/data folders, so tests that write see no
 * changes left by earlier ones. The helpers build policies, PENData, loops, name selections and
 * status ops, and read results back from metadata and from property files in the copied folders.
 */
package zws.pen.policy.op.pendata.element;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import stub.repository.FolderRepository;
import zws.Ops;
import zws.PolicyRun;
import zws.data.Metadata;
import zws.data.MetadataSubComponent;
import zws.pen.policy.PENPolicy;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.element.status.item.SetItemStatusOP;
import zws.pen.policy.op.pendata.lang.loop.ForEachElement;
import zws.pen.policy.op.pendata.lang.select.SelectByName;
import zws.service.pen.PENData;

/**
 * Runs ops in a policy whose source and target repositories are FolderRepository stand-ins over
 * copies of stubs/data/source and stubs/data/target.
 */
public abstract class RepositoryRun {
    /**
     * JUnit gives each test a new temporary folder and deletes it afterwards; copyData runs after
     * the rule has made it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected File source;
    protected File target;

    @Before
    public void copyData() throws Exception {
        source = copy(new File("stubs/data/source"), tmp.newFolder("source"));
        target = copy(new File("stubs/data/target"), tmp.newFolder("target"));
    }

    /**
     * Recursive copy: plain files are copied, directories are created and then filled entry by
     * entry. For the top call, `to` already exists, so mkdirs does nothing there.
     */
    private static File copy(File from, File to) throws Exception {
        if (!from.isDirectory()) {
            Files.copy(from.toPath(), to.toPath());
            return to;
        }
        to.mkdirs();
        for (String name : from.list()) {
            copy(new File(from, name), new File(to, name));
        }
        return to;
    }

    /**
     * Every call builds new repository objects over the same folders, so everything one run writes
     * stays in the folders for later runs and assertions to read.
     */
    protected PENPolicy policy() {
        PENPolicy p = new PENPolicy();
        p.setSourceRepository(repository("source", source));
        p.setTargetRepository(repository("target", target));
        return p;
    }

    /**
     * The name given here is the repository name; synchronization lookups in PublishJobsTest ask
     * for "target".
     */
    protected static FolderRepository repository(String name, File folder) {
        FolderRepository r = new FolderRepository();
        r.setName(name);
        r.setFolder(folder.getPath());
        return r;
    }

    /** A PENData publishing the named items and holding no element yet: a retrieval registers them. */
    protected static PENData data(String... names) {
        Collection origins = new Vector();
        for (String name : names) {
            origins.add(PolicyRun.origin(name));
        }
        return new PENData(origins);
    }

    protected void run(PENData data, PENDataOp... ops) throws Exception {
        PolicyRun.run(policy(), data, ops);
    }

    /**
     * Wraps the ops in a ForEachElement loop, keeping their order.
     */
    protected static ForEachElement each(PENDataOp... ops) throws Exception {
        ForEachElement each = new ForEachElement();
        for (PENDataOp op : ops) {
            each.add(op);
        }
        return each;
    }

    protected static SelectByName select(String name, PENDataOp... ops) throws Exception {
        return Ops.on(name, ops);
    }

    protected static SetItemStatusOP status(String name, String value) {
        SetItemStatusOP op = new SetItemStatusOP();
        op.setStatusName(name);
        op.setStatusValue(value);
        return op;
    }

    protected static String status(PENData data, String item, String name) {
        return data.lookupPENDataElement(item).getStatusElement().getItemStatus(name);
    }

    /**
     * Linear search by subcomponent name. It returns null when no subcomponent matches, so a
     * following assertion on the result throws instead of failing cleanly.
     */
    protected static MetadataSubComponent child(Metadata parent, String name) {
        for (Iterator i = parent.getSubComponents().iterator(); i.hasNext();) {
            MetadataSubComponent sub = (MetadataSubComponent) i.next();
            if (sub.getName().equals(name)) {
                return sub;
            }
        }
        return null;
    }

    /**
     * The stream is closed in finally, so it is released even when load throws.
     */
    protected static Properties file(File folder, String path) throws Exception {
        Properties p = new Properties();
        InputStream in = new FileInputStream(new File(folder, path));
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    /** The records prefix.N.key of a file, each as its values joined by blanks, sorted. */
    protected static List records(Properties p, String prefix, String... keys) {
        List records = new ArrayList();
        // Records are numbered from 1 with no gaps: the loop stops at the first n whose first key
        // is absent, and keys needs at least one entry. For example, redline.1.type=add,
        // parent=a.asm, child=b.prt and quantity=2 give "add a.asm b.prt 2".
        for (int n = 1; p.containsKey(prefix + n + "." + keys[0]); n++) {
            StringBuffer b = new StringBuffer();
            for (String key : keys) {
                String value = p.getProperty(prefix + n + "." + key);
                // Each value present adds a blank and then the value; an absent one adds nothing,
                // and trim removes the leading blank.
                b.append(null == value ? "" : " " + value);
            }
            records.add(b.toString().trim());
        }
        // Sorting makes the comparison independent of the order in which records were numbered.
        Collections.sort(records);
        return records;
    }
}
