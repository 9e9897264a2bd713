/*
 * Shows a modal, undecorated message dialog with a hand-built title bar, an HTML message and one
 * button per supplied label, each sized by a display scale factor. The constructor builds the
 * whole window and then blocks in setVisible until the dialog is hidden. Mouse listeners on the
 * dialog and the close label, and an action listener on each button, receive this instance, and
 * the buttons also receive their index. After the constructor returns, getSelectionValue reports
 * the static sel field.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SaveBox {
    
    JDialog dialog;
    private JLabel msgLabel;
    JButton[] buttons;
    /**
     * This field is static, so every SaveBox shares one value, and a new dialog still reports the
     * last stored value until something sets it again.
     */
    public static String sel = "";
    
    /**
     * The scale is read once per instance, and all pixel sizes and fonts below are multiplied by
     * it.
     */
    private float scale = CommonMethods.getScale();
    
    int offsetX, offsetY ;
    
    public SaveBox(JComponent parent, String title, String msg, String[] selBtn) {	
       dialog = new JDialog();
       dialog.setModal(true);
       dialog.toFront();
       
       dialog.addMouseListener(new SaveBoxMouseDragAdapter(this));
       dialog.addMouseMotionListener(new SaveBoxMouseMotionAdapter(this));
       
       
       
       
        JLabel labelClose = new JLabel(" X ");
        JLabel titleLabel = new JLabel(title);


        labelClose.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        labelClose.setForeground(CColor.colorFG);
        titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        titleLabel.setForeground(CColor.colorFG);
        
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(labelClose, BorderLayout.EAST);
        labelPanel.add(titleLabel, BorderLayout.WEST);
        labelPanel.setBackground(CColor.colorBG2);
        
        

        labelClose.addMouseListener(new SaveBoxCloseAdapter(this));


        // A system close request is ignored, so the dialog is dismissed only through code in the
        // listeners attached here.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                
        
        JPanel contentPane = new JPanel();

        
        

        // All sizes are scaled; at a scale of 1.5 the dialog is 420 by 375.
        dialog.setSize((int) (280*scale), (int) (250*scale));
        contentPane.setBounds(0, 0, (int) (280*scale), (int) (250*scale));
        contentPane.setBorder(BorderFactory.createMatteBorder(3,3,3,3, CColor.colorBG4));
        
        
        
        
        
        dialog.setContentPane(contentPane);
        contentPane.setLayout(new BorderLayout());
        
        
        JPanel infoPanel = new JPanel();
        infoPanel.setBounds(0, 0, (int) (270*scale), (int) (100*scale));
        // With a null layout, msgLabel is placed by its own setBounds: at 20,20, 230 wide and 60
        // high before scaling, or at 30,30, 345 by 90 at a scale of 1.5.
        infoPanel.setLayout(null);
        
        
        msgLabel = new JLabel();
        msgLabel.setBounds((int) (20*scale), (int) (20*scale), (int) (230*scale), (int) (60*scale));
        msgLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        

        msgLabel.setPreferredSize(new Dimension((int) (200*scale), (int) (100*scale)));
        // The HTML wrapper lets the label wrap long text, and msg is inserted as is, so any tags
        // it contains are rendered.
        msgLabel.setText("<html>" + msg + "</html>");

	infoPanel.add(msgLabel);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new FlowLayout());
        
        
        
        contentPane.add(labelPanel,BorderLayout.NORTH);
        contentPane.add(infoPanel, BorderLayout.CENTER);
        contentPane.add(buttonsPanel, BorderLayout.SOUTH);


	// A null selBtn throws here, and an empty one gives a dialog with no buttons, leaving only the
	// close label.
	buttons = new JButton[selBtn.length];
        for (int i = 0; i <= selBtn.length - 1; ++i) {
            buttons[i] = new JButton(selBtn[i]);
            buttons[i].setFocusPainted(false);
            buttonsPanel.add(buttons[i]);
            buttons[i].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
            // The index passed to the listener matches the button's position in selBtn.
            buttons[i].addActionListener(new SaveBoxSelectListener(this, i));
	}


       // This must be set before the dialog first becomes displayable, which happens in setVisible
       // below.
       dialog.setUndecorated(true);
       // The dialog is centred on the parent, or on the screen when the parent is null.
       dialog.setLocationRelativeTo(parent);
       // Because the dialog is modal, this call blocks until it is hidden, so every component and
       // listener must already be attached.
       dialog.setVisible(true);
    }
	
	
    public  String getSelectionValue() {
        return sel;
    }	
}
