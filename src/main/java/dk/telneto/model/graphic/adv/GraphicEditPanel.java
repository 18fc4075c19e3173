/*
 * A modal dialog that edits a clone of a GraphicConfig. Each combo box, colour button or checkbox
 * writes to the clone and redraws a sample label. OK copies thickness, font, colours and the round
 * flag back into the original config and closes. Cancel only closes, so the original is left
 * unchanged.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class GraphicEditPanel extends JDialog {
	private static final long serialVersionUID = 1L;
	
	public GraphicEditPanel(JFrame parent, final GraphicConfig config) {
		super(parent,"Edit graphics",true);
		// All edits go to this clone, so closing with Cancel leaves the caller's config untouched.
		final GraphicConfig workconfig = (GraphicConfig)config.clone();
		
		setLayout(new BorderLayout());
		final JLabel show = new JLabel();
		{
			JPanel panel = new JPanel();
			panel.setLayout(new GridLayout(1,1));
			panel.setBorder(new EmptyBorder(5,5,5,5));
			panel.add(show);
			add(panel,BorderLayout.NORTH);
		}
		
		// This must run after the label is added to its panel, because updateShow paints the
		// label's parent.
		updateShow(show,workconfig);
		
		{
			JPanel panel = new JPanel();
			panel.setLayout(new GridLayout(4,3,10,10));
			panel.setBorder(new EmptyBorder(5,5,5,5));
			panel.add(new JLabel("Line thickness:"));
			panel.add(new JLabel("Font name:"));
			panel.add(new JLabel("Font size:"));
			{
				JComboBox combobox = new JComboBox(new Integer[] {
						1, 2, 3, 4, 5, 6
				});
				// Item listeners fire for deselection as well as selection, so a change writes the
				// old item and then the new one; the last write wins.
				combobox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						workconfig.setThickness((Integer)e.getItem());
						updateShow(show,workconfig);
					}
				});
				// The preselection runs after the listener is attached, so a change here also
				// writes to the clone and redraws the sample.
				combobox.setSelectedItem(workconfig.getThickness());
				panel.add(combobox);
			}
			{
				JComboBox combobox = new JComboBox(new String[] {
						"Arial",
						"Book Antiqua",
						"Century Gothic",
						"Courier New",
						"Garamond",
						"Palatino Linotype",
						"Times New Roman",
						"Arial Bold",
						"Book Antiqua Bold",
						"Century Gothic Bold",
						"Courier New Bold",
						"Garamond Bold",
						"Palatino Linotype Bold",
						"Times New Roman Bold"
				});
				combobox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						// The font string is built as name-size from the chosen name and the
						// current size, for example Arial-12.
						workconfig.setFont(Font.decode(e.getItem()+"-"+workconfig.getFont().getSize()));
						updateShow(show,workconfig);
					}
				});
				// Preselection matches only when the current font name equals one of the listed
				// entries.
				combobox.setSelectedItem(workconfig.getFont().getFontName());
				panel.add(combobox);
			}
			{
				JComboBox combobox = new JComboBox(new Integer[] {
						6,8,10,12,14,16,18,24,36,48,72
				});
				combobox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						// A size change keeps the current font name and replaces only the size.
						workconfig.setFont(Font.decode(workconfig.getFont().getFontName()+"-"+e.getItem()));
						updateShow(show,workconfig);
					}
				});		
				combobox.setSelectedItem(workconfig.getFont().getSize());
				panel.add(combobox);
			}
			{
				JButton button = new JButton("Text color");
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// showDialog returns null when the chooser is cancelled, and the colour is
						// then left as it was.
						Color color = JColorChooser.showDialog(GraphicEditPanel.this,"Choose text color",workconfig.getTextColor());
						if (color != null) {
							workconfig.setTextColor(color);
							updateShow(show,workconfig);
						}
					}
				});
				panel.add(button);
			}
			{
				JButton button = new JButton("Line color");
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Color color = JColorChooser.showDialog(GraphicEditPanel.this,"Choose line color",workconfig.getLineColor());
						if (color != null) {
							workconfig.setLineColor(color);
							updateShow(show,workconfig);
						}
					}
				});
				panel.add(button);
			}
			{
				JButton button = new JButton("Fill color");
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Color color = JColorChooser.showDialog(GraphicEditPanel.this,"Choose fill color",workconfig.getFillColor());
						if (color != null) {
							workconfig.setFillColor(color);
							updateShow(show,workconfig);
						}
					}
				});
				panel.add(button);
			}
			{
				panel.add(new JLabel("Round corners:"));
				final JCheckBox checkbox = new JCheckBox();
				// The checkbox is set before its listener is attached, so this initial value does
				// not toggle the clone.
				checkbox.setSelected(workconfig.isRound());
				checkbox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						// The listener flips the stored flag instead of reading the checkbox. This
						// stays in step only because each item event matches exactly one click.
						workconfig.setRound(!workconfig.isRound());
						updateShow(show,workconfig);
					}
				});
				panel.add(checkbox);
			}
			add(panel,BorderLayout.CENTER);
		}

		{
			JButton okbutton = new JButton("OK");
			okbutton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Fields are copied into the existing config instead of replacing it, so
					// anything holding that object sees the new values.
					config.setThickness(workconfig.getThickness());		
					config.setFont(workconfig.getFont());
					config.setTextColor(workconfig.getTextColor());
					config.setLineColor(workconfig.getLineColor());
					config.setFillColor(workconfig.getFillColor());
					config.setRound(workconfig.isRound());
					GraphicEditPanel.this.dispose();
				}
			});
			JButton cancelbutton = new JButton("Cancel");
			cancelbutton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					GraphicEditPanel.this.dispose();
				}
			});
			JPanel panel = new JPanel();
			panel.setLayout(new GridLayout(1,2,10,10));
			panel.setBorder(new EmptyBorder(5,5,5,5));
			panel.add(okbutton);
			panel.add(cancelbutton);
			add(panel,BorderLayout.SOUTH);
		}
		pack();
	}
	
	private void updateShow(JLabel show,GraphicConfig workconfig) {
		show.setBorder(new LineBorder(workconfig.getLineColor(),workconfig.getThickness()));
		show.setFont(workconfig.getFont());
		show.setForeground(workconfig.getTextColor());
		// The fill colour is painted on the surrounding panel, which shows behind the label.
		show.getParent().setBackground(workconfig.getFillColor());
		show.setText("This is a test");
	}
}
