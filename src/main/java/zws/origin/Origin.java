package zws.origin;

/**
 * Identifies one item in one repository. Its text form, read back by OriginMaker, is
 * domain/server/repository/uniqueID/name, with the name last so that it may hold slashes.
 */
public class Origin {
    public Origin(String domain, String server, String repository, String uniqueID, String name) {
        this.domain = domain;
        this.server = server;
        this.repository = repository;
        this.uniqueID = uniqueID;
        this.name = name;
    }

    public String getDomain() {
        return domain;
    }

    public String getServer() {
        return server;
    }

    public String getRepository() {
        return repository;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return domain + SEPARATOR + server + SEPARATOR + repository + SEPARATOR + uniqueID + SEPARATOR + name;
    }

    public static final String SEPARATOR = "/";

    private String domain = null;
    private String server = null;
    private String repository = null;
    private String uniqueID = null;
    private String name = null;
}
