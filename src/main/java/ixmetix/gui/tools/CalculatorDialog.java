/*
 * Converts a number typed into the input field from one radix to another. The first radio group
 * picks the radix to read, the second the radix to write; each radio carries its radix as its
 * action command, so the selected entry of a group yields the radix directly. Pressing Enter in
 * the input or clicking any radio runs actionPerformed, which parses through the main frame model,
 * formats the value in the target radix and shows it in the read-only output field. Both groups
 * start on decimal.
 */
package ixmetix.gui.tools;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.util.Utilities;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

public class CalculatorDialog extends JDialog implements ActionListener
{

    private static final long serialVersionUID = 1L;


    /**
     * Results above this cap are rejected; negative results are not limited by it.
     */
    public final int MAX_INT_INPUT = 2000000000;

    private final JTextField input = new JTextField();
    private final JRadioButton dec1 = new JRadioButton();
    private final JRadioButton hex1 = new JRadioButton();
    private final JRadioButton bin1 = new JRadioButton();
    private final JRadioButton oct1 = new JRadioButton();
    private final ButtonGroup group1 = new ButtonGroup();
    private final JRadioButton dec2 = new JRadioButton();
    private final JRadioButton hex2 = new JRadioButton();
    private final JRadioButton bin2 = new JRadioButton();
    private final JRadioButton oct2 = new JRadioButton();
    private final ButtonGroup group2 = new ButtonGroup();
    /**
     * Starts as a single space rather than empty text and is only written by actionPerformed.
     */
    private final JTextField output = new JTextField(" ");


    public CalculatorDialog()
    {
        LanguageManager.getInstance().notifyComponent(this, new LanguageSupportPolicy("tools.calculatordialog", LanguageSupportPolicy.DIALOG));
        init();
    }


    private void init()
    {
        // Input at the top, radio groups in the centre, result at the bottom.
        JPanel content = new JPanel(new BorderLayout());
        input.setHorizontalAlignment(JTextField.RIGHT);
        input.setFont(GuiConstants.BOLD_FONT);
        input.addActionListener(this);
        content.add(input, BorderLayout.NORTH);
        JPanel radios = new JPanel(new GridBagLayout());
        // The radix is stored as text in the button model's action command and parsed back with
        // Integer.parseInt in actionPerformed, so it must stay a decimal integer string.
        dec1.getModel().setActionCommand(String.valueOf(GuiConstants.DECIMAL_RADIX));
        dec1.setSelected(true);
        dec1.addActionListener(this);
        LanguageManager.getInstance().registerComponent(dec1, new LanguageSupportPolicy("tools.calculatordialog.dec", LanguageSupportPolicy.BUTTON_WITHOUT_TOOLTIP));
        // The source radios take grid positions (0,0) to (3,0), the label (0,1) and the target
        // radios (0,2) to (3,2).
        radios.add(dec1, Utilities.GridGagConstraints.getConstraints(0, 0));
        hex1.getModel().setActionCommand(String.valueOf(GuiConstants.HEX_RADIX));
        hex1.addActionListener(this);
        LanguageManager.getInstance().registerComponent(hex1, new LanguageSupportPolicy("tools.calculatordialog.hex", LanguageSupportPolicy.BUTTON_WITHOUT_TOOLTIP));
        radios.add(hex1, Utilities.GridGagConstraints.getConstraints(1, 0));
        bin1.getModel().setActionCommand(String.valueOf(GuiConstants.BINARY_RADIX));
        bin1.addActionListener(this);
        LanguageManager.getInstance().registerComponent(bin1, new LanguageSupportPolicy("tools.calculatordialog.bin", LanguageSupportPolicy.BUTTON_WITHOUT_TOOLTIP));
        radios.add(bin1, Utilities.GridGagConstraints.getConstraints(2, 0));
        oct1.getModel().setActionCommand(String.valueOf(GuiConstants.OCTAL_RADIX));
        oct1.addActionListener(this);
        LanguageManager.getInstance().registerComponent(oct1, new LanguageSupportPolicy("tools.calculatordialog.oct", LanguageSupportPolicy.BUTTON_WITHOUT_TOOLTIP));
        radios.add(oct1, Utilities.GridGagConstraints.getConstraints(3, 0));
        // Makes the source radios mutually exclusive; dec1 being selected gives the group a
        // selection from the start.
        group1.add(dec1);
        group1.add(hex1);
        group1.add(bin1);
        group1.add(oct1);
        JLabel to = new JLabel();
        to.setHorizontalAlignment(SwingConstants.CENTER);
        LanguageManager.getInstance().registerComponent(to, new LanguageSupportPolicy("tools.calculatordialog.to", false, true, false, false));
        radios.add(to, Utilities.GridGagConstraints.getConstraints(0, 1, 4));
        dec2.getModel().setActionCommand(String.valueOf(GuiConstants.DECIMAL_RADIX));
        dec2.setSelected(true);
        dec2.addActionListener(this);
        LanguageManager.getInstance().registerComponent(dec2, new LanguageSupportPolicy("tools.calculatordialog.dec", LanguageSupportPolicy.BUTTON_WITHOUT_TOOLTIP));
        radios.add(dec2, Utilities.GridGagConstraints.getConstraints(0, 2));
        hex2.getModel().setActionCommand(String.valueOf(GuiConstants.HEX_RADIX));
        hex2.addActionListener(this);
        LanguageManager.getInstance().registerComponent(hex2, new LanguageSupportPolicy("tools.calculatordialog.hex", LanguageSupportPolicy.BUTTON_WITHOUT_TOOLTIP));
        radios.add(hex2, Utilities.GridGagConstraints.getConstraints(1, 2));
        bin2.getModel().setActionCommand(String.valueOf(GuiConstants.BINARY_RADIX));
        bin2.addActionListener(this);
        LanguageManager.getInstance().registerComponent(bin2, new LanguageSupportPolicy("tools.calculatordialog.bin", LanguageSupportPolicy.BUTTON_WITHOUT_TOOLTIP));
        radios.add(bin2, Utilities.GridGagConstraints.getConstraints(2, 2));
        oct2.getModel().setActionCommand(String.valueOf(GuiConstants.OCTAL_RADIX));
        oct2.addActionListener(this);
        LanguageManager.getInstance().registerComponent(oct2, new LanguageSupportPolicy("tools.calculatordialog.oct", LanguageSupportPolicy.BUTTON_WITHOUT_TOOLTIP));
        radios.add(oct2, Utilities.GridGagConstraints.getConstraints(3, 2));
        group2.add(dec2);
        group2.add(hex2);
        group2.add(bin2);
        group2.add(oct2);
        content.add(radios, BorderLayout.CENTER);
        output.setEditable(false);
        output.setHorizontalAlignment(JTextField.RIGHT);
        output.setFont(GuiConstants.BOLD_FONT);
        content.add(output, BorderLayout.SOUTH);
        setContentPane(content);
        // Kept above other windows and at its packed size.
        setAlwaysOnTop(true);
        setResizable(false);
        pack();
    }


    public void actionPerformed(ActionEvent event)
    {
        String in = input.getText();
        // An empty input does nothing, leaving the previous result in the output field.
        if (!in.equals(""))
        {
            String out = "Invalid Input.";
            try
            {
                // Reads the source radix back from the selected radio's action command.
                int fromrad = Integer.parseInt(group1.getSelection().getActionCommand());
                // For example, with the hex source radio selected the text is read in that radix;
                // a result of 2000000001 then fails the cap below.
                int temp = MainFrameContext.getInstance().getMainFrameModel().formatedStringToInt(in, fromrad);
                // A value above MAX_INT_INPUT shows "Invalid Input." instead of a result.
                if (temp <= MAX_INT_INPUT)
                {
                    int torad = Integer.parseInt(group2.getSelection().getActionCommand());
                    // Parsing and formatting both go through the main frame model; the dialog does
                    // no radix arithmetic itself.
                    out = MainFrameContext.getInstance().getMainFrameModel().primitiveToFormatedString(temp, torad);
                }
                // Written after every successful parse, whether it holds a result or the default
                // text.
                output.setText(out);
            } catch (NumberFormatException e)
            {
                // A parse failure leaves the output unchanged and shows an error message; toFront
                // afterwards raises the dialog again.
                MainFrameContext.getInstance().getMainFrameView().showErrorMessage(this, "invalidnumberformat", "error");
                toFront();
            }
        }
    }
}
