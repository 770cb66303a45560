package com.brinetec.android.plugin.util;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs its tasks in the background and hands the list of their results, or the first error, to
 * the callback on the UI thread. A cancelled runner calls back nothing.
 */
public class AsyncTaskRunner<T> extends AsyncTask<Callable<T>, Void, List<T>> {

    private TaskCallback<List<T>> callback;
    private Exception error;

    @SafeVarargs
    public final void start(TaskCallback<List<T>> callback, Callable<T>... tasks) {
        this.callback = callback;
        executeOnExecutor(THREAD_POOL_EXECUTOR, tasks);
    }

    @SafeVarargs
    @Override
    protected final List<T> doInBackground(Callable<T>... tasks) {
        List<T> results = new ArrayList<>();
        try {
            for (Callable<T> task : tasks) {
                results.add(task.call());
            }
        } catch (Exception e) {
            error = e;
        }
        return results;
    }

    @Override
    protected void onPostExecute(List<T> results) {
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(results);
        }
    }

    public interface TaskCallback<R> {
        void onSuccess(R result);

        void onError(Exception e);
    }
}
