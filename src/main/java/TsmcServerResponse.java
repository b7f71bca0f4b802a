/*
 * Holds one response, with defaults for any field the text leaves out: no task id (-1), an empty
 * status, false flags, zero counts and empty logs. The copy constructor copies every field and
 * gives the copy its own three log Vectors; setError is the only setter.
 */
import java.util.Vector;

/**
 * What the server said in one response: the task, its status and the session's logs.
 * TsmcResponseParser fills it in.
 */
public class TsmcServerResponse {
    boolean m_bComplete, m_bError, m_bPriSwitch;
    String m_sStatusText = "";
    /**
     * -1 stays when a response has no TaskID field, as in the error reply for an unknown task.
     */
    int m_nTaskId = -1;
    int m_nNewMessage, m_nTotalMessage, m_nNewError, m_nTotalError, m_nNewScsi, m_nTotalScsi;
    Vector m_vMessageLog = new Vector(), m_vErrorLog = new Vector(), m_vScsiLog = new Vector();

    public TsmcServerResponse() {}

    public TsmcServerResponse(TsmcServerResponse r) {
        m_bComplete = r.m_bComplete; m_bError = r.m_bError; m_bPriSwitch = r.m_bPriSwitch;
        m_sStatusText = r.m_sStatusText; m_nTaskId = r.m_nTaskId;
        m_nNewMessage = r.m_nNewMessage; m_nTotalMessage = r.m_nTotalMessage;
        m_nNewError = r.m_nNewError; m_nTotalError = r.m_nTotalError;
        m_nNewScsi = r.m_nNewScsi; m_nTotalScsi = r.m_nTotalScsi;
        // New Vectors, so adding lines to the copy's logs leaves the original's logs unchanged.
        m_vMessageLog = new Vector(r.m_vMessageLog);
        m_vErrorLog = new Vector(r.m_vErrorLog);
        m_vScsiLog = new Vector(r.m_vScsiLog);
    }

    public void setError(boolean b) { m_bError = b; }
    public boolean isError() { return m_bError; }
    public boolean isComplete() { return m_bComplete; }
    public String getStatusText() { return m_sStatusText; }
    public int getTaskId() { return m_nTaskId; }
    public boolean getPriSwitch() { return m_bPriSwitch; }
    public int getNewMessage() { return m_nNewMessage; }
    public int getTotalMessage() { return m_nTotalMessage; }
    public int getNewError() { return m_nNewError; }
    public int getTotalError() { return m_nTotalError; }
    public int getNewScsi() { return m_nNewScsi; }
    public int getTotalScsi() { return m_nTotalScsi; }
    public Vector getMessageLog() { return m_vMessageLog; }
    public Vector getErrorLog() { return m_vErrorLog; }
    public Vector getScsiLog() { return m_vScsiLog; }
}
