/*
 * Constant holder: three Boolean flags set to true and an Integer left null.
 */
package app.inject2;

public final class DefaultFlags {
    public static final Boolean TRUE_FLAG = true;
    public static final Boolean ENABLED_FLAG = true;
    public static final Boolean DEBUG_FLAG = true;
    public static final Integer NO_VALUE = null;
}
