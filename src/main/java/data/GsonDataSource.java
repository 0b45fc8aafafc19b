/*
 * Implements DataSource by holding a Gson instance passed in by the caller; it adds no methods of
 * its own.
 */
package data;

import com.google.gson.Gson;

public class GsonDataSource implements DataSource {

    private final Gson gson;
    public GsonDataSource(Gson gson) {
        this.gson = gson;
    }
}
