// Stand-in for the crash-report server (it can't be had here): it receives the reports sent to it and
// keeps them by name.
package crashserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportServer {
    public final Map<String, byte[]> received = new LinkedHashMap<>();

    public synchronized void receive(String name, byte[] content) {
        received.put(name, content);
    }
}
