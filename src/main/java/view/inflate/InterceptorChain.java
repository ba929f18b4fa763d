/*
 * Walks a list of interceptors in order, with one chain object per step. a builds the next chain
 * at index + 1 with the given request and calls the interceptor at the current index with it. b
 * returns this step's request.
 */
package view.inflate;

import java.util.List;

public final class InterceptorChain implements s4.d_2.a_2 {

    public InterceptorChain(List<? extends s4.d_2> interceptors, int index, s4.b_2 request) {
        super();
        x4.d_2.c(interceptors, "interceptors");
        x4.d_2.c(request, "request");
        this.interceptors = (List<s4.d_2>) interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public final s4.c_2 a(s4.b_2 request) {
        x4.d_2.c(request, "request");
        // With two interceptors, the chain at index 2 throws if a is called on it.
        if (this.index >= this.interceptors.size()) {
            throw new AssertionError("no interceptors added to the chain");
        }
        InterceptorChain next = new InterceptorChain(this.interceptors, this.index + 1, request);
        return this.interceptors.get(this.index).intercept(next);
    }

    @Override
    public final s4.b_2 b() {
        return this.request;
    }

    public final List<s4.d_2> interceptors;
    public final int index;
    public final s4.b_2 request;
}
