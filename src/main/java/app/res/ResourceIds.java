/*
 * Holds a single integer resource identifier as a compile-time constant.
 */
package app.res;

/**
 * 资源ID常量
 */
public final class ResourceIds{
    public static final int resourceId = 0x7f090f48;
}
