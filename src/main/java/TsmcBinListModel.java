import javax.swing.DefaultListModel;

/**
 * List model of a fixed number of bin rows: each BinItem stands in the row of its bin, the other
 * rows are free (null).
 */
public class TsmcBinListModel extends DefaultListModel {
    public TsmcBinListModel(Object[] items, int nRows) {
        // Every row starts null, which means free.
        setSize(nRows);
        // A bin outside 0..nRows-1 throws here; a later item with the same bin replaces the
        // earlier one.
        for (Object item : items)
            set(((BinItem) item).getBin(), item);
    }
}
