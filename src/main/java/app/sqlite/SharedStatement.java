/*
 * Abstract base whose subclass supplies the SQL through createQuery. acquire calls checkThread and
 * checkTransaction on the owning Database and compiles the statement through database.openHelper.
 * The inUse flag is claimed with compareAndSet, so the caller that wins gets the lazily compiled
 * cached statement and must pass it to release before another caller can reuse it.
 */
package app.sqlite;

import java.util.concurrent.atomic.AtomicBoolean;

// Hands out one cached statement at a time; concurrent callers get a freshly compiled one.
public abstract class SharedStatement {
    public final Database database;
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    public volatile v0.e_2 cachedStatement;

    public SharedStatement(Database database) {
        this.database = database;
    }

    public abstract String createQuery();

    public final v0.e_2 acquire() {
        database.checkThread();
        if (this.inUse.compareAndSet(false, true)) {
            if (this.cachedStatement == null) {
                String createQuery = createQuery();
                database.checkThread();
                this.database.checkTransaction();
                this.cachedStatement = new v0.e_2(((v0.a_2) database.openHelper.c()).g.compileStatement(createQuery));
            }
            return this.cachedStatement;
        }
        String createQuery2 = createQuery();
        database.checkThread();
        this.database.checkTransaction();
        return new v0.e_2(((v0.a_2) database.openHelper.c()).g.compileStatement(createQuery2));
    }

    public final void release(v0.e_2 statement) {
        // Only the cached instance clears the flag. Releasing a freshly compiled statement leaves
        // inUse unchanged.
        if (statement == this.cachedStatement) {
            this.inUse.set(false);
        }
    }
}
