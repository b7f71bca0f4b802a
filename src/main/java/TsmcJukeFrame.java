/*
 * Shows one device's bins and drives as two TsmcDNDLists that both report to this frame, so every
 * accepted drop lands in binMoved. binMoved sends a MOVE naming the two rows, waits for the
 * command on a worker thread, and then either shows the server's status text or puts the cartridge
 * back into its old row.
 */
import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingWorker;

/**
 * Tool frame of one jukebox: its bins and its drives as two drag-and-drop lists, and a status line.
 * Each cartridge moved between them is moved by the server with a MOVE command; when the server
 * fails, the cartridge goes back.
 */
public class TsmcJukeFrame extends TsmcToolFrame implements TsmcDNDListener {
    String m_sServer;
    TsmcDNDList m_binList = new TsmcDNDList(this);
    TsmcDNDList m_driveList = new TsmcDNDList(this);
    JLabel m_status = new JLabel("Ready");

    public TsmcJukeFrame(String sServer, TsmcDevice dev) {
        super(dev.getName() + " on " + sServer);
        m_sServer = sServer;
        // Each BinItem lands in the row of its bin; the drive list starts as driveCount free rows.
        m_binList.setModel(new TsmcBinListModel(dev.getBinItems().toArray(), dev.getBinCount()));
        m_driveList.setModel(new TsmcBinListModel(new Object[0], dev.getDriveCount()));
        m_binList.setCellRenderer(new TsmcBinRenderer(2));
        m_driveList.setCellRenderer(new TsmcBinRenderer(2));
        getContentPane().add(new TsmcDNDScrollPane(m_binList), BorderLayout.WEST);
        getContentPane().add(new TsmcDNDScrollPane(m_driveList), BorderLayout.EAST);
        getContentPane().add(m_status, BorderLayout.SOUTH);
    }

    /**
     * For example, row 3 of the drive list gives "Drive3"; any list other than m_binList counts as
     * a drive list.
     */
    private String rowName(TsmcDNDList list, int nRow) { return (list == m_binList ? "Bin" : "Drive") + nRow; }

    public void binMoved(Object item, TsmcDNDList from, int nFromRow, TsmcDNDList to, int nToRow) {
        String sFrom = rowName(from, nFromRow), sTo = rowName(to, nToRow);
        TsmcCommObject comm = new TsmcCommObject(m_sServer + TsmcCommObject.PORT);
        comm.setCommand("MOVE");
        comm.addArg("From=" + sFrom);
        comm.addArg("To=" + sTo);
        comm.addArg("Client=" + System.getProperty("user.name"));
        comm.setParentFrame(this);
        comm.setPollRate(500);
        m_status.setText("Moving " + item + " from " + sFrom + " to " + sTo);
        // start and join run on a worker thread so the event thread is not blocked while the
        // server works; done() then runs back on the event thread.
        new SwingWorker() {
            protected Object doInBackground() throws InterruptedException {
                comm.start();
                comm.join();
                return null;
            }

            protected void done() {
                // dropItem has already changed both models before calling binMoved, so a failure
                // undoes it: the target row is cleared and the item goes back to its source row.
                if (comm.hasError()) {
                    ((TsmcBinListModel) to.getModel()).set(nToRow, null);
                    ((TsmcBinListModel) from.getModel()).set(nFromRow, item);
                    m_status.setText("Move failed: " + comm.getStatusText());
                } else m_status.setText(comm.getStatusText());
            }
        }.execute();
    }
}
