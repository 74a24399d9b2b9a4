package r6;

/**
 * Stand-in for the image picker library's settings (not served). The stand-in picker uses the
 * selection limit x, the folder C, the title z and the request code F; the colours and switches
 * are kept for the caller.
 */
public final class a_2 {

    public String n, o, p, q, r, s;
    public boolean t, u, v, w;
    public int x;
    public String y, z, A, B;
    public d_2 C;
    public boolean D, E;
    public int F;
}
