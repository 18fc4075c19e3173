/*
 * Opens a modal dialog that shows the class diagram image loaded from the classpath, with an Exit
 * button below it that closes the dialog.
 */
package dk.telneto.model.graphic.adv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ClassDiagramPanel extends JDialog  {

	private static final long serialVersionUID = 1L;
	
	public ClassDiagramPanel(JDialog parent) {
		super(parent,"Class diagram",true);
		BorderLayout bl = new BorderLayout();
		setLayout(bl);
		try {
			BufferedImage bi = ImageIO.read(getClass().getResource("/VSMAClasses.gif"));
			// The size is the image size plus margins for the border and the button, so a 600 by
			// 400 image gives 620 by 480.
			setPreferredSize(new Dimension(bi.getWidth()+20,bi.getHeight()+80));
			add(new ActualImage(bi),BorderLayout.CENTER);
		} catch(IOException ioe) {
			// If reading the image fails, only the message and the Exit button are shown.
			JOptionPane.showMessageDialog(this,"Can not display class diagram");
		}
		JButton but = new JButton("Exit");
		but.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				dispose();
			}
		});
		add(but,BorderLayout.SOUTH);
		pack();
	}
	
}
