import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 *  TsmcCommObject is a thread which sends a command to the server and then
 *  polls the server with MON commands until the task is complete.
 *
 *  The arguments are sent as one '&'-separated string appended to the command:
 *
 *      Cmd=CMD&arg1&arg2&arg3...argn
 */

                            class TsmcCommObject extends java.lang.Thread {
    
    public static String PROTOCOL = "https://";
    public static String PORT = ":2381";

    SwingWorker worker;

    String m_sServer = new String("");
    String m_sBaseUrl = new String("");
    String m_sProtocol = PROTOCOL;
    String m_sClientIdArg, m_sCommand = new String("");
    Vector m_vArgs = new Vector();
    String m_sEncodedArgs = new String("");
    String m_sStatus = new String("");
    int m_nStatus;

    boolean m_bSuccess;

    TsmcToolFrame m_tfParent = null;

    int m_nTaskId = -1;
    String m_sSession = new String("");

    String m_sResponse;  // this is for the last HTML/text response for the last command sent

    // This is where we keep track of the message content for the session
    Vector m_vMessageLog = new Vector();
    Vector m_vErrorLog = new Vector();
    Vector m_vScsiLog = new Vector();  // this is where we keep the SCSI log

    int m_nTimeout;
    long  m_lPollRate;
    int m_nPollRate;

    boolean m_bGotNewContent;
    public  boolean gotNewContent() { return m_bGotNewContent; }
    TsmcServerResponse m_serverResponse = new TsmcServerResponse();
    
    // set once the task has finished or the command could not be sent
    boolean  m_bDone;
    public boolean isDone() { return m_bDone; }


    // this is where we hold the current device in use
    private TsmcDevice m_device = null;

    // all devices reported in the last server response
    private Vector m_vDevices = null;

    // misc flags to be managed and passed around to various friends
    private boolean  m_bMultipleDevs = false;
    private boolean m_bPriSwitch = false;  // this keeps track of whether or not the primary power switch is on or not.

    public boolean getPriSwitch() { return m_bPriSwitch; }

    public void setServer(String s){m_sServer=s;}
    public String getServer(){return m_sServer;}

    public void setBaseUrl(String s){m_sBaseUrl=s;}
    public String getBaseUrl(){return m_sBaseUrl;}

    /**
     * A new command starts out with the error flag of the previous response cleared.
     */
    public void setCommand(String s) { m_serverResponse.setError(false);  m_sCommand=s;}
    public String getCommand(){return m_sCommand;}

    public void setArgs(Vector v){m_vArgs=v;}
    public void addArg(String s){ m_vArgs.add(s);  }
    public boolean removeArg(String s){
	if(m_vArgs.removeElement(s)) return(true);
	return(false);
    }
    public void setStatusText(String s){m_sStatus=s;}
    public String getStatusText(){return m_sStatus;}

    public void setStatusInt(int n){m_nStatus=n;}
    public int getStatusInt(){return m_nStatus;}

    // the tool frame this task belongs to
    public void setParentFrame(TsmcToolFrame f) { m_tfParent = f; }
    public JInternalFrame getParentFrame() { return m_tfParent; }

    // set and get tasks
    public void setTaskId(int n) { m_nTaskId = n; }
    public int getTaskId() { return m_nTaskId; }

    public void setResponseText(String s){m_sResponse = s;}
    public String getResponseText(){return m_sResponse;}

    public void setPollRate(long n) { m_lPollRate = n; }
    public long getPollRate() { return m_lPollRate; }

    /**
     * Marks the task as failed and sets the error flag, so hasError() reports true afterwards; an
     * empty message prints a generic line instead.
     */
    private void raiseFinalError(String sMsg) {
	if(!sMsg.equals(""))
	    System.out.println("Error: "+sMsg);
	else System.out.println("Unable to communicate with server.");
	m_bSuccess=false;
	m_serverResponse.setError(true);
    } // raiseFinalError
    
    public boolean hasError() { return m_serverResponse.isError(); }

    public TsmcDevice getDevice() { return m_device; }
    public Vector getDevices() { return m_vDevices; }
    public boolean hasMultipleDevs() { return m_bMultipleDevs; }

    public TsmcCommObject(String sServer){
        m_sServer = sServer;
	m_bDone = false;
    } // ctor
    public TsmcCommObject(String sServer,String sCommand,Vector vArgs,String status,
        int n) {
            m_sServer=sServer;
            m_sCommand=sCommand;
            m_vArgs=vArgs;
            m_sStatus = status;
            m_nStatus = n;
	    m_bDone = false;

        }  // ctor


    /**
     * Sends the command once, then keeps sending MON for m_nTaskId until the response is complete
     * or a launcher gives up. Precondition: m_vArgs is not empty, since lastElement() throws
     * NoSuchElementException on an empty Vector.
     */
    public void run() {
        // first the command and encode the parameter vector
        String s = m_vArgs.lastElement().toString();
        // The client id is only picked up from the last argument; the MON requests below send it
        // again.
        if(s.startsWith("Client")) m_sClientIdArg = s;  // grab the client id if we find it

        m_sEncodedArgs = encodeArgs(m_vArgs);  // prepare the arguments

        CommandLauncher clExecThread = new CommandLauncher(this);

        m_sStatus = "Starting thread to call server..."; m_nStatus = 5;
        try {
            clExecThread.start();
        } catch(Exception e) {
            System.out.println("An exception was caught at TsmcCommObject.java:182.");
        }


        // Go around and check for a threaded server response.
        m_sStatus = "Thread started. Waiting to receive task identification."; m_nStatus = 15;
        // Busy-waits on the launcher's flag; the loop only ends once the launcher clears m_busy,
        // which it does on success or after its last retry.
        while(clExecThread.isBusy())
            Thread.yield();


        // a missing or empty response means the command did not get through
        if(m_sResponse == null) {
            m_bSuccess = false;
            System.out.println("Error: Server did not respond.");
            return;
        }
        if(!m_sResponse.equals(""))
        {
            m_bSuccess=true;
          m_nStatus = 35;
        }
        else System.out.println("No content in response!");

        if(!m_bSuccess)
            return;  // it is meaningless to proceed

                  // Cleared again here; m_bSuccess is not set back to true later in this method.
                  m_bSuccess=false;
        if(!clExecThread.receivedError() ) {
                      m_sStatus = "Polling the server periodically for status info."; m_nStatus = 50;
                    }

        m_nStatus = 75;
        // Each pass sends one MON and sleeps m_lPollRate ms. The loop also ends when the launcher
        // that just ran used up all its retries.
        while( !m_serverResponse.isComplete() && !clExecThread.timedOut() )
        {

                    m_sCommand = "MON";


                    // MON arguments are rebuilt from scratch as TaskID=<id>&<client id>, for
                    // example "TaskID=7&Client...".
                    m_vArgs.clear();
                    m_vArgs.add("TaskID="+m_nTaskId);
                    m_vArgs.add(m_sClientIdArg);

                    m_sEncodedArgs = encodeArgs(m_vArgs);
                    // A Thread can only be started once, so every poll needs a new launcher.
                    clExecThread = new CommandLauncher(this);

                    m_nStatus = 80; clExecThread.start();
                    // Cleared while the request is in flight; readers of gotNewContent() see true
                    // only between polls.
                    m_bGotNewContent = false;
                    while(clExecThread.isBusy())
                        Thread.yield();

             m_bGotNewContent = true;

                    m_nStatus = 90;

                    try {
                        Thread.sleep(m_lPollRate);

                        Thread.yield();
                    } // try - catch
                    catch(InterruptedException e) {;}

           m_sStatus = m_serverResponse.getStatusText();

          } // while
         m_nStatus = 100;
         // m_bDone is set only on this path or by a launcher that has run out of retries. The
         // early returns above leave it false.
         m_bDone = true;
    } // run


    /**
     * Joins the arguments with '&', for example ["TaskID=7","ClientX"] becomes "TaskID=7&ClientX".
     * Null or empty input gives "". Null elements are skipped, but a null in last place leaves a
     * trailing '&'. Every element must be a String or the cast throws.
     */
    public String encodeArgs(Vector v){

        String sEncoded = new String("");
        String sParm = new String("");

        if((v == null) || (v.isEmpty()))
            return sEncoded;

        // Loop through the vector of args
        for(Enumeration enumer=v.elements(); enumer.hasMoreElements();)
        {
            sParm = (String) enumer.nextElement();
            if(sParm != null)
            {
                sEncoded += sParm;

                if(enumer.hasMoreElements())
                    sEncoded += "&"; // add another ampersand
            } // null warning
        } // for

        return sEncoded;
    }  // encodeArgs

    // This thread will be spun up in the TsmcCommObject thread.
    // It sends one command to the server and parses the response,
    // retrying up to maxRetries times.

    static        class CommandLauncher extends java.lang.Thread {

	    public boolean isBusy() { return m_busy; }

	public boolean receivedError() { return m_bError; }
	public boolean timedOut() { return m_bTimeout; }


	volatile boolean m_busy;
	boolean m_bError;
	boolean m_bTimeout;
	private final TsmcCommObject owner;

	public CommandLauncher(TsmcCommObject owner){
	    this.owner = owner;
	    m_busy = true; m_bError = false; m_bTimeout = false; maxRetries = 2; success = false;
	} // ctor

	int maxRetries; private boolean success;

	@Override
	public void run() {

	    String lineIn = " ";  // the string sent from the server
	    String sMsg = "";  // this is generated here and used in status notifications
	    int nNumRetries = 0; // retries done so far for this command

	    URL url; URLConnection conn; InputStream is = null;
	    BufferedReader reader;

	    this.success = false;
	    // With maxRetries = 2, each command gets up to three attempts.
	    while(!success && nNumRetries <= maxRetries)
	    {

		if((nNumRetries > 0))
		    owner.m_sStatus = "Retry "+nNumRetries+": Sending command to server...";

		System.out.println("Sending command to server...");
		try
		{
		    if(owner.m_sEncodedArgs.length() > 0)
		    {
                            // The arguments are added to the query string as they are, with no URL
                            // encoding.
                            url = new URL(owner.m_sProtocol+owner.m_sServer+"/tsmc/CmdEx?Cmd="+owner.m_sCommand+"&"+owner.m_sEncodedArgs);
		    }
		    else {
                            url = new URL(owner.m_sProtocol+owner.m_sServer+"/tsmc/CmdEx?Cmd="+owner.m_sCommand);
                    }


		    conn = url.openConnection();
             conn.setRequestProperty("User-Agent", "TSMC-Client/2.3");
		    is = conn.getInputStream();
		    reader = new BufferedReader(new InputStreamReader(is));

		    owner.m_sStatus = "Reading response...";
		    owner.m_sResponse = "";

		    // readLine returns null at end of stream, and that final null is still appended as the
		    // text "null".
		    while(lineIn != null)  // until the end of the file
		    {
			lineIn = reader.readLine();
			System.out.println(lineIn);  // only when we pipe system.output to a log file or something
			owner.m_sResponse += lineIn;
		    } // read lines

            is.close();
            // strip the "null" text left by appending the final null line
            if(owner.m_sResponse.endsWith("null"))
                owner.m_sResponse =owner.m_sResponse.substring(0,owner.m_sResponse.length()-4);


		    owner.m_sStatus = "Parsing response...";
		    // This is the sequence:
		    //    1.  invoke the parser class
		    TsmcResponseParser parser;
            System.out.println("Parsing response "+owner.m_sResponse);
		    parser = new TsmcResponseParser(owner.m_sResponse);

		    //    2.  do a minimal yield wait on it to finish
		    while(!parser.isDone()) Thread.sleep(500);
		    //    3.  pick up the return data after vetting it
		    TsmcServerResponse response = parser.getServerResponse();
		    if(response == null) System.out.println("CommObj: RESPONSE IS NULL!");

		    // Takes a copy of the parsed response and replaces the owner's previous response
		    // object.
		    owner.m_serverResponse = new TsmcServerResponse(response);

		    // Some of the fields we care about in this level. The rest are in the serverResponse object.
		    owner.m_nTaskId = owner.m_serverResponse.getTaskId();
		    owner.m_sStatus = owner.m_serverResponse.getStatusText();
		    m_bError = owner.m_serverResponse.isError();
		    if(m_bError)
              System.out.println("found error in server response");

		    // Doing the multiple device thing here.
		    owner.m_bPriSwitch = owner.m_serverResponse.getPriSwitch();
		    owner.m_device = parser.getDevice();
		    owner.m_vDevices = parser.getDevices();
		    owner.m_bMultipleDevs = parser.hasMultipleDevs();


          // Success ends the retry loop; m_busy is cleared so that the owner stops waiting.
          success = true;
		    m_busy = false;
            System.out.println("Last status text: "+owner.m_sStatus);
            // A server status containing "timed out" gets a modal error dialog, which blocks this
            // thread until it is closed.
            int n = owner.m_sStatus.indexOf("timed out");
            if(n!=-1) {
              String sStatus = owner.m_sStatus;
              SwingUtilities.invokeAndWait(() -> JOptionPane.showMessageDialog(null, sStatus, "Error",
    		  JOptionPane.ERROR_MESSAGE));
            }
        } catch(IOException ie) {
		    try {
			sMsg = "Connection IOException: "+ie.getMessage();
		    } catch(Throwable ete) { sMsg = ete.getMessage(); owner.m_sStatus = sMsg; }
		    finally { owner.m_sStatus = "Connection IO error: retrying"; }
		} catch(Throwable t) {
		    sMsg = "Connection "+t.getClass().getName()+" error: "+t.getMessage();
		    owner.m_sStatus = sMsg;

		    owner.m_sStatus = "Connection IO error: retrying";
		} finally {
		    try { if(is != null) is.close(); } catch(IOException e) {;}
		}

		nNumRetries++;
		// Once retries run out, this launcher marks the owner done and sets m_bTimeout, so the
		// polling loop in the owner stops too.
		if((!success && nNumRetries > maxRetries)) {
		    if(sMsg.length() > 0) {
              owner.raiseFinalError("Unable to execute command: \r\n"+sMsg);
              owner.m_sStatus = "Max retries exceeded - server may have terminated";
		    } else   {  System.out.println("An unspecified error has occurred in TsmcCommObject.java:377.");  owner.m_sStatus = "Connection IO error: An unspecified error has occurred in TsmcCommObject.java:377."; }

		    owner.m_bDone = true; m_bTimeout = true;
		    m_busy = false;
		    return;
		} // time to bomb
	    } // while(!success && intervals)
	    return;
	} // run
    } // class CommandLauncher

    public int getNewMessages() {
        if(m_serverResponse != null) return(m_serverResponse.getNewMessage());
        else return 0;
	}

    public int getTotalMessages() {
        if(m_serverResponse != null) return(m_serverResponse.getTotalMessage());
        else {System.out.println("TsmcCommObject:425: ServerResponse is null.");}

        return 0;
    }

    public int getNewErrors()   {
        if(m_serverResponse != null) return(m_serverResponse.getNewError());
        else return 0;

	}
    public int getTotalErrors() {
        if(m_serverResponse != null) return(m_serverResponse.getTotalError());
        else return 0;
    }

    public int getNewScsi()     {
        if(m_serverResponse != null) return(m_serverResponse.getNewScsi());
        else return 0;
	}
    public int getTotalScsi() {  if(m_serverResponse != null) return(m_serverResponse.getTotalScsi());
                        else return 0;
}

    public Vector getMessageLog() { if(m_serverResponse != null) return(m_serverResponse.getMessageLog());
                        else return null;
    } // Return the entire log, just the fields, please.
    public Vector getErrorLog()   { if(m_serverResponse != null) return(m_serverResponse.getErrorLog());
                        else return null;
    }
    public Vector getScsiLog()    { if(m_serverResponse != null) return(m_serverResponse.getScsiLog());
                        else return null;
    }


    public TsmcServerResponse getServerResponse() { return m_serverResponse; }
    /**
     * Always leaves a fresh, empty response, so the count getters go back to whatever a new
     * TsmcServerResponse returns.
     */
    public void clearServerResponse() {
	if(m_serverResponse != null) m_serverResponse = null;
	m_serverResponse = new TsmcServerResponse();
    } // clearServerResponse

}  // class TsmcCommObject
