/*
 * Creates a view from a fully qualified class name through reflection. It tries the (Context,
 * AttributeSet) constructor first and falls back to the (Context) one alone, then invokes it with
 * access checks lifted. Reflection failures are printed and give null; other exceptions are
 * rethrown.
 */
package view.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class ViewCreator implements s4.a_2 {

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        x4.d_2.c(name, "name");
        x4.d_2.c(context, "context");

        try {
            // Class.forName needs the full name, so android.widget.TextView loads but TextView
            // alone ends in ClassNotFoundException and null. A class that is not a View fails
            // asSubclass with ClassCastException, which is rethrown.
            Class<? extends View> viewClass = Class.forName(name).asSubclass(View.class);
            Constructor constructor;
            Object[] constructorArgs;

            try {
                constructor = viewClass
                        .getConstructor(Arrays.copyOf(CONSTRUCTOR_SIGNATURE_2, CONSTRUCTOR_SIGNATURE_2.length));
                x4.d_2.b(constructor, "clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_2)");

                constructorArgs = new Object[]{context, attrs};
            } catch (NoSuchMethodException e) {
                constructor = viewClass
                        .getConstructor(Arrays.copyOf(CONSTRUCTOR_SIGNATURE_1, CONSTRUCTOR_SIGNATURE_1.length));
                x4.d_2.b(constructor, "clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_1)");

                // attrs is dropped when only the one-argument constructor exists.
                constructorArgs = new Context[]{context};
            }

            // getConstructor finds only public constructors, so this mainly lifts access checks on
            // classes that are not public.
            constructor.setAccessible(true);

            return (View) constructor
                    .newInstance(Arrays.copyOf(constructorArgs, constructorArgs.length));
        } catch (Exception e) {
            if ((e instanceof ClassNotFoundException)
                    || (e instanceof NoSuchMethodException)
                    || (e instanceof IllegalAccessException)
                    || (e instanceof InstantiationException)
                    || (e instanceof InvocationTargetException)) {
                e.printStackTrace();
                return null;
            } else {
                // every checked exception of the block is handled above
                throw (RuntimeException) e;
            }
        }
    }

    public static final Class<? extends Object>[] CONSTRUCTOR_SIGNATURE_1 =
            (Class[]) (new Class[]{Context.class});

    public static final Class<? extends Object>[] CONSTRUCTOR_SIGNATURE_2 =
            (Class[]) (new Class[]{Context.class, AttributeSet.class});
}
