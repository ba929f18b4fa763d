/*
 * Ends an interceptor chain by asking request.e to create the view, and names the result by the
 * created view's class, or by request.a when no view was made.
 */
package view.inflate;

import android.view.View;

public final class ViewInflaterInterceptor implements s4.d_2 {

    @Override
    public final s4.c_2 intercept(s4.d_2.a_2 chain) {
        s4.b_2 request = ((InterceptorChain) chain).request;
        View view = request.e.onCreateView(
                request.d, request.a, request.b_4, request.c
        );
        String name = view != null ? view.getClass().getName() : request.a;
        return new s4.c_2(view, name, request.b_4, request.c);
    }
}
