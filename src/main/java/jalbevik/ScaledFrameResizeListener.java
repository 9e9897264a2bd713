/*
 * Resets the users-and-permissions frame to its scaled default size on every change event it
 * receives.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScaledFrameResizeListener implements ChangeListener {
    private FrmUsersAndPermissions permissions;

    ScaledFrameResizeListener(FrmUsersAndPermissions permissions) {
        this.permissions = permissions;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        // For example, a scale of 1.25 gives 875 by 775 pixels, after the cast truncates any
        // fraction.
        FrmUsersAndPermissions.f.setSize((int)(700.0f * this.permissions.scale), (int)(620.0f * this.permissions.scale));
    }
}
