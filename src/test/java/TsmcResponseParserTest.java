/*
 * Feeds TsmcResponseParser a two-device reply, an error reply without a task id, and four texts
 * that must fail, and checks both the fields that were read and the defaults that were kept.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class TsmcResponseParserTest {

    @Test
    public void responseWithTwoDevices() {
        TsmcResponseParser p = new TsmcResponseParser("TaskID=4;Status=INV complete;Complete=1;PriSwitch=1;"
            + "Device=0,0,3,0,8,1,juke1,SN1,vendor,lib,alt,altlib,24,2;Device=1,0,4,0,8,1,juke2,SN2,vendor,lib,alt,altlib,48,4;");
        assertTrue(p.isDone());
        TsmcServerResponse r = p.getServerResponse();
        assertEquals(4, r.getTaskId());
        assertEquals("INV complete", r.getStatusText());
        assertTrue(r.isComplete());
        assertTrue(r.getPriSwitch());
        assertFalse(r.isError());
        assertTrue(p.hasMultipleDevs());
        assertEquals(2, p.getDevices().size());
        // getDevice gives the device from the first Device field in the text.
        assertEquals("juke1", p.getDevice().getName());
        assertEquals(24, p.getDevice().getBinCount());
        assertEquals(2, p.getDevice().getDriveCount());
        assertEquals(48, ((TsmcDevice) p.getDevices().get(1)).getBinCount());
    }

    @Test
    public void errorResponse() {
        TsmcResponseParser p = new TsmcResponseParser("Status=Unknown task 9;Complete=1;Error=1;"
            + "NewError=1;TotalError=3;ErrorMsg=no task 9;NewScsi=1;TotalScsi=1;Scsi=sense 5/24/0;");
        TsmcServerResponse r = p.getServerResponse();
        assertTrue(r.isError());
        assertTrue(r.isComplete());
        // There is no TaskID field, so the default -1 stays; with no Device field, getDevice is
        // null.
        assertEquals(-1, r.getTaskId());
        assertEquals(1, r.getNewError());
        assertEquals(3, r.getTotalError());
        assertEquals(Arrays.asList("no task 9"), r.getErrorLog());
        assertEquals(Arrays.asList("sense 5/24/0"), r.getScsiLog());
        assertNull(p.getDevice());
        assertFalse(p.hasMultipleDevs());
    }

    @Test
    public void unreadableTextGivesNoResponse() {
        // Each text fails differently: the first has no '=' and so no value, "seven" is not a
        // number, Colour is an unknown key, and the three-field device fails when readDevice
        // parses "juke" as its third number.
        for (String s : new String[] {"<html>Not found</html>", "TaskID=seven;", "Status=ok;Colour=red;", "Device=0,0,juke;"}) {
            TsmcResponseParser p = new TsmcResponseParser(s);
            // isDone is set even after the exception has been caught; s is passed as the failure
            // message, so it names the input that failed.
            assertTrue(p.isDone());
            assertNull(s, p.getServerResponse());
        }
    }
}
