/*
 * Modal dialog that runs a BeanShell script typed by the user against the current model and
 * graphic configuration. Four template buttons fill the source area with example loops, and a
 * fifth opens a class diagram dialog. Execute points System.out and System.err at in-memory
 * buffers, evaluates the source with "model" and "graphic" bound, and copies the buffered text
 * into the Output and Errors areas. Exit disposes the dialog.
 */
package dk.telneto.model.graphic.adv;

import bsh.EvalError;
import bsh.Interpreter;

import dk.telneto.model.app.Data;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class ScriptPanel extends JDialog {
    private static final long serialVersionUID = 1L;

    public ScriptPanel(JFrame frm,final Data data) {
        // The true flag makes the dialog modal, so while it is shown the parent frame takes no
        // input.
        super(frm, "Script execute", true);

        setLayout(new BorderLayout());

        // Declared final so the anonymous listeners below can use it: the template buttons
        // overwrite its text and Execute reads it.
        final JTextArea src = new JTextArea();

        JButton boxesButton = new JButton("Iterate over boxes");
        boxesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The templates use the names model and graphic, which Execute binds; Box,
                // Component and Connection resolve through the wildcard import Execute evaluates
                // before running.
                src.setText("for(Box b : model.getBoxes()) {\r\n" +
                            "   System.out.println(b.getName());\r\n" +
                            "}\r\n");
            }
        });
        JButton componentsButton = new JButton("Iterate over components");
        componentsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                src.setText("for(Box b : model.getBoxes()) {\r\n" +
                            "   for(Component c : b.getComponents()) {\r\n" +
                            "       System.out.println(c.getName());\r\n" +
                            "   }\r\n" +
                            "}\r\n");
            }
        });
        JButton connectionsButton = new JButton("Iterate over connections");
        connectionsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                src.setText("for(Connection c : model.getConnections()) {\r\n" +
                            "   System.out.println(c.getStack());\r\n" +
                            "}\r\n");
            }
        });
        JButton graphicsButton = new JButton("Iterate over graphics");
        graphicsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Names from graphic.getBoxes() and graphic.getComponents() are used as keys into
                // getBoxConfig and getComponentConfig; ' ' is a BeanShell char literal appended to
                // s as a separator.
                src.setText("for(String s : graphic.getBoxes()) {\r\n" +
                            "   System.out.println(s + ' ' + graphic.getBoxConfig(s).getFillColor());\r\n" +
                            "}\r\n" +
                            "for(String s : graphic.getComponents()) {\r\n" +
                            "   System.out.println(s + ' ' + graphic.getComponentConfig(s).getFillColor());\r\n" +
                            "}\r\n");
            }
        });
        JButton diagramButton = new JButton("Show class diagram");
        diagramButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                (new ClassDiagramPanel(ScriptPanel.this)).setVisible(true);
            }
        });

        JPanel bpnl = new JPanel();
        // One row of five cells with 10-pixel gaps, one cell for each button added below.
        bpnl.setLayout(new GridLayout(1, 5, 10, 10));
        bpnl.setBorder(new EmptyBorder(5, 5, 5, 5));

        bpnl.add(boxesButton);
        bpnl.add(componentsButton);
        bpnl.add(connectionsButton);
        bpnl.add(graphicsButton);
        bpnl.add(diagramButton);

        add(bpnl, BorderLayout.NORTH);


        JPanel cpnl = new JPanel();
        // Three equal rows stack the source, output and error areas; the 400x400 preferred size
        // gives pack() a starting size for the centre.
        cpnl.setLayout(new GridLayout(3, 1, 10, 10));
        cpnl.setBorder(new EmptyBorder(5, 5, 5, 5));
        cpnl.setPreferredSize(new Dimension(400, 400));

        JPanel spnl = new JPanel();
        spnl.setLayout(new BorderLayout());
        spnl.add(new JLabel("Source code"), BorderLayout.NORTH);
        spnl.add(new JScrollPane(src), BorderLayout.CENTER);

        cpnl.add(spnl);

        final JTextArea out = new JTextArea();
        JPanel opnl = new JPanel();
        opnl.setLayout(new BorderLayout());
        opnl.add(new JLabel("Output"), BorderLayout.NORTH);
        opnl.add(new JScrollPane(out), BorderLayout.CENTER);

        cpnl.add(opnl);

        final JTextArea err = new JTextArea();
        JPanel epnl = new JPanel();
        epnl.setLayout(new BorderLayout());
        epnl.add(new JLabel("Errors"), BorderLayout.NORTH);
        epnl.add(new JScrollPane(err), BorderLayout.CENTER);

        cpnl.add(epnl);

        add(cpnl, BorderLayout.CENTER);

        JButton eb = new JButton("Execute");
        eb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // New buffers on every click, so text from earlier runs does not accumulate.
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    PrintStream pout = new PrintStream(bout);

                    ByteArrayOutputStream berr = new ByteArrayOutputStream();
                    PrintStream perr = new PrintStream(berr);

                    // The current streams are kept so they can be put back after the run; while
                    // they are replaced, anything in the process that prints to System.out or
                    // System.err lands in these buffers as well.
                    PrintStream ps = System.out;
                    System.setOut(pout);

                    PrintStream pe = System.err;
                    System.setErr(perr);

                    // The interpreter reads the script from a reader over the source text and
                    // writes to the same buffers; false selects non-interactive mode.
                    Interpreter run = new Interpreter(new StringReader(src.getText()), pout, perr, false);
                    // Evaluated before run() so the script can name the core types without
                    // qualifying them.
                    run.eval("import dk.telneto.model.core.*");

                    // The script sees the model object as model and the configuration as graphic.
                    run.set("model", data.getModel().getReal());
                    run.set("graphic", data.getConfig());

                    // Reads and executes the whole source from the reader.
                    run.run();

                    // Flushing moves anything held in the PrintStreams into the byte arrays before
                    // they are turned into text.
                    pout.flush();
                    perr.flush();

                    // toString decodes the bytes with the platform default charset.
                    out.setText(bout.toString());
                    err.setText(berr.toString());

                    // Puts back the streams saved before the run.
                    System.setOut(ps);

                    System.setErr(pe);
                }
                catch(EvalError ex) {
                    ex.printStackTrace();
                }
            }
        });
        JButton cb = new JButton("Exit");
        cb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposing closes the modal dialog and gives input back to the parent frame.
                dispose();
            }
        });
        JPanel npnl = new JPanel();
        npnl.setLayout(new GridLayout(1, 2, 10, 10));
        npnl.setBorder(new EmptyBorder(5, 5, 5, 5));
        npnl.add(eb);
        npnl.add(cb);

        add(npnl, BorderLayout.SOUTH);

        // Sizes the dialog from the preferred sizes of the button rows and the centre panel.
        pack();
    }
}
