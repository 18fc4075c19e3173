/*
 * Non-modal dialog that lists every DisplayFilter with a checkbox. Show builds a fresh Data from
 * the one given, runs the ticked filters over it and opens the result in a new read-only
 * Application window. Close disposes the dialog. The dialog can stay open, so one session can open
 * several filtered views.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.app.Application;
import dk.telneto.model.app.Data;
import dk.telneto.model.app.DisplayFilter;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class MultiFilterPanel extends JDialog {
    private static final long serialVersionUID = 1L;
    public MultiFilterPanel(JFrame owner,final DisplayFilter allfilter[],final Data data) {
        super(owner,"Multi filter",false);
        setLayout(new BorderLayout());
        JPanel filterpanel = new JPanel();
        // There is one row per filter. With no filters the row count is zero, which GridLayout
        // accepts because the column count is nonzero.
        filterpanel.setLayout(new GridLayout(allfilter.length,2,10,10));
        filterpanel.setBorder(new EmptyBorder(5,5,5,5));
        // Checkbox i belongs to filter i; the Show handler relies on this matching order.
        final JCheckBox jcb[] = new JCheckBox[allfilter.length];
        for (int i = 0; i < allfilter.length; i++) {
            filterpanel.add(new JLabel(allfilter[i].getName()));
            jcb[i] = new JCheckBox();
            filterpanel.add(jcb[i]);
        }
        add(filterpanel,BorderLayout.CENTER);
        JButton show = new JButton("Show");
        show.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new Data is built from the original's parts, so the read-only flag set below
                // goes on the copy and not on the original.
                Data newdata = new Data(data.getPersist(),data.getLaf(),data.getWidth(),data.getHeight(),data.getConfig(),data.getBoxPalette(),data.getComponentPalette(),data.getConnectionPalette(),data.getShowPalette(),data.getModel());
                // Ticked filters are chained in array order, each one getting the previous result.
                // With none ticked, a copy of the Data holding the same parts is marked read-only
                // and shown.
                for (int i = 0; i < allfilter.length; i++) {
                    if (jcb[i].isSelected()) {
                        newdata = allfilter[i].filter(newdata);
                    }
                }
                newdata.setReadonly(true);
                new Application(newdata,false).setVisible(true);
            }
        });
        JButton close = new JButton("Close");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttonpanel = new JPanel();
        buttonpanel.setLayout(new GridLayout(1,2,10,10));
        buttonpanel.setBorder(new EmptyBorder(5,5,5,5));
        buttonpanel.add(show);
        buttonpanel.add(close);
        add(buttonpanel,BorderLayout.SOUTH);
        pack();
    }
}
