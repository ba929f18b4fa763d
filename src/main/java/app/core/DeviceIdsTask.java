/*
 * Fills two id fields of an IdsMessage builder from the list returned by a reflectively invoked
 * static method, after first writing -1 to both as defaults.
 */
package app.core;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class DeviceIdsTask extends ReflectiveTask {
    public final Context context;
    public List cachedIds = null;

    public DeviceIdsTask(TaskClient client, TaskCallback callback, int switchId, Context context) {
        super(client,
            "giiWqjx/aw0vfIeusCr0d5j05N3KWpgqLVDV7vWRzJE/pZfKVhVFd0wNllaUtOAl",
            "cxQLOgxIjd5GqHFd887UzcTVGYJaF4w3kSTCXM9zwKU=",
            callback, switchId, 31);
        this.context = context;
    }

    /**
     * The -1 values stay when the call yields null or a list whose size is not exactly 2.
     */
    @Override
    public final void populateIds() throws IllegalAccessException, InvocationTargetException {
        this.builder.copyOnWrite();
        IdsMessage.writeFirstId((IdsMessage)this.builder.instance, -1L);
        this.builder.copyOnWrite();
        IdsMessage.writeSecondId((IdsMessage)this.builder.instance, -1L);
        // A null context falls back to AppContext.context.
        Context ctx = this.context;
        if (ctx == null) {
            ctx = AppContext.context;
        }
        // The invoke result is kept in cachedIds, so after one non-null result the reflective call
        // is not repeated; a null result leaves it null and the next call invokes again.
        if (this.cachedIds == null) {
            this.cachedIds = (List)method.invoke((Object)null, ctx);
        }
        List ids = this.cachedIds;
        // Both list entries are cast to Long. The two writes happen under the builder's lock, so
        // other code synchronizing on it sees them applied together.
        if (ids != null && ids.size() == 2) {
            synchronized (this.builder) {
                this.builder.copyOnWrite();
                IdsMessage.writeFirstId((IdsMessage)this.builder.instance, ((Long)this.cachedIds.get(0)).longValue());
                this.builder.copyOnWrite();
                IdsMessage.writeSecondId((IdsMessage)this.builder.instance, ((Long)this.cachedIds.get(1)).longValue());
            }
        }
    }
}
