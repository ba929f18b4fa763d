/*
 * Declares a single get() that returns an untyped Object; callers cast the result.
 */
package app.core;

public interface Supplier {
    Object get();
}
