/*
 * Holds three consecutive fixed integer constants, for reference by field name.
 */
package app.ids.group;

public final class StringIds {
    public static final int idOne = 2131297548;

    public static final int idTwo = 2131297549;

    public static final int idThree = 2131297550;
}
