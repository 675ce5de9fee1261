/*
 * Tests ValueHolder.accept, which calls the Play services binder through a ServiceClient and
 * completes a TaskSource from the binder's callback. Built with 3 and a RequestData it sends
 * transaction 2, and built with 14 and a string it sends transaction 6. RemoteServiceStub keeps
 * what transaction 2 sent and answers it back on transaction 6, so the read depends on the earlier
 * send.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playservices.RemoteServiceStub;
import service.RequestData;
import service.ServiceClient;
import service.ServiceProxy;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class RemoteCallTest {
    private final RemoteServiceStub remote = new RemoteServiceStub(ServiceProxy.DESCRIPTOR);
    private final ServiceClient client = new ServiceClient(remote);

    @Test
    public void sendsTheRequestThenReadsItBack() {
        Bundle request = new Bundle();
        request.putString("key", "value");
        TaskSource sent = new TaskSource();

        // The callback's status 0 becomes the sent task's result.
        new ValueHolder(null, 3, new RequestData(request)).accept(client, sent);

        assertEquals(2, remote.lastCode);
        assertEquals("value", remote.kept.getString("key"));
        assertEquals(0, sent.task.result);
        TaskSource read = new TaskSource();
        // The read returns the bundle kept by the earlier send, so the order of calls within the
        // test matters.
        new ValueHolder(null, 14, "query").accept(client, read);
        assertEquals(6, remote.lastCode);
        assertEquals("value", ((Bundle) read.task.result).getString("key"));
    }

    @Test
    public void kind14NeedsASecondValue() {
        // With a null second value, the call fails before any transaction, so lastCode stays 0.
        assertThrows(NullPointerException.class, () -> new ValueHolder(null, 14, null).accept(client, new TaskSource()));
        assertEquals(0, remote.lastCode);
    }
}
