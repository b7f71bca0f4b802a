/*
 * Builds a test TsmcDevice with ten bins, ten drives and one named bin item. It wraps the device
 * in a TsmcJukeFrame and shows that in a JFrame whose close ends the JVM.
 */
import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class TestJukeFrame extends JApplet {

    public void run() {

    System.out.println("going in");
        JFrame frame = new JFrame ("Custom List Demo");
        frame.addWindowListener(new WindowAdapter() {

       public void windowClosing(WindowEvent e){

        System.exit(0);
    }
    } );

        frame.getContentPane().setLayout(new BorderLayout());
        System.out.println("new TsmcDevice");
        TsmcDevice dev = new TsmcDevice(0,0,0,0,0,0,"test", "one","vendor", "stuff","alt","stuffy");
        System.out.println("set bin count");
        dev.setBinCount(10);
        dev.setDriveCount(10);
        dev.addBinItem(0,"MOVE IT");
	// The server name comes from the tsmc.server system property, falling back to "test server".
	TsmcJukeFrame juke = new TsmcJukeFrame(System.getProperty("tsmc.server", "test server"),dev);
	juke.setVisible(true);
	juke.pack(); 
	
        frame.getContentPane().add(juke, BorderLayout.WEST);
        frame.pack();

        frame.setVisible(true);
    }

    /**
     * Only run is called, so no applet lifecycle methods take part.
     */
    public static void main(String[] args) { new TestJukeFrame().run(); }
}
