/*
 * Stand-in for the tape-library management server, which is outside this project and can't be had
 * here. It only keeps tasks: it commands no library. HTTPS on localhost (port 2381, or the first
 * argument) with the self-signed key in stubs/localhost.p12, answering /tsmc/CmdEx in the format
 * of TsmcResponseParser:
 *   Cmd=CMD&args...   (any CMD but MON) starts a task with a new id: "CMD started", not complete
 *   Cmd=MON&TaskID=n  the first poll reports the task running, a later one "CMD complete", with a
 *                     message naming the command and its arguments; an unknown task is an error.
 * Run alone: java stubs/TsmcStandInServer.java [port]
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TsmcStandInServer {
    static final char[] PASSWORD = "changeit".toCharArray();

    // task id -> {command, its arguments}, and the MON polls of each task so far
    final Map<Integer, String[]> m_tasks = new HashMap<>();
    final Map<Integer, Integer> m_polls = new HashMap<>();
    int m_nLastTaskId = 0;

    public static void main(String[] args) throws Exception {
        int nPort = args.length > 0 ? Integer.parseInt(args[0]) : 2381;
        start(nPort);
        System.out.println("TSMC stand-in server listening on https://localhost:" + nPort);
    }

    public static HttpsServer start(int nPort) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/localhost.p12")) { ks.load(in, PASSWORD); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        TsmcStandInServer tasks = new TsmcStandInServer();
        server.createContext("/tsmc/CmdEx", ex -> {
            String sQuery = ex.getRequestURI().getRawQuery();
            System.out.println("request: " + sQuery);
            byte[] body = tasks.answer(sQuery == null ? "" : sQuery).getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        return server;
    }

    synchronized String answer(String sQuery) {
        String[] parts = sQuery.split("&", 2);
        String sCmd = parts[0].startsWith("Cmd=") ? parts[0].substring(4) : "";
        String sArgs = parts.length > 1 ? parts[1] : "";
        if (!sCmd.equals("MON")) {
            m_tasks.put(++m_nLastTaskId, new String[] {sCmd, sArgs.replace('&', ' ')});
            return "TaskID=" + m_nLastTaskId + ";Status=" + sCmd + " started;Complete=0;";
        }
        String sId = sArgs.startsWith("TaskID=") ? sArgs.substring(7).split("&")[0] : "";
        String[] task = sId.matches("\\d+") ? m_tasks.get(Integer.parseInt(sId)) : null;
        if (task == null)
            return "Status=Unknown task " + sId + ";Complete=1;Error=1;";
        if (m_polls.merge(Integer.parseInt(sId), 1, Integer::sum) == 1)
            return "TaskID=" + sId + ";Status=" + task[0] + " running;Complete=0;";
        return "TaskID=" + sId + ";Status=" + task[0] + " complete;Complete=1;NewMessage=1;TotalMessage=1;Message="
            + task[0] + " " + task[1] + ";";
    }
}
