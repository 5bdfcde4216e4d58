// Stand-in for the providers' server: one operation of its api, named by the request head's method.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public interface Op {

    /**
     * Computes the answer's result from the request body and the data. Throw Backend.Fail to
     * answer respCode 1 with its message.
     */
    JsonElement call(JsonObject body);
}
