package remote;

import client.ApiClient;

/**
 * One method, taking a client and a result object.
 */
public interface RemoteCall {
    void accept(ApiClient client, Object result);
}
