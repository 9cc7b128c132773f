/*
 * Models the state of a small 16-bit processor: registers, memory, a downward-growing stack, IO
 * cells, zero and carry flags, buses, program counter and one pending interrupt. Each public
 * method locks the instance, and each write masks its value to 16 or 8 bits. When an EventManager
 * is set, writes also report the old and new value to it. Most bad indices do not throw: they call
 * hardwareexception, which latches interrupt vector 0, and the read returns a fallback such as -1.
 * Nothing acts on a pending interrupt until isinterrupted is called.
 */
package ixmetix.Runtime;

import ixmetix.gui.trace.Trace;

public class VirtualMachine implements IIxmeTixContext {
    //Microprozessor
    private int[] Register = new int[RuntimeConstants.REGISTER_COUNT];    //r0-7
    private int[] Memory = new int[RuntimeConstants.MEMORY_COUNT];  //0x0000 - 0xFFFF 
    private int[] Stack = new int[RuntimeConstants.STACK_COUNT];
    /**
     * Index 0 holds the zero flag and index 1 the carry flag, as the flag read and write methods
     * use them.
     */
    private int[] StatusRegister = new int[RuntimeConstants.STATREGISTER_COUNT];
    private int[] IO = new int[RuntimeConstants.IO_COUNT];   
    private int[] Buses = new int[RuntimeConstants.BUS_COUNT];
    /**
     * Parallel to Buses: the same index holds one bus's state and its value.
     */
    private BusStates[] BuseStates = new BusStates[RuntimeConstants.BUS_COUNT];

    /**
     * Index of the top stack value; Stack.length marks an empty stack.
     */
    private int StackPointer;
    /**
     * writeProgramCounter keeps this within 0 to 2048, and isinterrupted saves only its low 11
     * bits.
     */
    private int ProgramCounter;
    private int clocktiming;
    private boolean interruptEnabled;
    /**
     * Together with interruptVector this forms a one-slot latch: raiseInterrupt sets it and
     * isinterrupted clears it.
     */
    private boolean hasInterruptOccured;
    private int interruptVector;
    private EventManager emgr;


    //Methods


    /**
     * Constructor Habe die Initialisierungen ausgelagert
     */
    public VirtualMachine () {
        // Registers 0 and 1 are set directly because every register writer rejects indices 0 and 1
        // as faults. init clears only from index 2, so these two constants survive a reset.
        Register[0] = 0;
        Register[1] = 1;
        // Only this line and setClockTime assign the timing, so init leaves a changed clock rate
        // in place.
        clocktiming = RuntimeConstants.DEFAULT_CLOCK;
        init();
    }
    public synchronized void setEventManager (EventManager emanager) {
        emgr = emanager;
        Trace.out().printmsg(RuntimeConstants.TRACE_VERBOSE, "Event Manager Set", "VirtualMachine");
    }
    /**
     * The constructor calls init before any event manager can be set, so no events fire then. A
     * later call fires one event per register from 2 up, stack cell, memory cell and IO cell, even
     * when a value was already zero.
     */
    public synchronized void init () {
        for (int i = 2; i < Register.length; i++)
            writeRegister(i,0);
        for (int i = 0 ;i < Stack.length; i++) {
            int old =Stack[i];
            Stack[i] =0;
            if (emgr!=null) emgr.fireStackValueChanged(i, old, Stack[i]);
            
        }
        for (int i = 0; i<Memory.length; i++)  {
            int old = Memory[i] ;
            Memory[i] = 0;
            if (emgr!=null) emgr.fireMemoryValueChanged(i, old, Memory[i]);
        }
        for (int i = 0; i< IO.length; i++)
            writeIO(i,0);
        for (int i =0 ; i < Buses.length; i++) {
            Buses[i] = 0;
            BuseStates[i] = BusStates.Tristate;
        }
        // Buses are cleared directly rather than through setBusState, so observers get one summary
        // event instead of one per bus.
        if (emgr!=null) emgr.fireBusInactivateAll();
        writeCarryFlag(0);
        writeZeroFlag(0);
        // STACK_COUNT, one past the last cell, means an empty stack. push decrements first, so
        // the first value lands in Stack[99].
        writeStackPointer(RuntimeConstants.STACK_COUNT);
        writeProgramCounter(0);
        // Clearing the latch here also drops a pending hardware fault.
        hasInterruptOccured =false;
        interruptVector = 0;
        interruptEnabled =false;

        Trace.out().printmsg(RuntimeConstants.TRACE_VERBOSE, "Virtualmachine initzialized", "VirtualMachine");
    }
    /**
     * Reads accept indices 0 and 1, unlike the writers.
     */
    public synchronized int readRegister(int reg) {
        if (reg < 0 ||  reg >= Register.length) {
            hardwareexception("OutofBounds Register No: "+ reg);
            return -1;
        }
        return Register[reg];
    }
    public synchronized void writeRegister(int reg, int value) {
        value =to16Bit(value);
        if (reg <=1 || reg >= Register.length)
            hardwareexception("OutofBounds Register No: "+ reg);
        else {
            // The event fires before the store, so Register[reg] still holds the old value.
            if (emgr!=null) emgr.fireRegisterValueChanged(reg,Register[reg], value);
            Register[reg] = value;
        }
    }
    public synchronized int readRegisterByteL(int reg) {
        if (reg < 0 ||  reg >= Register.length) {
            hardwareexception("OutofBounds Register No: "+ reg);
            return -1;
        }
       return (Register[reg] & 0x00FF);
    }
    public synchronized void writeRegisterByteL(int reg, int value)  {
        value =to8Bit(value);
        if (reg <=1 || reg >= Register.length)
            hardwareexception("OutofBounds Register No: "+ reg);
        else {
            int old = Register[reg];
            // Keeps the high byte and replaces the low one: register 0x1234 and value 0x1AB,
            // masked to 0xAB, give 0x12AB.
            Register[reg] &=0xFF00;
            Register[reg] |=(0x00FF & value);
            if (emgr!=null) emgr.fireRegisterValueChanged(reg,old, Register[reg]);
        }
    }
    public synchronized int readRegisterByteH(int reg) {
        if (reg < 0 ||  reg >= Register.length) {
            hardwareexception("OutofBounds Register No: " + reg);
            return -1;
        }
        // Example: 0xAB34 shifted right by 8 gives 0xAB; the mask drops any higher bits.
        int tmp = Register[reg];
        tmp >>=8;
        tmp  &= 0xFF;
       return tmp;
    }
    public synchronized void writeRegisterByteH(int reg, int value) {
        value =to8Bit(value);
        if (reg <=1 || reg >= Register.length)
            hardwareexception("OutofBounds Register No: "+ reg);
        else {
            int old = Register[reg];
            int tmp = value;
            // Register 0x1234 and value 0xAB give 0xAB34; the value is already masked, so the
            // shift stays within 16 bits.
            Register[reg] &=0x00FF;
            Register[reg] |=(tmp << 8);
            if (emgr!=null) emgr.fireRegisterValueChanged(reg,old, Register[reg]);

        }
    }
    public synchronized int readMemory(int memPos) {
        if (memPos < 0 ||  memPos >= Memory.length) {
            hardwareexception("OutofBounds Memory at: "+ memPos);
            return -1;
        }
        // Stored words lie in 0 to 0xFFFF because only writeMemory and init assign them, so -1
        // only results from a faulted read.
        return Memory[memPos];
    }
    public synchronized void writeMemory(int memPos, int value) {
        value =to16Bit(value);
        if (memPos < 0 ||  memPos >= Memory.length)
            hardwareexception("OutofBounds Memory at: "+ memPos);
        else {
            if (emgr!=null) emgr.fireMemoryValueChanged(memPos, Memory[memPos], value);
            Memory[memPos] = value;
        }
    }

    public synchronized int readCarryFlag() {
        return StatusRegister[1];
    }
    /**
     * The flag is stored masked, and isinterrupted treats any value above zero as set.
     */
    public synchronized void writeCarryFlag(int ofb) {
        ofb = to16Bit(ofb);
        if (emgr!=null) emgr.fireStatusRegisterChanged(RuntimeConstants.CARRY_FLAG_NAME, StatusRegister[1], ofb);
        StatusRegister[1] = ofb;
    }
    public synchronized int readZeroFlag() {
        return StatusRegister[0];
    }
    public synchronized void writeZeroFlag(int zf) {
        zf = to16Bit(zf);
        if (emgr!=null) emgr.fireStatusRegisterChanged(RuntimeConstants.ZERO_FLAG_NAME, StatusRegister[0], zf);
        StatusRegister[0] = zf;
    }
    public synchronized int readProgramCounter() {
        return this.ProgramCounter;

    }
    public synchronized void writeProgramCounter(int address) {
        // Both ends are inclusive; an address outside them leaves the PC unchanged and raises a
        // fault.
        if (address < 0 || address >2048)
            hardwareexception("ProgramCounterOverflow at: "+address);
        else {
            if (emgr!=null) emgr.fireProgramCounterChanged(ProgramCounter, address);
            ProgramCounter = address;
        }
    }
    /**
     * These helpers move the pointer without a bounds check; pop and push check it themselves.
     */
    private synchronized void stackPointerInc (int step) {
        int  old = this.StackPointer;
        StackPointer +=step;
        if (emgr!=null) emgr.fireStackPointerChanged(old, StackPointer);
    }
    private synchronized void stackPointerDec (int step) {
        int  old = this.StackPointer;
        StackPointer -= step;
        if (emgr!=null) emgr.fireStackPointerChanged(old, StackPointer);
    }
    public synchronized int readStackPointer() {
        
        return StackPointer;
    }
    public synchronized void writeStackPointer(int value) {
        // Unlike the other writers, an out-of-range value is ignored without raising a fault;
        // Stack.length itself is accepted as the empty position.
        if (value <0 || value > Stack.length) return;
        int old = this.StackPointer;
        StackPointer = value;
        if (emgr!=null) emgr.fireStackPointerChanged(old, StackPointer);
    }
    public synchronized int pop() {
        // On an empty stack the pointer equals Stack.length, so a pop faults and returns -1
        // without moving the pointer.
        if (StackPointer < 0 || StackPointer >= Stack.length) {
            hardwareexception("OutofBounds Stack at: "+StackPointer);
            return -1;
        }

        // Reads at the pointer, then moves it up; the popped cell keeps its value.
        int val = Stack[StackPointer];
        stackPointerInc(1);

        return val;
    }
    public synchronized void push(int value) {
        value = to16Bit(value);
        // The pointer moves before the check, so a push onto an empty stack writes to Stack.length
        // - 1.
        stackPointerDec(1);
        if (StackPointer < 0 || StackPointer >= Stack.length) 
            hardwareexception("OutofBounds Stack at: "+StackPointer);
        else {
            int old = Stack[StackPointer];
            Stack[StackPointer] = value;
            if (emgr!=null) emgr.fireStackValueChanged(StackPointer, old, value);
        }
    }

    public synchronized int readIO(int ioPos) {
         if (ioPos < 0 ||  ioPos >= IO.length) {
             this.hardwareexception("OutofBounds IO at: "+ioPos);
            return -1;
         }
         return IO[ioPos];
    }
    public synchronized void writeIO(int ioPos, int value) {
        value =to16Bit(value);
        if (ioPos < 0 ||  ioPos >= IO.length)
            hardwareexception("OutofBounds IO at: "+ioPos);
        else {
            int old = IO[ioPos];
            IO[ioPos] = value;
            if (emgr!=null) emgr.fireIOValueChanged(ioPos,old,value);
        }
    }

    /**
     * Sets every bus to Tristate but keeps the bus values, unlike init, which also zeroes them.
     */
    public synchronized void inactivateAll() {
        for (int i = 0; i < BuseStates.length; i++)
            BuseStates[i] =BusStates.Tristate;
        if (emgr!=null) emgr.fireBusInactivateAll();
    }
    public synchronized BusStates getBusState(int busID) {
        if (busID < 0 || busID >= BuseStates.length) {
            hardwareexception("OutofBounds BusID at: "+busID);
            // After raising the fault, an invalid bus ID reads as Tristate.
            return BusStates.Tristate;
        }
        return BuseStates[busID];
    }
    public synchronized int getBusValue(int busID) {
        if (busID < 0 ||  busID >= Buses.length) {
            this.hardwareexception("OutofBounds BusID at: "+busID);
            return -1;
        }
        return Buses[busID];
    }
    public synchronized void setBusState(int busID, BusStates state, int value) {
        value = to16Bit(value);
        if (busID  < 0 || busID  >= Buses.length)
            hardwareexception("OutofBounds BusID at: "+busID);
        else {
            int oldv = Buses[busID];
            BusStates olds = BuseStates[busID];
            Buses[busID] =value;
            BuseStates[busID] =state;
            // A single event carries both the old and new state and the old and new value.
            if (emgr!=null)  emgr.fireBusStateChanged(busID,olds, state, oldv, value);
        }
    }

    public synchronized void isinterrupted() throws VirtualMachineException{
        if (hasInterruptOccured) {
            hasInterruptOccured = false;
            // raiseInterrupt masks the vector to 16 bits, so only vector 0, the hardware fault,
            // reaches this throw. The latch is cleared before it.
            if (interruptVector < 1) {
                throw new VirtualMachineException(interruptVector);
            }
            
                //push PC +CZ
                int saved = ProgramCounter & 0x07FF;// lösche Flags
                // Packs the flags into the saved word, not into the PC itself: bits 0-10 hold the
                // PC, bit 11 carry, bit 12 zero. Example: PC 0x0123 with carry set gives 0x0923.
                if (this.readCarryFlag() >0) saved |= 0x0800;
                if (this.readZeroFlag() >0) saved |= 0x1000;
                // If the stack is full, push latches vector 0, which the next call to
                // isinterrupted throws; the jump below still happens.
                push(saved);

                // The memory word at the vector holds the handler address: vector 3 with Memory[3]
                // = 0x0200 jumps to 0x0200. An address above 2048 makes writeProgramCounter fault
                // and keep the PC.
                int ISR = readMemory(interruptVector);
                writeProgramCounter(ISR);
                Trace.out().printmsg(RuntimeConstants.TRACE_VERBOSE, "Found Interupt ["+String.valueOf(interruptVector)+"]","VirtualMachine");
                Trace.out().printmsg(RuntimeConstants.TRACE_VERBOSE, "[ISR"+String.valueOf(ISR)+"]","VirtualMachine");
        }



    }
    public synchronized void raiseInterrupt(int vector) {
        // Vector 0 bypasses the enable flag, so hardware faults are always latched. A later raise
        // overwrites a pending vector, except a pending hardware fault.
        if ((!interruptEnabled || (hasInterruptOccured && interruptVector == 0)) && vector !=0) return;
        vector = to16Bit(vector);
        hasInterruptOccured = true;
        interruptVector = vector;
        Trace.out().printmsg(RuntimeConstants.TRACE_VERBOSE, "Interrupt Vector "+vector+" was raised!","VirtualMachine");
    }
    public synchronized void enableInterrupt() {
        interruptEnabled = true;
    }
    public synchronized void disableInterrupt() {
        interruptEnabled = false;
    }
    public synchronized void setClockTime(int time) {
        // Only positive values are stored; any other raises a fault and keeps the old timing.
        if (time >0) this.clocktiming = time;
        else hardwareexception("illagel clock timing of: "+time);
    }
    public synchronized int getClockTime() {
        return clocktiming;
    }
    public synchronized int[] getMemoryRange(int startAddress, int endAddress) {
        // Both ends are inclusive, so 0x10 to 0x13 yields 4 words. An invalid range raises a fault
        // and returns null.
        if (startAddress < 0 || endAddress >= Memory.length || startAddress > endAddress) {
            hardwareexception("OutofBounds Memory at: "+startAddress+" to "+endAddress);
            return null;
        }
        int size = endAddress - startAddress+1;
        int[] ret = new int[size];
        for (int i =startAddress; i <=endAddress; i++) {
            ret[i-startAddress] = Memory[i];
        }
        return ret;
    }
    public synchronized int[] getAllStack() {
       // These getters return copies, so a caller's changes never reach the machine's arrays.
       return Stack.clone();
    }
    public synchronized int[] getAllMemory() {
        return Memory.clone();
    }
    public synchronized int[] getAllRegisters() {
        return Register.clone();

    }
    public synchronized int[] getAllIO() {
        return IO.clone();
    }


    /**
     * Korrigiert einen Übergebenen Wert auf 16 bit
     *
     * @param int val der korrigiert werden soll
     * @return int als 16 Bit Wert
     */
    protected int to16Bit(int val) {
        // Keeps the low 16 bits, so negative values wrap: -1 gives 0xFFFF and 0x12345 gives
        // 0x2345.
        return val & 0xFFFF;
    }
    /**
     * Korrigiert einen Übergebenen Wert auf 8  bit
     *
     * @param int val der korrigiert werden soll
     * @return int als 8 Bit Wert
     */
    protected int to8Bit(int val) {
        // Examples: -1 gives 0xFF and 0x1AB gives 0xAB.
        return val &0xFF;
    }
    /**
     * Löst eine Interruptanforderung aus mit der Nummer 0 was eine
     * Hardwareexception auslöst
     */
    protected void hardwareexception(String msg) {
          // Latching comes first, so a caller that returns straight after still leaves a pending
          // fault for isinterrupted to throw.
          raiseInterrupt(0);
        if (emgr!=null) emgr.showErrorMsg(msg);
        Trace.out().printmsg(RuntimeConstants.TRACE_ERROR, msg, "VirtualMachine");
    }
}
