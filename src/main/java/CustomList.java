import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Applet that shows two drag-and-drop bin lists side by side, one in the west and one in the east
 * of a single BorderLayout panel.
 */
public class CustomList extends JApplet {
    public void start() {
        // The lists are built on the first start only; a restarted applet keeps them as they are.
        if(getContentPane().getComponentCount() > 0) return;
        JPanel panel = new JPanel(new BorderLayout());
        getContentPane().add(panel);
        Container pane = panel;
        System.out.println("pane: "+pane);
        // Three sample bins; the second constructor argument (12 here, 4 for the east list) is
        // passed as is to TsmcBinListModel.
        TsmcBinListModel model = new TsmcBinListModel
            (new Object[] {new BinItem(0, 0, "TST001"), new BinItem(1, 2, "DCR102"), new BinItem(2, 3, "CLN001")}, 12);

        TsmcDNDList list = new TsmcDNDList(new TestListener());
        list.setModel(model);
        // Each list gets its own renderer instance, built with the same argument 2 as the other
        // list.
        list.setCellRenderer(new TsmcBinRenderer(2));

        Container pane2 = new JPanel();
        pane2.setLayout(new BorderLayout());
        pane2.add(new TsmcDNDScrollPane(list), BorderLayout.CENTER);

        // WEST and EAST take their preferred width; CENTER is left empty, so any extra width stays
        // blank.
        pane.add(pane2,BorderLayout.WEST);
        
        Container pane3;


        TsmcBinListModel model3 = new TsmcBinListModel
            (new Object[] {new BinItem(0, 0, "TST888"), new BinItem(1, 2, "DCR999"), new BinItem(2, 3, "CLN000")}, 4);
        TsmcDNDList list3 = new TsmcDNDList(new TestListener());
        list3.setModel(model3);
        list3.setCellRenderer(new TsmcBinRenderer(2));
        pane3 = new JPanel();
        pane3.setLayout(new BorderLayout());
        pane3.add(new TsmcDNDScrollPane(list3), BorderLayout.CENTER);
        pane.add(pane3,BorderLayout.EAST);

        panel.setVisible(true);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Custom List");
        CustomList list = new CustomList();
        frame.getContentPane().add(list);
        list.start();
        frame.addWindowListener(new CustomListCloseListener(list));
        frame.pack();
        frame.setVisible(true);
    }
}
