/*
 * Checks CustomList, finding its bin lists by walking its component tree. One test starts it and
 * reads the text the renderer gives chosen rows; the other opens it through main, drags cartridges
 * with a Robot, and checks the models and the single line printed to System.out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CustomListTest {

    /**
     * Depth-first in component order, so the list that comes first in the layout comes first in
     * the result; a TsmcDNDList is not searched for lists inside it.
     */
    static List<TsmcDNDList> lists(Container c, List<TsmcDNDList> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof TsmcDNDList) found.add((TsmcDNDList) child);
            else if (child instanceof Container) lists((Container) child, found);
        }
        return found;
    }

    // on the event thread, as the shown frame paints with the same renderer component
    static String shown(TsmcDNDList list, int row) throws Exception {
        ListModel model = list.getModel();
        // A one-element array, because the lambda can only write through an effectively final
        // variable.
        String[] text = new String[1];
        // invokeAndWait blocks until the renderer has produced the text on the event thread.
        SwingUtilities.invokeAndWait(() -> text[0] = ((JLabel) list.getCellRenderer()
            .getListCellRendererComponent(list, model.getElementAt(row), row, false, false)).getText());
        return text[0];
    }

    @Test
    public void startBuildsBothBinLists() throws Exception {
        CustomList applet = new CustomList();
        applet.start();
        List<TsmcDNDList> lists = lists(applet.getContentPane(), new ArrayList<>());
        assertEquals(2, lists.size());
        TsmcDNDList west = lists.get(0), east = lists.get(1);
        assertEquals(12, west.getModel().getSize());
        // Each expected text is the row number padded to two digits, two spaces, then the label or
        // "free", as TsmcBinRenderer gives with two digits.
        assertEquals("00  TST001", shown(west, 0));
        assertEquals("01  free", shown(west, 1));
        assertEquals("02  DCR102", shown(west, 2));
        assertEquals("03  CLN001", shown(west, 3));
        assertEquals("11  free", shown(west, 11));
        assertEquals(4, east.getModel().getSize());
        assertEquals("00  TST888", shown(east, 0));
        assertEquals("01  free", shown(east, 1));
        assertEquals("03  CLN000", shown(east, 3));
    }

    static void drag(Robot robot, TsmcDNDList from, int fromRow, TsmcDNDList to, int toRow) {
        // indexToLocation gives a cell's top-left corner in list coordinates; both points are
        // turned into screen coordinates for the Robot.
        Point a = from.indexToLocation(fromRow), b = to.indexToLocation(toRow);
        SwingUtilities.convertPointToScreen(a, from);
        SwingUtilities.convertPointToScreen(b, to);
        // The 8 and 6 pixel offset puts the press inside the row rather than on its corner.
        robot.mouseMove(a.x + 8, a.y + 6);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // The pointer goes over in twenty steps, e.g. step 10 is halfway, so the drag arrives as a
        // series of mouse movements rather than one jump.
        for (int i = 1; i <= 20; i++)
            robot.mouseMove(a.x + 8 + (b.x - a.x) * i / 20, a.y + 6 + (b.y - a.y) * i / 20);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Lets the drop and the event queue settle before the next drag starts.
        robot.delay(500);
        robot.waitForIdle();
    }

    @Test
    public void cartridgeDraggedWithTheMouseMovesOnlyOntoAFreeRow() throws Exception {
        CustomList.main(new String[0]);
        Frame[] frames = Frame.getFrames();
        // The newest frame is taken as the one main has just opened.
        List<TsmcDNDList> lists = lists(frames[frames.length - 1], new ArrayList<>());
        TsmcDNDList west = lists.get(0), east = lists.get(1);
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        robot.waitForIdle();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Moves are printed by the listener, so output is captured with a flush on each println
        // and restored in finally even if a drag throws.
        System.setOut(new PrintStream(printed, true));
        try {
            drag(robot, west, 0, east, 1);      // onto a free row of the other list
            drag(robot, west, 3, east, 2);      // onto a full row
            drag(robot, west, 4, west, 6);      // from a free row
        } finally {
            System.setOut(out);
        }
        assertNull(west.getModel().getElementAt(0));
        assertEquals("TST001", east.getModel().getElementAt(1).toString());
        // The second drag was refused because east row 2 already held DCR999, and the third
        // because west row 4 is free, so only the first move was printed.
        assertEquals("CLN001", west.getModel().getElementAt(3).toString());
        assertEquals("DCR999", east.getModel().getElementAt(2).toString());
        assertNull(west.getModel().getElementAt(6));
        assertEquals("moved TST001 from row 0 to row 1 of another list", printed.toString().trim());
    }
}
