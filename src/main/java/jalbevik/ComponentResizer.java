package jalbevik;

import java.awt.Component;
import java.awt.Dimension;

public class ComponentResizer {
	public void setMinimumSize(Dimension d) {
	}

	public void setSnapSize(Dimension d) {
	}

	public void registerComponent(Component c) {
	}
}
