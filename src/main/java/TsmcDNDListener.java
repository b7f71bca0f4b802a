/**
 * Told by a TsmcDNDList when a cartridge has been dropped onto one of its rows.
 */
public interface TsmcDNDListener {
    /**
     * By this call both models already show the move; from and to may be the same list.
     */
    void binMoved(Object item, TsmcDNDList from, int nFromRow, TsmcDNDList to, int nToRow);
}
