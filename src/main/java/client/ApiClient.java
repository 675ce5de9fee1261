/*
 * A marker interface with no methods, implemented by BaseClient and passed to RemoteCall.
 */
package client;

public interface ApiClient {
}
