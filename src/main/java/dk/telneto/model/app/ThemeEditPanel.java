/*
 * A modal dialog for editing the border, marker and background colors of an AppMetalThemeData.
 * Each color button opens a JColorChooser and writes the chosen color into the theme immediately,
 * before OK is pressed. The colors present at construction are saved so that Cancel can put them
 * back; OK only closes the dialog and keeps whatever was chosen.
 */
package dk.telneto.model.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ThemeEditPanel extends JDialog {
    private static final long serialVersionUID = 1;

    /**
     * This snapshot of the theme is taken in the constructor and is read only by the Cancel
     * listener.
     */
    private Color oldborder;
    private Color oldmarked;
    private Color oldbackground;

    public ThemeEditPanel(JFrame frame, final AppMetalThemeData theme) {
        // The true argument makes the dialog modal, so showing it blocks the caller until the
        // dialog is closed.
        super(frame, "Edit theme", true);
        setLayout(new BorderLayout());

        oldborder = theme.getBorder();
        oldmarked = theme.getMarked();
        oldbackground = theme.getBackground();

        JPanel pnl = new JPanel();
        // The grid has three rows, one per color button, with 10-pixel gaps between them.
        pnl.setLayout(new GridLayout(3,1,10,10));
        pnl.setBorder(new EmptyBorder(5, 5, 5, 5));
        {
            JButton btn = new JButton("Border color");
            btn.addActionListener(new ActionListener() {
                                      @Override
                                      public void actionPerformed(ActionEvent actionEvent) {
                                          // showDialog starts from the current theme color and
                                          // returns null when the chooser is cancelled, in which
                                          // case the theme keeps its color.
                                          Color c = JColorChooser.showDialog(ThemeEditPanel.this, "Choose border color", theme.getBorder());
                                          if (c != null) {
                                              theme.setBorder(c);
                                          }
                                      }
                                  }
            );
            pnl.add(btn);
        }
        {
            JButton btn = new JButton("Marker color");
            btn.addActionListener(new ActionListener() {
                                      @Override
                                      public void actionPerformed(ActionEvent actionEvent) {
                                          Color c = JColorChooser.showDialog(ThemeEditPanel.this, "Choose marker color", theme.getMarked());
                                          if (c != null) {
                                              theme.setMarked(c);
                                          }
                                      }
                                  }
            );
            pnl.add(btn);
        }
        {
            JButton btn = new JButton("Background color");
            btn.addActionListener(new ActionListener() {
                                      @Override
                                      public void actionPerformed(ActionEvent actionEvent) {
                                          Color c = JColorChooser.showDialog(ThemeEditPanel.this, "Choose background color", theme.getBackground());
                                          if (c != null) {
                                              theme.setBackground(c);
                                          }
                                      }
                                  }
            );
            pnl.add(btn);
        }
        add(pnl, BorderLayout.CENTER);

        {
            // Closing the window by its frame button runs neither listener, so any colors picked
            // so far stay in the theme, just as with OK.
            JButton btnOK = new JButton("OK");
            btnOK.addActionListener(new ActionListener() {
                                        @Override
                                        public void actionPerformed(ActionEvent actionEvent) {
                                            // OK only disposes the dialog, because the color
                                            // buttons have already written their choices.
                                            ThemeEditPanel.this.dispose();
                                        }
                                    }
            );
            JButton btnCancel = new JButton("Cancel");
            btnCancel.addActionListener(new ActionListener() {
                                        @Override
                                        public void actionPerformed(ActionEvent actionEvent) {
                                            // All three colors are restored even if only one was
                                            // changed, and then the dialog closes.
                                            theme.setBorder(oldborder);
                                            theme.setMarked(oldmarked);
                                            theme.setBackground(oldbackground);
                                            ThemeEditPanel.this.dispose();
                                        }
                                    }
            );
            JPanel pnl2 = new JPanel();
            pnl2.setLayout(new GridLayout(1,2,10,10));
            pnl2.setBorder(new EmptyBorder(5, 5, 5, 5));
            pnl2.add(btnOK);
            pnl2.add(btnCancel);

            add(pnl2, BorderLayout.SOUTH);
        }

        // pack sizes the dialog to the preferred sizes of its buttons; the caller still has to
        // make it visible.
        pack();
    }
}
