package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PasswordRevealListener extends MouseAdapter {
    PasswordRevealListener(PanelLogin login) {
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        PanelLogin.passwordField.setEchoChar('\u0000');
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        PanelLogin.passwordField.setEchoChar('*');
    }
}
