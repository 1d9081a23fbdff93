/*
 * A thread that, when run, builds a ContextTask from the stored context with false and executes it
 * with the stored value. The owner argument is accepted but not stored.
 */
package ads.internal;

import android.content.Context;

import task.ContextTask;

public final class BackgroundInitThread extends Thread {
    public final Context context;
    public final String value;

    public BackgroundInitThread(AdInitializer owner, Context context,
            String value) {
        this.context = context;
        this.value = value;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String value = this.value;
        (new ContextTask(context, false)).execute(value);
    }
}
