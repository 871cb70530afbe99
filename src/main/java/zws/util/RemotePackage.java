/*
 * A name paired with a URL; FileDepotClient copies the URL's content to a local file of that name.
 */
package zws.util;

import java.net.URL;

/**
 * A file that sits at a URL.
 */
public class RemotePackage implements Named {
    public RemotePackage(String name, URL url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public URL getUrl() {
        return url;
    }

    private String name = null;
    private URL url = null;
}
