/*
 * Checks a TsmcJukeFrame made by TestJukeFrame: the rows it shows, then a move made by calling
 * dropItem directly and waiting for binMoved's worker, once with TsmcStandInServer answering and
 * once with no server, where the cartridge must return to its bin.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpsServer;

public class TsmcJukeFrameTest {

    static TsmcJukeFrame startTestJukeFrame() {
        new TestJukeFrame().run();
        Frame[] frames = Frame.getFrames();
        // The juke frame is taken as the first component in the content pane of the newest JFrame.
        return (TsmcJukeFrame) ((JFrame) frames[frames.length - 1]).getContentPane().getComponent(0);
    }

    static void moveAndWait(TsmcJukeFrame juke, TsmcDNDList from, int nFromRow, TsmcDNDList to, int nToRow)
            throws InterruptedException {
        assertTrue(to.dropItem(from, nFromRow, nToRow));
        // binMoved sets a "Moving" status before starting its worker and done() replaces it, so
        // this waits for the worker, at most 400 × 50 ms = 20 s.
        for (int i = 0; i < 400 && juke.m_status.getText().startsWith("Moving"); i++)
            Thread.sleep(50);
    }

    @After
    public void clearServer() { System.clearProperty("tsmc.server"); }

    @Test
    public void testJukeFrameShowsTheSampleDevice() throws Exception {
        TsmcJukeFrame juke = startTestJukeFrame();
        // The title is the device name, " on ", then the server name, as the TsmcJukeFrame
        // constructor builds it.
        assertEquals("test on test server", juke.getTitle());
        assertEquals(10, juke.m_binList.getModel().getSize());
        assertEquals("00  MOVE IT", CustomListTest.shown(juke.m_binList, 0));
        assertEquals("09  free", CustomListTest.shown(juke.m_binList, 9));
        assertEquals(10, juke.m_driveList.getModel().getSize());
        assertEquals("03  free", CustomListTest.shown(juke.m_driveList, 3));
    }

    @Test
    public void moveIsCarriedOutByTheServer() throws Exception {
        HttpsServer server = TsmcStandInServer.start(2381);
        try {
            System.setProperty("tsmc.server", "localhost");
            TsmcJukeFrame juke = startTestJukeFrame();
            moveAndWait(juke, juke.m_binList, 0, juke.m_driveList, 3);
            // TsmcStandInServer reports the task complete from its second MON poll on; with no
            // error, done() shows that status text.
            assertEquals("MOVE complete", juke.m_status.getText());
            assertNull(juke.m_binList.getModel().getElementAt(0));
            assertEquals("MOVE IT", juke.m_driveList.getModel().getElementAt(3).toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedMoveComesBack() throws Exception {
        System.setProperty("tsmc.server", "localhost");   // nothing listens there
        TsmcJukeFrame juke = startTestJukeFrame();
        moveAndWait(juke, juke.m_binList, 0, juke.m_driveList, 3);
        assertTrue(juke.m_status.getText().startsWith("Move failed"));
        assertEquals("MOVE IT", juke.m_binList.getModel().getElementAt(0).toString());
        assertNull(juke.m_driveList.getModel().getElementAt(3));
    }
}
