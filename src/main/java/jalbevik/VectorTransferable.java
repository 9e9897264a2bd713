/*
 * Offers one Vector for drag and drop under a single shared flavor; getTransferData hands back
 * that same Vector object and refuses any other flavor.
 */
package jalbevik;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

/**
 * Carries a Vector between dashboard menu buttons during drag and drop.
 */
public class VectorTransferable implements Transferable {
	/**
	 * Source and target must both compare against this instance.
	 */
	public static DataFlavor flavor = new DataFlavor(Vector.class, "Vector");
	private Vector<Object> data;

	public VectorTransferable(Vector<Object> v) {
		data = v;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { flavor };
	}

	public boolean isDataFlavorSupported(DataFlavor f) {
		return flavor.equals(f);
	}

	public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(f)) {
			throw new UnsupportedFlavorException(f);
		}
		return data;
	}
}
