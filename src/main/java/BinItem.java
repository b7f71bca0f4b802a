/**
 * One cartridge in a bin list: its number in the list it was given in, the bin it sits in, and the
 * label shown to the user.
 */
public class BinItem {
    int m_nIndex;   // the cartridge's number among those given, counted from 0
    int m_nBin;     // the bin (the list row) the cartridge sits in
    String m_sLabel;

    /**
     * The index is the item's place among those given; the bin says which list row it shows in.
     */
    public BinItem(int nIndex, int nBin, String sLabel) {
        m_nIndex = nIndex;
        m_nBin = nBin;
        m_sLabel = sLabel;
    }

    public int getBin() { return m_nBin; }
    /**
     * TsmcBinRenderer prints this label, through %s, after the row number.
     */
    public String toString() { return m_sLabel; }
}
