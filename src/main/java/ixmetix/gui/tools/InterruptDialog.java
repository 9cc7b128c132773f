/*
 * Raises an interrupt through the IxmeTix context reached via the main frame's flow control: the
 * user types a vector number and presses Enter in the field or clicks the raise button, and both
 * run actionPerformed. The typed value is passed on as a byte. When the close check box is ticked
 * the dialog hides itself after a successful raise; it is non-modal, so other windows stay usable
 * meanwhile.
 */
package ixmetix.gui.tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.util.Utilities;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

public class InterruptDialog extends JDialog implements ActionListener
{

    private static final long serialVersionUID = 1L;


    private final JLabel text = new JLabel();
    private final JLabel vec = new JLabel();
    private final JTextField vector = new JTextField(6);
    private final JButton raise = new JButton();
    /**
     * Has no listener of its own; it is only read inside actionPerformed.
     */
    private final JCheckBox close = new JCheckBox();


    public InterruptDialog()
    {
        LanguageManager.getInstance().notifyComponent(this, new LanguageSupportPolicy("tools.interruptdialog", LanguageSupportPolicy.DIALOG));
        init();
    }


    private void init()
    {
        JPanel content = new JPanel(new GridBagLayout());
        LanguageManager.getInstance().registerComponent(text, new LanguageSupportPolicy("tools.interruptdialog.text", LanguageSupportPolicy.LABEL));
        content.add(text, Utilities.GridGagConstraints.getConstraints(0, 0, 2));
        LanguageManager.getInstance().registerComponent(vec, new LanguageSupportPolicy("tools.interruptdialog.vec", LanguageSupportPolicy.LABEL));
        content.add(vec, Utilities.GridGagConstraints.getConstraints(0, 1));
        vector.addActionListener(this);
        content.add(vector, Utilities.GridGagConstraints.getConstraints(1, 1));
        LanguageManager.getInstance().registerComponent(close, new LanguageSupportPolicy("tools.interruptdialog.close", LanguageSupportPolicy.BUTTON));
        content.add(close, Utilities.GridGagConstraints.getConstraints(0, 2, 2));
        LanguageManager.getInstance().registerComponent(raise, new LanguageSupportPolicy("tools.interruptdialog.raise", LanguageSupportPolicy.BUTTON));
        raise.addActionListener(this);
        raise.setPreferredSize(GuiConstants.DEFAULT_BUTTON_SIZE);
        content.add(raise, Utilities.GridGagConstraints.getConstraints(0, 3, 2, GridBagConstraints.EAST, GridBagConstraints.NONE));
        setAlwaysOnTop(true);
        setContentPane(content);
        setResizable(false);
        setModal(false);
        pack();
    }


    public void actionPerformed(ActionEvent event)
    {
        String val = vector.getText();
        // Only digit strings pass, so signs, spaces or letters are ignored without any error
        // message.
        if (!val.equals("") && val.matches("[0-9]*"))
        {
            try
            {
                // Byte.parseByte accepts 0 to 127 here; "200" passes the digit check but throws,
                // which leads to the error message below.
                byte b = Byte.parseByte(val);
                MainFrameContext.getInstance().getFlowControl().getIxmeTixContext().raiseInterrupt(b);
                if (close.isSelected())
                {
                    // Hidden rather than disposed, so showing it again keeps the typed vector.
                    this.setVisible(false);
                }
            } catch (NumberFormatException e)
            {
                MainFrameContext.getInstance().getMainFrameView().showErrorMessage(this, "invalidnumberformat", "error");
            }
        }
    }
}
