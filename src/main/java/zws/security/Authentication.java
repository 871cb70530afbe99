package zws.security;

/**
 * The credentials passed through to every repository call.
 */
public class Authentication {
    public Authentication(String user, String password) {
        this.user = user;
        this.password = password;
    }

    private String user = null;
    private String password = null;
}
