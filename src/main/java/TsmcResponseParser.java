import java.util.Vector;

/**
 * Reads one server response into a TsmcServerResponse and the devices it names.
 *
 * A response is a list of Key=value fields, each ended by ';' (line breaks are not needed, since
 * the reader joins the lines). No value may hold ';'. Fields left out keep the values of an empty
 * TsmcServerResponse.
 *
 *   TaskID=n  Status=text  Complete=0|1  Error=0|1  PriSwitch=0|1
 *   NewMessage=n  TotalMessage=n  NewError=n  TotalError=n  NewScsi=n  TotalScsi=n
 *   Message=text  ErrorMsg=text  Scsi=text         (one log line each, repeated as needed)
 *   Device=host,bus,target,lun,type,status,name,serial,vendor,product,altVendor,altProduct,bins,drives
 *                                                  (one device each, no ',' in its values)
 *
 * For example: TaskID=7;Status=MOVE complete;Complete=1;NewMessage=1;TotalMessage=1;Message=MOVE done;
 *
 * Text that does not read this way leaves getServerResponse() null.
 */
public class TsmcResponseParser {
    TsmcServerResponse m_response;
    Vector m_vDevices = new Vector();
    boolean m_bDone;

    public TsmcResponseParser(String sText) {
        try {
            TsmcServerResponse r = new TsmcServerResponse();
            // split drops trailing empty strings, so a final ';' is fine, but ";;" in the middle
            // gives a field with no '=' and the whole text is refused.
            for (String sField : sText.split(";")) {
                // The limit of 2 lets a value hold '='.
                String[] kv = sField.split("=", 2);
                // A field without '=' throws here, and the catch below turns it into a null
                // response.
                String v = kv[1];
                // Only the key is trimmed, so spaces or line breaks may come before a key, while a
                // value keeps its spaces.
                switch (kv[0].trim()) {
                case "TaskID": r.m_nTaskId = Integer.parseInt(v); break;
                case "Status": r.m_sStatusText = v; break;
                // Anything but exactly "1" reads as false, including "true" or " 1".
                case "Complete": r.m_bComplete = v.equals("1"); break;
                case "Error": r.m_bError = v.equals("1"); break;
                case "PriSwitch": r.m_bPriSwitch = v.equals("1"); break;
                case "NewMessage": r.m_nNewMessage = Integer.parseInt(v); break;
                case "TotalMessage": r.m_nTotalMessage = Integer.parseInt(v); break;
                case "NewError": r.m_nNewError = Integer.parseInt(v); break;
                case "TotalError": r.m_nTotalError = Integer.parseInt(v); break;
                case "NewScsi": r.m_nNewScsi = Integer.parseInt(v); break;
                case "TotalScsi": r.m_nTotalScsi = Integer.parseInt(v); break;
                // Each repeated log field is appended, in the order it appears.
                case "Message": r.m_vMessageLog.add(v); break;
                case "ErrorMsg": r.m_vErrorLog.add(v); break;
                case "Scsi": r.m_vScsiLog.add(v); break;
                // The -1 keeps empty trailing values; fewer than 14 values throws, and the
                // response is refused.
                case "Device": m_vDevices.add(readDevice(v.split(",", -1))); break;
                // One unknown key rejects the whole response.
                default: throw new IllegalArgumentException("unknown field " + sField);
                }
            }
            // This is set only when every field has been read; devices read before a bad field
            // still stay in m_vDevices.
            m_response = r;
        } catch (RuntimeException e) {
            System.out.println("Unreadable response: " + e);
        }
        // isDone() is true even for unreadable text; only the null response marks the failure.
        m_bDone = true;
    }

    /**
     * In "0,0,3,0,8,1,juke1,SN1,vendor,lib,alt,altlib,24,2", target is 3, type 8, name juke1, with
     * 24 bins and 2 drives; values after the 14th are ignored.
     */
    private static TsmcDevice readDevice(String[] f) {
        int[] n = new int[6];
        for (int i = 0; i < 6; i++) n[i] = Integer.parseInt(f[i]);
        TsmcDevice dev = new TsmcDevice(n[0], n[1], n[2], n[3], n[4], n[5], f[6], f[7], f[8], f[9], f[10], f[11]);
        dev.setBinCount(Integer.parseInt(f[12]));
        dev.setDriveCount(Integer.parseInt(f[13]));
        return dev;
    }

    public boolean isDone() { return m_bDone; }
    public TsmcServerResponse getServerResponse() { return m_response; }
    /**
     * This gives the first device in response order, or null when there is none.
     */
    public TsmcDevice getDevice() { return m_vDevices.isEmpty() ? null : (TsmcDevice) m_vDevices.get(0); }
    public Vector getDevices() { return m_vDevices; }
    public boolean hasMultipleDevs() { return m_vDevices.size() > 1; }
}
