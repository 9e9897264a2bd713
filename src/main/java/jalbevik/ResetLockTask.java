package jalbevik;

import java.util.TimerTask;

final class ResetLockTask extends TimerTask {
    // reset lock lockCSdb to false
    @Override
    public final void run() {
        // Runs on a Timer thread, so the flag is cleared asynchronously from whoever set it.
        Jalbevik.lockCSdb = false;
    }
}
