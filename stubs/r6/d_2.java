package r6;

/**
 * Stand-in for the image picker library's folder setting (not served): the name of the folder in
 * the app's files that picked images are copied to.
 */
public final class d_2 {

    public final String name;

    public d_2(String name) {
        this.name = name;
    }
}
