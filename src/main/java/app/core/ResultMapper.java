/*
 * Maps an IdInfo to an immediately complete IdSignal, copying value and code, or to IdSignal(null,
 * -1) when the input is null.
 */
package app.core;

import app.result.IdInfo;

public final class ResultMapper implements AsyncTransform {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public final AsyncResult apply(Object r) {
        IdInfo info = (IdInfo) r;
        IdSignal signal = info == null ? new IdSignal(null, -1) : new IdSignal(info.value, info.code);
        return AsyncResults.immediate(signal);
    }
}
