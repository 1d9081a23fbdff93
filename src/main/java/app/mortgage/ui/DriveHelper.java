package app.mortgage.ui;

import com.google.api.services.drive.Drive;

import v3.ResultCallback2;
import v3.ResultHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DriveHelper {

    public final Drive drive;

    public DriveHelper(Drive drive) {
        this.drive = drive;
    }

    /**
     * Blocks the caller until DriveRunnable has finished, because leaving the try closes and
     * awaits the executor. Only after that is callback.holder read.
     */
    public final ResultHolder runWithResult(String arg, boolean prevResult) {

        ResultCallback2 callback = new ResultCallback2();
        // Closing the executor waits for the submitted task to finish
        try (ExecutorService executor = Executors.newFixedThreadPool(1)) {
            executor.execute(new DriveRunnable(this, prevResult, arg, callback));
        }
        return callback.holder;
    }

}
