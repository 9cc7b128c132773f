/*
 * Signals that the machine stopped on interrupt vector 0; getMessage builds its text from the
 * stored vector.
 */
package ixmetix.Runtime;

public class VirtualMachineException extends Exception{
	private static final long serialVersionUID = 4956676796681082998L;
	private int vector;
    public VirtualMachineException(int vector) {
        this.vector = vector;
    }
    @Override
    public String getMessage() {
       String msg = "";
        // Vector 0 gets the fatal-error text and any other vector the generic one.
        switch (vector) {
            case 0:
                msg= "The Virtual Maschine was stopped unexcpected because of a fatal error!";
                break;

            default:
                msg = "An unknown System Exception occured";
        }
        return msg;
    }

}
