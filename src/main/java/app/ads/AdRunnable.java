/*
 * Packs four untyped arguments and a mode so one Runnable class can carry two different jobs onto
 * an executor: mode 0 generates an ad query, and any other mode dispatches a request. Arguments
 * are cast only in run(), so a wrong order or type fails there with ClassCastException rather than
 * at construction.
 */
package app.ads;

import android.content.Context;

import adconfig.AdKind;
import adconfig.AdParams;

import callbacks.GenerationCallback;

import app.core.QueryGenerator;
import app.core.RequestDispatcher;
import app.core.RequestInfo;
import app.core.RequestPayload;
import app.core.ResponseHandler;

public final class AdRunnable implements Runnable {
    public final int mode;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public AdRunnable(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                Context context = (Context) this.firstArg;
                AdKind adFormat = (AdKind) this.secondArg;
                AdParams adRequest = (AdParams) this.thirdArg;
                GenerationCallback adLoadCallback = (GenerationCallback) this.fourthArg;
                // A null adRequest is allowed and yields null query data.
                new QueryGenerator(context, adFormat, adRequest == null ? null : adRequest.data).generate(adLoadCallback);
                return;
            default:
                RequestInfo request = (RequestInfo) this.firstArg;
                RequestDispatcher dispatcher = (RequestDispatcher) this.secondArg;
                // Expects firstArg as the RequestInfo, secondArg as the dispatcher, thirdArg as
                // the payload and fourthArg as the handler; the leading 0 is fixed.
                dispatcher.dispatch(0, request.key, (RequestPayload) this.thirdArg, (ResponseHandler) this.fourthArg);
                return;
        }
    }
}
