/*
 * Shows two drag-and-drop bin lists side by side, one docked west and one east in a BorderLayout
 * panel. Each list is a TsmcDNDList over a TsmcBinListModel of three BinItems, drawn by a
 * TsmcBinRenderer and wrapped in a TsmcDNDScrollPane. It runs as an applet, or through main inside
 * a JFrame.
 */
import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CustomList extends JApplet {
    public void start() {
        // The lists are built on the first start only; a restarted applet keeps them as they are.
        if(getContentPane().getComponentCount() > 0) return;
        JPanel panel = new JPanel(new BorderLayout());
        getContentPane().add(panel);
        // Trace output only, naming the panel on stdout.
        System.out.println("pane: "+panel);
        // The west model is built with 12 as its second argument, where the east model gets 4.
        TsmcBinListModel westModel = new TsmcBinListModel
            (new Object[] {new BinItem(0, 0, "TST001"), new BinItem(1, 2, "DCR102"), new BinItem(2, 3, "CLN001")}, 12);

        // Each list gets its own TestListener instance.
        TsmcDNDList westList = new TsmcDNDList(new TestListener());
        westList.setModel(westModel);
        westList.setCellRenderer(new TsmcBinRenderer(2));

        Container westPane = new JPanel();
        westPane.setLayout(new BorderLayout());
        westPane.add(new TsmcDNDScrollPane(westList), BorderLayout.CENTER);

        panel.add(westPane,BorderLayout.WEST);
        
        Container eastPane;


        TsmcBinListModel eastModel = new TsmcBinListModel
            (new Object[] {new BinItem(0, 0, "TST888"), new BinItem(1, 2, "DCR999"), new BinItem(2, 3, "CLN000")}, 4);
        TsmcDNDList eastList = new TsmcDNDList(new TestListener());
        eastList.setModel(eastModel);
        eastList.setCellRenderer(new TsmcBinRenderer(2));
        eastPane = new JPanel();
        eastPane.setLayout(new BorderLayout());
        eastPane.add(new TsmcDNDScrollPane(eastList), BorderLayout.CENTER);
        panel.add(eastPane,BorderLayout.EAST);

        panel.setVisible(true);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Custom List");
        CustomList list = new CustomList();
        frame.getContentPane().add(list);
        // No applet container calls start here, so main calls it itself before pack, so that the
        // packed size takes in both lists.
        list.start();
        frame.addWindowListener(new CustomListCloseListener(list));
        frame.pack();
        frame.setVisible(true);
    }
}
