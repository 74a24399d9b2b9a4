package s1;

/**
 * Argument checks.
 */
public final class f_2 {

    /**
     * Throws a NullPointerException when value is null.
     */
    public static void q(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
