package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class SaveBox {
    
    JDialog jd;
    private JLabel msgLabel;
    JButton[] jButtons;
    /**
     * Static, so the last choice from any dialog is shared by all instances and is not reset per
     * dialog.
     */
    public static String sel = "";
    
    private float k = CommonMethods.getScale();
    
    int x, y ;
    
    public SaveBox(JComponent pr, String title, String msg, String[] selBtn) {	
       jd = new JDialog();
       jd.setModal(true);
       jd.toFront();
       
       // Press offset and drag position together let the undecorated dialog be dragged by any
       // point.
       jd.addMouseListener(new MouseAdapter() {
           @Override
            public void mousePressed(MouseEvent e) {
                x = e.getX();
                y = e.getY();
            }
        });
        jd.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                Point p = e.getLocationOnScreen();
                jd.setLocation(p.x - x, p.y - y);
            }
        });
       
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
        
        

        labelClose.addMouseListener(new MouseAdapter()
        {		
            @Override
            public void mousePressed(MouseEvent e) { 
              jd.dispose();
            }
        });


        // The window close action is disabled, so the dialog closes only through the X label or a
        // button.
        jd.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                
        
        JPanel contentPane = new JPanel();

        
        

        // All sizes scale by k; at k = 1.5 the dialog is 420 by 375.
        jd.setSize((int) (280*k), (int) (250*k));
        contentPane.setBounds(0, 0, (int) (280*k), (int) (250*k));
        javax.swing.border.Border border2 = BorderFactory.createMatteBorder(3,3,3,3, CColor.colorBG4);
        contentPane.setBorder(border2);
        
        
        
        
        
        jd.setContentPane(contentPane);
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


	jButtons = new JButton[selBtn.length];
        for (int i = 0; i <= selBtn.length - 1; ++i) {
            final int selVal = i;
            jButtons[i] = new JButton(selBtn[i]);
            jButtons[i].setFocusPainted(false);
            buttonsPanel.add(jButtons[i]);
            jButtons[i].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), k));
            jButtons[i].addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                            jd.dispose();
                            // Stores the button index as a string, such as "1" for the second
                            // button; closing with X leaves the previous value.
                            sel = Integer.toString(selVal);
                    }
            });
	}


       // Must precede setVisible, because a modal setVisible blocks until the dialog is disposed.
       jd.setUndecorated(true);
       jd.setLocationRelativeTo(pr);
       jd.setVisible(true);
    }
	
	
    public  String getSelectionValue() {
        return sel;
    }	
}
