/*
 * Holds one fixed integer constant, idOne, for reference by field name.
 */
package app.ids.group;

public final class ColorIds {
    public static final int idOne = 2131493064;
}
