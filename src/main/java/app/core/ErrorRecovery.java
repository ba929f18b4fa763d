/*
 * Replaces a failed result with an immediately completed null result, dropping the Throwable.
 */
package app.core;

public final class ErrorRecovery implements AsyncTransform {

    public static final ErrorRecovery INSTANCE = new ErrorRecovery();

    @Override
    public final AsyncResult apply(Object result) {
        Throwable error = (Throwable) result;
        return AsyncResults.immediate(null);
    }
}
