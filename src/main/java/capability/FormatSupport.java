/*
 * ORs four flags into one value, e.g. create(4, 16, 32, 0) gives 52.
 */
package capability;

public final class FormatSupport {
    public static int create(int format, int adaptive, int tunneling, int hardware) {
        return format | adaptive | tunneling | hardware;
    }
}
