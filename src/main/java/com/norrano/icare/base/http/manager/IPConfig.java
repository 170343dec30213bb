package com.norrano.icare.base.http.manager;

/**
 * The hosts the app talks to and the environment they belong to. The shipped values are release.
 * The system property {@value #HOST_PROPERTY}, read at run time, points both the API and the H5
 * host at another server, such as the stand-in server on this machine.
 */
public class IPConfig {

    public static final String HOST_PROPERTY = "icare.host";

    private static final String API_HOST = "https://api.portal.example";
    private static final String H5_HOST = "https://h5.portal.example";

    private static final int ENV_TEST = 3;
    private static final int ENV_UAT = 4;
    private static final int ENV_RELEASE = 5;

    private static final IPConfig INSTANCE = new IPConfig();

    /**
     * Fixed at release, so isRelease is always true and isTest and isUAT are always false.
     */
    private final int env = ENV_RELEASE;

    public static IPConfig getInstance() {
        return INSTANCE;
    }

    private static String override() {
        // Read on every call and never cached, so a change to the property applies to the next URL
        // built. An empty value counts as unset.
        String host = System.getProperty(HOST_PROPERTY);
        return host == null || host.isEmpty() ? null : host;
    }

    public boolean isTest() {
        return env == ENV_TEST;
    }

    public boolean isUAT() {
        return env == ENV_UAT;
    }

    public boolean isRelease() {
        return env == ENV_RELEASE;
    }

    public String getApiIP() {
        String host = override();
        return host != null ? host : API_HOST;
    }

    public String getH5IP() {
        String host = override();
        return host != null ? host : H5_HOST;
    }

    /** The root of the H5 web pages. */
    public String getH5Web() {
        return getH5IP();
    }
}
