/*
 * Transfer handler for toggle buttons. Dragging a button exports its text as a one-element Vector
 * wrapped in an outer Vector. Dropping onto a button accepts any data, reads a Vector back, prints
 * the target text and the data, then repaints the parent.
 */
package jalbevik;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.TransferHandler;

@SuppressWarnings("serial")
public class MenuButtonTransferHandler extends TransferHandler {

    private DataFlavor dataFlavor = VectorTransferable.flavor;

    /**
     * MOVE plus COPY equals COPY_OR_MOVE, so both drag actions are offered.
     */
    public int getSourceActions(JComponent c) {
        return TransferHandler.MOVE + TransferHandler.COPY;
    }

    protected Transferable createTransferable(JComponent c) {
        JToggleButton button = (JToggleButton) c;
        Vector<Object> v = new Vector<>();
        Vector<Object> table = new Vector<>();
        table.add(button.getText());
        v.add(table);
        return new VectorTransferable(v);
    }

    /**
     * Every flavor is accepted here, so a drop is turned down only when importData cannot read the
     * Vector flavor.
     */
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        return true;
    }

    protected void exportDone(JComponent c, Transferable t, int action) {
    }

    public boolean importData(JComponent c, Transferable tr) {
        JToggleButton target = (JToggleButton) c;
        Vector<?> sourceVector;

        try {
            sourceVector = (Vector<?>) tr.getTransferData(dataFlavor);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        // Prints only when the first inner Vector has exactly one item, which is the shape
        // createTransferable produces.
        if (sourceVector.size() != 0) {
            if (((Vector<?>) sourceVector.elementAt(0)).size() == 1) {
                System.out.println(target.getText());
                System.out.println(sourceVector);
            }

        }
        target.getParent().repaint();

        return true;
    }

}
