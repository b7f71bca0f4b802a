import javax.swing.JInternalFrame;

/**
 * The internal frame of a tool; server tasks started from it name it as their parent frame.
 */
public class TsmcToolFrame extends JInternalFrame {
    /**
     * JInternalFrame(String) makes a frame that is not closable, resizable, maximizable or
     * iconifiable.
     */
    public TsmcToolFrame(String sTitle) { super(sTitle); }
}
