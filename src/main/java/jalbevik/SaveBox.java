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
import javax.swing.border.LineBorder;

public class SaveBox {
    
    JDialog dialog;
    private JLabel msgLabel;
    JButton[] buttons;
    /**
     * Static, so the last choice from any dialog is shared by all instances and is not reset per
     * dialog.
     */
    public static String sel = "";
    
    private float k = CommonMethods.getScale();
    
    int offsetX, offsetY ;
    
    public SaveBox(JComponent pr, String title, String msg, String[] selBtn) {	
       dialog = new JDialog();
       dialog.setModal(true);
       dialog.toFront();
       
       // Press offset and drag position together let the undecorated dialog be dragged by any
       // point.
       dialog.addMouseListener(new SaveBoxMouseDragAdapter(this));
       dialog.addMouseMotionListener(new SaveBoxMouseMotionAdapter(this));
       
       JPanel boxPanel;
        boxPanel = new JPanel();
        boxPanel.setLayout(new BorderLayout());
        boxPanel.setBorder(new LineBorder(CColor.colorFG, 2));
       
       
       
        JLabel labelClose = new JLabel(" X ");
        JLabel label1 = new JLabel(title);


        labelClose.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), k));
        labelClose.setForeground(CColor.colorFG);
        label1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), k));
        label1.setForeground(CColor.colorFG);
        
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(labelClose, BorderLayout.EAST);
        labelPanel.add(label1, BorderLayout.WEST);
        labelPanel.setBackground(CColor.colorBG2);
        
        

        labelClose.addMouseListener(new SaveBoxCloseAdapter(this));


        // The window close action is disabled, so the dialog closes only through the X label or a
        // button.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                
        
        JPanel contentPane = new JPanel();

        
        

        // All sizes scale by k; at k = 1.5 the dialog is 420 by 375.
        dialog.setSize((int) (280*k), (int) (250*k));
        contentPane.setBounds(0, 0, (int) (280*k), (int) (250*k));
        javax.swing.border.Border border2 = BorderFactory.createMatteBorder(3,3,3,3, CColor.colorBG4);
        contentPane.setBorder(border2);
        
        
        
        
        
        dialog.setContentPane(contentPane);
        contentPane.setLayout(new BorderLayout());
        
        
	JPanel infoPanel;
        infoPanel = new JPanel();
        infoPanel.setBounds(0, 0, (int) (270*k), (int) (100*k));
        // Null layout so the label's explicit bounds apply.
        infoPanel.setLayout(null);
        
        
        msgLabel = new JLabel();
        msgLabel.setBounds((int) (20*k), (int) (20*k), (int) (230*k), (int) (60*k));
        msgLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), k));
        

        msgLabel.setPreferredSize(new Dimension((int) (200*k), (int) (100*k)));
        msgLabel.setText("<html>" + msg + "</html>");

	infoPanel.add(msgLabel);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new FlowLayout());
        
        
        
        contentPane.add(labelPanel,BorderLayout.NORTH);
        contentPane.add(infoPanel, BorderLayout.CENTER);
        contentPane.add(buttonsPanel, BorderLayout.SOUTH);


	buttons = new JButton[selBtn.length];
        for (int i = 0; i <= selBtn.length - 1; ++i) {
            buttons[i] = new JButton(selBtn[i]);
            buttons[i].setFocusPainted(false);
            buttonsPanel.add(buttons[i]);
            buttons[i].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), k));
            buttons[i].addActionListener(new SaveBoxSelectListener(this, i));
	}


       // Must precede setVisible, because a modal setVisible blocks until the dialog is disposed.
       dialog.setUndecorated(true);
       dialog.setLocationRelativeTo(pr);
       dialog.setVisible(true);
    }
	
	
    public  String getSelectionValue() {
        return sel;
    }	
}
