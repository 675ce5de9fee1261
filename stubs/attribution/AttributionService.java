// Stand-in for the device's attribution service, which registers trigger URIs (the device's service
// can't be had here). It registers https URIs for a permitted caller and reports success (null) or the
// failure it meets to the callback, through the given executor.
package attribution;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class AttributionService {
    public final List<String> registered = new ArrayList<>();
    public boolean permitted = true;

    public void registerTrigger(String uri, Executor executor, Consumer<Throwable> callback) {
        Throwable error = null;
        if (!permitted) {
            error = new SecurityException("Caller is not permitted to register triggers");
        } else if (!"https".equals(Uri.parse(uri).getScheme())) {
            error = new IllegalArgumentException("Trigger URI must be https: " + uri);
        } else {
            registered.add(uri);
        }
        Throwable outcome = error;
        executor.execute(() -> callback.accept(outcome));
    }
}
