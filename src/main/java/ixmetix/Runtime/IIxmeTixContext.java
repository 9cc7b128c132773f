/*
 * Gives read and write access to the virtual machine's memory, stack, registers, flags, ports, bus
 * lines, interrupts and clock. FlowControl returns its one VirtualMachine through this interface.
 */
package ixmetix.Runtime;

/**
 * Zugriff auf den Zustand der virtuellen Maschine.
 */
public interface IIxmeTixContext {
    // Blockweise
    public int[] getMemoryRange(int startAddress, int endAddress);
    public int[] getAllStack();
    public int[] getAllMemory();
    public int[] getAllRegisters();
    public int[] getAllIO();
    
	/**
	 * FlowControl calls init only after joining the interpreter thread, so a reset never races a
	 * running program.
	 */
	public void init();
	public void inactivateAll();
    // Signals
    public void enableInterrupt();
    public void disableInterrupt();    

    // Elementweise (lesen)
    public BusStates getBusState(int id);
	public int getBusValue(int id);
	
	// Schreiben mit Auswirkung auf eine Busleitungen
	public void setBusState(int id,BusStates state, int newValue);
	
    public int readRegister(int register);
    
    public void writeRegister(int register, int v);
    
    public int readRegisterByteL(int register);
    public void writeRegisterByteL(int register, int val);

    public int readRegisterByteH(int register);
    public void writeRegisterByteH(int register, int val);
    
    public int readMemory(int address);
    public void writeMemory(int address, int val);
    
    public int readCarryFlag();
    public void writeCarryFlag(int b);
    
    public int readZeroFlag();
    public void writeZeroFlag(int b);
    
    /**
     * Read once before each interpreter thread starts, to announce the counter as changed from -1.
     */
    public int readProgramCounter();
    public void writeProgramCounter(int address);
    
    public int readStackPointer();
    public void writeStackPointer(int val);
    
    public int pop();
    public void push(int val);
    
    public int readIO(int address);
    public void writeIO(int address, int val);
    
    public void isinterrupted () throws VirtualMachineException;
    public void raiseInterrupt(int interruptNr);
    
    public void setClockTime(int val);
    /**
     * FlowControl.waitTimer uses this as a wait timeout in milliseconds; zero would block until
     * notified.
     */
    public int getClockTime();

}
