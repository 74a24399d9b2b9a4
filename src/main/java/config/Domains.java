/*
 * One shared static array of hosts.
 */
package config;

/**
 * The hosts whose pages stay in the app's web view: the app's own site.
 */
public final class Domains {

    /**
     * final fixes only the reference; the array's elements can still be replaced.
     */
    public static final String[] ALLOWED_DOMAINS = {"resultsboard.example"};
}
