/*
 * Declares a final class with no fields or methods, so each instance carries only its identity.
 */
package script;

public final class Scope {
}
