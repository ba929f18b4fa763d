/*
 * Returns the ValueData given at construction, unchanged, from every getValue call.
 */
package app.core;

public final class ValueHolder implements ValueSource {

    public final ValueData value;

    public ValueHolder(ValueData value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
