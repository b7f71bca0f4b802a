/*
 * Ends the whole JVM with System.exit(0) as soon as the watched window starts closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CustomListCloseListener extends WindowAdapter{
    private final CustomList owner;
    
    CustomListCloseListener(CustomList owner){
        this.owner=owner;
    }
    
    public void windowClosing(WindowEvent e){
        System.exit(0);
    }
}
