import java.util.Vector;

/**
 * One device (a jukebox) as the server reports it, with the cartridges in its bins.
 */
public class TsmcDevice {
    // constructor order: SCSI host, bus, target, lun, device type, status; then name, serial,
    // vendor, product, alternate vendor, alternate product
    int m_nHost, m_nBus, m_nTarget, m_nLun, m_nType, m_nStatus;
    String m_sName, m_sSerial, m_sVendor, m_sProduct, m_sAltVendor, m_sAltProduct;
    /**
     * Both counts stay 0 until set; the parser sets them from the last two Device fields.
     */
    int m_nBinCount, m_nDriveCount;
    Vector m_vBinItems = new Vector();

    public TsmcDevice(int nHost, int nBus, int nTarget, int nLun, int nType, int nStatus,
                      String sName, String sSerial, String sVendor, String sProduct,
                      String sAltVendor, String sAltProduct) {
        m_nHost = nHost; m_nBus = nBus; m_nTarget = nTarget; m_nLun = nLun; m_nType = nType; m_nStatus = nStatus;
        m_sName = sName; m_sSerial = sSerial; m_sVendor = sVendor; m_sProduct = sProduct;
        m_sAltVendor = sAltVendor; m_sAltProduct = sAltProduct;
    }

    public void setBinCount(int n) { m_nBinCount = n; }
    public void setDriveCount(int n) { m_nDriveCount = n; }
    /**
     * The index is the number of items already added, so 0, 1, 2 in call order; nBin must be below
     * the bin count once the items fill a TsmcBinListModel.
     */
    public void addBinItem(int nBin, String sLabel) { m_vBinItems.add(new BinItem(m_vBinItems.size(), nBin, sLabel)); }

    public String getName() { return m_sName; }
    public int getBinCount() { return m_nBinCount; }
    public int getDriveCount() { return m_nDriveCount; }
    /**
     * This returns the vector itself, so changes to it change the device.
     */
    public Vector getBinItems() { return m_vBinItems; }
}
