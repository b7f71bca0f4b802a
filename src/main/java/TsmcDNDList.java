import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

/**
 * List of bin rows whose cartridges are dragged with the mouse onto a free row of the same or
 * another TsmcDNDList; the listener is told of each move.
 */
public class TsmcDNDList extends JList {
    // the list and row of the cartridge being dragged, while a drag is on
    static TsmcDNDList s_dragList;
    /**
     * These are static, so a drop on any list can find the list the drag began in; every
     * TsmcDNDList shares them.
     */
    static int s_nDragRow;

    TsmcDNDListener m_listener;

    public TsmcDNDList(TsmcDNDListener listener) {
        m_listener = listener;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setDragEnabled(true);
        // With ON, a drop always aims at an existing row and never at a gap, so rows are replaced,
        // not inserted.
        setDropMode(DropMode.ON);
        setTransferHandler(new TransferHandler() {
            public int getSourceActions(JComponent c) { return MOVE; }

            protected Transferable createTransferable(JComponent c) {
                // The source is recorded here because only the label travels in the transferable,
                // and the drop never reads it.
                s_dragList = TsmcDNDList.this;
                s_nDragRow = getSelectedIndex();
                return new StringSelection(String.valueOf(getSelectedValue()));
            }

            public boolean canImport(TransferSupport support) {
                // A drop from another component or process is refused, because no drag started
                // here has set s_dragList.
                return support.isDrop() && s_dragList != null;
            }

            public boolean importData(TransferSupport support) {
                // The source row comes from the static fields, not from the transferred data.
                return canImport(support)
                    && dropItem(s_dragList, s_nDragRow, ((JList.DropLocation) support.getDropLocation()).getIndex());
            }

            // This runs on the source list whatever the drop did, so the record ends with the
            // drag.
            protected void exportDone(JComponent c, Transferable t, int action) { s_dragList = null; }
        });
    }

    /**
     * Moves the cartridge in row nFromRow of list from onto row nToRow of this list and tells the
     * listener. Nothing changes when the source row is free or the target row is not.
     */
    public boolean dropItem(TsmcDNDList from, int nFromRow, int nToRow) {
        Object item = from.getModel().getElementAt(nFromRow);
        // A negative row is refused, and so is a drop back onto the item's own row, because that
        // row is not free.
        if (item == null || nToRow < 0 || getModel().getElementAt(nToRow) != null)
            return false;
        ((TsmcBinListModel) from.getModel()).set(nFromRow, null);
        ((TsmcBinListModel) getModel()).set(nToRow, item);
        setSelectedIndex(nToRow);
        // The listener is called after both models have changed, so it can undo the move.
        m_listener.binMoved(item, from, nFromRow, this, nToRow);
        return true;
    }
}
