package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAndResetExcelListener implements ActionListener {

    private PanelPermissionGroupMain main;

    ExitAndResetExcelListener(PanelPermissionGroupMain main) {

        this.main = main;

    }

    /**
     Action when the exit button is pressed
     The exit button will exit the application
     <p>
     Retries until the excel calculation mode is restored to its original state
     </p>
     */

    @Override
    public final void actionPerformed(ActionEvent event) {

        // The excel listener is stopped and selection enabled again before the calculation mode is
        // restored.
        main.excelListener.listen = false;
        main.excelListener.enableSelection(true);
        boolean restored = false;
        // Retries with no delay or limit, so if setCalculation keeps failing the exit never
        // finishes.
        while (!restored) {
            try {
                // Value -4105 maps to automatic calculation; any other stored value maps to
                // manual.
                if (FrmUsersAndPermissions.cal.equals("-4105")) {
                    Jalbevik.excelApplication.setCalculation(0, XlCalculation.xlCalculationAutomatic);
                } else {
                    Jalbevik.excelApplication.setCalculation(0, XlCalculation.xlCalculationManual);
                }
                restored = true;
            } catch (Exception e) {
            }
        }
        String settings = CommonMethods.readFile(FrmUsersAndPermissions.settingsFile);
        // Replaces every "excel=1" in the settings file with "excel=0".
        settings = settings.replace("excel=1", "excel=0");
        CommonMethods.writeFile(FrmUsersAndPermissions.settingsFile, settings);
        this.main.frame.setVisible(false);
        // Runs after the settings are written, so the change is saved before the exit.
        System.exit(0);
    }

}
