/*
 * Modal dialog that edits a Persistable through its attribute list, one labelled editor row per
 * attribute except "id". The editor type comes from reflection: an enum-typed getter gets a combo
 * box, a field marked FileBrowse gets a text field with a Browse button for its directory, and
 * anything else gets a plain text field. OK reads the editors back in attribute order, restores
 * the id unchanged and calls setAttributes. A ModelException is shown as a message and leaves the
 * dialog open. Cancel discards the edits.
 */
package dk.telneto.model.graphic.adv;

import dk.telneto.model.FileBrowse;
import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;
import dk.telneto.model.Util;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class ObjectEditPanel extends JDialog {
    private static final long serialVersionUID = 1L;
    public ObjectEditPanel(JFrame owner,final Persistable p) {
        super(owner,"Edit " + p.getType(), true);
        setLayout(new BorderLayout());
        final NameValuePairList attr = p.getAttributes();
        // Editors are indexed by attribute position, so the id slot stays null and the OK handler
        // skips it the same way.
        final JComponent jc[] = new JComponent[attr.size()];
        JPanel panel = new JPanel();
        // Uses one row fewer than there are attributes, one for the id, which gets no row.
        panel.setLayout(new GridLayout(attr.size()-1,2,10,10));
        panel.setBorder(new EmptyBorder(5,5,5,5));
        // Holds the id value so it can be put back unchanged on OK, since it has no editor.
        String idt = null;
        for (int i = 0; i < attr.size(); i++) {
            if (!attr.getName(i).equals("id")) {
                try {
                    panel.add(new JLabel(Util.toCap(attr.getName(i))));
                    // The getter is found by name as "get" plus Util.toCap of the attribute name,
                    // and its return type picks the editor. If a getter or field is missing, the
                    // exception is printed and the row keeps its label without an editor.
                    Class clz = p.getClass().getMethod("get"+Util.toCap(attr.getName(i))).getReturnType();
                    if (clz.isEnum()) {
                        Object enumVals[] = clz.getEnumConstants();  
                        @SuppressWarnings("unchecked")
                        JComboBox cbx = new JComboBox(enumVals);
                        // Selects the constant whose toString equals the stored value; if none
                        // matches, the index stays -1 and the combo box has no selection.
                        int activeIndex = -1;
                        for (int j = 0; j < enumVals.length; j++) {
                            if (enumVals[j].toString().equals(attr.getValue(i))) {
                                activeIndex = j;
                            }
                        }
                        cbx.setSelectedIndex(activeIndex);
                        jc[i] = cbx;
                        panel.add(cbx);
                    }
                    else if (!attr.getName(i).equals("version") && p.getClass().getDeclaredField(attr.getName(i)).isAnnotationPresent(FileBrowse.class)) {
                        final String dir = p.getClass().getDeclaredField(attr.getName(i)).getAnnotation(FileBrowse.class).directory();
                        final JTextField tf = new JTextField();
                        tf.setText(attr.getValue(i));
                        jc[i] = tf;
                        JButton jb = new JButton("Browse");
                        jb.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                // The chooser opens in the annotated directory with a file system
                                // view built for it. The result is stored as directory, "/" and
                                // file name, so "img" and "a.png" give "img/a.png".
                                JFileChooser jfc = new JFileChooser(dir,new SingleDirFileSystemView(dir));
                                if (jfc.showOpenDialog(ObjectEditPanel.this) == JFileChooser.APPROVE_OPTION) {
                                    tf.setText(dir + "/" + jfc.getSelectedFile().getName());
                                }
                            }
                        });
                        JPanel jp = new JPanel();
                        jp.setLayout(new GridLayout(1,2,10,10));
                        jp.setBorder(new EmptyBorder(5,5,5,5));
                        jp.add(tf);
                        jp.add(jb);
                        panel.add(jp);
                    }
                    else {
                        JTextField tf = new JTextField();
                        tf.setText(attr.getValue(i));
                        jc[i] = tf;
                        panel.add(tf);
                    }
                }
                catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                }
                catch (SecurityException e1) {
                    e1.printStackTrace();
                }
                catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                }
                catch (NoSuchFieldException e1) {
                    e1.printStackTrace();
                }
            }
            else {
                idt = attr.getValue(i);
            }
        }
        final String id = idt;
        add(panel,BorderLayout.CENTER);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Values are collected into a new list in the original attribute order; combo
                // boxes contribute their selected constant's toString.
                NameValuePairList nvpl = new NameValuePairList();
                for (int i = 0; i < attr.size(); i++) {
                    if (!attr.getName(i).equals("id")) {
                        if (jc[i] instanceof JComboBox) {
                            nvpl.put(attr.getName(i),((JComboBox)jc[i]).getSelectedItem().toString());
                        }
                        else {
                            nvpl.put(attr.getName(i),((JTextField)jc[i]).getText());
                        }
                    }
                }
                // The id goes in last, and only if the object had one.
                if (id != null) {
                    nvpl.put("id",id);
                }
                try {
                    // The dialog closes only when setAttributes succeeds, so rejected input can be
                    // corrected in place.
                    p.setAttributes(nvpl);
                    dispose();
                }
                catch (ModelException mle) {
                    JOptionPane.showMessageDialog(ObjectEditPanel.this,mle.getMessage());
                }
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttonpanel = new JPanel();
        buttonpanel.setLayout(new GridLayout(1,2,10,10));
        buttonpanel.setBorder(new EmptyBorder(5,5,5,5));
        buttonpanel.add(ok);
        buttonpanel.add(cancel);
        add(buttonpanel,BorderLayout.SOUTH);
        pack();
    }
}
