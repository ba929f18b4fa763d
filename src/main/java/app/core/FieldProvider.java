/*
 * Returns source.owner.value at each get call, so it sees whatever value is current then.
 */
package app.core;

public final class FieldProvider implements Factory {

    public final OwnerHolder source;

    public FieldProvider(OwnerHolder source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return source.owner.value;
    }
}
