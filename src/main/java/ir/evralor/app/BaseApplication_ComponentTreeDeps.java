/*
 * Declares an empty public final class with no members or behavior.
 */
package ir.evralor.app;

public final class BaseApplication_ComponentTreeDeps {
}
