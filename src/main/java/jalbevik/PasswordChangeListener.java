/*
 * Opens the password-change window for the username typed on the login panel, using that panel's
 * static frame, connection and frame location.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordChangeListener implements ActionListener {
    PasswordChangeListener(PanelLogin login) {
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        new FrmPasswordChange(PanelLogin.frame, PanelLogin.connection, PanelLogin.usernameField.getText(), "", PanelLogin.frame.getLocation(), false);
    }
}
