package picker;

/**
 * Stand-in for the image picker library's folder setting (not served): the name of the folder in
 * the app's files that picked images are copied to.
 */
public final class SavePath {

    public final String name;

    public SavePath(String name) {
        this.name = name;
    }
}
