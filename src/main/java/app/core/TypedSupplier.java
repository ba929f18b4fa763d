/*
 * Builds a fresh holder from its source on each get, with kind choosing how the source is cast and
 * which holder wraps it.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

import app.base.BaseModule;
import app.runtime.RuntimeInfo;

public final class TypedSupplier implements Factory {
    public final int kind;
    public final Object source;

    public TypedSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 2 treat source as a Supplier and throw ClassCastException if it is not one;
        // any other kind ignores source and returns an empty set. AppComponents uses kind 2.
        switch (this.kind) {
            case 0:
                RuntimeInfo info = ((RuntimeInfoSupplier) ((Supplier) this.source)).get();
                return new RuntimeInfoHolder(info);
            case 1:
                InfoSource provider = (InfoSource) ((Supplier) this.source).get();
                return new InfoHolder(provider);
            case 2:
                ProcessorState handler = (ProcessorState) ((Supplier) this.source).get();
                return new ProcessorStateHolder(handler);
            default:
                Set empty = Collections.emptySet();
                BaseModule.checkNotNull(empty);
                return empty;
        }
    }
}
