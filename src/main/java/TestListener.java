/**
 * Prints each move of a cartridge.
 */
public class TestListener implements TsmcDNDListener {
    /**
     * Called by dropItem after both models already show the move, so it only reports it, e.g.
     * "moved TST001 from row 0 to row 1 of another list".
     */
    public void binMoved(Object item, TsmcDNDList from, int nFromRow, TsmcDNDList to, int nToRow) {
        System.out.println("moved " + item + " from row " + nFromRow + " to row " + nToRow
                           + (from == to ? " of the same list" : " of another list"));
    }
}
