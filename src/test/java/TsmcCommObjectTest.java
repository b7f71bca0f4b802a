/*
 * Runs a LOAD through TsmcCommObject on its own thread: once against TsmcStandInServer, whose
 * second MON poll completes the task, and once against a port with no listener, where the object
 * must give up with an error.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.sun.net.httpserver.HttpsServer;

public class TsmcCommObjectTest {

    static TsmcCommObject run(String sServer) throws InterruptedException {
        Vector args = new Vector(Arrays.asList("Tape=TST001", "Drive=2", "Client=test"));
        TsmcCommObject comm = new TsmcCommObject(sServer, "LOAD", args, "", 0);
        comm.setPollRate(50);
        comm.start();
        // The wait is bounded at 20 seconds, so a poll that never ends shows up in the asserts
        // instead of blocking the run.
        comm.join(20000);
        return comm;
    }

    @Test
    public void commandIsPolledWithMonUntilTheStandInCompletesIt() throws Exception {
        HttpsServer server = TsmcStandInServer.start(2381);
        try {
            TsmcCommObject comm = run("localhost" + TsmcCommObject.PORT);
            assertTrue(comm.isDone());
            assertFalse(comm.hasError());
            assertTrue(comm.getTaskId() > 0);
            assertEquals("LOAD complete", comm.getStatusText());
            // TsmcStandInServer stores the arguments with '&' turned into spaces and puts the
            // command and its arguments in the completing message.
            assertEquals(Arrays.asList("LOAD Tape=TST001 Drive=2 Client=test"), comm.getMessageLog());
            assertEquals(1, comm.getNewMessages());
            assertEquals(1, comm.getTotalMessages());
            assertEquals(0, comm.getTotalErrors());
        } finally {
            // Stopping frees port 2381 for the next test that starts the server.
            server.stop(0);
        }
    }

    @Test
    public void noServerEndsInErrorAfterTheRetries() throws Exception {
        int nPort;
        // Port 0 picks a free port, which is closed again at once, so nothing should be listening
        // on it.
        try (ServerSocket s = new ServerSocket(0)) { nPort = s.getLocalPort(); }
        TsmcCommObject comm = run("localhost:" + nPort);
        assertTrue(comm.isDone());
        assertTrue(comm.hasError());
        assertEquals("Max retries exceeded - server may have terminated", comm.getStatusText());
    }
}
