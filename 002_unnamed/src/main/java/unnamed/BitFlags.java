/*
 * ORs bits in; hasFlags needs every bit of flag set.
 */
package unnamed;

public final class BitFlags {
    public static int combine(int flags, int flag) {
        return flags | flag;
    }

    public static boolean hasFlags(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
