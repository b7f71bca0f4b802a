import javax.swing.JScrollPane;

/**
 * Scroll pane that holds a TsmcDNDList and shows all of its rows.
 */
public class TsmcDNDScrollPane extends JScrollPane {
    public TsmcDNDScrollPane(TsmcDNDList list) {
        super(list);
        // The row count is read once here, so the model must be set before the list is wrapped.
        list.setVisibleRowCount(list.getModel().getSize());
    }
}
