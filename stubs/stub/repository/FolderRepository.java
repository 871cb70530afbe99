/*
 * Stands in for the servers a publication talks to and that cannot be had here: the source PDM
 * vault the items are read from and the target PLM system they are published to. One instance
 * keeps one repository in a folder of plain files, computes every answer from them and writes
 * every change back, so a run's result can be read there afterwards:
 *   items/<id>.properties     an item: its attributes (name=a.asm, rev=A, ...), its lifecycle
 *                             state @state, and its children as numbered records @child.N.name,
 *                             @child.N.quantity and @child.N.<BOM attribute>
 *   files/<id>/               the item's files; the first by name is its design file
 *   ecos/<number>.properties  an ECO: number, name and the numbered records affected.N.item,
 *                             redline.N.{type,parent,child,quantity,<attribute>} and
 *                             attachment.N.{item,file}, the file relative to the folder
 * An origin is looked up by its id, else by its name (origins made outside the repository).
 * The only BOM attribute a written bill carries is the child's find number. deleteEmptyECO removes
 * the file of an empty ECO when hard, and otherwise marks it deleted=true.
 */
package stub.repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import zws.application.Names;
import zws.bill.intralink.BillOfMaterials;
import zws.data.Metadata;
import zws.data.MetadataBase;
import zws.data.MetadataSubComponent;
import zws.data.MetadataSubComponentBase;
import zws.data.eco.ECO;
import zws.exception.NameNotFound;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.repository.Repository;
import zws.repository.source.RepositoryBinarySource;
import zws.repository.source.RepositoryECOSource;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.source.RepositoryStructureSource;
import zws.repository.target.RepositoryBinaryTarget;
import zws.repository.target.RepositoryECOTarget;
import zws.repository.target.RepositoryMetadataTarget;
import zws.repository.target.RepositoryStateTarget;
import zws.repository.target.RepositoryStructureTarget;
import zws.security.Authentication;
import zws.util.FileUtil;
import zws.util.RemotePackage;

public class FolderRepository implements Repository, RepositoryMetadataSource, RepositoryStructureSource,
        RepositoryBinarySource, RepositoryECOSource, RepositoryMetadataTarget, RepositoryStructureTarget,
        RepositoryBinaryTarget, RepositoryECOTarget, RepositoryStateTarget {
    public String getName() {
        return name;
    }

    public void setName(String s) {
        name = s;
    }

    public void setFolder(String s) {
        folder = new File(s).getAbsoluteFile();
    }

    public RepositoryMetadataSource materializeMetadataSource() {
        return this;
    }

    public RepositoryMetadataTarget materializeMetadataTarget() {
        return this;
    }

    public RepositoryStructureSource materializeStructureSource() {
        return this;
    }

    public RepositoryStructureTarget materializeStructureTarget() {
        return this;
    }

    public RepositoryBinarySource materializeBinarySource() {
        return this;
    }

    public RepositoryBinaryTarget materializeBinaryTarget() {
        return this;
    }

    public RepositoryECOSource materializeECOSource() {
        return this;
    }

    public RepositoryECOTarget materializeECOTarget() {
        return this;
    }

    public RepositoryStateTarget materializeStateTarget() {
        return this;
    }

    // items

    public Metadata find(QxContext ctx, Origin origin, Authentication id) throws Exception {
        return item(idOf(origin), false);
    }

    public Metadata findLatest(QxContext ctx, String item, Authentication id) throws Exception {
        return item(idOf(item), false);
    }

    public Metadata reportBOM(QxContext ctx, Origin origin, Authentication id) throws Exception {
        return item(idOf(origin), true);
    }

    public Metadata reportLatestBOM(QxContext ctx, String item, Authentication id) throws Exception {
        return item(idOf(item), true);
    }

    public Collection reportFirstLevelDependencies(QxContext ctx, Origin origin, Authentication id) throws Exception {
        String itemId = idOf(origin);
        return null == itemId ? null : children(read(itemFile(itemId)), false);
    }

    public Collection reportFirstLevelLatestDependencies(QxContext ctx, Origin origin, Authentication id) throws Exception {
        String itemId = idOf(origin.getName());
        return null == itemId ? null : children(read(itemFile(itemId)), false);
    }

    public RemotePackage fetchDesignFiles(QxContext ctx, Origin origin, Authentication id) throws Exception {
        String itemId = idOf(origin);
        if (null == itemId) { throw new NameNotFound(origin + " is not in " + name); }
        String[] files = new File(folder, "files/" + itemId).list();
        if (null == files || 0 == files.length) { return null; }
        Arrays.sort(files);
        File f = new File(folder, "files/" + itemId + "/" + files[0]);
        return new RemotePackage(f.getName(), f.toURI().toURL());
    }

    public RemotePackage fetchNativeFile(QxContext ctx, Origin origin, Authentication id) throws Exception {
        return fetchDesignFiles(ctx, origin, id);
    }

    public Origin create(QxContext ctx, Metadata data, Authentication id) throws Exception {
        String itemId = newId();
        Properties p = new Properties();
        putAttributes(p, data, null);
        write(p, itemFile(itemId));
        return origin(itemId, data.getName());
    }

    public void update(QxContext ctx, Metadata data, Collection attributeNames, Authentication id) throws Exception {
        String itemId = existing(data.getName());
        Properties p = read(itemFile(itemId));
        putAttributes(p, data, attributeNames);
        write(p, itemFile(itemId));
    }

    public void createAndStructureBill(QxContext ctx, BillOfMaterials bill, Authentication id) throws Exception {
        store(bill.getStructure());
    }

    public void storeAttachment(QxContext ctx, String item, RemotePackage file, Authentication id) throws Exception {
        FileUtil.copy(file.getUrl(), new File(folder, "files/" + existing(item) + "/" + file.getName()));
    }

    public void promoteLifeCycleReleaseState(QxContext ctx, Origin origin, String state, Authentication id) throws Exception {
        setState(origin, state);
    }

    public void demoteLifeCycleReleaseState(QxContext ctx, Origin origin, String state, Authentication id) throws Exception {
        setState(origin, state);
    }

    // ECOs

    public ECO findECO(QxContext ctx, String number, Authentication id) throws Exception {
        File f = ecoFile(number);
        if (!f.exists()) { return null; }
        Properties p = read(f);
        return new ECO(p.getProperty("number"), p.getProperty("name"));
    }

    public void addAffectedItem(QxContext ctx, String eco, String item, Authentication id) throws Exception {
        Properties p = eco(eco);
        for (Iterator i = records(p, AFFECTED).iterator(); i.hasNext();) {
            if (item.equals(((Properties) i.next()).getProperty("item"))) { return; }
        }
        append(p, eco, AFFECTED, record("item", item));
    }

    public void addAffectedItem(QxContext ctx, String eco, Metadata item, Authentication id) throws Exception {
        addAffectedItem(ctx, eco, item.getName(), id);
    }

    public void redlineAdd(QxContext ctx, String eco, String parent, String child, int quantity, QxContext attributes, Authentication id) throws Exception {
        redline(eco, "add", parent, child, String.valueOf(quantity), attributes);
    }

    public void redlineDelete(QxContext ctx, String eco, String parent, String child, Authentication id) throws Exception {
        redline(eco, "delete", parent, child, null, null);
    }

    public void redlineModify(QxContext ctx, String eco, String parent, String child, QxContext attributes, Authentication id) throws Exception {
        redline(eco, "modify", parent, child, null, attributes);
    }

    /**
     * Writes the item's attributes to the item itself.
     */
    public void update(QxContext ctx, String eco, Metadata item, Authentication id) throws Exception {
        eco(eco);
        update(ctx, item, null, id);
    }

    public void undoPriorRedlines(QxContext ctx, String eco, String item, Authentication id) throws Exception {
        drop(eco, REDLINE, "parent", item);
    }

    public void deleteEmptyECO(QxContext ctx, String eco, boolean hardDelete, Authentication id) throws Exception {
        Properties p = eco(eco);
        if (!records(p, AFFECTED).isEmpty() || !records(p, REDLINE).isEmpty() || !records(p, ATTACHMENT).isEmpty()) { return; }
        if (hardDelete) {
            ecoFile(eco).delete();
        } else {
            p.setProperty("deleted", "true");
            write(p, ecoFile(eco));
        }
    }

    public void storeAttachmentForECOItem(QxContext ctx, String item, String eco, RemotePackage file, Authentication id) throws Exception {
        Properties p = eco(eco);
        String path = "ecos/" + eco + "/" + item + "/" + file.getName();
        FileUtil.copy(file.getUrl(), new File(folder, path));
        Properties r = record("item", item);
        r.setProperty("file", path);
        append(p, eco, ATTACHMENT, r);
    }

    public void removeAttachments(QxContext ctx, String eco, String item, Authentication id) throws Exception {
        for (Iterator i = drop(eco, ATTACHMENT, "item", item).iterator(); i.hasNext();) {
            new File(folder, ((Properties) i.next()).getProperty("file")).delete();
        }
    }

    // the folder

    private Metadata item(String itemId, boolean tree) throws Exception {
        if (null == itemId) { return null; }
        Properties p = read(itemFile(itemId));
        MetadataBase m = new MetadataBase();
        for (Iterator i = new TreeSet(p.keySet()).iterator(); i.hasNext();) {
            String key = (String) i.next();
            if (!key.startsWith("@")) { m.set(key, p.getProperty(key)); }
        }
        m.setOrigin(origin(itemId, m.getName()));
        if (tree) { m.setSubcomponents(children(p, true)); }
        return m;
    }

    /**
     * Each child is the item with the BOM attributes of its link added.
     */
    private Collection children(Properties p, boolean tree) throws Exception {
        Collection c = new Vector();
        for (Iterator i = records(p, CHILD).iterator(); i.hasNext();) {
            Properties r = (Properties) i.next();
            Metadata child = item(idOf(r.getProperty("name")), tree);
            for (Iterator k = r.keySet().iterator(); k.hasNext();) {
                String key = (String) k.next();
                if (!"quantity".equals(key)) { child.set(key, r.getProperty(key)); }
            }
            MetadataSubComponentBase sub = new MetadataSubComponentBase(child);
            sub.setQuantity(Integer.parseInt(r.getProperty("quantity")));
            c.add(sub);
        }
        return c;
    }

    /**
     * Creates or updates the item and writes its children, level by level; an item already here
     * whose dirtyFlag is "false" is left as it is.
     */
    private void store(Metadata m) throws Exception {
        String itemId = idOf(m.getName());
        if (null != itemId && "false".equals(m.get("dirtyFlag"))) { return; }
        Properties p = null == itemId ? new Properties() : read(itemFile(itemId));
        if (null == itemId) { itemId = newId(); }
        putAttributes(p, m, null);
        write(p, itemFile(itemId));
        List kids = new ArrayList();
        for (Iterator i = m.getSubComponents().iterator(); i.hasNext();) {
            MetadataSubComponent sub = (MetadataSubComponent) i.next();
            Properties r = record("name", sub.getName());
            r.setProperty("quantity", String.valueOf(sub.getQuantity()));
            if (null != sub.get(Names.METADATA_FIND_NUMBER)) { r.setProperty(Names.METADATA_FIND_NUMBER, sub.get(Names.METADATA_FIND_NUMBER)); }
            kids.add(r);
            store(sub);
        }
        setRecords(p, CHILD, kids);
        write(p, itemFile(itemId));
        String attachment = m.get("attachment");
        if (null != attachment) {
            File f = new File(attachment);
            FileUtil.copy(f.toURI().toURL(), new File(folder, "files/" + itemId + "/" + f.getName()));
        }
    }

    private void setState(Origin origin, String state) throws Exception {
        String itemId = idOf(origin);
        if (null == itemId) { throw new NameNotFound(origin + " is not in " + name); }
        Properties p = read(itemFile(itemId));
        p.setProperty("@state", state);
        write(p, itemFile(itemId));
    }

    private void redline(String eco, String type, String parent, String child, String quantity, QxContext attributes) throws Exception {
        Properties r = new Properties();
        if (null != attributes) {
            for (Iterator i = attributes.getNames().iterator(); i.hasNext();) {
                String key = (String) i.next();
                if (null != attributes.get(key)) { r.setProperty(key, attributes.get(key)); }
            }
        }
        r.setProperty("type", type);
        r.setProperty("parent", parent);
        r.setProperty("child", child);
        if (null != quantity) { r.setProperty("quantity", quantity); }
        append(eco(eco), eco, REDLINE, r);
    }

    /**
     * Adds the record to the records of that prefix of the ECO read as p, and writes the ECO.
     */
    private void append(Properties p, String eco, String prefix, Properties r) throws Exception {
        List records = records(p, prefix);
        records.add(r);
        setRecords(p, prefix, records);
        write(p, ecoFile(eco));
    }

    /**
     * Removes the ECO's records whose key holds the value and answers them.
     */
    private List drop(String eco, String prefix, String key, String value) throws Exception {
        Properties p = eco(eco);
        List kept = records(p, prefix);
        List dropped = new ArrayList();
        for (Iterator i = kept.iterator(); i.hasNext();) {
            Properties r = (Properties) i.next();
            if (value.equals(r.getProperty(key))) {
                dropped.add(r);
                i.remove();
            }
        }
        setRecords(p, prefix, kept);
        write(p, ecoFile(eco));
        return dropped;
    }

    private Properties eco(String number) throws Exception {
        if (!ecoFile(number).exists()) { throw new NameNotFound("ECO " + number + " is not in " + name); }
        return read(ecoFile(number));
    }

    private String existing(String item) throws Exception {
        String itemId = idOf(item);
        if (null == itemId) { throw new NameNotFound(item + " is not in " + name); }
        return itemId;
    }

    private String idOf(Origin origin) throws Exception {
        return itemFile(origin.getUniqueID()).exists() ? origin.getUniqueID() : idOf(origin.getName());
    }

    private String idOf(String item) throws Exception {
        String[] files = new File(folder, "items").list();
        for (int i = 0; null != files && i < files.length; i++) {
            String itemId = files[i].substring(0, files[i].length() - ".properties".length());
            if (read(itemFile(itemId)).getProperty("name").equals(item)) { return itemId; }
        }
        return null;
    }

    private String newId() {
        int max = 0;
        String[] files = new File(folder, "items").list();
        for (int i = 0; null != files && i < files.length; i++) {
            max = Math.max(max, Integer.parseInt(files[i].substring(0, files[i].indexOf('.'))));
        }
        return String.valueOf(max + 1);
    }

    private Origin origin(String itemId, String item) {
        return new Origin("pen", "localhost", name, itemId, item);
    }

    private File itemFile(String itemId) {
        return new File(folder, "items/" + itemId + ".properties");
    }

    private File ecoFile(String number) {
        return new File(folder, "ecos/" + number + ".properties");
    }

    /**
     * Sets the named attributes, or all when the names are null; a null value removes one.
     */
    private static void putAttributes(Properties p, Metadata m, Collection names) {
        for (Iterator i = (null == names ? m.getAttributes().keySet() : names).iterator(); i.hasNext();) {
            String key = (String) i.next();
            if (null == m.get(key)) {
                p.remove(key);
            } else {
                p.setProperty(key, m.get(key));
            }
        }
    }

    private static Properties record(String key, String value) {
        Properties r = new Properties();
        r.setProperty(key, value);
        return r;
    }

    /**
     * The records prefix.N.key=value of the file, in the order of N.
     */
    private static List records(Properties p, String prefix) {
        TreeMap byNumber = new TreeMap();
        for (Iterator i = p.keySet().iterator(); i.hasNext();) {
            String key = (String) i.next();
            if (!key.startsWith(prefix)) { continue; }
            String rest = key.substring(prefix.length());
            Integer n = Integer.valueOf(rest.substring(0, rest.indexOf('.')));
            if (!byNumber.containsKey(n)) { byNumber.put(n, new Properties()); }
            ((Properties) byNumber.get(n)).setProperty(rest.substring(rest.indexOf('.') + 1), p.getProperty(key));
        }
        return new ArrayList(byNumber.values());
    }

    private static void setRecords(Properties p, String prefix, List records) {
        for (Iterator i = new ArrayList(p.keySet()).iterator(); i.hasNext();) {
            String key = (String) i.next();
            if (key.startsWith(prefix)) { p.remove(key); }
        }
        for (int n = 0; n < records.size(); n++) {
            Properties r = (Properties) records.get(n);
            for (Iterator i = r.keySet().iterator(); i.hasNext();) {
                String key = (String) i.next();
                p.setProperty(prefix + (n + 1) + "." + key, r.getProperty(key));
            }
        }
    }

    private static Properties read(File f) throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(f);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    private static void write(Properties p, File f) throws IOException {
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        try {
            p.store(out, null);
        } finally {
            out.close();
        }
    }

    private static final String CHILD = "@child.";
    private static final String AFFECTED = "affected.";
    private static final String REDLINE = "redline.";
    private static final String ATTACHMENT = "attachment.";

    private String name = null;
    private File folder = null;
}
