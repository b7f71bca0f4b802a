import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws a bin row as its bin number, zero-padded to the given number of digits, and the label of
 * the cartridge in it, or "free".
 */
public class TsmcBinRenderer extends DefaultListCellRenderer {
    int m_nDigits;

    public TsmcBinRenderer(int nDigits) { m_nDigits = nDigits; }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // The number comes from the row index, not from the item: with 2 digits, free row 3 shows
        // "03  free".
        String sText = String.format("%0" + m_nDigits + "d  %s", index, value == null ? "free" : value);
        // The formatted string, not the item, goes to the default renderer and becomes the label
        // text.
        return super.getListCellRendererComponent(list, sText, index, isSelected, cellHasFocus);
    }
}
