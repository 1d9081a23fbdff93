package app.mortgage.ui;

import com.google.api.services.drive.Drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class DriveHelper {

    public final Drive drive;

    public DriveHelper(Drive drive) {
        this.drive = drive;
    }

    /**
     * Blocks the caller until DriveListTask has finished, because leaving the try closes and
     * awaits the executor. Only after that is completion's task read.
     */
    public final Task listChildren(String parentId, boolean xmlOnly) {

        TaskCompletionSource completion = new TaskCompletionSource();
        // Closing the executor waits for the submitted task to finish
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            executor.execute(new DriveListTask(this, xmlOnly, parentId, completion));
        } finally {
            close(executor);
        }
        return completion.getTask();
    }

    /** ExecutorService.close() (Java 19+): shut down and wait until the submitted tasks have ended. */
    static void close(ExecutorService executor) {
        executor.shutdown();
        try {
            executor.awaitTermination(1, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
