package cool.score.android.io.callback;

import cool.score.android.io.model.Result;

/**
 * Contract for loaders that filter a server result and may write the kept data to the database.
 */
public interface DataLoader<T> {

    /**
     * Processes a loaded result.
     *
     * @param result the result to process
     */
    boolean handleResult(Result<T> result) throws Exception;

    /**
     * persists data into database
     */
    void persist();
}
