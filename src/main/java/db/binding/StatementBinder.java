/*
 * Holds a statement and its arguments, and binds each argument by type through the object passed
 * to a. Arguments are read as an Object[] and bound at 1-based positions, so the first element
 * goes to index 1. Null, byte[], Float, Double and String each have their own call. Long, Integer,
 * Short, Byte and Boolean are widened to a long and passed to d. b returns the statement as a
 * String.
 */
package db.binding;

import app.core.jg2;
import app.core.k71;
import app.core.tk1;
import app.core.w0_2;

public final class StatementBinder implements SqlQuery, k71 {

    public StatementBinder(Object expression, Object args) {
        this.statement = expression;
        this.bindArgs = args;
    }

    @Override
    public final void a(v0.d_2 argument) {
        Object args = this.bindArgs;
        // Without an argument array, nothing is bound.
        if (args == null) return;

        for (int index = 0, count = ((Object[]) args).length; index < count; ++index) {
            Object arg = ((Object[]) args)[index];
            int bindIndex = index + 1;
            if (arg == null) {
                argument.e(bindIndex);
            } else if (arg instanceof byte[]) {
                argument.a(bindIndex, (byte[]) arg);
            } else if (arg instanceof Float) {
                argument.b(bindIndex, ((Float) arg).floatValue());
            } else if (arg instanceof Double) {
                argument.b(bindIndex, ((Number) arg).doubleValue());
            } else {
                long value;
                if (arg instanceof Long) {
                    value = ((Number) arg).longValue();
                } else if (arg instanceof Integer) {
                    value = ((Number) arg).intValue();
                } else if (arg instanceof Short) {
                    value = ((Number) arg).shortValue();
                } else if (arg instanceof Byte) {
                    value = ((Number) arg).byteValue();
                } else if (arg instanceof String) {
                    // Strings pass the value before the index, the reverse of the other calls,
                    // then continue past the shared long call.
                    argument.f((String) arg, bindIndex);
                    continue;
                } else {
                    if (!(arg instanceof Boolean)) {
                        throw new IllegalArgumentException(
                                "Cannot bind " + arg + " at index " + bindIndex
                                        + " Supported types: null, byte[], float, double, long, int, short, byte, string"
                        );
                    }

                    // Booleans bind as 1 for true and 0 for false. Any other type throws before
                    // reaching here, so a Character as the second element fails with "at index 2".
                    value = (Boolean) arg ? 1L : 0L;
                }

                argument.d(bindIndex, value);
            }
        }
    }

    @Override
    public final String b() {
        return (String) this.statement;
    }

    public StatementBinder() {
        super();
        this.statement = new tk1();
        this.bindArgs = new w0_2(4, statement);
    }

    @Override
    public final void c(Object value) {
        jg2 result = (jg2) value;
    }

    public final Object statement;
    public final Object bindArgs;
}
